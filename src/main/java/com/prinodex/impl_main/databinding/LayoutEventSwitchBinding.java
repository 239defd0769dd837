/*
 * Holds typed references to the three image views of layout_event_switch and offers static inflate
 * and bind entry points that return this binding type. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_event_switch. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.layout_event_switch: previous event, play and next event buttons. */
public abstract class LayoutEventSwitchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNextEvent;

    @NonNull
    public final ImageView ivPlayEvent;

    @NonNull
    public final ImageView ivPreviousEvent;

    /**
     * Stores the views that the concrete subclass takes from its mapped bindings array.
     */
    public LayoutEventSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivNextEvent, ImageView ivPlayEvent, ImageView ivPreviousEvent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNextEvent = ivNextEvent;
        this.ivPlayEvent = ivPlayEvent;
        this.ivPreviousEvent = ivPreviousEvent;
    }

    @NonNull
    public static LayoutEventSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutEventSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutEventSwitchBinding>inflateInternal(inflater, R.layout.layout_event_switch, root, attachToRoot, component);
    }

    public static LayoutEventSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEventSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_event_switch inflation.
        return (LayoutEventSwitchBinding) bind(component, view, R.layout.layout_event_switch);
    }
}
