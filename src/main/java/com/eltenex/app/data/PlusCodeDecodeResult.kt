/*
 * Plus Code decoding outcome: a decoded location, or an error message to show.
 */
package com.eltenex.app.data

sealed class PlusCodeDecodeResult {
    data class Success(val decoded: DecodedPlusCode) : PlusCodeDecodeResult()
    data class Error(val message: String) : PlusCodeDecodeResult()
}
