package com.eltenex.app.ui;

import functions.Func1;

public final class StringMapper implements Func1 {
    public final Func1 action;
    public final int code;

    /**
     * The constructor takes code first, but applyNumberInput receives action first.
     */
    public StringMapper(int code, Func1 action) {
        this.action = action;
        this.code = code;
    }

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        return ElteNexAppKt.applyNumberInput(this.action, this.code, value);
    }
}
