/*
 * Gives typed access to the three views of item_district_area_list_layout: a ConstraintLayout and
 * two AppCompatTextViews. The static inflate overloads create a new view tree through
 * inflateInternal and use DataBindingUtil's default component when none is given. bind wraps a
 * tree that already exists.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;

public abstract class ItemDistrictAreaListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDistrictItem;

  @NonNull
  public final AppCompatTextView tvDistrictArea;

  @NonNull
  public final AppCompatTextView tvDistrictCode;

  /**
   * A subclass passes in the three views it located, and they are kept as final fields that are
   * never reassigned. The first three arguments go to ViewDataBinding.
   */
  public ItemDistrictAreaListLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDistrictItem, AppCompatTextView tvDistrictArea,
      AppCompatTextView tvDistrictCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDistrictItem = clDistrictItem;
    this.tvDistrictArea = tvDistrictArea;
    this.tvDistrictCode = tvDistrictCode;
  }

  /**
   * With attachToRoot false, root supplies only layout parameters and the caller adds the view.
   * With true, the view is added to root at once.
   */
  @NonNull
  public static ItemDistrictAreaListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDistrictAreaListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDistrictAreaListLayoutBinding>inflateInternal(inflater, R.layout.item_district_area_list_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not applied against one.
   */
  @NonNull
  public static ItemDistrictAreaListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDistrictAreaListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDistrictAreaListLayoutBinding>inflateInternal(inflater, R.layout.item_district_area_list_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from item_district_area_list_layout. The deprecated overload
   * casts the result to this type, which assumes that layout.
   */
  public static ItemDistrictAreaListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDistrictAreaListLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemDistrictAreaListLayoutBinding)bind(component, view, R.layout.item_district_area_list_layout);
  }
}
