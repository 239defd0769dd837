/*
 * Gives typed access to four views of the activity_wired_net_config layout: a GwCommonTitleView, a
 * PtrRefreshFrameLayout, a RecyclerView and a TextView. The static inflate and bind overloads pass
 * the activity_wired_net_config resource id to ViewDataBinding. The overloads without a component
 * use DataBindingUtil's default component. A concrete subclass fills the public final fields
 * through the constructor, and callers use those fields after inflation.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import ptr.PtrRefreshFrameLayout;

public abstract class ActivityWiredNetConfigBinding extends ViewDataBinding {
    @NonNull
    public final GwCommonTitleView ctvTitle;
    @NonNull
    public final PtrRefreshFrameLayout mPtrFrame;
    @NonNull
    public final RecyclerView rvDevices;
    @NonNull
    public final TextView tvNoDevice;

    /**
     * Stores each view once in its final field; the arguments are matched to fields by position
     * only.
     */
    public ActivityWiredNetConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GwCommonTitleView ctvTitle, PtrRefreshFrameLayout mPtrFrame, RecyclerView rvDevices, TextView tvNoDevice) {
        // The base class uses _localFieldCount to size the tracking of observable fields; 0 is
        // passed when nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.ctvTitle = ctvTitle;
        this.mPtrFrame = mPtrFrame;
        this.rvDevices = rvDevices;
        this.tvNoDevice = tvNoDevice;
    }

    /**
     * Inflates with the default component, which is null unless one was set. When attachToRoot is
     * false, root only provides layout params.
     */
    @NonNull
    public static ActivityWiredNetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWiredNetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates by resource id and returns the binding that matches the layout.
        return ViewDataBinding.<ActivityWiredNetConfigBinding>inflateInternal(inflater, R.layout.activity_wired_net_config, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach the result, so the caller places getRoot()
     * itself.
     */
    @NonNull
    public static ActivityWiredNetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWiredNetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWiredNetConfigBinding>inflateInternal(inflater, R.layout.activity_wired_net_config, null, false, component);
    }

    /**
     * Wraps an existing view, which must be the root of activity_wired_net_config.
     */
    public static ActivityWiredNetConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWiredNetConfigBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWiredNetConfigBinding)bind(component, view, R.layout.activity_wired_net_config);
    }
}
