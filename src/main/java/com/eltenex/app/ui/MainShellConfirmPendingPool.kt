package com.eltenex.app.ui

import com.eltenex.app.data.ElteNexRepository

/**
 * Unlike mainShellConfirmPool, this passes no rider list to the repository.
 */
private suspend fun mainShellConfirmPendingPool(repository: ElteNexRepository) {
    repository.confirmPendingPool()
}
