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
     * For kinds 0 and 1 the three fields hold an AuthRepository, a CoroutineScope and a
     * SnackbarHostState; for other kinds a Function1, a Pair and a MutableState, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$ElteNexApp$3.launchSignOut((AuthRepository) this.first, (CoroutineScope) this.second, (SnackbarHostState) this.third);
            case 1:
                return ElteNexAppKt$ElteNexApp$3.launchReload((AuthRepository) this.first, (CoroutineScope) this.second, (SnackbarHostState) this.third);
            // Every kind above 1 selects the dropdown option.
            default:
                return ElteNexAppKt$EnumLikeDropdown$2$5.selectOption((Function1) this.first, (Pair) this.second, (MutableState) this.third);
        }
    }
}
