/*
 * Defers filling a profile form's lazy list: invoke casts its argument to LazyListScope and passes
 * it, after the eight captured values, to populateProfileForm, returning that call's result.
 */
package com.eltenex.app.ui;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileRouteFunction implements Function1 {
    public final Function0 action;
    public final Function1 mapper;
    public final String placeholder;
    public final MutableState firstState;
    public final MutableState secondState;
    public final String hint;
    public final String label;
    public final String value;

    /**
     * Fields are declared in another order, but the populateProfileForm call follows this
     * parameter order: label, hint, the two states, mapper, action, value, placeholder.
     */
    public ProfileRouteFunction(String str, String str2, MutableState firstState, MutableState secondState, Function1 mapper, Function0 action, String str3, String str4) {
        this.label = str;
        this.hint = str2;
        this.firstState = firstState;
        this.secondState = secondState;
        this.mapper = mapper;
        this.action = action;
        this.value = str3;
        this.placeholder = str4;
    }

    @Override
    public final Object invoke(Object obj) {
        // Other argument types throw ClassCastException.
        LazyListScope scope = (LazyListScope) obj;
        return ElteNexAppKt.populateProfileForm(this.label, this.hint, this.firstState, this.secondState, this.mapper, this.action, this.value, this.placeholder, scope);
    }
}
