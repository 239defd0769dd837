/*
 * Typed view holder for the activity_apn_config layout, exposing its title view, three EditText
 * inputs, three ImageView icons, one LinearLayout and three TextViews as final fields. The static
 * entry points either inflate that layout or attach to a view that is already inflated. The short
 * overloads add DataBindingUtil's default component and delegate to the longer ones, which pass
 * R.layout.activity_apn_config to the ViewDataBinding helpers and cast the result back to this
 * type. The fields are set once in the constructor and never reassigned.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityApnConfigBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView cTitle;

  @NonNull
  public final EditText etApnName;

  @NonNull
  public final EditText etApnPassword;

  @NonNull
  public final EditText etApnUserName;

  @NonNull
  public final ImageView ivClearApnName;

  @NonNull
  public final ImageView ivClearPwd;

  @NonNull
  public final ImageView ivClearUserName;

  @NonNull
  public final LinearLayout llAuthorizeMode;

  @NonNull
  public final TextView tvApnConfigTips;

  @NonNull
  public final TextView tvAuthorizeMode;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Stores views that the layout implementation has already resolved. _localFieldCount goes to
   * ViewDataBinding, which sizes its tracking of observed fields from it;
   * ActivityApnConfigBindingImpl passes 0.
   */
  public ActivityApnConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwCommonTitleView cTitle, EditText etApnName, EditText etApnPassword,
      EditText etApnUserName, ImageView ivClearApnName, ImageView ivClearPwd,
      ImageView ivClearUserName, LinearLayout llAuthorizeMode, TextView tvApnConfigTips,
      TextView tvAuthorizeMode, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cTitle = cTitle;
    this.etApnName = etApnName;
    this.etApnPassword = etApnPassword;
    this.etApnUserName = etApnUserName;
    this.ivClearApnName = ivClearApnName;
    this.ivClearPwd = ivClearPwd;
    this.ivClearUserName = ivClearUserName;
    this.llAuthorizeMode = llAuthorizeMode;
    this.tvApnConfigTips = tvApnConfigTips;
    this.tvAuthorizeMode = tvAuthorizeMode;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Attaches to a view inflated elsewhere instead of inflating a new tree; the cast in the
   * overload it calls only holds when that view came from activity_apn_config.
   */
  public static ActivityApnConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root. With false, root only supplies layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApnConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component may be null, in which case no binding component is supplied to the binding.
    return (ActivityApnConfigBinding)bind(component, view, R.layout.activity_apn_config);
  }

  @Deprecated
  @NonNull
  public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityApnConfigBinding)inflateInternal(inflater, R.layout.activity_apn_config, root, attachToRoot, component);
  }

  /**
   * Uses a null parent and false through the overload below, so the layout root's own layout
   * parameters are not applied until the caller adds the view to a parent.
   */
  @NonNull
  public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityApnConfigBinding)inflateInternal(inflater, R.layout.activity_apn_config, null, false, component);
  }
}
