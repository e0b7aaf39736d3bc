package com.eltenex.app.ui

import D.y1_2
import Q4.h_2

internal class SnackbarCollector(
    private val snackbarHostState: y1_2
) : h_2<String> {
    /**
     * Each emitted string is passed on to the snackbar host state.
     */
    override suspend fun emit(value: String) {
        y1_2.b(
            snackbarHostState,
            value
        )
    }
}
