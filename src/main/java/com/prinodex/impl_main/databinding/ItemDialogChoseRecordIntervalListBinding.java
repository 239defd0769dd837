/*
 * Holds typed references to the two views of the item_dialog_chose_record_interval_list layout: a
 * TextView and a plain View. The short inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and call the deprecated ones, which pass
 * R.layout.item_dialog_chose_record_interval_list.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class ItemDialogChoseRecordIntervalListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  @NonNull
  public final View vDashLine;

  /**
   * The local field count is passed to the base class unchanged. The subclass in this document
   * passes 0.
   */
  public ItemDialogChoseRecordIntervalListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvItem, View vDashLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
    this.vDashLine = vDashLine;
  }

  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the new tree to root. When it is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_chose_record_interval_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned tree is not attached to a
    // parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_dialog_chose_record_interval_list, null, false, component);
  }

  public static ItemDialogChoseRecordIntervalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogChoseRecordIntervalListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from R.layout.item_dialog_chose_record_interval_list.
    return (ItemDialogChoseRecordIntervalListBinding)bind(component, view, R.layout.item_dialog_chose_record_interval_list);
  }
}
