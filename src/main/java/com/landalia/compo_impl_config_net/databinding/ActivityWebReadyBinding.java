/*
 * Gives typed access to seven views of the activity_web_ready layout: an ImageView, a FrameLayout,
 * a LinearLayout, a ConstraintLayout, a ProgressBar, an AppCompatTextView and a
 * PrinodexImmersiveView. The static inflate and bind overloads all end in ViewDataBinding with the
 * activity_web_ready resource id. The overloads without a component fill in DataBindingUtil's
 * default component. A concrete subclass supplies every view through the constructor, and callers
 * then use the public final fields.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

public abstract class ActivityWebReadyBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final LinearLayout layoutTitle;
    @NonNull
    public final ConstraintLayout llWeb;
    @NonNull
    public final ProgressBar pbLoadProgress;
    @NonNull
    public final AppCompatTextView tvWebTitle;
    @NonNull
    public final PrinodexImmersiveView vNavigator;

    /**
     * Each argument is stored in its final field exactly once. The concrete subclass must pass the
     * views in this parameter order.
     */
    public ActivityWebReadyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backBtn, FrameLayout flFragment, LinearLayout layoutTitle, ConstraintLayout llWeb,
            ProgressBar pbLoadProgress, AppCompatTextView tvWebTitle, PrinodexImmersiveView vNavigator) {
        // A local field count of 0 is passed by the subclass, because this layout observes no
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.flFragment = flFragment;
        this.layoutTitle = layoutTitle;
        this.llWeb = llWeb;
        this.pbLoadProgress = pbLoadProgress;
        this.tvWebTitle = tvWebTitle;
        this.vNavigator = vNavigator;
    }

    /**
     * Inflates activity_web_ready under root with the default component. When attachToRoot is
     * false, the inflated view only takes root's layout params and is not added to root.
     */
    @NonNull
    public static ActivityWebReadyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebReadyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal performs the inflation by resource id and returns the binding object for
        // the inflated tree.
        return ViewDataBinding.<ActivityWebReadyBinding>inflateInternal(inflater, R.layout.activity_web_ready, root, attachToRoot, component);
    }

    /**
     * Passes a null parent and false for attachToRoot, so the returned root view is detached and
     * has no parent layout params.
     */
    @NonNull
    public static ActivityWebReadyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWebReadyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWebReadyBinding>inflateInternal(inflater, R.layout.activity_web_ready, null, false, component);
    }

    /**
     * Builds the binding for a view that is already inflated; that view has to be the root of
     * activity_web_ready.
     */
    public static ActivityWebReadyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWebReadyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWebReadyBinding)bind(component, view, R.layout.activity_web_ready);
    }
}
