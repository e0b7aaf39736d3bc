package com.eltenex.app.data;

import flow.ProducerChannel;

import store.DocumentResult;
import store.QueryResult;
import store.StoreException;
import store.StoreListener;

/**
 * Sends each store event to one repository flow's snapshot handler and passes the error through
 * unchanged.
 */
public final class RepositoryObserver implements StoreListener {
    // Selects which repository flow receives the event.
    public final int kind;
    public final ElteNexRepository repository;
    public final ProducerChannel callback;

    public RepositoryObserver(ElteNexRepository elteNexRepository, ProducerChannel channel, int kind) {
        this.kind = kind;
        this.repository = elteNexRepository;
        this.callback = channel;
    }

    @Override
    public final void onEvent(Object obj, StoreException error) {
        switch (this.kind) {
            // Kinds 0 and 2 cast to QueryResult; all others cast to DocumentResult. A non-null
            // event of the other type throws ClassCastException, while a null event casts for
            // every kind.
            case 0:
                ElteNexRepository$activePool$1.onSnapshot(this.repository, this.callback, (QueryResult) obj, error);
                break;
            case 1:
                ElteNexRepository$matchSuggestion$1.onSnapshot(this.repository, this.callback, (DocumentResult) obj, error);
                break;
            case 2:
                ElteNexRepository$messages$1.onSnapshot(this.repository, this.callback, (QueryResult) obj, error);
                break;
            default:
                ElteNexRepository$profile$1.onSnapshot(this.repository, this.callback, (DocumentResult) obj, error);
                break;
        }
    }
}
