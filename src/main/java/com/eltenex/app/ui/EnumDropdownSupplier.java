package com.eltenex.app.ui;

import functions.Func0;

import runtime.MutableValue;

public final class EnumDropdownSupplier implements Func0 {
    // Selects which state update invoke() runs.
    public final int kind;
    public final MutableValue state;

    public EnumDropdownSupplier(MutableValue state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // All four kinds act on the same MutableValue.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$EnumLikeDropdown$2.dismissMenu(this.state);
            case 1:
                return ElteNexAppKt$MainShell$4.openMenu(this.state);
            case 2:
                return ElteNexAppKt$MainShell$4.closeMenu(this.state);
            // Any kind above 2 toggles the menu instead of setting it.
            default:
                return ElteNexAppKt.toggleMenu(this.state);
        }
    }
}
