package com.eltenex.app.ui

import D.P_2
import D.a0_2
import D.a1_2
import D.b0_2
import D.f0_2
import G.X_2
import G.e0
import G.m_2
import G.q_2

/**
 * Read-only dropdown field showing the selected label, with its menu shown or hidden by the
 * expanded delegate.
 */
internal class EnumLikeDropdownContent(
    private val selectedLabel: String,
    private val label: String,
    private val expandedDelegate: e0,
    private val options: List<Pair<Any?, String>>,
    private val onSelected: (Any?) -> Unit
) : (P_2, m_2, Int) -> Unit {

    override fun invoke(
        boxScope: P_2,
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        var dirty = changed
        // With no state given for boxScope, bit 8 picks which check runs; the result adds 4 when
        // true, else 2.
        if ((dirty and 6) == 0) {
            val scopeChanged = if ((dirty and 8) == 0) {
                composerImpl.f(boxScope)
            } else {
                composerImpl.h(boxScope)
            }

            dirty = dirty or if (scopeChanged) {
                4
            } else {
                2
            }
        }
        // Example: dirty 18 keeps 18 under the mask, so the body is skipped when x() also holds.
        if ((dirty and 0x13) == 18 && composerImpl.x()) {
            composerImpl.L()
            return
        }

        val modifierCompanion = S.n_2.a
        // boxScope must be a b0_2 here, or the cast throws.
        val scopeImpl = boxScope as b0_2
        val focusModifier: S.q_2 = androidx.compose.ui.focus.a_2.a(scopeImpl.a)
        val anchorHandler = a0_2(0, scopeImpl.g, scopeImpl.h, scopeImpl.b)
        // Anchors the menu to the text field and fills the available width.
        val textFieldModifier = focusModifier
            .f(
                x0.l_2.a(
                    k0.v_2.a(modifierCompanion, anchorHandler, f0_2(anchorHandler, null)),
                    A.x_2(scopeImpl.b, scopeImpl.c, scopeImpl.d, scopeImpl.e, anchorHandler, scopeImpl.f)
                )
            )
            .f(androidx.compose.foundation.layout.b_2.a)

        val text = selectedLabel
        composerImpl.Q(683609401)
        var valueChangeHandler = composerImpl.G()
        val empty: X_2 = G.l_2.a
        // The no-op handler depends on no input, so it is made on the first run and reused
        // afterwards.
        if (valueChangeHandler === empty) {
            valueChangeHandler = { value: String -> ignoreText(value) }
            composerImpl.a0(valueChangeHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange = valueChangeHandler as (String) -> Unit
        composerImpl.p(false)

        a1_2.a(
            text,
            onValueChange,
            textFieldModifier,
            false,
            true,
            null,
            O.f_2.b(1235059715, EnumLikeDropdownLabel(label), composerImpl),
            null,
            null,
            O.f_2.b(-468856954, EnumLikeDropdownIcon(expandedDelegate), composerImpl),
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            null,
            composerImpl,
            806903856,
            0,
            0,
            8388008
        )

        // Read once per run; the menu is shown or hidden by this value.
        val expanded = isDropdownExpanded(
            expandedDelegate
        )

        composerImpl.Q(683619851)
        val expandedState = expandedDelegate
        var dismissHandler = composerImpl.G()
        // Captures only the delegate, so it is stored on the first run and reused.
        if (dismissHandler === empty) {
            dismissHandler = { collapseMenu(expandedState) }
            composerImpl.a0(dismissHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onDismissRequest = dismissHandler as () -> Unit
        composerImpl.p(false)

        // The box-scope bits of dirty move up three places; example: 4 becomes 32, which the 0x70
        // mask keeps.
        boxScope.a(
            expanded,
            onDismissRequest,
            null,
            null,
            false,
            null,
            0L,
            0.0f,
            0.0f,
            null,
            O.f_2.b(
                406069471,
                EnumLikeDropdownMenu(
                    options,
                    onSelected,
                    expandedDelegate
                ),
                composerImpl
            ),
            composerImpl,
            48,
            6 or ((dirty shl 3) and 0x70)
        )
    }

    companion object {

        /**
         * Dismissing only closes the menu; no option is reported.
         */
        private fun collapseMenu(expandedDelegate: e0) {
            setDropdownExpanded(expandedDelegate, false)
        }

        // The field is read-only, so typed text is ignored.
        private fun ignoreText(
            text: String
        ) { }

    }

}
