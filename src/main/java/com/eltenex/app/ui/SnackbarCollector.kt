/*
 * Flow collector that shows each emitted string as a snackbar. showSnackbar suspends until the
 * snackbar is dismissed, so collection waits for each message.
 */
package com.eltenex.app.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarCollector(
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        snackbarHostState.showSnackbar(
            value
        )
    }
}
