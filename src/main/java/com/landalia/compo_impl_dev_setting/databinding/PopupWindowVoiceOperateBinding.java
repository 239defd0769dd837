/*
 * Abstract typed holder for the voice popup layout, exposing its rename and delete text views as
 * public final fields that the constructor assigns once. The static methods inflate
 * R.layout.popup_window_voice_operate or bind an existing tree. The non-deprecated forms pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms, which call ViewDataBinding and
 * cast the result to this type.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;

public abstract class PopupWindowVoiceOperateBinding extends ViewDataBinding {
  public final AppCompatTextView tvChangeName;

  public final AppCompatTextView tvDelete;

  /**
   * The subclass passes 0 for localFieldCount, so the base class tracks no observable fields.
   */
  public PopupWindowVoiceOperateBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView tvChangeName, AppCompatTextView tvDelete) {
    super(bindingComponent, root, localFieldCount);
    this.tvChangeName = tvChangeName;
    this.tvDelete = tvDelete;
  }

  public static PopupWindowVoiceOperateBinding bind(@NonNull View view) {
    // Maps an already inflated popup tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupWindowVoiceOperateBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupWindowVoiceOperateBinding)bind(component, view, R.layout.popup_window_voice_operate);
  }

  @Deprecated
  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, parent only provides layout params and the root is returned
    // detached.
    return (PopupWindowVoiceOperateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_window_voice_operate, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static PopupWindowVoiceOperateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Calls the same inflation with no parent, so the root comes back unattached.
    return (PopupWindowVoiceOperateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_window_voice_operate, null, false, component);
  }
}
