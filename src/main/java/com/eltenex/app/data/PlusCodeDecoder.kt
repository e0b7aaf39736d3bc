/*
 * Turns pasted text, such as a Google Maps Plus Code or a URL-encoded link fragment, into a
 * latitude and longitude. decodePlusCodeInput normalises the text and takes the first match shaped
 * like a code. It rejects short codes and out-of-range lengths with a message for the user. It
 * then hands the flattened code to decodeFullPlusCode, which walks the digit pairs and the grid
 * digits to find the centre of the encoded cell.
 */
package com.eltenex.app.data

import java.util.Locale

private const val PLUS_CODE_SEPARATOR = '+'
private const val PLUS_CODE_ALPHABET = "23456789CFGHJMPQRVWX"
private const val MAX_CODE_LENGTH = 15
private const val MIN_PRECISE_CODE_LENGTH = 10
private const val FULL_CODE_SEPARATOR_INDEX = 8

/**
 * Matches two to eight digits or padding zeros, a plus, and up to eight more, so a code can be
 * found inside a longer string.
 */
private val PLUS_CODE_PATTERN = Regex("[23456789CFGHJMPQRVWX0]{2,8}\\+[23456789CFGHJMPQRVWX0]{0,8}")
/**
 * Degrees covered by one digit of each successive latitude/longitude pair; five pairs make up the
 * ten-character precise code.
 */
private val PAIR_RESOLUTIONS = doubleArrayOf(20.0, 1.0, 0.05, 0.0025, 0.000125)

fun decodePlusCodeInput(input: String): PlusCodeDecodeResult {
    // %2B and %20 are undone so that codes copied from encoded URLs still match.
    val value = input.trim().uppercase(Locale.ROOT).replace("%2B", "+").replace("%20", " ")
    if (value.isBlank()) return PlusCodeDecodeResult.Error("Enter the full Plus Code from Google Maps.")

    val code = PLUS_CODE_PATTERN.find(value)?.value
        ?: return PlusCodeDecodeResult.Error("Enter a valid full Plus Code from Google Maps.")
    // A full code has eight characters before the plus; fewer means a short code that needs a
    // reference location.
    if (code.indexOf(PLUS_CODE_SEPARATOR) < FULL_CODE_SEPARATOR_INDEX) {
        return PlusCodeDecodeResult.Error("This is a short Plus Code. Please paste the full Plus Code from Google Maps.")
    }

    // Padding zeros are dropped, so a padded code becomes shorter than ten characters and is
    // rejected below.
    val flat = code.replace(PLUS_CODE_SEPARATOR.toString(), "").replace("0", "")
    if (flat.length < MIN_PRECISE_CODE_LENGTH) {
        return PlusCodeDecodeResult.Error("Paste a full Plus Code with at least 10 characters.")
    }
    if (flat.length > MAX_CODE_LENGTH) {
        return PlusCodeDecodeResult.Error("Plus Code is too long.")
    }

    val decoded = decodeFullPlusCode(flat, code)
        ?: return PlusCodeDecodeResult.Error("Enter a valid full Plus Code from Google Maps.")
    return PlusCodeDecodeResult.Success(decoded)
}

private fun decodeFullPlusCode(cleaned: String, original: String): DecodedPlusCode? {
    var latitude = -90.0
    var longitude = -180.0
    var latResolution = PAIR_RESOLUTIONS.last()
    var lonResolution = PAIR_RESOLUTIONS.last()

    // Each pair adds its digit times that pair's resolution, starting from the corner at -90,
    // -180.
    for (index in 0 until minOf(cleaned.length, MIN_PRECISE_CODE_LENGTH) step 2) {
        val pairIndex = index / 2
        latResolution = PAIR_RESOLUTIONS[pairIndex]
        lonResolution = PAIR_RESOLUTIONS[pairIndex]
        val latIndex = PLUS_CODE_ALPHABET.indexOf(cleaned[index])
        val lonIndex = PLUS_CODE_ALPHABET.indexOf(cleaned[index + 1])
        if (latIndex < 0 || lonIndex < 0) return null
        latitude += latIndex * latResolution
        longitude += lonIndex * lonResolution
    }

    var latResolutionRefinement = latResolution
    var lonResolutionRefinement = lonResolution
    // Characters past the tenth refine a grid of 5 rows by 4 columns: digit/4 picks the row and
    // digit%4 the column, so digit 7 moves up 1 row and right 3 columns.
    for (index in MIN_PRECISE_CODE_LENGTH until cleaned.length) {
        val value = PLUS_CODE_ALPHABET.indexOf(cleaned[index])
        if (value < 0) return null
        latResolutionRefinement /= 5.0
        lonResolutionRefinement /= 4.0
        latitude += (value / 4) * latResolutionRefinement
        longitude += (value % 4) * lonResolutionRefinement
    }

    // Adding half the last cell size returns the centre of the cell rather than its south-west
    // corner.
    return DecodedPlusCode(
        original,
        latitude + latResolutionRefinement / 2.0,
        longitude + lonResolutionRefinement / 2.0
    )
}
