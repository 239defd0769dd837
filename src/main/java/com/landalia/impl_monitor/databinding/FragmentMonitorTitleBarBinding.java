/*
 * Gives typed access to the five id-tagged views of the monitor title bar layout: two ImageViews,
 * a MonitorTitleView, a RelativeLayout and a TextView. The inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take one.
 * Those overloads call ViewDataBinding with this layout's id. The subclass maps the views from the
 * tree and supplies them through the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.monitor.monitor_title_view.MonitorTitleView;

/**
 * Binding for layout R.layout.fragment_monitor_title_bar. The five view fields are final and are filled once by the
 * generated subclass from the inflated tree.
 */
public abstract class FragmentMonitorTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSetting;
    @NonNull
    public final MonitorTitleView mtvTraffic;
    @NonNull
    public final RelativeLayout rlDeviceNameAndTraffic;
    @NonNull
    public final TextView tvDeviceName;

    /**
     * The superclass receives the root and component first, and the five views are stored after it
     * returns. The subclass passes zero local fields.
     */
    public FragmentMonitorTitleBarBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivBack, ImageView ivSetting,
            MonitorTitleView mtvTraffic, RelativeLayout rlDeviceNameAndTraffic,
            TextView tvDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivSetting = ivSetting;
        this.mtvTraffic = mtvTraffic;
        this.rlDeviceNameAndTraffic = rlDeviceNameAndTraffic;
        this.tvDeviceName = tvDeviceName;
    }

    @NonNull
    public static FragmentMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the tree is added to root. When it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorTitleBarBinding>inflateInternal(inflater, R.layout.fragment_monitor_title_bar, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorTitleBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attach is false, so the caller must add the returned root to a
        // container.
        return ViewDataBinding.<FragmentMonitorTitleBarBinding>inflateInternal(inflater, R.layout.fragment_monitor_title_bar, null, false, component);
    }

    public static FragmentMonitorTitleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorTitleBarBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view's tree came from this layout.
        return (FragmentMonitorTitleBarBinding)bind(component, view, R.layout.fragment_monitor_title_bar);
    }
}
