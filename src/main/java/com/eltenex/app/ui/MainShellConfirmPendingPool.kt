/*
 * Forwards to the repository's confirmPendingPool and suspends until it returns.
 */
package com.eltenex.app.ui

import com.eltenex.app.data.ElteNexRepository

internal suspend fun mainShellConfirmPendingPool(repository: ElteNexRepository) {
    repository.confirmPendingPool()
}
