/*
 * Declares typed references to the thirteen views of the activity_not_dudu layout. It also offers
 * the static bind and inflate entry points that produce a binding for that layout. The overloads
 * without a component argument use DataBindingUtil.getDefaultComponent() and delegate, so every
 * route ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.activity_not_dudu. A concrete subclass locates the views and passes them into the
 * constructor, which is the only place the final fields are set.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.DeviceConnectView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityNotDuduBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final CheckBox configCb;

  @NonNull
  public final DeviceConnectView devCustom;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * llConfirm, llDefault and llDeviceDudu share the LinearLayout type, so only their position in
   * the constructor tells them apart.
   */
  @NonNull
  public final LinearLayout llDefault;

  @NonNull
  public final LinearLayout llDeviceDudu;

  /**
   * The field type comes from the Lottie library, so that library must be available wherever this
   * layout is inflated.
   */
  @NonNull
  public final LottieAnimationView lottieDudu;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final GwCommonTitleView tlTitle;

  @NonNull
  public final TextView tvDeviceDudu;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * The parameters follow the field order. The three LinearLayouts are adjacent, and nextTv,
   * tvDeviceDudu, tvHint and tvSubTitle are all TextViews, so swapping two of them still compiles
   * but puts the wrong view behind a field.
   */
  public ActivityNotDuduBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, CheckBox configCb, DeviceConnectView devCustom, ImageView ivQuestion,
      LinearLayout llConfirm, LinearLayout llDefault, LinearLayout llDeviceDudu,
      LottieAnimationView lottieDudu, TextView nextTv, GwCommonTitleView tlTitle, TextView tvDeviceDudu,
      TextView tvHint, TextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.configCb = configCb;
    this.devCustom = devCustom;
    this.ivQuestion = ivQuestion;
    this.llConfirm = llConfirm;
    this.llDefault = llDefault;
    this.llDeviceDudu = llDeviceDudu;
    this.lottieDudu = lottieDudu;
    this.nextTv = nextTv;
    this.tlTitle = tlTitle;
    this.tvDeviceDudu = tvDeviceDudu;
    this.tvHint = tvHint;
    this.tvSubTitle = tvSubTitle;
  }

  public static ActivityNotDuduBinding bind(@NonNull View view) {
    // Builds the binding from a view that is already inflated; the default component is fetched
    // once here and passed on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotDuduBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding library which layout the view came from, and the generic
    // result is cast to this type.
    return (ActivityNotDuduBinding)bind(component, view, R.layout.activity_not_dudu);
  }

  @NonNull
  public static ActivityNotDuduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows the usual LayoutInflater rule: a non-null root with attachToRoot false only lends
    // its layout params to the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotDuduBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that routes through the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotDuduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNotDuduBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_not_dudu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotDuduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the new tree is detached and the caller must
    // place getRoot() into a hierarchy itself.
    return (ActivityNotDuduBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_not_dudu, null, false, component);
  }
}
