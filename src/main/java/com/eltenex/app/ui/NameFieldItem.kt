package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import r.b_2

/**
 * Each edit copies the whole current draft and replaces only the name, leaving other fields
 * untouched.
 */
internal class NameFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        SimpleField("Name", currentDraft(draftState).name, { value ->
            setDraft(draftState, currentDraft(draftState).copy(name = value))
        }, composer, 6)
    }
}
