/*
 * Forwards to the repository's rejectPool and suspends until it returns.
 */
package com.eltenex.app.ui

import com.eltenex.app.data.ElteNexRepository

internal suspend fun mainShellRejectPool(repository: ElteNexRepository) {
    repository.rejectPool()
}
