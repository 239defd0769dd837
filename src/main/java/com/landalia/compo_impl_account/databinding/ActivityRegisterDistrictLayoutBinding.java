/*
 * Gives typed access to the seven views of activity_register_district_layout and the static ways
 * to get an instance. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which inflate the layout through inflateInternal. bind wraps a view
 * tree that is already inflated. A subclass supplies the views through the constructor, and the
 * final fields never change after that.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.widget.CountryNameLayout;
import com.landalia.compo_impl_account.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityRegisterDistrictLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnSure;

  @NonNull
  public final AppCompatImageView ivRegister;

  @NonNull
  public final GwCommonTitleView layoutTitle;

  @NonNull
  public final TextView tvDistrictTip;

  @NonNull
  public final CountryNameLayout tvRegisterArea;

  @NonNull
  public final AppCompatTextView tvRegisterNotice;

  @NonNull
  public final AppCompatTextView tvRegisterTitle;

  /**
   * Takes views already located by a subclass and keeps them as final fields. The first three
   * arguments go unchanged to ViewDataBinding.
   */
  public ActivityRegisterDistrictLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnSure, AppCompatImageView ivRegister,
      GwCommonTitleView layoutTitle, TextView tvDistrictTip, CountryNameLayout tvRegisterArea,
      AppCompatTextView tvRegisterNotice, AppCompatTextView tvRegisterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSure = btnSure;
    this.ivRegister = ivRegister;
    this.layoutTitle = layoutTitle;
    this.tvDistrictTip = tvDistrictTip;
    this.tvRegisterArea = tvRegisterArea;
    this.tvRegisterNotice = tvRegisterNotice;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityRegisterDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterDistrictLayoutBinding>inflateInternal(inflater, R.layout.activity_register_district_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ActivityRegisterDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterDistrictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterDistrictLayoutBinding>inflateInternal(inflater, R.layout.activity_register_district_layout, null, false, component);
  }

  /**
   * The view is expected to be the root of activity_register_district_layout, whose id is passed
   * along with it, and no new tree is inflated.
   */
  public static ActivityRegisterDistrictLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the superclass bind is cast to this type, so it has to come from that same
   * layout.
   */
  @Deprecated
  public static ActivityRegisterDistrictLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRegisterDistrictLayoutBinding)bind(component, view, R.layout.activity_register_district_layout);
  }
}
