package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import com.eltenex.app.data.CampusOption
import r.b_2

/**
 * Every CampusOption entry is offered, so a new enum constant becomes a choice here without other
 * changes.
 */
internal class CampusFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        EnumDropdown(
            "Campus",
            currentDraft(draftState).campus,
            CampusOption.entries,
            { value -> setDraft(draftState, currentDraft(draftState).copy(campus = value)) },
            composer,
            6
        )
    }
}
