/*
 * Declares the binding for a layout with a text view and a plain view, both located and passed in
 * by the concrete subclass. The inflate overloads fill in the default binding component when none
 * is given and pass this layout's resource id to ViewDataBinding.inflateInternal. bind instead
 * wraps a view already inflated from that same id, so every entry point returns a binding for the
 * one layout.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDialogChoseRecordIntervalListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View vDashLine;

  public ItemDialogChoseRecordIntervalListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvItem, View vDashLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
    this.vDashLine = vDashLine;
  }

  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false means the parent only supplies layout parameters; the caller adds the
    // root.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here with the same resource id; the cast relies on the binding
    // registered for that id extending this type.
    return (ItemDialogChoseRecordIntervalListBinding)ViewDataBinding.inflateInternal(inflater, 2131558936, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemDialogChoseRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDialogChoseRecordIntervalListBinding)ViewDataBinding.inflateInternal(inflater, 2131558936, null, false, component);
  }

  public static ItemDialogChoseRecordIntervalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogChoseRecordIntervalListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Matches the resource id used by inflate, so the view must come from that layout.
    return (ItemDialogChoseRecordIntervalListBinding)bind(component, view, 2131558936);
  }
}
