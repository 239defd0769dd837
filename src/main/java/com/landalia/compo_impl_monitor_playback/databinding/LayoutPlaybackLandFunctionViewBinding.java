/*
 * Exposes the ten child views of layout_playback_land_function_view as typed final fields, so
 * callers can use them without looking them up by id. The static bind and inflate overloads fill
 * in DataBindingUtil's default component when none is passed. They then delegate to
 * ViewDataBinding with R.layout.layout_playback_land_function_view and cast the result to this
 * type. The concrete binding supplies each view from its mapped slot, so every field is set once
 * at construction and never reassigned.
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
 * Binding for layout_playback_land_function_view: the landscape playback controls.
 */
public abstract class LayoutPlaybackLandFunctionViewBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivDivide;

    @NonNull
    public final AppCompatImageView ivLandBack;

    @NonNull
    public final AppCompatImageView ivPanorama;

    @NonNull
    public final AppCompatImageView ivPlayPause;

    @NonNull
    public final AppCompatImageView ivPlaybackMute;

    /**
     * Typed as a LottieAnimationView rather than an image view, so this view can play a Lottie
     * animation.
     */
    @NonNull
    public final LottieAnimationView ivRecord;

    @NonNull
    public final AppCompatImageView ivSnap;

    /**
     * One of two text views in the layout; tvRecordTime is the other.
     */
    @NonNull
    public final AppCompatTextView tvPlayRate;

    @NonNull
    public final AppCompatTextView tvRecordTime;

    /**
     * A widget_common view type, not an appcompat widget, so its API comes from that module.
     */
    @NonNull
    public final AIDefinitionPopupItemView vAiDefinitionPop;

    /**
     * Parameters follow field-name order rather than the layout's slot order, and the concrete
     * binding does the mapping. For example, ivDivide is filled from slot 6 and ivLandBack from
     * slot 1.
     */
    public LayoutPlaybackLandFunctionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivDivide,
            AppCompatImageView ivLandBack,
            AppCompatImageView ivPanorama,
            AppCompatImageView ivPlayPause,
            AppCompatImageView ivPlaybackMute,
            LottieAnimationView ivRecord,
            AppCompatImageView ivSnap,
            AppCompatTextView tvPlayRate,
            AppCompatTextView tvRecordTime,
            AIDefinitionPopupItemView vAiDefinitionPop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDivide = ivDivide;
        this.ivLandBack = ivLandBack;
        this.ivPanorama = ivPanorama;
        this.ivPlayPause = ivPlayPause;
        this.ivPlaybackMute = ivPlaybackMute;
        this.ivRecord = ivRecord;
        this.ivSnap = ivSnap;
        this.tvPlayRate = tvPlayRate;
        this.tvRecordTime = tvRecordTime;
        this.vAiDefinitionPop = vAiDefinitionPop;
    }

    /**
     * Binds a root that was already inflated from layout_playback_land_function_view, using the
     * default component.
     */
    public static LayoutPlaybackLandFunctionViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPlaybackLandFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPlaybackLandFunctionViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is cast to this type, so the view must have been inflated from this
        // layout.
        return (LayoutPlaybackLandFunctionViewBinding)bind(component, view, R.layout.layout_playback_land_function_view);
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackLandFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPlaybackLandFunctionViewBinding)inflateInternal(inflater, R.layout.layout_playback_land_function_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPlaybackLandFunctionViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackLandFunctionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // container.
        return (LayoutPlaybackLandFunctionViewBinding)inflateInternal(inflater, R.layout.layout_playback_land_function_view, null, false, component);
    }
}
