/*
 * Composable content callback that passes the captured title and text, the fixed flags, and
 * invoke's Composer and Integer to readOnlyField for kind 0 or infoCard for any other kind.
 */
package com.eltenex.app.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class StringPairHandler implements Function2 {
    // Selects which composable invoke() calls.
    public final int kind;
    public final String title;
    public final String text;
    public final int flags;

    /**
     * Parameter order differs from field order: flags and kind sit between title and text, so text
     * is the last argument.
     */
    public StringPairHandler(String title, int flags, int kind, String text) {
        this.kind = kind;
        this.title = title;
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                return ElteNexAppKt.readOnlyField(this.title, this.text, this.flags, composer, intValue);
            default:
                return ElteNexAppKt.infoCard(this.title, this.text, this.flags, composer, intValue);
        }
    }
}
