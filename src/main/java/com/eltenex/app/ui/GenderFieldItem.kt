package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import com.eltenex.app.data.GenderOption
import r.b_2

/**
 * Only Male and Female are offered, so any other GenderOption constant cannot be chosen here.
 */
internal class GenderFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        EnumDropdown(
            "Gender",
            currentDraft(draftState).gender,
            listOf(GenderOption.Male, GenderOption.Female),
            { value -> setDraft(draftState, currentDraft(draftState).copy(gender = value)) },
            composer,
            390
        )
    }
}
