/*
 * Defers filling a pool screen's lazy list until a LazyListScope is available: invoke casts its
 * argument to LazyListScope and passes it last, after every captured value, to populateMatches,
 * returning that call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.foundation.lazy.LazyListScope;

import com.eltenex.app.data.MatchSuggestion;
import com.eltenex.app.data.RidePool;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Carries nine captured values into populateMatches for a LazyListScope. The call uses field order,
 * with members placed between secondAction and thirdAction, so any change must keep both in step.
 */
public final class PoolContentFunction implements Function1 {
    public final RidePool pool;
    public final MatchSuggestion match;
    /**
     * The six Function0 fields share one type, so swapping two at construction still compiles and
     * simply sends each action to the other slot.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final List members;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final Function0 sixthAction;

    /**
     * Parameters run in the same order as the fields and the populateMatches call, so each
     * position maps straight through.
     */
    public PoolContentFunction(RidePool ridePool, MatchSuggestion matchSuggestion, Function0 firstAction, Function0 secondAction, List list, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, Function0 sixthAction) {
        this.pool = ridePool;
        this.match = matchSuggestion;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.members = list;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // No null checks on the captured values; they are passed as they were stored.
        LazyListScope scope = (LazyListScope) obj;
        return ElteNexAppKt.populateMatches(this.pool, this.match, this.firstAction, this.secondAction, this.members, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, scope);
    }
}
