package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import com.eltenex.app.data.GenderOption
import r.b_2

/**
 * Offers every GenderOption entry, including ones the gender field leaves out, unlike the gender
 * field above.
 */
internal class GenderPreferenceFieldItem(
    private val draftState: e0
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        EnumDropdown(
            "Gender preference",
            currentDraft(draftState).genderPreference,
            GenderOption.entries,
            { value -> setDraft(draftState, currentDraft(draftState).copy(genderPreference = value)) },
            composer,
            6
        )
    }
}
