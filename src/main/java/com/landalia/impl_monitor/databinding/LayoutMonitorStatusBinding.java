/*
 * Holds the five status views of layout_monitor_status: four AppCompatTextViews and one
 * LottieAnimationView. It creates the binding either by inflating the layout or by attaching to a
 * root view already inflated. Every public path passes this layout id to ViewDataBinding's bind or
 * inflateInternal. The non-deprecated overloads supply DataBindingUtil's default component. The
 * fields are final and are filled by the concrete subclass from its mapped array, in the order the
 * constructor lists them.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.impl_monitor.R;

/**
 * Binding for layout_monitor_status: the state text, its loading animation, the offline time, the flow hint and the action button.
 */
public abstract class LayoutMonitorStatusBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvEnterButtonInto;

    @NonNull
    public final AppCompatTextView tvFlowOperation;

    @NonNull
    public final AppCompatTextView tvIotMonitorState;

    @NonNull
    public final AppCompatTextView tvIotOfflineTime;

    @NonNull
    public final LottieAnimationView viewLoading;

    /**
     * Parameter order matters: the subclass passes slots 1 to 5 in the order tv_enter_button_into,
     * tv_flow_operation, tv_iot_monitor_state, tv_iot_offline_time, view_loading. Swapping two of
     * the text views would still compile.
     */
    public LayoutMonitorStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvEnterButtonInto,
            AppCompatTextView tvFlowOperation,
            AppCompatTextView tvIotMonitorState,
            AppCompatTextView tvIotOfflineTime,
            LottieAnimationView viewLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEnterButtonInto = tvEnterButtonInto;
        this.tvFlowOperation = tvFlowOperation;
        this.tvIotMonitorState = tvIotMonitorState;
        this.tvIotOfflineTime = tvIotOfflineTime;
        this.viewLoading = viewLoading;
    }

    /**
     * Returns the binding already tagged on the view when present. Otherwise it creates one for
     * layout_monitor_status.
     */
    public static LayoutMonitorStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The inflated tree is added to root only when attachToRoot is true. Otherwise root only
        // provides layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only while this layout id maps to a LayoutMonitorStatusBinding subtype.
        return (LayoutMonitorStatusBinding)bind(component, view, R.layout.layout_monitor_status);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds together, so all five fields are set when this returns.
        return (LayoutMonitorStatusBinding)inflateInternal(inflater, R.layout.layout_monitor_status, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMonitorStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root with false returns a detached view whose root layout attributes are not yet
        // applied.
        return (LayoutMonitorStatusBinding)inflateInternal(inflater, R.layout.layout_monitor_status, null, false, component);
    }
}
