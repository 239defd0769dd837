/*
 * Gives typed access to the device password screen, either by inflating
 * R.layout.activity_modify_device_pwd or by wrapping its existing root view. The non-deprecated
 * inflate overloads and bind(View) supply DataBindingUtil's default component and forward to the
 * deprecated overloads. Those pass the layout id to ViewDataBinding.inflateInternal or bind, and
 * the concrete subclass then hands the seven views to the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the seven named views of layout R.layout.activity_modify_device_pwd: password field, eye toggle, clear
 * icon, device id text, confirm button, title and a plain view.
 */
public abstract class ActivityModifyDevicePwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btConfirm;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final ImageView editClearIv;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView txDeviceId;

  /**
   * Typed as a plain View, so any view type from the layout fits here.
   */
  @NonNull
  public final View view;

  /**
   * Arguments follow the field order. The last parameter accepts any View, so a wrongly ordered
   * view argument there still compiles.
   */
  public ActivityModifyDevicePwdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btConfirm, CheckBox cbEye, GwCommonTitleView ctvTitle,
      ImageView editClearIv, EditText etPwd, TextView txDeviceId, View view) {
    // _localFieldCount is the number of observed fields; ActivityModifyDevicePwdBindingImpl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.cbEye = cbEye;
    this.ctvTitle = ctvTitle;
    this.editClearIv = editClearIv;
    this.etPwd = etPwd;
    this.txDeviceId = txDeviceId;
    this.view = view;
  }

  @NonNull
  public static ActivityModifyDevicePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModifyDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters. With attachToRoot
    // true, the inflated view is added to root.
    return ViewDataBinding.<ActivityModifyDevicePwdBinding>inflateInternal(inflater, R.layout.activity_modify_device_pwd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityModifyDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityModifyDevicePwdBinding>inflateInternal(inflater, R.layout.activity_modify_device_pwd, null, false, component);
  }

  public static ActivityModifyDevicePwdBinding bind(@NonNull View view) {
    // Wraps an existing root view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyDevicePwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of R.layout.activity_modify_device_pwd. If a binding is already attached to the
    // view, that binding is returned.
    return (ActivityModifyDevicePwdBinding)bind(component, view, R.layout.activity_modify_device_pwd);
  }
}
