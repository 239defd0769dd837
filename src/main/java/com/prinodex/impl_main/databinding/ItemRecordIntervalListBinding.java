/*
 * Exposes the five named views of the item_record_interval_list layout as typed public fields. It
 * provides static factories that create the binding, either by inflating that layout or by
 * wrapping an existing view tree. The factories without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the component-taking overloads. Those call
 * the library's bind or inflateInternal with R.layout.item_record_interval_list and cast the
 * result. ItemRecordIntervalListBindingImpl fills in the fields.
 */
package com.prinodex.impl_main.databinding;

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

import com.prinodex.impl_main.R;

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
   * Assigns each view exactly once, so callers reading the fields after construction always get
   * the same instances.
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

  /**
   * The view must come from item_record_interval_list, because the delegated call casts the result
   * to this type.
   */
  public static ItemRecordIntervalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the new view is returned without being added to root. A non-null root
   * still supplies layout params.
   */
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordIntervalListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRecordIntervalListBinding)bind(component, view, R.layout.item_record_interval_list);
  }

  @Deprecated
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemRecordIntervalListBinding)inflateInternal(inflater, R.layout.item_record_interval_list, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so no parent layout params are applied to the returned root.
   */
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordIntervalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemRecordIntervalListBinding)inflateInternal(inflater, R.layout.item_record_interval_list, null, false, component);
  }
}
