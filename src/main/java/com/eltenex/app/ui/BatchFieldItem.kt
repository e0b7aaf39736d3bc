package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import r.b_2

/**
 * Only 1, 2 and 3 are offered, so a new batch number must be added to this list.
 */
internal class BatchFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        IntDropdown(
            "Batch",
            currentDraft(draftState).batch,
            listOf(1, 2, 3),
            { value -> setDraft(draftState, currentDraft(draftState).copy(batch = value)) },
            composer,
            390
        )
    }
}
