/*
 * A Plus Code in normalized form, with its decoded latitude and longitude.
 */
package com.eltenex.app.data

data class DecodedPlusCode(
    val normalizedCode: String,
    val latitude: Double,
    val longitude: Double,
)
