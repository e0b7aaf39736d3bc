package com.eltenex.app.data;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class MatchingFunction implements Function1 {
    // Selects which pair selector invoke() applies.
    public final int kind;

    public MatchingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so a non-Pair argument fails for every kind.
        Pair pair = (Pair) obj;
        switch (kind) {
            case 0:
                return MatchingKt.rideOf(pair);
            case 1:
                return MatchingKt.scoreOf(pair);
            case 2:
                return MatchingKt.rankOf(pair);
            // Every kind other than 0, 1 or 2 selects matchOf.
            default:
                return MatchingKt.matchOf(pair);
        }
    }
}
