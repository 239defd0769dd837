/*
 * Holds nine views of layout_event_control and, for the included title, a nested binding rather
 * than a view. A concrete subclass supplies them through the constructor, while the static
 * factories build instances: each ends in the base bind or inflateInternal with this layout's id,
 * and the overloads without a component pass DataBindingUtil's default component. The casts narrow
 * the base return type to this class.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.impl_monitor.R;

/**
 * Binding for layout_event_control: the event player controls over the included title centre.
 */
public abstract class LayoutEventControlBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clChangeEvent;

    @NonNull
    public final ConstraintLayout clFullTitle;

    @NonNull
    public final ConstraintLayout clPicBottomBg;

    /**
     * Unlike the other iv fields this is a LottieAnimationView, so callers get animation methods
     * on it rather than only image methods.
     */
    @NonNull
    public final LottieAnimationView ivDownloadEvent;

    @NonNull
    public final AppCompatImageView ivFullPicEvent;

    @NonNull
    public final AppCompatImageView ivNextEvent;

    @NonNull
    public final AppCompatImageView ivPreviousEvent;

    @NonNull
    public final AppCompatImageView ivQuitFull;

    @NonNull
    public final AppCompatTextView tvToMonitor;

    /**
     * Nested binding of the included title layout; its own views are reached through this object,
     * not through fields here.
     */
    @NonNull
    public final LayoutTitleCenterBinding viewTitleCenter;

    /**
     * The parameter order must match the order in which the concrete subclass passes the found
     * views, since several share the same type and a swap would still compile.
     */
    public LayoutEventControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clChangeEvent,
            ConstraintLayout clFullTitle,
            ConstraintLayout clPicBottomBg,
            LottieAnimationView ivDownloadEvent,
            AppCompatImageView ivFullPicEvent,
            AppCompatImageView ivNextEvent,
            AppCompatImageView ivPreviousEvent,
            AppCompatImageView ivQuitFull,
            AppCompatTextView tvToMonitor,
            LayoutTitleCenterBinding viewTitleCenter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clChangeEvent = clChangeEvent;
        this.clFullTitle = clFullTitle;
        this.clPicBottomBg = clPicBottomBg;
        this.ivDownloadEvent = ivDownloadEvent;
        this.ivFullPicEvent = ivFullPicEvent;
        this.ivNextEvent = ivNextEvent;
        this.ivPreviousEvent = ivPreviousEvent;
        this.ivQuitFull = ivQuitFull;
        this.tvToMonitor = tvToMonitor;
        this.viewTitleCenter = viewTitleCenter;
    }

    public static LayoutEventControlBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the new view is added to root; with a null root nothing is
        // attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEventControlBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutEventControlBinding)bind(component, view, R.layout.layout_event_control);
    }

    @Deprecated
    @NonNull
    public static LayoutEventControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutEventControlBinding)inflateInternal(inflater, R.layout.layout_event_control, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEventControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEventControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false, so the returned root is detached until the caller adds
        // it.
        return (LayoutEventControlBinding)inflateInternal(inflater, R.layout.layout_event_control, null, false, component);
    }
}
