/*
 * Gives typed access to twelve views of the activity_wait_device_online layout: one
 * GwCommonTitleView, three LinearLayouts, five CircleProgressBars and three ImageViews. Callers
 * get an instance from one of the static inflate or bind methods. Each method passes the layout's
 * resource id to ViewDataBinding, and the concrete subclass fills every field through the
 * constructor. Callers then read the public final fields directly; the binding has no variables to
 * set.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.CircleProgressBar;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityWaitDeviceOnlineBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout communicationLl;
    @NonNull
    public final CircleProgressBar cpbCenter;
    @NonNull
    public final GwCommonTitleView ctvTitle;
    @NonNull
    public final ImageView ivConnect;
    @NonNull
    public final ImageView ivDevLogo;
    @NonNull
    public final CircleProgressBar ivFirst;
    @NonNull
    public final CircleProgressBar ivForth;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final CircleProgressBar ivSecond;
    @NonNull
    public final CircleProgressBar ivThird;
    @NonNull
    public final LinearLayout llConnectingIv;
    @NonNull
    public final LinearLayout safetyLl;

    /**
     * Assigns each view to its final field exactly once. Position is the only thing that ties an
     * argument to a field, and five parameters share the CircleProgressBar type. Swapping two of
     * them would still compile but would put the wrong progress bar in a field.
     */
    public ActivityWaitDeviceOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout communicationLl, CircleProgressBar cpbCenter, GwCommonTitleView ctvTitle,
            ImageView ivConnect, ImageView ivDevLogo, CircleProgressBar ivFirst, CircleProgressBar ivForth,
            ImageView ivPhone, CircleProgressBar ivSecond, CircleProgressBar ivThird, LinearLayout llConnectingIv,
            LinearLayout safetyLl) {
        // _localFieldCount sizes the base class's tracking of observable fields; the concrete
        // subclass passes 0 because nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.communicationLl = communicationLl;
        this.cpbCenter = cpbCenter;
        this.ctvTitle = ctvTitle;
        this.ivConnect = ivConnect;
        this.ivDevLogo = ivDevLogo;
        this.ivFirst = ivFirst;
        this.ivForth = ivForth;
        this.ivPhone = ivPhone;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.llConnectingIv = llConnectingIv;
        this.safetyLl = safetyLl;
    }

    /**
     * Uses the default component from DataBindingUtil, which is null unless one was set. When
     * attachToRoot is false, root only supplies layout params, and the inflated view is not added
     * to it.
     */
    @NonNull
    public static ActivityWaitDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWaitDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by its resource id and returns the binding object
        // created for that layout.
        return ViewDataBinding.<ActivityWaitDeviceOnlineBinding>inflateInternal(inflater, R.layout.activity_wait_device_online, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout params and is left detached;
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static ActivityWaitDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWaitDeviceOnlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityWaitDeviceOnlineBinding>inflateInternal(inflater, R.layout.activity_wait_device_online, null, false, component);
    }

    /**
     * Wraps a view that is already inflated; the view passed in must be the root of
     * activity_wait_device_online, not one of its children.
     */
    public static ActivityWaitDeviceOnlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWaitDeviceOnlineBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWaitDeviceOnlineBinding)bind(component, view, R.layout.activity_wait_device_online);
    }
}
