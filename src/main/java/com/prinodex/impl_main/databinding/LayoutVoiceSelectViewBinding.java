/*
 * Exposes three views of layout_voice_select_view as typed fields: a LinearLayout, a TextView and
 * a plain View. It also supplies static factories that inflate or bind that layout. The three
 * overloads without a component forward to their deprecated counterparts with
 * DataBindingUtil.getDefaultComponent(). Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.layout_voice_select_view, so every path yields a binding for that one layout.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutVoiceSelectViewBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout llVoiceLabel;

    @NonNull
    public final android.widget.TextView tvVoiceLabel;

    @NonNull
    public final android.view.View viewVoiceLabel;

    /**
     * A subclass supplies the three views, and they stay fixed for the binding's life because the
     * fields are final.
     */
    public LayoutVoiceSelectViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llVoiceLabel
        , android.widget.TextView tvVoiceLabel
        , android.view.View viewVoiceLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llVoiceLabel = llVoiceLabel;
        this.tvVoiceLabel = tvVoiceLabel;
        this.viewVoiceLabel = viewVoiceLabel;
    }

    @NonNull
    public static LayoutVoiceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutVoiceSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutVoiceSelectViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutVoiceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutVoiceSelectViewBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_voice_select_view, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutVoiceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and a false attachToRoot are passed straight to inflateInternal.
        return androidx.databinding.ViewDataBinding.<LayoutVoiceSelectViewBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_voice_select_view, null, false, component);
    }
    @Deprecated
    public static LayoutVoiceSelectViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_voice_select_view inflation.
        return (LayoutVoiceSelectViewBinding)bind(component, view, com.prinodex.impl_main.R.layout.layout_voice_select_view);
    }
}
