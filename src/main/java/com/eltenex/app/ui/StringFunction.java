/*
 * Text callback that casts its argument to String and passes it to ignoreTextChange for kind 0 or
 * onNumberInput for any other kind.
 */
package com.eltenex.app.ui;

import kotlin.jvm.functions.Function1;

public final class StringFunction implements Function1 {
    // Selects which text handler invoke() calls.
    public final int kind;

    public StringFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so both kinds reject non-String input.
        String text = (String) obj;
        switch (kind) {
            case 0:
                return ElteNexAppKt$EnumLikeDropdown$2.ignoreTextChange(text);
            default:
                return ElteNexAppKt.onNumberInput(text);
        }
    }
}
