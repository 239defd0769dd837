/*
 * Declares the binding for a layout with a check box, a container and two text views, all located
 * and passed in by the concrete subclass. The inflate overloads fill in the default binding
 * component when none is given and hand this layout's resource id to
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from the same id. Each entry
 * point ends in a cast to this abstract type.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemNightVisionModeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final LinearLayoutCompat llModeItem;

  @NonNull
  public final AppCompatTextView tvModeDesc;

  @NonNull
  public final AppCompatTextView tvModeName;

  /**
   * Only stores the references it is given; the base constructor receives the observable field
   * count the subclass chooses.
   */
  public ItemNightVisionModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbChecked, LinearLayoutCompat llModeItem, AppCompatTextView tvModeDesc,
      AppCompatTextView tvModeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.llModeItem = llModeItem;
    this.tvModeDesc = tvModeDesc;
    this.tvModeName = tvModeName;
  }

  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false means the parent only supplies layout parameters, and the caller adds
    // the root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The shared end point of every inflate overload; the cast relies on the binding registered
    // for this resource id extending this type.
    return (ItemNightVisionModeBinding)ViewDataBinding.inflateInternal(inflater, 2131558968, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemNightVisionModeBinding)ViewDataBinding.inflateInternal(inflater, 2131558968, null, false, component);
  }

  public static ItemNightVisionModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNightVisionModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same resource id as inflate, so the view must come from that layout.
    return (ItemNightVisionModeBinding)bind(component, view, 2131558968);
  }
}
