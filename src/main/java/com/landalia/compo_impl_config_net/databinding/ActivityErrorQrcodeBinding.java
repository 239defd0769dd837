/*
 * Gives typed access to the error-QR screen, either by inflating R.layout.activity_error_qrcode or
 * by wrapping a root view that is already inflated. The non-deprecated inflate overloads and
 * bind(View) fill in DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding.inflateInternal or bind with the layout id, and the concrete subclass
 * then sets the two fields.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the views of layout R.layout.activity_error_qrcode: the title view and the QR text view. Both
 * fields are set once in the constructor.
 */
public abstract class ActivityErrorQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final TextView tvQrCode;

  /**
   * _localFieldCount is the number of observed fields the binding tracks;
   * ActivityErrorQrcodeBindingImpl passes 0.
   */
  public ActivityErrorQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwCommonTitleView ctvTitle, TextView tvQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvTitle = ctvTitle;
    this.tvQrCode = tvQrCode;
  }

  @NonNull
  public static ActivityErrorQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload that inflates with no parent and attachToRoot false, so the result
    // is not added to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityErrorQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters. With attachToRoot
    // true, the inflated view is added to root.
    return ViewDataBinding.<ActivityErrorQrcodeBinding>inflateInternal(inflater, R.layout.activity_error_qrcode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityErrorQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityErrorQrcodeBinding>inflateInternal(inflater, R.layout.activity_error_qrcode, null, false, component);
  }

  public static ActivityErrorQrcodeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component because the caller gives none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityErrorQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of R.layout.activity_error_qrcode. If a binding is already attached to the
    // view, that binding is returned.
    return (ActivityErrorQrcodeBinding)bind(component, view, R.layout.activity_error_qrcode);
  }
}
