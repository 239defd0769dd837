/*
 * Holds typed references to the six views of the activity_wait_config_type layout, including a
 * CircleProgressBar and a GwCommonTitleView from other packages. Its factories either inflate the
 * layout or bind an existing view tree. A concrete subclass supplies every view through the
 * constructor, and the fields do not change after that.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.CircleProgressBar;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityWaitConfigTypeBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressBar cpbCenter;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivDevLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llConnectingIv;

  /**
   * View arguments follow field order; three ImageViews sit together, so swapping ivConnect,
   * ivDevLogo and ivPhone in a subclass would compile but mix up the images.
   */
  public ActivityWaitConfigTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleProgressBar cpbCenter, GwCommonTitleView ctvTitle,
      ImageView ivConnect, ImageView ivDevLogo, ImageView ivPhone, LinearLayout llConnectingIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpbCenter = cpbCenter;
    this.ctvTitle = ctvTitle;
    this.ivConnect = ivConnect;
    this.ivDevLogo = ivDevLogo;
    this.ivPhone = ivPhone;
    this.llConnectingIv = llConnectingIv;
  }

  /**
   * Uses the default component; attachToRoot decides whether the new tree joins root at once.
   */
  @NonNull
  public static ActivityWaitConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Explicit-component overload, fixed to activity_wait_config_type so the result type always
   * matches.
   */
  @Deprecated
  @NonNull
  public static ActivityWaitConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWaitConfigTypeBinding>inflateInternal(inflater, R.layout.activity_wait_config_type, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must place the root view.
   */
  @NonNull
  public static ActivityWaitConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaitConfigTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWaitConfigTypeBinding>inflateInternal(inflater, R.layout.activity_wait_config_type, null, false, component);
  }

  /**
   * Wraps a root inflated from activity_wait_config_type, using the default component.
   */
  public static ActivityWaitConfigTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWaitConfigTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view belongs to activity_wait_config_type.
    return (ActivityWaitConfigTypeBinding)bind(component, view, R.layout.activity_wait_config_type);
  }
}
