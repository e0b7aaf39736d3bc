package com.eltenex.app.data;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Sends each store event to one repository flow's snapshot handler and passes the error through
 * unchanged.
 */
public final class RepositoryObserver implements EventListener {
    // Selects which repository flow receives the event.
    public final int kind;
    public final ElteNexRepository repository;
    public final ProducerScope callback;

    public RepositoryObserver(ElteNexRepository elteNexRepository, ProducerScope channel, int kind) {
        this.kind = kind;
        this.repository = elteNexRepository;
        this.callback = channel;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException error) {
        switch (this.kind) {
            // Kinds 0 and 2 cast to QuerySnapshot; all others cast to DocumentSnapshot. A
            // non-null event of the other type throws ClassCastException, while a null event
            // casts for every kind.
            case 0:
                ElteNexRepository$activePool$1.onSnapshot(this.repository, this.callback, (QuerySnapshot) obj, error);
                break;
            case 1:
                ElteNexRepository$matchSuggestion$1.onSnapshot(this.repository, this.callback, (DocumentSnapshot) obj, error);
                break;
            case 2:
                ElteNexRepository$messages$1.onSnapshot(this.repository, this.callback, (QuerySnapshot) obj, error);
                break;
            default:
                ElteNexRepository$profile$1.onSnapshot(this.repository, this.callback, (DocumentSnapshot) obj, error);
                break;
        }
    }
}
