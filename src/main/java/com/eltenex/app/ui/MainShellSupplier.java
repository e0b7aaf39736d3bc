/*
 * No-argument callback that launches one main-shell action chosen by kind: 0 launchCancelPool, 1
 * launchMatchAction, 2 launchMatchRefresh, 3 launchMemberAction, and any other value
 * launchPoolAction. Every case receives the same captured repository, coroutine scope and snackbar
 * state, and invoke returns the launched call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.material3.SnackbarHostState;

import com.eltenex.app.data.ElteNexRepository;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class MainShellSupplier implements Function0 {
    // Selects which main shell action invoke() launches.
    public final int kind;
    /**
     * Passed first to every launch call.
     */
    public final ElteNexRepository repository;
    /**
     * This holds the CoroutineScope that every launch call receives as its scope.
     */
    public final CoroutineScope scope;
    /**
     * Shared by all five actions, in the third argument position.
     */
    public final SnackbarHostState stateHolder;

    public MainShellSupplier(ElteNexRepository elteNexRepository, CoroutineScope scope, SnackbarHostState stateHolder, int kind) {
        this.kind = kind;
        this.repository = elteNexRepository;
        this.scope = scope;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        // Values outside 0 to 3, including negative ones, fall to launchPoolAction.
        switch (this.kind) {
            case 0:
                return ElteNexAppKt$MainShell$4.launchCancelPool(this.repository, this.scope, this.stateHolder);
            case 1:
                return ElteNexAppKt$MainShell$4.launchMatchAction(this.repository, this.scope, this.stateHolder);
            case 2:
                return ElteNexAppKt$MainShell$4.launchMatchRefresh(this.repository, this.scope, this.stateHolder);
            case 3:
                return ElteNexAppKt$MainShell$4.launchMemberAction(this.repository, this.scope, this.stateHolder);
            default:
                return ElteNexAppKt$MainShell$4.launchPoolAction(this.repository, this.scope, this.stateHolder);
        }
    }
}
