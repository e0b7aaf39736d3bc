/*
 * Campus choices with stored raw keys; unknown or null values fall back to Bibwewadi.
 */
package com.eltenex.app.data

enum class CampusOption(val raw: String, val label: String) {
    Bibwewadi("bibwewadi", "Bibwewadi"),
    Kondhwa("kondhwa", "Kondhwa");

    companion object {
        fun from(value: String?): CampusOption = entries.find { it.raw == value } ?: Bibwewadi
    }
}
