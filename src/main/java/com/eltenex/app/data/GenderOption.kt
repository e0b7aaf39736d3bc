/*
 * Gender values with stored raw keys; unknown or null input falls back to Any.
 */
package com.eltenex.app.data

enum class GenderOption(val raw: String, val label: String) {
    Male("male", "Male"),
    Female("female", "Female"),
    Any("any", "Any");

    companion object {
        fun from(value: String?): GenderOption = entries.find { it.raw == value } ?: Any
    }
}
