/*
 * Holds typed references to the card status icon, status text and format link, and gives static
 * ways to inflate the layout_sdcard_status layout or attach to an existing tree. Overloads without
 * a component argument forward with DataBindingUtil's default component. The component-taking
 * overloads pass the layout id to ViewDataBinding's bind or inflateInternal and cast the result to
 * this type.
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

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_sdcard_status: the card state icon and text and the go-format link.
 */
public abstract class LayoutSdcardStatusBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivSdcardStatus;

    @NonNull
    public final AppCompatTextView tvGoFormat;

    @NonNull
    public final AppCompatTextView tvSdcardStatus;

    /**
     * Views come in field-name order, so tvGoFormat precedes tvSdcardStatus here though it comes
     * later in the layout's id list.
     */
    public LayoutSdcardStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivSdcardStatus,
            AppCompatTextView tvGoFormat,
            AppCompatTextView tvSdcardStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSdcardStatus = ivSdcardStatus;
        this.tvGoFormat = tvGoFormat;
        this.tvSdcardStatus = tvSdcardStatus;
    }

    /**
     * Attaches to a view already inflated from layout_sdcard_status.
     */
    public static LayoutSdcardStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSdcardStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the tree stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSdcardStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on ViewDataBinding building this layout's binding for the given id.
        return (LayoutSdcardStatusBinding)bind(component, view, R.layout.layout_sdcard_status);
    }

    @Deprecated
    @NonNull
    public static LayoutSdcardStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one call.
        return (LayoutSdcardStatusBinding)inflateInternal(inflater, R.layout.layout_sdcard_status, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSdcardStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSdcardStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the root gets no parent layout params.
        return (LayoutSdcardStatusBinding)inflateInternal(inflater, R.layout.layout_sdcard_status, null, false, component);
    }
}
