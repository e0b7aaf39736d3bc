/*
 * Forwards to the repository's leavePool and suspends until it returns.
 */
package com.eltenex.app.ui

import com.eltenex.app.data.ElteNexRepository

internal suspend fun mainShellLeavePool(repository: ElteNexRepository) {
    repository.leavePool()
}
