/*
 * Holds typed references to the views of the layout_multi_monitor layout: three player views of
 * different types, a background image, a load error view and a name label under a RelativeLayout
 * root. It also gives static helpers to inflate that layout or attach to an existing tree. Every
 * helper ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.layout_multi_monitor. Overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent(). A subclass passes all references through the constructor
 * once.
 */
package com.prinodex.impl_main.databinding;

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

import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView;
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView;
import com.landalia.p2p.videoplayer.player.GwVideoView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.prinodex.impl_main.R;

public abstract class LayoutMultiMonitorBinding extends ViewDataBinding {

    @NonNull
    public final CloudPlayerLayout iotVideoView;

    @NonNull
    public final ImageView ivLoadBackground;

    @NonNull
    public final MonitorLoadErrorView loadErrorView;

    /**
     * Root view of the layout, taken from slot 0 of the mapped array.
     */
    @NonNull
    public final RelativeLayout multiItem;

    @NonNull
    public final GwVideoView p2pView;

    @NonNull
    public final GwPanoramaVideoView panoView;

    @NonNull
    public final TextView tvContactName;

    /**
     * Receives views already found in the inflated tree. _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    public LayoutMultiMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CloudPlayerLayout iotVideoView, ImageView ivLoadBackground,
        MonitorLoadErrorView loadErrorView, RelativeLayout multiItem, GwVideoView p2pView,
        GwPanoramaVideoView panoView, TextView tvContactName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iotVideoView = iotVideoView;
        this.ivLoadBackground = ivLoadBackground;
        this.loadErrorView = loadErrorView;
        this.multiItem = multiItem;
        this.p2pView = p2pView;
        this.panoView = panoView;
        this.tvContactName = tvContactName;
    }

    /**
     * Attaches to a view inflated from layout_multi_monitor elsewhere, using the default
     * component.
     */
    public static LayoutMultiMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMultiMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the holder type the library builds, and the cast relies on that id
        // producing this type.
        return (LayoutMultiMonitorBinding)bind(component, view, R.layout.layout_multi_monitor);
    }

    @NonNull
    public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, through the overload below with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutMultiMonitorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_monitor, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LayoutMultiMonitorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_multi_monitor, null, false, component);
    }
}
