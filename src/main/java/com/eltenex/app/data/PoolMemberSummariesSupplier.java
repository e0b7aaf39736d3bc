/*
 * Supplies the result of emptySummaries each time it is invoked, taking no arguments.
 */
package com.eltenex.app.data;

import kotlin.jvm.functions.Function0;

public final class PoolMemberSummariesSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ElteNexRepository$poolMemberSummaries$1.emptySummaries();
    }
}
