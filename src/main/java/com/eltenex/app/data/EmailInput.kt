/*
 * Canonicalizes typed email addresses by trimming whitespace and lowercasing them.
 */
package com.eltenex.app.data

fun normalizeEmailInput(email: String): String = email.trim().lowercase()
