package com.eltenex.app.ui

import D.R1_2
import G.e0
import G.m_2
import G.q_2
import q.T_2

/**
 * Button content whose text follows the registering delegate, so switching mode swaps the label
 * without rebuilding this object.
 */
internal class AuthScreenButtonLabel(
    private val registeringDelegate: e0
) : (T_2, m_2, Int) -> Unit {

    override fun invoke(
        rowScope: T_2,
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        // Nothing to redraw when the inputs are unchanged.
        if ((changed and 0x11) == 16 && composerImpl.x()) {
            composerImpl.L()
            return
        }

        // Read on every run, so the label always matches the current mode.
        val registering = isRegistering(registeringDelegate)
        val label = if (registering) {
            "Create account"
        } else {
            "Sign in"
        }

        R1_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}
