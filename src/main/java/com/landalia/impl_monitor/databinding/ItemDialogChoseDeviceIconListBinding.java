/*
 * Gives typed access to the single CheckBox of the item_dialog_chose_device_icon_list layout, plus
 * static factories that produce the binding. inflate overloads create the view tree through
 * ViewDataBinding.inflateInternal, while bind overloads map a tree that is already inflated
 * through ViewDataBinding.bind. The no-component overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, so both routes give the same
 * binding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class ItemDialogChoseDeviceIconListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox vbIcon;

  /**
   * Takes the CheckBox already resolved by the subclass; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  public ItemDialogChoseDeviceIconListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox vbIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vbIcon = vbIcon;
  }

  public static ItemDialogChoseDeviceIconListBinding bind(@NonNull View root) {
    // root must be the top view of an inflated item_dialog_chose_device_icon_list, since that
    // layout id decides how the tree is mapped.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialogChoseDeviceIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogChoseDeviceIconListBinding bind(@NonNull View root,
      @Nullable Object _bindingComponent) {
    // The cast relies on the layout id mapping to a subclass of this type.
    return (ItemDialogChoseDeviceIconListBinding)bind(_bindingComponent, root, R.layout.item_dialog_chose_device_icon_list);
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseDeviceIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return ViewDataBinding.<ItemDialogChoseDeviceIconListBinding>inflateInternal(inflater, R.layout.item_dialog_chose_device_icon_list, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemDialogChoseDeviceIconListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseDeviceIconListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null parent, the root's layout_ attributes are not applied until the view is placed
    // in a parent.
    return ViewDataBinding.<ItemDialogChoseDeviceIconListBinding>inflateInternal(inflater, R.layout.item_dialog_chose_device_icon_list, null, false, _bindingComponent);
  }
}
