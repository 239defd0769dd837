/*
 * Offers typed ways to obtain the layout_no_video binding, either by binding an existing root or
 * by inflating the layout. Every overload that omits a component substitutes DataBindingUtil's
 * default one and forwards to its sibling that accepts a component. That sibling calls
 * ViewDataBinding with R.layout.layout_no_video and casts the result to this abstract type, whose
 * concrete binding supplies the view wiring.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_no_video, which binds no views.
 */
public abstract class LayoutNoVideoBinding extends ViewDataBinding {
    /**
     * The concrete binding passes 0 as _localFieldCount because it observes no fields.
     */
    public LayoutNoVideoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Binds a view that has already been inflated from layout_no_video, using the default
     * component.
     */
    public static LayoutNoVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNoVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutNoVideoBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutNoVideoBinding)bind(component, view, R.layout.layout_no_video);
    }

    @Deprecated
    @NonNull
    public static LayoutNoVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutNoVideoBinding)inflateInternal(inflater, R.layout.layout_no_video, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutNoVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutNoVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, leaving the caller to place the returned
        // root.
        return (LayoutNoVideoBinding)inflateInternal(inflater, R.layout.layout_no_video, null, false, component);
    }
}
