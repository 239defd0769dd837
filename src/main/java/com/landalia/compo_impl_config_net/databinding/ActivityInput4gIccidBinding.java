/*
 * Gives typed access to the ICCID input screen, either by inflating
 * R.layout.activity_input_4g_iccid or by wrapping its existing root view. The convenience
 * overloads supply DataBindingUtil's default component and forward to the deprecated overloads,
 * which call ViewDataBinding.inflateInternal or bind with the layout id. The concrete subclass
 * passes each view to the constructor, which stores it in a final field, so the fields stay fixed
 * for the life of the binding.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the ten named views of layout R.layout.activity_input_4g_iccid: the ICCID input, the scan and hint
 * views, and the confirm button.
 */
public abstract class ActivityInput4gIccidBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnConfirmIccid;

  @NonNull
  public final ConstraintLayout clInputHint;

  @NonNull
  public final ConstraintLayout clInputIccid;

  @NonNull
  public final AppCompatEditText edInputIccid;

  @NonNull
  public final AppCompatImageView lvInputIccidHint;

  @NonNull
  public final AppCompatImageView lvScan;

  @NonNull
  public final AppCompatImageView lvScanIccidHint;

  @NonNull
  public final AppCompatTextView tvInputHint;

  @NonNull
  public final AppCompatTextView tvScanIccidHint;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Three AppCompatImageView parameters and three AppCompatTextView parameters share types, so a
   * swapped argument still compiles. The argument order must follow the field order given here.
   */
  public ActivityInput4gIccidBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnConfirmIccid, ConstraintLayout clInputHint, ConstraintLayout clInputIccid,
      AppCompatEditText edInputIccid, AppCompatImageView lvInputIccidHint, AppCompatImageView lvScan,
      AppCompatImageView lvScanIccidHint, AppCompatTextView tvInputHint,
      AppCompatTextView tvScanIccidHint, GwCommonTitleView tvTitle) {
    // _localFieldCount is the number of observed fields the binding tracks;
    // ActivityInput4gIccidBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmIccid = btnConfirmIccid;
    this.clInputHint = clInputHint;
    this.clInputIccid = clInputIccid;
    this.edInputIccid = edInputIccid;
    this.lvInputIccidHint = lvInputIccidHint;
    this.lvScan = lvScan;
    this.lvScanIccidHint = lvScanIccidHint;
    this.tvInputHint = tvInputHint;
    this.tvScanIccidHint = tvScanIccidHint;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityInput4gIccidBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the overload that inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInput4gIccidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInput4gIccidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters. With attachToRoot
    // true, the inflated view is added to root.
    return ViewDataBinding.<ActivityInput4gIccidBinding>inflateInternal(inflater, R.layout.activity_input_4g_iccid, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityInput4gIccidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInput4gIccidBinding>inflateInternal(inflater, R.layout.activity_input_4g_iccid, null, false, component);
  }

  public static ActivityInput4gIccidBinding bind(@NonNull View view) {
    // Wraps an existing root view using DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInput4gIccidBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of R.layout.activity_input_4g_iccid. If a binding is already attached to the
    // view, that binding is returned.
    return (ActivityInput4gIccidBinding)bind(component, view, R.layout.activity_input_4g_iccid);
  }
}
