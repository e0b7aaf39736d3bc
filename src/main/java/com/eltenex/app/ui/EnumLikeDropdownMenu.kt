package com.eltenex.app.ui

import G.e0
import G.m_2
import G.q_2
import q.v_2

internal class EnumLikeDropdownMenu(
    private val options: List<Pair<Any?, String>>,
    private val onSelected: (Any?) -> Unit,
    private val expandedDelegate: e0
) : (v_2, m_2, Int) -> Unit {

    override fun invoke(
        columnScope: v_2,
        composer: m_2,
        changed: Int
    ) {
        val composerImpl = composer as q_2
        if ((changed and 17) == 16 && composerImpl.x()) {
            composerImpl.L()
            return
        }

        val selected = onSelected
        val expanded = expandedDelegate

        // One item per option, in list order; an empty list gives an empty menu.
        options.forEach { option ->
            val optionText = O.f_2.b(675435958, EnumLikeDropdownOptionText(option), composerImpl)
            composerImpl.Q(1658574182)
            // Both checks must run so the composer records each input.
            val inputsChanged = composerImpl.f(selected) or composerImpl.f(option)
            var clickHandler = composerImpl.G()
            // A new handler is built only when the callback or option differs, or none is stored
            // yet.
            if (inputsChanged || clickHandler === G.l_2.a) {
                // Closes the menu before reporting the choice, and reports the option's value
                // rather than its text.
                clickHandler = {
                    setDropdownExpanded(expanded, false)
                    selected(option.first)
                }
                composerImpl.a0(clickHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickHandler as () -> Unit
            composerImpl.p(false)
            D.b_2.a(optionText, onClick, null, null, null, false, null, null, null, composerImpl, 6)
        }
    }
}
