package com.eltenex.app.ui

import D.R1_2
import G.m_2
import G.q_2

internal class EnumLikeDropdownOptionText(
    private val option: Pair<Any?, String>
) : (m_2, Int) -> Unit {

    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        if ((changed and 3) == 2 && composerImpl.x()) {
            composerImpl.L()
            return
        }

        // Shows only the display text; the value in first is never rendered here.
        R1_2.b(
            option.second, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
            0, 0, 131070
        )
    }

}
