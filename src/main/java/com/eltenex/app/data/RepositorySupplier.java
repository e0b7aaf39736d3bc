/*
 * Holds a Firestore ListenerRegistration and, when invoked, hands it to one flow's removeListener:
 * kind 0 activePool, 1 messages, and any other value poolMemberSummaries.
 */
package com.eltenex.app.data;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.jvm.functions.Function0;

public final class RepositorySupplier implements Function0 {
    // Selects which repository flow's listener is removed.
    public final int kind;
    /**
     * Each invoke passes this same registration, so calling invoke twice hands it over twice.
     */
    public final ListenerRegistration callback;

    public RepositorySupplier(ListenerRegistration listenerHandle, int kind) {
        this.kind = kind;
        this.callback = listenerHandle;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ElteNexRepository$activePool$1.removeListener(this.callback);
            case 1:
                return ElteNexRepository$messages$1.removeListener(this.callback);
            default:
                return ElteNexRepository$poolMemberSummaries$1.removeListener(this.callback);
        }
    }
}
