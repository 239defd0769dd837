/*
 * Exposes the ten child views of layout_playback_portrait_function_view as typed final fields, so
 * callers can reach the controls without id lookups. The bind overloads attach to an inflated root
 * and the inflate overloads build it. Each shorter overload substitutes DataBindingUtil's default
 * component and forwards to the one taking a component. That overload calls ViewDataBinding with
 * R.layout.layout_playback_portrait_function_view and casts the result to this type. The fields
 * overlap with the landscape binding's, but the two types are separate and only share
 * ViewDataBinding.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.widget_common.widget.AIDefinitionPopupItemView;

/**
 * Binding for layout_playback_portrait_function_view: the portrait playback controls.
 */
public abstract class LayoutPlaybackPortraitFunctionViewBinding extends ViewDataBinding {
    /**
     * Fields are final and come from the concrete binding's mapped slots, so each refers to one
     * view for the binding's whole life.
     */
    @NonNull
    public final AppCompatImageView ivFullScreen;

    @NonNull
    public final AppCompatImageView ivPanorama;

    @NonNull
    public final AppCompatImageView ivPlayPause;

    @NonNull
    public final AppCompatImageView ivPlaybackMute;

    @NonNull
    public final AppCompatImageView ivPlaybackSnap;

    /**
     * A LottieAnimationView instead of an image view, so this control can play a Lottie animation.
     */
    @NonNull
    public final LottieAnimationView ivRecord;

    @NonNull
    public final AppCompatImageView ivThreeCamChange;

    @NonNull
    public final AppCompatTextView tvPlayRate;

    @NonNull
    public final AppCompatTextView tvRecordTime;

    /**
     * A view type from the widget_common module rather than an appcompat widget.
     */
    @NonNull
    public final AIDefinitionPopupItemView vAiDefinitionPop;

    /**
     * Parameters are in field-name order, not slot order. The concrete binding maps them; for
     * example, ivFullScreen comes from slot 7 and ivPlayPause from slot 1.
     */
    public LayoutPlaybackPortraitFunctionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivFullScreen,
            AppCompatImageView ivPanorama,
            AppCompatImageView ivPlayPause,
            AppCompatImageView ivPlaybackMute,
            AppCompatImageView ivPlaybackSnap,
            LottieAnimationView ivRecord,
            AppCompatImageView ivThreeCamChange,
            AppCompatTextView tvPlayRate,
            AppCompatTextView tvRecordTime,
            AIDefinitionPopupItemView vAiDefinitionPop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFullScreen = ivFullScreen;
        this.ivPanorama = ivPanorama;
        this.ivPlayPause = ivPlayPause;
        this.ivPlaybackMute = ivPlaybackMute;
        this.ivPlaybackSnap = ivPlaybackSnap;
        this.ivRecord = ivRecord;
        this.ivThreeCamChange = ivThreeCamChange;
        this.tvPlayRate = tvPlayRate;
        this.tvRecordTime = tvRecordTime;
        this.vAiDefinitionPop = vAiDefinitionPop;
    }

    /**
     * Binds an already inflated portrait control root using the default component.
     */
    public static LayoutPlaybackPortraitFunctionViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPlaybackPortraitFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPlaybackPortraitFunctionViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result to this type, so the view must come from
        // layout_playback_portrait_function_view.
        return (LayoutPlaybackPortraitFunctionViewBinding)bind(component, view, R.layout.layout_playback_portrait_function_view);
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackPortraitFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPlaybackPortraitFunctionViewBinding)inflateInternal(inflater, R.layout.layout_playback_portrait_function_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPlaybackPortraitFunctionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackPortraitFunctionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attaching, so the returned root is not yet in any
        // container.
        return (LayoutPlaybackPortraitFunctionViewBinding)inflateInternal(inflater, R.layout.layout_playback_portrait_function_view, null, false, component);
    }
}
