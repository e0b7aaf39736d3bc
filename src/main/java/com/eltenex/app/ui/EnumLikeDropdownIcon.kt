package com.eltenex.app.ui

import D.Q_2
import G.e0
import G.m_2
import G.q_2

internal class EnumLikeDropdownIcon(
    private val expandedDelegate: e0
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

        // Reads the expanded state on each run, so the icon follows the menu opening and closing.
        Q_2.a_3.a(
            isDropdownExpanded(
                expandedDelegate
            ),
            null,
            composer,
            0
        )
    }

}
