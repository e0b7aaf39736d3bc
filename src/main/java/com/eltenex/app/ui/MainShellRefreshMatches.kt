/*
 * Forwards to the repository's refreshMatches and suspends until it returns.
 */
package com.eltenex.app.ui

import com.eltenex.app.data.ElteNexRepository

internal suspend fun mainShellRefreshMatches(repository: ElteNexRepository) {
    repository.refreshMatches()
}
