/*
 * Declares the typed holder for the views of one layout and the static entry points that produce
 * it. bind and inflate each come in short and deprecated forms: the short forms fetch
 * DataBindingUtil's default component and delegate, and the deprecated forms call the
 * ViewDataBinding helpers with R.layout.activity_connect_ble and cast the result to this type. A
 * concrete subclass supplies the views through the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Abstract holder for the views of R.layout.activity_connect_ble. Each field is a non-null view of that layout,
 * filled in by the Impl subclass through this constructor.
 */
public abstract class ActivityConnectBleBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationConnect;

  @NonNull
  public final GwCommonTitleView ctTitle;

  @NonNull
  public final ImageView ivDevLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llConnecting;

  @NonNull
  public final AppCompatTextView tvConnect;

  @NonNull
  public final AppCompatTextView tvNearDevice;

  @NonNull
  public final AppCompatTextView tvReConnect;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the eight views
   * follow in the order the subclass passes them and are stored as given.
   */
  public ActivityConnectBleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationConnect, GwCommonTitleView ctTitle, ImageView ivDevLogo,
      ImageView ivPhone, LinearLayout llConnecting, AppCompatTextView tvConnect,
      AppCompatTextView tvNearDevice, AppCompatTextView tvReConnect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationConnect = animationConnect;
    this.ctTitle = ctTitle;
    this.ivDevLogo = ivDevLogo;
    this.ivPhone = ivPhone;
    this.llConnecting = llConnecting;
    this.tvConnect = tvConnect;
    this.tvNearDevice = tvNearDevice;
    this.tvReConnect = tvReConnect;
  }

  public static ActivityConnectBleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new views are added to root; when false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectBleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated R.layout.activity_connect_ble, or the result will not be this binding
    // type.
    return (ActivityConnectBleBinding)bind(component, view, R.layout.activity_connect_ble);
  }

  @Deprecated
  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, which is why the cast to
    // this type holds.
    return (ActivityConnectBleBinding)inflateInternal(inflater, R.layout.activity_connect_ble, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root gets no parent-derived layout
   * parameters until it is added somewhere.
   */
  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConnectBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityConnectBleBinding)inflateInternal(inflater, R.layout.activity_connect_ble, null, false, component);
  }
}
