/*
 * Gives typed access to the sixteen views of R.layout.item_work_model2_list. The inflate overloads
 * build the view tree from the layout and return a binding, and bind wraps a tree that already
 * exists. Both paths go through ViewDataBinding, which picks the concrete subclass registered for
 * this layout id. That subclass finds every view and passes it to the constructor below.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Typed view holder for the layout R.layout.item_work_model2_list. Every field is assigned once in the constructor
 * and never replaced, so a reference stays valid as long as the binding does.
 */
public abstract class ItemWorkModel2ListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final View dashLine;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final LinearLayout llItemMain;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final LinearLayout llPirLayout;

  @NonNull
  public final LinearLayout llRecordIntervalLayout;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvModeName;

  @NonNull
  public final TextView tvPirDesc;

  @NonNull
  public final TextView tvPirTitle;

  @NonNull
  public final TextView tvRecordIntervalDesc;

  @NonNull
  public final TextView tvRecordIntervalTitle;

  @NonNull
  public final TextView tvTipContent;

  @NonNull
  public final View viewMask;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes its table of observed fields, and
   * the subclass passes 0 here. Each view is stored in the field named like its parameter, so
   * callers must keep the argument order: types catch a CheckBox given for a TextView, but not two
   * TextViews swapped.
   */
  public ItemWorkModel2ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbChecked, View dashLine, ImageView ivModeIcon, LinearLayout llItemMain,
      LinearLayout llItemRoot, LinearLayout llPirLayout, LinearLayout llRecordIntervalLayout,
      LinearLayout llTip, TextView tvModeDesc, TextView tvModeName, TextView tvPirDesc,
      TextView tvPirTitle, TextView tvRecordIntervalDesc, TextView tvRecordIntervalTitle,
      TextView tvTipContent, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.dashLine = dashLine;
    this.ivModeIcon = ivModeIcon;
    this.llItemMain = llItemMain;
    this.llItemRoot = llItemRoot;
    this.llPirLayout = llPirLayout;
    this.llRecordIntervalLayout = llRecordIntervalLayout;
    this.llTip = llTip;
    this.tvModeDesc = tvModeDesc;
    this.tvModeName = tvModeName;
    this.tvPirDesc = tvPirDesc;
    this.tvPirTitle = tvPirTitle;
    this.tvRecordIntervalDesc = tvRecordIntervalDesc;
    this.tvRecordIntervalTitle = tvRecordIntervalTitle;
    this.tvTipContent = tvTipContent;
    this.viewMask = viewMask;
  }

  /**
   * Uses the library's default binding component. With attachToRoot true the new tree is added to
   * root; with false, root is only used to build layout params for the tree's top view.
   */
  @NonNull
  public static ItemWorkModel2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkModel2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds the new tree in one step, so every field is
    // set before this returns.
    return ViewDataBinding.<ItemWorkModel2ListBinding>inflateInternal(inflater, R.layout.item_work_model2_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkModel2ListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view's layout attributes have nothing to build params from until a
    // caller adds the view to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWorkModel2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemWorkModel2ListBinding>inflateInternal(inflater, R.layout.item_work_model2_list, null, false, component);
  }

  /**
   * The view is expected to be the root of a tree inflated from R.layout.item_work_model2_list.
   */
  public static ItemWorkModel2ListBinding bind(@NonNull View view) {
    // Defaults the component the same way the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkModel2ListBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding class for this layout id and creates or returns an
    // instance, which is cast to this type.
    return (ItemWorkModel2ListBinding) bind(component, view, R.layout.item_work_model2_list);
  }
}
