/*
 * Exposes the five views of view_monitor_talking (three images, a text view and a Lottie animation
 * view) and the static bind and inflate entry points. The overloads without a component use
 * DataBindingUtil's default one and forward to the deprecated overloads, which call the base class
 * with this layout's id and cast to this type.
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

public abstract class ViewMonitorTalkingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.ImageView ivDown;

    @NonNull
    public final android.widget.ImageView ivMode;

    @NonNull
    public final android.widget.TextView tvVoiceMode;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView viewAnim;

    /**
     * Each field is final and set once here; all are non-null, so the layout must declare each of
     * the five ids.
     */
    public ViewMonitorTalkingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , android.widget.ImageView ivDown
        , android.widget.ImageView ivMode
        , android.widget.TextView tvVoiceMode
        , com.airbnb.lottie.LottieAnimationView viewAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivDown = ivDown;
        this.ivMode = ivMode;
        this.tvVoiceMode = tvVoiceMode;
        this.viewAnim = viewAnim;
    }

    public static ViewMonitorTalkingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewMonitorTalkingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must already be the inflated root of view_monitor_talking; the base bind
        // receives that layout id along with it.
        return (ViewMonitorTalkingBinding)bind(component, view, R.layout.view_monitor_talking);
    }

    @NonNull
    public static ViewMonitorTalkingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is not attached and the root's layout params from
        // the layout are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewMonitorTalkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated views are added to root before the binding
        // returns.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewMonitorTalkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ViewMonitorTalkingBinding)inflateInternal(inflater, R.layout.view_monitor_talking, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewMonitorTalkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ViewMonitorTalkingBinding)inflateInternal(inflater, R.layout.view_monitor_talking, null, false, component);
    }
}
