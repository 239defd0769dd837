/*
 * Exposes six views of R.layout.layout_alert_area_land. The inflate overloads build the tree from
 * that layout, and bind wraps a tree already built from it. In both cases ViewDataBinding resolves
 * the subclass for this layout id, which finds the views and passes them to the constructor below
 * in parameter order.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Holds the six views of R.layout.layout_alert_area_land using AppCompat widget types. The fields are fixed at
 * construction.
 */
public abstract class LayoutAlertAreaLandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLand;

  @NonNull
  public final AppCompatImageView ivAddLand;

  @NonNull
  public final AppCompatImageView ivBackLand;

  @NonNull
  public final AppCompatImageView ivDeleteLand;

  @NonNull
  public final AppCompatImageView ivRefreshLand;

  @NonNull
  public final AppCompatTextView tvSaveLand;

  /**
   * The four AppCompatImageView parameters share one type, so swapping any two compiles but binds
   * the wrong views. _localFieldCount is passed to ViewDataBinding to size its observed-field
   * table.
   */
  public LayoutAlertAreaLandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLand, AppCompatImageView ivAddLand, AppCompatImageView ivBackLand,
      AppCompatImageView ivDeleteLand, AppCompatImageView ivRefreshLand,
      AppCompatTextView tvSaveLand) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLand = clLand;
    this.ivAddLand = ivAddLand;
    this.ivBackLand = ivBackLand;
    this.ivDeleteLand = ivDeleteLand;
    this.ivRefreshLand = ivRefreshLand;
    this.tvSaveLand = tvSaveLand;
  }

  /**
   * Uses the default component. attachToRoot true adds the tree to root, while false only uses
   * root for layout params.
   */
  @NonNull
  public static LayoutAlertAreaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlertAreaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds together, so every field is set before return.
    return ViewDataBinding.<LayoutAlertAreaLandBinding>inflateInternal(inflater, R.layout.layout_alert_area_land, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAlertAreaLandBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back without a parent and unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlertAreaLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAlertAreaLandBinding>inflateInternal(inflater, R.layout.layout_alert_area_land, null, false, component);
  }

  /**
   * Expects the root view of a tree inflated from R.layout.layout_alert_area_land.
   */
  public static LayoutAlertAreaLandBinding bind(@NonNull View view) {
    // Defaults the component the same way the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAlertAreaLandBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding class for this layout id and returns it, cast to this type.
    return (LayoutAlertAreaLandBinding) bind(component, view, R.layout.layout_alert_area_land);
  }
}
