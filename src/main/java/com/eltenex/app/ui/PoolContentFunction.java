package com.eltenex.app.ui;

import com.eltenex.app.data.MatchSuggestion;
import com.eltenex.app.data.RidePool;

import functions.Func0;
import functions.Func1;

import java.util.List;

import lazy.ListScope;

/**
 * Carries nine captured values into populateMatches for a ListScope. The call uses field order,
 * with members placed between secondAction and thirdAction, so any change must keep both in step.
 */
public final class PoolContentFunction implements Func1 {
    public final RidePool pool;
    public final MatchSuggestion match;
    public final Func0 firstAction;
    public final Func0 secondAction;
    public final List members;
    public final Func0 thirdAction;
    public final Func0 fourthAction;
    public final Func0 fifthAction;
    public final Func0 sixthAction;

    public PoolContentFunction(RidePool ridePool, MatchSuggestion matchSuggestion, Func0 firstAction, Func0 secondAction, List list, Func0 thirdAction, Func0 fourthAction, Func0 fifthAction, Func0 sixthAction) {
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
        ListScope scope = (ListScope) obj;
        return ElteNexAppKt.populateMatches(this.pool, this.match, this.firstAction, this.secondAction, this.members, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, scope);
    }
}
