/*
 * Runs one update on a captured MutableState when invoked with no arguments: kind 0 dismissMenu, 1
 * openMenu, 2 closeMenu, and any other value toggleMenu, returning that call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class EnumDropdownSupplier implements Function0 {
    // Selects which state update invoke() runs.
    public final int kind;
    /**
     * Never null-checked here; it goes straight to whichever update kind selects.
     */
    public final MutableState state;

    public EnumDropdownSupplier(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // All four kinds act on the same MutableState.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$EnumLikeDropdown$2.dismissMenu(this.state);
            case 1:
                return ElteNexAppKt$MainShell$4.openMenu(this.state);
            case 2:
                return ElteNexAppKt$MainShell$4.closeMenu(this.state);
            default:
                return ElteNexAppKt.toggleMenu(this.state);
        }
    }
}
