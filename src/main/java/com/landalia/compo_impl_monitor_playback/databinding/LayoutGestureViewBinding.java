/*
 * Exposes the layout's single gesture image as gestureIv. Every bind and inflate overload ends in
 * ViewDataBinding's bind or inflateInternal with this layout's id and casts the result. The
 * overloads without a component use DataBindingUtil's default component.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_gesture_view: the gesture hint image.
 */
public abstract class LayoutGestureViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView gestureIv;

    public LayoutGestureViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView gestureIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gestureIv = gestureIv;
    }

    public static LayoutGestureViewBinding bind(@NonNull View view) {
        // Uses the default component, so binding an already inflated view needs only the view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutGestureViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same path as the four-argument overload, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutGestureViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class built for the view, so the cast matches it.
        return (LayoutGestureViewBinding)bind(component, view, R.layout.layout_gesture_view);
    }

    @Deprecated
    @NonNull
    public static LayoutGestureViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the view is returned unattached and root only supplies layout
        // params.
        return (LayoutGestureViewBinding)inflateInternal(inflater, R.layout.layout_gesture_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutGestureViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutGestureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the inflated view detached with no parent layout params.
        return (LayoutGestureViewBinding)inflateInternal(inflater, R.layout.layout_gesture_view, null, false, component);
    }
}
