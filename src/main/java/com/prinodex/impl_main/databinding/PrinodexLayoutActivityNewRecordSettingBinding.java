/*
 * Binds prinodex_layout_activity_new_record_setting, whose root FrameLayout is exposed as flRoot
 * and is the only view bound. The static overloads either inflate the layout or bind an existing
 * root. All of them end in ViewDataBinding.bind or inflateInternal with this layout id, and use
 * DataBindingUtil's default component unless the caller passes one.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class PrinodexLayoutActivityNewRecordSettingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRoot;

  /**
   * flRoot receives the same object as the layout root, so getRoot() and flRoot refer to one
   * FrameLayout.
   */
  public PrinodexLayoutActivityNewRecordSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  /**
   * view must be the root of prinodex_layout_activity_new_record_setting.
   */
  public static PrinodexLayoutActivityNewRecordSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexLayoutActivityNewRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexLayoutActivityNewRecordSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PrinodexLayoutActivityNewRecordSettingBinding)bind(component, view, R.layout.prinodex_layout_activity_new_record_setting);
  }

  @Deprecated
  @NonNull
  public static PrinodexLayoutActivityNewRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, no parent layout parameters apply, and the FrameLayout's own layout size
    // attributes are not turned into parameters.
    return (PrinodexLayoutActivityNewRecordSettingBinding)inflateInternal(inflater, R.layout.prinodex_layout_activity_new_record_setting, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexLayoutActivityNewRecordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexLayoutActivityNewRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToRoot is false.
    return (PrinodexLayoutActivityNewRecordSettingBinding)inflateInternal(inflater, R.layout.prinodex_layout_activity_new_record_setting, null, false, component);
  }
}
