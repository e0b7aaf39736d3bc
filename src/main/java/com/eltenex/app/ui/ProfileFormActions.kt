package com.eltenex.app.ui

import D.e1_2
import G.e0
import G.m_2
import G.q_2
import O.f_2
import com.eltenex.app.data.ProfileDraft
import r.b_2

/**
 * Draws the form's two buttons. Save reads the draft when clicked, not when drawn, so it sends
 * whatever the fields hold at that moment.
 */
internal class ProfileFormActions(
    private val onSave: (ProfileDraft) -> Unit,
    private val draftState: e0,
    private val onSecondaryAction: () -> Unit,
    private val plusCodeErrorState: e0,
    private val saveLabel: String,
    private val secondaryActionLabel: String
) : Function3<b_2, m_2, Int, Unit> {
    override fun invoke(item: b_2, composer: m_2, changed: Int) {
        // Nothing changed and the composer may skip this group.
        if ((changed and 0x11) == 16 && (composer as q_2).x()) {
            (composer as q_2).L()
            return
        }
        // Saving is only enabled while the plus code has no error.
        e1_2.a(
            { onSave(currentDraft(draftState)) },
            androidx.compose.foundation.layout.b_2.a,
            plusCodeErrorOf(plusCodeErrorState) == null,
            null, null, null, null, null, null,
            f_2.b(2060339228, { composer: m_2, changed: Int ->
                if ((changed and 0x11) == 16 && (composer as q_2).x()) {
                    (composer as q_2).L()
                    // The label lambdas repeat the same skip check on their own changed flags.
                    return@b
                }
                SaveButtonLabel(saveLabel, composer, 0)
            }, composer),
            composer,
            805306416,
            504
        )
        // The secondary action is passed straight through and checks neither the plus code error
        // nor the draft.
        e1_2.g(
            onSecondaryAction,
            null,
            false,
            null, null, null, null, null, null,
            f_2.b(-481621521, { composer: m_2, changed: Int ->
                if ((changed and 0x11) == 16 && (composer as q_2).x()) {
                    (composer as q_2).L()
                    return@b
                }
                SecondaryButtonLabel(secondaryActionLabel, composer, 0)
            }, composer),
            composer,
            805306368,
            510
        )
    }
}
