/*
 * Declares the typed view fields for R.layout.activity_qrcode_config and the static entry points
 * that produce them. Every inflate overload funnels into ViewDataBinding.inflateInternal with this
 * layout id, and both bind overloads funnel into the base bind lookup. The one- and two-argument
 * forms supply DataBindingUtil.getDefaultComponent(). ActivityQrcodeConfigBindingImpl fills the
 * fields by passing views to the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the views of layout R.layout.activity_qrcode_config. Each public field is one view with an id,
 * assigned once in the constructor and never reassigned.
 */
public abstract class ActivityQrcodeConfigBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView fsvScan;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final FrameLayout soundFl;

  @NonNull
  public final GwCommonTitleView tlTitle;

  @NonNull
  public final TextView tvListenFail;

  @NonNull
  public final AppCompatTextView tvScanTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * Parameters arrive in field-name order, so the caller must map its view slots onto them;
   * _localFieldCount goes straight to the base class.
   */
  public ActivityQrcodeConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView fsvScan, ImageView ivLine, ImageView ivQrCode, FrameLayout soundFl,
      GwCommonTitleView tlTitle, TextView tvListenFail, AppCompatTextView tvScanTitle,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fsvScan = fsvScan;
    this.ivLine = ivLine;
    this.ivQrCode = ivQrCode;
    this.soundFl = soundFl;
    this.tlTitle = tlTitle;
    this.tvListenFail = tvListenFail;
    this.tvScanTitle = tvScanTitle;
    this.tvTips = tvTips;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is not attached to
   * any view.
   */
  @NonNull
  public static ActivityQrcodeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated hierarchy is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityQrcodeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQrcodeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result be returned without a cast.
    return ViewDataBinding.<ActivityQrcodeConfigBinding>inflateInternal(inflater, R.layout.activity_qrcode_config, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityQrcodeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityQrcodeConfigBinding>inflateInternal(inflater, R.layout.activity_qrcode_config, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component.
   */
  public static ActivityQrcodeConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQrcodeConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an R.layout.activity_qrcode_config hierarchy; any other view is rejected by the
    // lookup.
    return (ActivityQrcodeConfigBinding)bind(component, view, R.layout.activity_qrcode_config);
  }
}
