/*
 * Holds typed references to the views of the layout_camera_area layout: a LottieAnimationView, a
 * ConstraintLayout parent, two ImageViews, a LinearLayoutCompat, two text views and a
 * CustomGuardView, each assigned once in the constructor. The inflate overloads create the
 * hierarchy from that layout resource, and the bind overloads attach to one already inflated. Both
 * go through ViewDataBinding, which supplies the concrete subclass for the layout id. Overloads
 * without a component argument fall back to DataBindingUtil's default component.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrano.widget_guard_area.CustomGuardView;
import com.prinodex.impl_main.R;

/**
 * Subclasses supply the eight views; callers get instances through the inflate and bind methods
 * below.
 */
public abstract class LayoutCameraAreaBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayoutCompat llLoading;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final AppCompatTextView tvLoading;

  @NonNull
  public final CustomGuardView viewGuard;

  /**
   * Views are stored by parameter position, so a subclass must pass all eight in this order.
   * _localFieldCount goes to the superclass as its count of tracked observable fields.
   */
  public LayoutCameraAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, ConstraintLayout clParent, ImageView ivAdd,
      ImageView ivRemove, LinearLayoutCompat llLoading, TextView tvErrorTips,
      AppCompatTextView tvLoading, CustomGuardView viewGuard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.clParent = clParent;
    this.ivAdd = ivAdd;
    this.ivRemove = ivRemove;
    this.llLoading = llLoading;
    this.tvErrorTips = tvErrorTips;
    this.tvLoading = tvLoading;
    this.viewGuard = viewGuard;
  }

  @NonNull
  public static LayoutCameraAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever DataBindingUtil.setDefaultComponent last stored, then delegates to the
    // two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCameraAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller adds the returned root and gives it layout params.
    return ViewDataBinding.<LayoutCameraAreaBinding>inflateInternal(inflater, R.layout.layout_camera_area, null, false, component);
  }

  @NonNull
  public static LayoutCameraAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCameraAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A parent, when given, supplies layout params; attachToRoot decides whether the root is also
    // added to it.
    return ViewDataBinding.<LayoutCameraAreaBinding>inflateInternal(inflater, R.layout.layout_camera_area, root, attachToRoot, component);
  }

  public static LayoutCameraAreaBinding bind(@NonNull View view) {
    // For a view already inflated with layout_camera_area; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCameraAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding ViewDataBinding creates for this layout id extends
    // LayoutCameraAreaBinding.
    return (LayoutCameraAreaBinding)bind(component, view, R.layout.layout_camera_area);
  }
}
