/*
 * Sets the themed Compose content as this activity's view on creation. If the content container's
 * first child is already a ComposeView, that view just gets the new content. Otherwise a new
 * ComposeView is built, this activity is stored as owner on the decor view where needed, and the
 * new view is installed.
 */
package com.eltenex.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import kotlin.jvm.functions.Function2;

public final class MainActivity extends ComponentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Function2 content = ComposableSingletons.INSTANCE.getThemedAppContent$app_release();
        // Used only on the new-view path, where the view is sized to wrap its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first child of this container is checked, so a ComposeView at any other
        // position is not reused.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // Early return: a reused view is already attached, so the owner tags and setContentView
        // are skipped.
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        View decorView = getWindow().getDecorView();
        // Register this activity on the decor view wherever no owner is set yet.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            decorView.setTag(2131034209, this);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            decorView.setTag(2131034212, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            decorView.setTag(2131034211, this);
        }
        // Runs after the owner tags so they are in place when the new view joins the window.
        setContentView(composeView, layoutParams);
    }
}
