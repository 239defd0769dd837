/*
 * Abstract binding for the dialog_scan_wifi_qrcode layout, giving typed, final access to seven
 * referenced views plus static factories that inflate or bind that layout. Each public factory
 * without a component argument supplies DataBindingUtil.getDefaultComponent() and forwards to a
 * deprecated overload. Only the deprecated overloads call ViewDataBinding.bind or inflateInternal
 * and cast the result to this type, which the concrete subclass satisfies.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.DotsIndicatorView;

/**
 * Typed holder for the views of layout R.layout.dialog_scan_wifi_qrcode. These include a ViewPager2 and a
 * DotsIndicatorView that sit side by side in the layout.
 */
public abstract class DialogScanWifiQrcodeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clAnimator;
    @NonNull
    public final ConstraintLayout clCardBackground;
    /**
     * This is a custom view class from the confignet view package. It is stored as given, and
     * nothing in this class configures it.
     */
    @NonNull
    public final DotsIndicatorView dotsScanGuide;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final LinearLayout llSearchWifiPwd;
    @NonNull
    public final LinearLayout llUploadQrcodeBitmap;
    /**
     * Held only as a reference; this class sets no adapter or page callback on it.
     */
    @NonNull
    public final ViewPager2 vp2ScanGuide;

    /**
     * Fields are assigned once here and are final, so a binding keeps the same view objects for
     * its whole life.
     */
    public DialogScanWifiQrcodeBinding(Object obj, View view, int localFieldCount, ConstraintLayout clAnimator, ConstraintLayout clCardBackground, DotsIndicatorView dotsScanGuide, AppCompatImageView ivClose, LinearLayout llSearchWifiPwd, LinearLayout llUploadQrcodeBitmap, ViewPager2 vp2ScanGuide) {
        super(obj, view, localFieldCount);
        this.clAnimator = clAnimator;
        this.clCardBackground = clCardBackground;
        this.dotsScanGuide = dotsScanGuide;
        this.ivClose = ivClose;
        this.llSearchWifiPwd = llSearchWifiPwd;
        this.llUploadQrcodeBitmap = llUploadQrcodeBitmap;
        this.vp2ScanGuide = vp2ScanGuide;
    }

    /**
     * Binds to a view that is already inflated, using the default component. The view must be the
     * root of R.layout.dialog_scan_wifi_qrcode.
     */
    public static DialogScanWifiQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * obj carries the DataBindingComponent, typed as Object; null means no component.
     */
    @Deprecated
    public static DialogScanWifiQrcodeBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast is valid only while R.layout.dialog_scan_wifi_qrcode maps to this binding class.
        return (DialogScanWifiQrcodeBinding) ViewDataBinding.bind(obj, view, R.layout.dialog_scan_wifi_qrcode);
    }

    /**
     * Inflates with no parent. It is equivalent to the deprecated two-argument overload with the
     * default component.
     */
    @NonNull
    public static DialogScanWifiQrcodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Use this overload when a parent is known: the root then gets layout params from viewGroup
     * even when attachToParent is false.
     */
    @NonNull
    public static DialogScanWifiQrcodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogScanWifiQrcodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // Inflates R.layout.dialog_scan_wifi_qrcode and returns its binding. The result is never null.
        return (DialogScanWifiQrcodeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_scan_wifi_qrcode, viewGroup, attachToParent, obj);
    }

    /**
     * Passes a null parent and false for attaching, so the caller must add the returned root to a
     * parent itself.
     */
    @NonNull
    @Deprecated
    public static DialogScanWifiQrcodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (DialogScanWifiQrcodeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_scan_wifi_qrcode, null, false, obj);
    }
}
