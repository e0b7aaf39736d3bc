package com.eltenex.app.ui

import D.p0_2
import G.m_2
import G.q_2

/**
 * Draws one tab's icon; item pairs a title with its icon value, and both go to p0_2.a.
 */
internal class MainShellTabIcon(
    private val item: Pair<String, f0.e_2>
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

        p0_2.a(
            item.second,
            item.first,
            null,
            0L,
            composer,
            0,
            12
        )
    }

}
