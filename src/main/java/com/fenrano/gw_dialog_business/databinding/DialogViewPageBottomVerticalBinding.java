/*
 * Gives typed access to the views of the dialog_view_page_bottom_vertical layout: a LinearLayout
 * indicator row, three TextViews and a ViewPager. They are stored in final fields when a subclass
 * constructor runs and never reassigned. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind, each with this
 * layout's id. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogViewPageBottomVerticalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lyIndicator;

  @NonNull
  public final TextView tvCompatibility;

  @NonNull
  public final TextView tvCompatibilityTitle;

  @NonNull
  public final TextView tvOwnSim;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The views arrive already resolved, in
   * the order the parameters list them.
   */
  public DialogViewPageBottomVerticalBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout lyIndicator, TextView tvCompatibility, TextView tvCompatibilityTitle, TextView tvOwnSim, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyIndicator = lyIndicator;
    this.tvCompatibility = tvCompatibility;
    this.tvCompatibilityTitle = tvCompatibilityTitle;
    this.tvOwnSim = tvOwnSim;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogViewPageBottomVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogViewPageBottomVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot work as in LayoutInflater: with attachToRoot false, root only supplies
    // layout parameters and the new tree is not added to it.
    return (DialogViewPageBottomVerticalBinding)inflateInternal(inflater, R.layout.dialog_view_page_bottom_vertical, root, attachToRoot, component);
  }

  @NonNull
  public static DialogViewPageBottomVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogViewPageBottomVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the layout's root view gets no parent layout
    // parameters.
    return (DialogViewPageBottomVerticalBinding)inflateInternal(inflater, R.layout.dialog_view_page_bottom_vertical, null, false, component);
  }

  public static DialogViewPageBottomVerticalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogViewPageBottomVerticalBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree of this layout instead of inflating a new one.
    return (DialogViewPageBottomVerticalBinding)bind(component, view, R.layout.dialog_view_page_bottom_vertical);
  }
}
