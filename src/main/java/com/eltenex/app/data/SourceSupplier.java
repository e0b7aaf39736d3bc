/*
 * Holds a Firestore ListenerRegistration and, when invoked, passes it to removeListener of
 * matchSuggestion for kind 0 or of profile for any other kind; RepositorySupplier covers the other
 * flows.
 */
package com.eltenex.app.data;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.jvm.functions.Function0;

public final class SourceSupplier implements Function0 {
    // Selects which repository flow's listener is removed.
    public final int kind;
    /**
     * Not checked for null here; it goes straight to removeListener.
     */
    public final ListenerRegistration source;

    public SourceSupplier(ListenerRegistration listenerHandle, int kind) {
        this.kind = kind;
        this.source = listenerHandle;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ElteNexRepository$matchSuggestion$1.removeListener(this.source);
            default:
                return ElteNexRepository$profile$1.removeListener(this.source);
        }
    }
}
