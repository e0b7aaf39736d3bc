package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import r.b_2

/**
 * Edits read the latest draft before copying, so changes to other fields are not overwritten.
 */
internal class BranchFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        SimpleField("Branch", currentDraft(draftState).branch, { value ->
            setDraft(draftState, currentDraft(draftState).copy(branch = value))
        }, composer, 6)
    }
}
