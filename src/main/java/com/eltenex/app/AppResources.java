/*
 * Groups int resource identifiers by resource type in nested holder classes (color, drawable,
 * mipmap, string, style, xml), so code reads them as AppResources.string.app_name and the like.
 * Every class here has only a private constructor and static fields, so none is ever instantiated.
 */
package com.eltenex.app;

public final class AppResources {
    private AppResources() {
    }

    public static final class color {
        /**
         * These are plain static ints, not final constants, so javac does not inline them into
         * callers and they cannot serve as switch case labels.
         */
        public static int ic_launcher_background = 2130837523;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2130968603;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131361795;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131361805;
        public static int com_google_firebase_crashlytics_version_control_info = 2131361806;
        public static int gcm_defaultSenderId = 2131361833;
        public static int google_api_key = 2131361834;
        public static int google_app_id = 2131361835;
        public static int google_crash_reporting_api_key = 2131361836;
        public static int google_storage_bucket = 2131361837;
        public static int project_id = 2131361899;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_ElteNex = 2131427340;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2131558400;

        private xml() {
        }
    }
}
