/*
 * Holds typed references to the views of the playback status layout and gives static entry points
 * that either inflate that layout or attach to a view already inflated from it. Each overload
 * without a component argument fetches DataBindingUtil's default component and forwards to the
 * overload that takes one. That overload passes R.layout.layout_playback_status_view to
 * ViewDataBinding's bind or inflateInternal and casts the result to this type. The view fields are
 * final and set only through the constructor, which a concrete subclass calls with views it has
 * already found in the tree.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_playback_status_view: the playback state with its loading animation, tips, refresh and buy button.
 */
public abstract class LayoutPlaybackStatusViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivRefresh;

    @NonNull
    public final LinearLayout llPlaybackStatus;

    @NonNull
    public final LinearLayout llPlaybackTips;

    @NonNull
    public final RelativeLayout rlBuy;

    @NonNull
    public final AppCompatTextView tvBugNow;

    @NonNull
    public final AppCompatTextView tvDesc;

    @NonNull
    public final AppCompatTextView tvOperation;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final LottieAnimationView viewLoading;

    /**
     * Takes the views in field-name order, not layout order; the local field count goes to
     * ViewDataBinding unchanged, and each view lands in the matching final field.
     */
    public LayoutPlaybackStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivRefresh,
            LinearLayout llPlaybackStatus,
            LinearLayout llPlaybackTips,
            RelativeLayout rlBuy,
            AppCompatTextView tvBugNow,
            AppCompatTextView tvDesc,
            AppCompatTextView tvOperation,
            AppCompatTextView tvTitle,
            LottieAnimationView viewLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRefresh = ivRefresh;
        this.llPlaybackStatus = llPlaybackStatus;
        this.llPlaybackTips = llPlaybackTips;
        this.rlBuy = rlBuy;
        this.tvBugNow = tvBugNow;
        this.tvDesc = tvDesc;
        this.tvOperation = tvOperation;
        this.tvTitle = tvTitle;
        this.viewLoading = viewLoading;
    }

    /**
     * Attaches to a view already inflated from layout_playback_status_view instead of inflating a
     * new tree.
     */
    public static LayoutPlaybackStatusViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPlaybackStatusViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding ViewDataBinding builds for the view, and the cast
        // relies on that binding being of this type.
        return (LayoutPlaybackStatusViewBinding)bind(component, view, R.layout.layout_playback_status_view);
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding for the new tree in one
        // step.
        return (LayoutPlaybackStatusViewBinding)inflateInternal(inflater, R.layout.layout_playback_status_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackStatusViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the tree comes back detached and its
        // root gets no layout params from a parent.
        return (LayoutPlaybackStatusViewBinding)inflateInternal(inflater, R.layout.layout_playback_status_view, null, false, component);
    }
}
