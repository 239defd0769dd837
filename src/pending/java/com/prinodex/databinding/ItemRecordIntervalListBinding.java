/*
 * Declares the binding for a layout with a check box, an edit panel, a text input, a content
 * container and a text view, all located and passed in by the concrete subclass. The inflate
 * overloads fill in the default binding component when none is given and send this layout's
 * resource id to ViewDataBinding.inflateInternal. bind wraps a view already inflated from that id
 * instead of inflating a new one. Every entry point returns the same abstract type, cast from what
 * the base class resolves.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemRecordIntervalListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final ConstraintLayout clEditPanel;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final TextView tvSecond;

  /**
   * Only stores the five references; the base constructor gets the observable field count chosen
   * by the subclass.
   */
  public ItemRecordIntervalListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbChecked, ConstraintLayout clEditPanel, EditText etInput,
      LinearLayout llContentRoot, TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.clEditPanel = clEditPanel;
    this.etInput = etInput;
    this.llContentRoot = llContentRoot;
    this.tvSecond = tvSecond;
  }

  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false means the parent only supplies layout parameters, and the caller adds
    // the root itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here with the same resource id; the cast relies on the binding
    // registered for that id extending this type.
    return (ItemRecordIntervalListBinding)ViewDataBinding.inflateInternal(inflater, 2131558982, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, fixed to no parent and no attach.
    return (ItemRecordIntervalListBinding)ViewDataBinding.inflateInternal(inflater, 2131558982, null, false, component);
  }

  public static ItemRecordIntervalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordIntervalListBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same resource id as inflate, so the view must have been inflated from that layout.
    return (ItemRecordIntervalListBinding)bind(component, view, 2131558982);
  }
}
