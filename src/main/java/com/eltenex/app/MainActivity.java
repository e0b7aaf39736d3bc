package com.eltenex.app;

import activity.HostActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.d0_2;

import functions.Func2;

import layout.ContentLayout;

import platform.ComposeHostView;

import savedstate.SavedStateOwners;

import sequences.SequenceOps;

public final class MainActivity extends HostActivity {
    public static final int $stable = 0;

    /**
     * Puts the content lambda into an existing host view or a new one. The reuse path returns
     * early and sets no decor view tags.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Func2 content = ComposableSingletons$MainActivityKt.INSTANCE.getLambda_2$app_release();
        ViewGroup.LayoutParams layoutParams = ContentLayout.defaultParams;
        // Only the first child of this container is checked, so a ComposeHostView at any other
        // position is not reused.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(16908290)).getChildAt(0);
        ComposeHostView existingView = childAt instanceof ComposeHostView ? (ComposeHostView) childAt : null;
        // Reusing the view swaps its content and avoids stacking a second host view when onCreate
        // runs again.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeHostView composeView = new ComposeHostView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Register this activity on the decor view wherever no owner is set yet.
        if (Q_2.d(decorView) == null) {
            decorView.setTag(2131034209, this);
        }
        if (SequenceOps.firstOrNull(SequenceOps.mapNotNull(SequenceOps.generate(decorView, d0_2.d), d0_2.e)) == null) {
            decorView.setTag(2131034212, this);
        }
        if (SavedStateOwners.find(decorView) == null) {
            decorView.setTag(2131034211, this);
        }
        // The view is attached only after the owner tags are on the decor view.
        setContentView(composeView, ContentLayout.defaultParams);
    }
}
