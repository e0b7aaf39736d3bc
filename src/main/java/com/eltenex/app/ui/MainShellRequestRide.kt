package com.eltenex.app.ui

import androidx.compose.runtime.MutableIntState
import com.eltenex.app.data.TripDirection
import com.eltenex.app.data.ElteNexRepository

internal suspend fun mainShellRequestRide(
    repository: ElteNexRepository,
    direction: TripDirection,
    selectedTab: MutableIntState,
) {
    // The tab only switches after requestRide returns, so it stays unchanged if that call throws.
    repository.requestRide(direction)
    // Switch to the "Matches" tab once the request has been sent.
    selectedTab.intValue = 1
}
