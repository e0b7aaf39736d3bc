/*
 * Lazy-list items that show the profile draft's latitude and longitude as read-only fields. Each
 * item reads the draft state while it composes, so a new draft value redraws it.
 */
package com.eltenex.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltenex.app.data.ProfileDraft

class LatitudeItem(private val draftState: MutableState<ProfileDraft>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ReadOnlyField(
            "Latitude",
            formatCoordinate(draftState.value.latitude)
        )
    }
}

/**
 * Same as LatitudeItem, but it formats the draft's longitude instead.
 */
class LongitudeItem(private val draftState: MutableState<ProfileDraft>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        ReadOnlyField(
            "Longitude",
            formatCoordinate(draftState.value.longitude)
        )
    }
}
