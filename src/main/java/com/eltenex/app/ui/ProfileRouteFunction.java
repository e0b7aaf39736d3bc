package com.eltenex.app.ui;

import functions.Func0;
import functions.Func1;

import lazy.ListScope;

import runtime.MutableValue;

public final class ProfileRouteFunction implements Func1 {
    public final Func0 action;
    public final Func1 mapper;
    public final String placeholder;
    public final MutableValue firstState;
    public final MutableValue secondState;
    public final String hint;
    public final String label;
    public final String value;

    /**
     * The constructor and invoke share one order: label, hint, the two states, mapper, action,
     * value, placeholder. This differs from the order the fields are declared.
     */
    public ProfileRouteFunction(String str, String str2, MutableValue firstState, MutableValue secondState, Func1 mapper, Func0 action, String str3, String str4) {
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
        ListScope scope = (ListScope) obj;
        return ElteNexAppKt.populateProfileForm(this.label, this.hint, this.firstState, this.secondState, this.mapper, this.action, this.value, this.placeholder, scope);
    }
}
