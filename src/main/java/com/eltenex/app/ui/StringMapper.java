/*
 * Text callback that passes the captured action, the fixed code and each incoming String to
 * applyNumberInput, returning its result.
 */
package com.eltenex.app.ui;

import kotlin.jvm.functions.Function1;

public final class StringMapper implements Function1 {
    public final Function1 action;
    public final int code;

    /**
     * Takes code first, unlike the call order.
     */
    public StringMapper(int code, Function1 action) {
        this.action = action;
        this.code = code;
    }

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        return ElteNexAppKt.applyNumberInput(this.action, this.code, value);
    }
}
