package com.eltenex.app.ui

import D.R1_2
import G.m_2
import G.q_2

/**
 * Uses only the tab title; the second element is ignored here, so the pair accepts any type there.
 */
internal class MainShellTabLabel(
    private val item: Pair<String, *>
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

        R1_2.b(
            item.first,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131070
        )
    }

}
