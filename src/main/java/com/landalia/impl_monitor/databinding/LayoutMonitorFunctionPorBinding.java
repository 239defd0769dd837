/*
 * Gives typed access to the seven controls of the layout_monitor_function_por layout: three image
 * buttons, an image toggle, a Lottie record view and two text labels. Its static factories either
 * inflate that layout or attach to a root that is already inflated. Every factory ends in
 * ViewDataBinding's bind or inflateInternal with this layout id. Overloads without a component
 * pass DataBindingUtil's default component. The fields are filled only through the constructor,
 * which the concrete subclass calls with views taken from its mapped array, so callers get
 * instances from the factories and not from the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class LayoutMonitorFunctionPorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivFullScreen;

    @NonNull
    public final android.widget.ImageView ivMute;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView ivRecord;

    @NonNull
    public final android.widget.ImageView ivSnap;

    @NonNull
    public final android.widget.ImageView ivThreeCamChange;

    @NonNull
    public final android.widget.TextView tvDefinition;

    @NonNull
    public final android.widget.TextView tvRecord;

    /**
     * Takes views the subclass has already found in the inflated tree. Each field is final, so
     * these references never change for the life of the binding. _localFieldCount is the number of
     * observable fields the binding may watch.
     */
    public LayoutMonitorFunctionPorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivFullScreen
        , android.widget.ImageView ivMute
        , com.airbnb.lottie.LottieAnimationView ivRecord
        , android.widget.ImageView ivSnap
        , android.widget.ImageView ivThreeCamChange
        , android.widget.TextView tvDefinition
        , android.widget.TextView tvRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFullScreen = ivFullScreen;
        this.ivMute = ivMute;
        this.ivRecord = ivRecord;
        this.ivSnap = ivSnap;
        this.ivThreeCamChange = ivThreeCamChange;
        this.tvDefinition = tvDefinition;
        this.tvRecord = tvRecord;
    }

    /**
     * If the view is already tagged with a binding, that instance is returned. Otherwise a new one
     * is built. The view must be the root of layout_monitor_function_por.
     */
    public static LayoutMonitorFunctionPorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutMonitorFunctionPorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only while this layout id resolves to a LayoutMonitorFunctionPorBinding
        // subtype.
        return (LayoutMonitorFunctionPorBinding)bind(component, view, R.layout.layout_monitor_function_por);
    }

    @NonNull
    public static LayoutMonitorFunctionPorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the XML root's layout_ attributes have no parent to apply
        // them until the caller adds the view to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorFunctionPorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root. When it is false, root
        // still supplies the layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorFunctionPorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflation and binding happen in one step, so the returned binding's fields are ready at
        // once.
        return (LayoutMonitorFunctionPorBinding)inflateInternal(inflater, R.layout.layout_monitor_function_por, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorFunctionPorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root and false means the view is returned detached, with no parent layout
        // params.
        return (LayoutMonitorFunctionPorBinding)inflateInternal(inflater, R.layout.layout_monitor_function_por, null, false, component);
    }
}
