/*
 * Compares a captured reference ride with another PendingRide, using the predicate chosen by kind:
 * 0 matchesRide, 1 isOtherRide, 2 hasSameDirection, 3 hasSameCampus, and any other value
 * isGenderMatch.
 */
package com.eltenex.app.data;

import kotlin.jvm.functions.Function1;

public final class PendingRideFunction implements Function1 {
    // Selects which ride predicate invoke() applies.
    public final int kind;
    /**
     * Always the first argument of the predicate; the invoked argument comes second.
     */
    public final PendingRide ride;

    public PendingRideFunction(PendingRide pendingRide, int kind) {
        this.kind = kind;
        this.ride = pendingRide;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MatchingKt.matchesRide(this.ride, (PendingRide) obj);
            case 1:
                return MatchingKt.isOtherRide(this.ride, (PendingRide) obj);
            case 2:
                return MatchingKt.hasSameDirection(this.ride, (PendingRide) obj);
            case 3:
                return MatchingKt.hasSameCampus(this.ride, (PendingRide) obj);
            default:
                return MatchingKt.isGenderMatch(this.ride, (PendingRide) obj);
        }
    }
}
