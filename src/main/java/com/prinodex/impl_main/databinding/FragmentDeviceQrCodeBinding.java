/*
 * Typed access to the views of fragment_device_qr_code: a snap animation view, a QR code image, a
 * device id text, a save text and a common title view. The title is a custom view here, not an
 * included binding. Instances come from inflate, which creates the tree from the layout, or from
 * bind, which wraps an existing one. The overloads without a component pass DataBindingUtil's
 * default and forward to the deprecated ones that name the layout id.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDeviceQrCodeBinding extends ViewDataBinding {

    @NonNull
    public final com.landalia.snap_anim.SnapAnimView animSnap;

    @NonNull
    public final android.widget.ImageView ivQrCode;

    @NonNull
    public final android.widget.TextView tvDeviceId;

    @NonNull
    public final android.widget.TextView tvSaveQrcode;

    /**
     * Named tvTitle but typed as GwCommonTitleView, so TextView methods are not available on it.
     */
    @NonNull
    public final com.landalia.widget_common.titleview.GwCommonTitleView tvTitle;

    /**
     * Fields are assigned exactly as passed. The subclass decides which array slot feeds each one.
     */
    public FragmentDeviceQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalia.snap_anim.SnapAnimView animSnap
        , android.widget.ImageView ivQrCode
        , android.widget.TextView tvDeviceId
        , android.widget.TextView tvSaveQrcode
        , com.landalia.widget_common.titleview.GwCommonTitleView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animSnap = animSnap;
        this.ivQrCode = ivQrCode;
        this.tvDeviceId = tvDeviceId;
        this.tvSaveQrcode = tvSaveQrcode;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short form fills in the default component and lets the deprecated overload do the
        // inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDeviceQrCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is only consulted for layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentDeviceQrCodeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_device_qr_code, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentDeviceQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller must place the returned root view.
        return androidx.databinding.ViewDataBinding.<FragmentDeviceQrCodeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_device_qr_code, null, false, component);
    }
    @Deprecated
    public static FragmentDeviceQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an inflated fragment_device_qr_code.
        return (FragmentDeviceQrCodeBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_device_qr_code);
    }
}
