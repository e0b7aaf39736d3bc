/*
 * Registers a broadcast receiver on a Context and returns what registerReceiver returns.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public final class zao extends ContextCompat {
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.zaa()) {
            // The flag is chosen by calling zan.zaa() again: 2 if it still returns true, 0
            // otherwise.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != zan.zaa() ? 0 : 2);
        }
        // Reached when zan.zaa() returns false: the overload without flags.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
