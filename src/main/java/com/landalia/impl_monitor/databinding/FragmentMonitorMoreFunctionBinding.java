/*
 * Exposes the single id-tagged view of the more-function layout, a MonitorMoreFunctionPopupMenu,
 * along with static ways to inflate or bind that layout. The factories without a component fetch
 * DataBindingUtil's default component and forward to the overloads that take one. Those overloads
 * call inflateInternal or bind with this layout id. The subclass finds the popup in the tree and
 * passes it to the constructor.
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
import com.landalia.monitor.monitor_more_menu.MonitorMoreFunctionPopupMenu;

/**
 * Binding for layout R.layout.fragment_monitor_more_function. Its only id-tagged child is the popup menu view, and that field
 * is set once and never reassigned.
 */
public abstract class FragmentMonitorMoreFunctionBinding extends ViewDataBinding {
    @NonNull
    public final MonitorMoreFunctionPopupMenu viewMoreFunctionPopupMenu;

    /**
     * The superclass is set up with the root and component before the popup is stored. The
     * subclass passes zero local fields.
     */
    public FragmentMonitorMoreFunctionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MonitorMoreFunctionPopupMenu viewMoreFunctionPopupMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewMoreFunctionPopupMenu = viewMoreFunctionPopupMenu;
    }

    @NonNull
    public static FragmentMonitorMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the new tree is added to root. When it is false, root only
        // shapes the layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorMoreFunctionBinding>inflateInternal(inflater, R.layout.fragment_monitor_more_function, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMonitorMoreFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorMoreFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent the returned view is detached, and the caller must add it to a
        // container.
        return ViewDataBinding.<FragmentMonitorMoreFunctionBinding>inflateInternal(inflater, R.layout.fragment_monitor_more_function, null, false, component);
    }

    public static FragmentMonitorMoreFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorMoreFunctionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for trees inflated from this layout.
        return (FragmentMonitorMoreFunctionBinding)bind(component, view, R.layout.fragment_monitor_more_function);
    }
}
