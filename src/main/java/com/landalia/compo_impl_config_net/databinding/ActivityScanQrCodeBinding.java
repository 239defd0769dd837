/*
 * Holds typed references to the views of the activity_scan_qr_code layout, together with the
 * static factories that build them. The inflate overloads create a new view tree through
 * ViewDataBinding.inflateInternal. The bind overloads attach to a view tree that already exists.
 * Both paths end in a concrete subclass whose constructor fills every field here once. The plain
 * overloads pass DataBindingUtil's default component, while the deprecated ones take the component
 * explicitly.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.gw.lib_qrcode_google.QRCodeScanView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

public abstract class ActivityScanQrCodeBinding extends ViewDataBinding {
  /**
   * Every view field is final and set only in the constructor, so the references stay fixed for
   * the life of the binding; removing or retyping a view in the layout must be matched here and in
   * the constructor's parameter list.
   */
  @NonNull
  public final ConstraintLayout captureCropView;

  @NonNull
  public final TextView captureMaskBottom;

  @NonNull
  public final ImageView captureScanLine;

  @NonNull
  public final ConstraintLayout clDeviceType;

  @NonNull
  public final ConstraintLayout clNoQrcode;

  @NonNull
  public final ConstraintLayout clScanLayout;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clType;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDownUp;

  @NonNull
  public final AppCompatImageView ivFlyBleLogo;

  @NonNull
  public final ImageView ivGrallery;

  @NonNull
  public final ImageView ivOpenLight;

  @NonNull
  public final LottieAnimationView ivScanBleTitle;

  @NonNull
  public final ImageView ivWeb;

  /**
   * The only field typed as the QR code library's scanner widget, so replacing that widget changes
   * this field's type and the matching constructor parameter.
   */
  @NonNull
  public final QRCodeScanView scanView;

  @NonNull
  public final AppCompatTextView tv4gDevice;

  @NonNull
  public final AppCompatTextView tvBellDevice;

  @NonNull
  public final AppCompatTextView tvNoQrcode;

  @NonNull
  public final AppCompatTextView tvScanBarCode;

  @NonNull
  public final AppCompatTextView tvScanQrCodeBtn;

  @NonNull
  public final AppCompatTextView tvScanQrCodeHint;

  @NonNull
  public final AppCompatTextView tvWifiDevice;

  @NonNull
  public final TextView txTitle;

  @NonNull
  public final PrinodexImmersiveView vStatus;

  @NonNull
  public final View viewBgScan;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewBottomCapture;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewTopCapture;

  /**
   * Takes the binding component, root view and observed local field count for the superclass, then
   * one view per field in field order; several neighbouring parameters share a type, such as the
   * five ConstraintLayouts, so a subclass that swaps two would compile but bind the wrong view.
   */
  public ActivityScanQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout captureCropView, TextView captureMaskBottom, ImageView captureScanLine,
      ConstraintLayout clDeviceType, ConstraintLayout clNoQrcode, ConstraintLayout clScanLayout,
      ConstraintLayout clTitle, ConstraintLayout clType, ImageView ivBack,
      AppCompatImageView ivDownUp, AppCompatImageView ivFlyBleLogo, ImageView ivGrallery,
      ImageView ivOpenLight, LottieAnimationView ivScanBleTitle, ImageView ivWeb,
      QRCodeScanView scanView, AppCompatTextView tv4gDevice, AppCompatTextView tvBellDevice,
      AppCompatTextView tvNoQrcode, AppCompatTextView tvScanBarCode,
      AppCompatTextView tvScanQrCodeBtn, AppCompatTextView tvScanQrCodeHint,
      AppCompatTextView tvWifiDevice, TextView txTitle, PrinodexImmersiveView vStatus, View viewBgScan,
      View viewBottom, View viewBottomCapture, View viewLeft, View viewRight,
      View viewTopCapture) {
    // The superclass call must come first, so the root and component are recorded before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.captureCropView = captureCropView;
    this.captureMaskBottom = captureMaskBottom;
    this.captureScanLine = captureScanLine;
    this.clDeviceType = clDeviceType;
    this.clNoQrcode = clNoQrcode;
    this.clScanLayout = clScanLayout;
    this.clTitle = clTitle;
    this.clType = clType;
    this.ivBack = ivBack;
    this.ivDownUp = ivDownUp;
    this.ivFlyBleLogo = ivFlyBleLogo;
    this.ivGrallery = ivGrallery;
    this.ivOpenLight = ivOpenLight;
    this.ivScanBleTitle = ivScanBleTitle;
    this.ivWeb = ivWeb;
    this.scanView = scanView;
    this.tv4gDevice = tv4gDevice;
    this.tvBellDevice = tvBellDevice;
    this.tvNoQrcode = tvNoQrcode;
    this.tvScanBarCode = tvScanBarCode;
    this.tvScanQrCodeBtn = tvScanQrCodeBtn;
    this.tvScanQrCodeHint = tvScanQrCodeHint;
    this.tvWifiDevice = tvWifiDevice;
    this.txTitle = txTitle;
    this.vStatus = vStatus;
    this.viewBgScan = viewBgScan;
    this.viewBottom = viewBottom;
    this.viewBottomCapture = viewBottomCapture;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
    this.viewTopCapture = viewTopCapture;
  }

  /**
   * Uses the default component; with attachToRoot true the new tree is added to root at once, and
   * with a null root no parent layout params are applied.
   */
  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking the component directly; the layout id is fixed, so the result always
   * carries this class's fields.
   */
  @Deprecated
  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, leaving the caller to place the returned root view.
   */
  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanQrCodeBinding>inflateInternal(inflater, R.layout.activity_scan_qr_code, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the view must be the root of activity_scan_qr_code,
   * since the lookup uses that layout id.
   */
  public static ActivityScanQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_scan_qr_code.
    return (ActivityScanQrCodeBinding)bind(component, view, R.layout.activity_scan_qr_code);
  }
}
