/*
 * Exposes the layout_playback_bottom binding together with the bindings of three layouts it
 * includes. Callers reach the included views through layoutNoEvent, layoutSdcardStatus and
 * layoutVasBenefits. The static bind and inflate overloads supply DataBindingUtil's default
 * component when none is given and delegate to ViewDataBinding with
 * R.layout.layout_playback_bottom, casting the result to this type. The three fields are final and
 * are set once in the constructor from the concrete binding's mapped slots.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_playback_bottom: the no-event, card-status and value-added-benefits states below the player.
 */
public abstract class LayoutPlaybackBottomBinding extends ViewDataBinding {
    /**
     * Binding of the included layout_no_video layout, taken from slot 1 of the mapped array.
     */
    @NonNull
    public final LayoutNoVideoBinding layoutNoEvent;

    /**
     * Binding of the included layout_sdcard_status layout, taken from slot 2.
     */
    @NonNull
    public final LayoutSdcardStatusBinding layoutSdcardStatus;

    /**
     * Binding of the included layout_vas_benefits layout, taken from slot 3.
     */
    @NonNull
    public final LayoutVasBenefitsBinding layoutVasBenefits;

    /**
     * The child bindings arrive already built; this constructor only stores them and does not
     * register them with this binding.
     */
    public LayoutPlaybackBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutNoVideoBinding layoutNoEvent,
            LayoutSdcardStatusBinding layoutSdcardStatus,
            LayoutVasBenefitsBinding layoutVasBenefits) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutNoEvent = layoutNoEvent;
        this.layoutSdcardStatus = layoutSdcardStatus;
        this.layoutVasBenefits = layoutVasBenefits;
    }

    public static LayoutPlaybackBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPlaybackBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPlaybackBottomBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutPlaybackBottomBinding)bind(component, view, R.layout.layout_playback_bottom);
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPlaybackBottomBinding)inflateInternal(inflater, R.layout.layout_playback_bottom, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPlaybackBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the caller gets an unattached root.
        return (LayoutPlaybackBottomBinding)inflateInternal(inflater, R.layout.layout_playback_bottom, null, false, component);
    }
}
