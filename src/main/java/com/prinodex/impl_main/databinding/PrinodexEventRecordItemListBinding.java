/*
 * Gives typed access to the list item in prinodex_event_record_item_list: its four views that
 * carry ids become public final fields. The static bind and inflate methods produce the concrete
 * binding. The short overloads fill in DataBindingUtil's default component and then reach
 * ViewDataBinding.bind or inflateInternal with this layout's id, casting the result to this type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Handle to the four views of prinodex_event_record_item_list that carry ids. The fields are final
 * and set only here.
 */
public abstract class PrinodexEventRecordItemListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDashLine;

  /**
   * vDashLine is typed as a plain View, so only View methods are available on it without a cast.
   */
  public PrinodexEventRecordItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbChecked, ImageView ivVip, TextView tvName, View vDashLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.ivVip = ivVip;
    this.tvName = tvName;
    this.vDashLine = vDashLine;
  }

  /**
   * view must be the root of prinodex_event_record_item_list.
   */
  public static PrinodexEventRecordItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexEventRecordItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexEventRecordItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PrinodexEventRecordItemListBinding)bind(component, view, R.layout.prinodex_event_record_item_list);
  }

  @Deprecated
  @NonNull
  public static PrinodexEventRecordItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the item's root even when attachToRoot is false. The
    // view is added to root only when attachToRoot is true.
    return (PrinodexEventRecordItemListBinding)inflateInternal(inflater, R.layout.prinodex_event_record_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexEventRecordItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexEventRecordItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item's root gets no layout parameters from one and is not
    // attached anywhere.
    return (PrinodexEventRecordItemListBinding)inflateInternal(inflater, R.layout.prinodex_event_record_item_list, null, false, component);
  }
}
