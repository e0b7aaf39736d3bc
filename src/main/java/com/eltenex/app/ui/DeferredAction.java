package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;

import com.eltenex.app.data.AuthRepository;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class DeferredAction implements Function0 {
    // Selects which deferred action invoke() runs.
    public final int kind;
    /**
     * These field names fit kinds 0 and 1 only. For other kinds the three fields hold a
     * Function1, a Pair and a MutableState, in that order.
     */
    public final Object repository;
    public final Object navigator;
    public final Object state;

    public DeferredAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.repository = obj;
        this.navigator = obj2;
        this.state = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ElteNexApp$3.launchSignOut((AuthRepository) this.repository, (CoroutineScope) this.navigator, (SnackbarHostState) this.state);
            case 1:
                return ElteNexAppKt$ElteNexApp$3.launchReload((AuthRepository) this.repository, (CoroutineScope) this.navigator, (SnackbarHostState) this.state);
            // Every kind above 1 selects the dropdown option.
            default:
                return ElteNexAppKt$EnumLikeDropdown$2$5.selectOption((Function1) this.repository, (Pair) this.navigator, (MutableState) this.state);
        }
    }
}
