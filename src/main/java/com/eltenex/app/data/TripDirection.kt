/*
 * Defines the two trip directions, each pairing a raw string key with a display label.
 */
package com.eltenex.app.data

enum class TripDirection(val raw: String, val label: String) {
    CollegeToStay("college_to_stay", "College to stay"),
    StayToCollege("stay_to_college", "Stay to college");

    companion object {
        /**
         * A null or unmatched raw string falls back to CollegeToStay instead of throwing.
         */
        fun from(raw: String?): TripDirection {
            return entries.firstOrNull { it.raw == raw } ?: CollegeToStay
        }
    }
}
