/*
 * Exposes the pull-to-refresh frame and the EventTypeRecyclerView of layout_monitor_recycler_view.
 * The binding is created either by inflating the layout or by attaching to an existing root. The
 * factories without a component fall back to DataBindingUtil's default component. Then they reach
 * ViewDataBinding's bind or inflateInternal with this layout's id. The deprecated overloads let a
 * caller pass the component itself. The two final fields are supplied by the concrete subclass,
 * which casts them out of its mapped view array.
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
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binding for layout_monitor_recycler_view: the event list inside its pull-to-refresh frame.
 */
public abstract class LayoutMonitorRecyclerViewBinding extends ViewDataBinding {
    @NonNull
    public final PtrFrameLayout mPtrFrame;

    @NonNull
    public final EventTypeRecyclerView recyclerView;

    /**
     * mPtrFrame and recyclerView are the views under the ids m_ptr_frame and recycler_view. They
     * are set once here and never reassigned.
     */
    public LayoutMonitorRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PtrFrameLayout mPtrFrame,
            EventTypeRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mPtrFrame = mPtrFrame;
        this.recyclerView = recyclerView;
    }

    /**
     * If the view already carries a binding, that binding is reused. Otherwise one is built for
     * this layout.
     */
    public static LayoutMonitorRecyclerViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflated view joins root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on layout_monitor_recycler_view resolving to this binding type.
        return (LayoutMonitorRecyclerViewBinding)bind(component, view, R.layout.layout_monitor_recycler_view);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds in one step, so mPtrFrame and recyclerView are usable as soon as this
        // returns.
        return (LayoutMonitorRecyclerViewBinding)inflateInternal(inflater, R.layout.layout_monitor_recycler_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonitorRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the XML layout attributes on the root element have no parent until the
        // view is added somewhere.
        return (LayoutMonitorRecyclerViewBinding)inflateInternal(inflater, R.layout.layout_monitor_recycler_view, null, false, component);
    }
}
