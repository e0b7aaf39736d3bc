package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import r.b_2

/**
 * Text is stored as typed, with no trimming or validation before it replaces the division.
 */
internal class DivisionFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        SimpleField("Division", currentDraft(draftState).division, { value ->
            setDraft(draftState, currentDraft(draftState).copy(division = value))
        }, composer, 6)
    }
}
