/*
 * Declares typed view fields and factory methods for the layout_alert_area_por layout: four
 * ConstraintLayout containers, three AppCompatImageViews, a SwitchButton and five
 * AppCompatTextViews, each annotated non-null and assigned once in the constructor. The inflate
 * overloads build the hierarchy from that layout resource, and the bind overloads wrap a hierarchy
 * that is already inflated. Both go through ViewDataBinding, which returns the concrete subclass
 * for the layout id. Overloads without a component argument use DataBindingUtil's default
 * component; the deprecated ones take it explicitly.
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

import com.landalia.device_setting.SwitchButton;
import com.prinodex.impl_main.R;

/**
 * Instances come from the inflate and bind methods, which return a concrete subclass that supplies
 * the views.
 */
public abstract class LayoutAlertAreaPorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clFunctionBar;

  @NonNull
  public final ConstraintLayout clOpen;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivFull;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final SwitchButton svOpen;

  @NonNull
  public final AppCompatTextView tvSliceAdd;

  @NonNull
  public final AppCompatTextView tvSliceDelete;

  @NonNull
  public final AppCompatTextView tvSliceDrag;

  @NonNull
  public final AppCompatTextView tvSliceMove;

  @NonNull
  public final AppCompatTextView tvSliceTips;

  /**
   * Views are stored by parameter position, so a subclass must pass all thirteen in exactly this
   * order. _localFieldCount goes to the superclass as the number of observable fields it tracks.
   */
  public LayoutAlertAreaPorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ConstraintLayout clFunctionBar, ConstraintLayout clOpen,
      ConstraintLayout clTop, AppCompatImageView ivDelete, AppCompatImageView ivFull,
      AppCompatImageView ivRefresh, SwitchButton svOpen, AppCompatTextView tvSliceAdd,
      AppCompatTextView tvSliceDelete, AppCompatTextView tvSliceDrag,
      AppCompatTextView tvSliceMove, AppCompatTextView tvSliceTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.clFunctionBar = clFunctionBar;
    this.clOpen = clOpen;
    this.clTop = clTop;
    this.ivDelete = ivDelete;
    this.ivFull = ivFull;
    this.ivRefresh = ivRefresh;
    this.svOpen = svOpen;
    this.tvSliceAdd = tvSliceAdd;
    this.tvSliceDelete = tvSliceDelete;
    this.tvSliceDrag = tvSliceDrag;
    this.tvSliceMove = tvSliceMove;
    this.tvSliceTips = tvSliceTips;
  }

  @NonNull
  public static LayoutAlertAreaPorBinding inflate(@NonNull LayoutInflater inflater) {
    // The component is whatever DataBindingUtil.setDefaultComponent last stored; the call then
    // delegates to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlertAreaPorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root's layout_* attributes are not turned
    // into layout params. The caller must supply params when adding the returned root.
    return ViewDataBinding.<LayoutAlertAreaPorBinding>inflateInternal(inflater, R.layout.layout_alert_area_por, null, false, component);
  }

  @NonNull
  public static LayoutAlertAreaPorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null parent supplies layout params for the root even when attachToRoot is false; with
    // true, the root is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAlertAreaPorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAlertAreaPorBinding>inflateInternal(inflater, R.layout.layout_alert_area_por, root, attachToRoot, component);
  }

  /**
   * Use this for a view already holding this layout's hierarchy, for example one set with
   * setContentView; no new views are inflated.
   */
  public static LayoutAlertAreaPorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAlertAreaPorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding ViewDataBinding creates for layout_alert_area_por is this
    // class or a subclass.
    return (LayoutAlertAreaPorBinding)bind(component, view, R.layout.layout_alert_area_por);
  }
}
