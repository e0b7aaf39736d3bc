package com.eltenex.app.data;

import functions.Func0;

public final class PoolMemberSummariesSupplier implements Func0 {
    @Override
    public final Object invoke() {
        // Holds no state; each call returns the result of emptySummaries().
        return ElteNexRepository$poolMemberSummaries$1.emptySummaries();
    }
}
