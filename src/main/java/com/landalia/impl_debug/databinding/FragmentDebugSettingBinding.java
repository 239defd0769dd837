/*
 * Exposes the nine views of the fragment_debug_setting layout: four RadioButtons inside a
 * RadioGroup and four SwitchViews. Static factories inflate the layout or bind an existing view
 * tree, and all of them reach ViewDataBinding through the layout id. The overloads without a
 * component argument pass DataBindingUtil's default component, and a concrete subclass supplies
 * the looked-up views to the constructor.
 */
package com.landalia.impl_debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;
import com.landalia.switch_view.SwitchView;

public abstract class FragmentDebugSettingBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton btVerbose;

  @NonNull
  public final RadioButton buttonDebug;

  @NonNull
  public final RadioButton buttonError;

  @NonNull
  public final RadioButton buttonInfo;

  /**
   * Parent of the four log-level radio buttons above, so the checked one can be read from this
   * group.
   */
  @NonNull
  public final RadioGroup groupLogLevel;

  @NonNull
  public final SwitchView svHwDecode;

  @NonNull
  public final SwitchView svQlPlayer;

  @NonNull
  public final SwitchView svSaLog;

  @NonNull
  public final SwitchView svShakeToGetLog;

  /**
   * Parameters follow the field order, not the layout order. The four RadioButtons, and likewise
   * the four SwitchViews, share a type, so misordered arguments compile but cross-wire the fields;
   * note that buttonError precedes buttonInfo here.
   */
  public FragmentDebugSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton btVerbose, RadioButton buttonDebug, RadioButton buttonError,
      RadioButton buttonInfo, RadioGroup groupLogLevel, SwitchView svHwDecode, SwitchView svQlPlayer,
      SwitchView svSaLog, SwitchView svShakeToGetLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btVerbose = btVerbose;
    this.buttonDebug = buttonDebug;
    this.buttonError = buttonError;
    this.buttonInfo = buttonInfo;
    this.groupLogLevel = groupLogLevel;
    this.svHwDecode = svHwDecode;
    this.svQlPlayer = svQlPlayer;
    this.svSaLog = svSaLog;
    this.svShakeToGetLog = svShakeToGetLog;
  }

  @NonNull
  public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true. A null root means no
    // parent layout params.
    return ViewDataBinding.<FragmentDebugSettingBinding>inflateInternal(inflater, R.layout.fragment_debug_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDebugSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugSettingBinding>inflateInternal(inflater, R.layout.fragment_debug_setting, null, false, component);
  }

  public static FragmentDebugSettingBinding bind(@NonNull View view) {
    // Fills in the default component for a view already inflated from fragment_debug_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDebugSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call returns a plain ViewDataBinding, so the cast narrows it to this layout's type.
    return (FragmentDebugSettingBinding)bind(component, view, R.layout.fragment_debug_setting);
  }
}
