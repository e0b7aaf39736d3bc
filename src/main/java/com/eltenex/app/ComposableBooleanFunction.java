/*
 * Adapts onFlagChanged to Function1: invoke casts its argument to Boolean and returns that call's
 * result.
 */
package com.eltenex.app;

import kotlin.jvm.functions.Function1;

public final class ComposableBooleanFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ComposableSingletons$MainActivityKt$1.onFlagChanged((Boolean) obj);
    }
}
