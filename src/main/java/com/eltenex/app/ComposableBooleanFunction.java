package com.eltenex.app;

import functions.Func1;

public final class ComposableBooleanFunction implements Func1 {
    @Override
    public final Object invoke(Object obj) {
        // Casts the argument to Boolean, so any other type throws ClassCastException.
        return ComposableSingletons$MainActivityKt$1.onFlagChanged((Boolean) obj);
    }
}
