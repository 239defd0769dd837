/*
 * Declares the typed handle for the fragment_panor_show_mode layout, whose five image views are
 * exposed as final fields. Static factories either inflate the layout or attach to a view already
 * inflated from it. Each factory funnels into inflateInternal or the base bind call with that one
 * layout id. The implementation picked by the data-binding mapper fills the fields through this
 * constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class FragmentPanorShowModeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCylindrical;

  @NonNull
  public final AppCompatImageView ivMultiView;

  @NonNull
  public final AppCompatImageView ivPanorCenter;

  @NonNull
  public final AppCompatImageView ivPanorFourLattice;

  @NonNull
  public final AppCompatImageView ivPanorTwoLattice;

  /**
   * Only stores the references. _localFieldCount tells the base class how many observed fields to
   * track, and the Impl subclass passes 0 because nothing here is observed.
   */
  public FragmentPanorShowModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCylindrical, AppCompatImageView ivMultiView,
      AppCompatImageView ivPanorCenter, AppCompatImageView ivPanorFourLattice,
      AppCompatImageView ivPanorTwoLattice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCylindrical = ivCylindrical;
    this.ivMultiView = ivMultiView;
    this.ivPanorCenter = ivPanorCenter;
    this.ivPanorFourLattice = ivPanorFourLattice;
    this.ivPanorTwoLattice = ivPanorTwoLattice;
  }

  @NonNull
  public static FragmentPanorShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPanorShowModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds to an existing view inflated from this layout rather than inflating a new tree.
   */
  public static FragmentPanorShowModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPanorShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with R.layout.fragment_panor_show_mode. The single-inflater overload passes a null
    // parent and attachToRoot false.
    return ViewDataBinding.<FragmentPanorShowModeBinding>inflateInternal(inflater, R.layout.fragment_panor_show_mode, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPanorShowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPanorShowModeBinding>inflateInternal(inflater, R.layout.fragment_panor_show_mode, null, false, component);
  }

  @Deprecated
  public static FragmentPanorShowModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the mapper create the matching implementation for this view before the
    // cast.
    return (FragmentPanorShowModeBinding)bind(component, view, R.layout.fragment_panor_show_mode);
  }
}
