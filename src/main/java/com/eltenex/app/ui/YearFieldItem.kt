package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import r.b_2

/**
 * Unlike the text fields, the entered number goes through i0.c_2.q with bounds 1 and 5 before it
 * is stored.
 */
internal class YearFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        // The entered year is kept between 1 and 5.
        NumberField("Year", currentDraft(draftState).year, { value ->
            setDraft(draftState, currentDraft(draftState).copy(year = i0.c_2.q(value, 1, 5)))
        }, composer, 6)
    }
}
