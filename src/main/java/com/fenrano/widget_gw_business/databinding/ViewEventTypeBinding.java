/*
 * Declares a typed handle to the view_event_type layout. A FlowLayout, nine TextViews and three
 * ImageViews are kept as final fields that callers read and change directly. The static bind and
 * inflate overloads all pass R.layout.view_event_type to ViewDataBinding's bind or
 * inflateInternal, which returns the concrete subclass. The overloads that take no component first
 * fetch DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;
import com.landalia.widget_common.widget.FlowLayout;

public abstract class ViewEventTypeBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowType;

  @NonNull
  public final ImageView ivCarLock;

  @NonNull
  public final ImageView ivHumanLock;

  @NonNull
  public final ImageView ivPetLock;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvBell;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvFire;

  @NonNull
  public final TextView tvHuman;

  @NonNull
  public final TextView tvPet;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvSmoke;

  /**
   * Parameters come in field-name order, not layout order, and the subclass reorders its slots to
   * match. For example, ivCarLock receives slot 12, ivHumanLock 13 and ivPetLock 11.
   */
  public ViewEventTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowLayout flowType, ImageView ivCarLock, ImageView ivHumanLock, ImageView ivPetLock,
      TextView tvAll, TextView tvBell, TextView tvCall, TextView tvCar, TextView tvFire,
      TextView tvHuman, TextView tvPet, TextView tvPicture, TextView tvSmoke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowType = flowType;
    this.ivCarLock = ivCarLock;
    this.ivHumanLock = ivHumanLock;
    this.ivPetLock = ivPetLock;
    this.tvAll = tvAll;
    this.tvBell = tvBell;
    this.tvCall = tvCall;
    this.tvCar = tvCar;
    this.tvFire = tvFire;
    this.tvHuman = tvHuman;
    this.tvPet = tvPet;
    this.tvPicture = tvPicture;
    this.tvSmoke = tvSmoke;
  }

  /**
   * The view must be the root of a tree inflated from view_event_type.
   */
  public static ViewEventTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the tree to root, while false uses root only for layout params.
   */
  @NonNull
  public static ViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEventTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewEventTypeBinding)bind(component, view, R.layout.view_event_type);
  }

  /**
   * Every inflate path ends here or in the two-argument form below. inflateInternal needs the
   * layout id to pick the binding class.
   */
  @Deprecated
  @NonNull
  public static ViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewEventTypeBinding)ViewDataBinding.<ViewEventTypeBinding>inflateInternal(inflater, R.layout.view_event_type, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ViewEventTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewEventTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewEventTypeBinding)ViewDataBinding.<ViewEventTypeBinding>inflateInternal(inflater, R.layout.view_event_type, null, false, component);
  }
}
