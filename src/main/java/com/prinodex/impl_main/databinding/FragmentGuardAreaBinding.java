/*
 * Holds typed references to the views of the fragment_guard_area layout and offers static
 * factories that either inflate that layout or bind a root that was already inflated. The
 * overloads without a component supply the default component and delegate to the four-argument or
 * two-argument forms. Those forms hand the layout id to the data binding base class, and a
 * concrete subclass then fills the final fields through the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.tdevice.alertarea.GuardAreaLayout;
import com.landalia.widget_common.scroll.GwScrollView;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentGuardAreaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGuardArea;

  @NonNull
  public final GuardAreaLayout layoutGuardArea;

  /**
   * A nested binding for an included layout rather than a plain view; its own views and pending
   * work are reached through this object.
   */
  @NonNull
  public final LayoutAlertAreaLandBinding layoutLand;

  @NonNull
  public final LayoutAlertAreaPorBinding layoutPor;

  @NonNull
  public final GwScrollView scrollGuard;

  @NonNull
  public final GwCommonTitleView titleAlertArea;

  /**
   * _localFieldCount goes straight to the base class and sizes its table of watched fields; the
   * subclass passes 2, one for each included binding it watches.
   */
  public FragmentGuardAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGuardArea, GuardAreaLayout layoutGuardArea,
      LayoutAlertAreaLandBinding layoutLand, LayoutAlertAreaPorBinding layoutPor,
      GwScrollView scrollGuard, GwCommonTitleView titleAlertArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGuardArea = clGuardArea;
    this.layoutGuardArea = layoutGuardArea;
    this.layoutLand = layoutLand;
    this.layoutPor = layoutPor;
    this.scrollGuard = scrollGuard;
    this.titleAlertArea = titleAlertArea;
  }

  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root takes no layout parameters from a
   * container and the caller must add it.
   */
  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method. The two differ only in that the next
   * one passes a null parent and false instead of the caller's values.
   */
  @Deprecated
  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuardAreaBinding>inflateInternal(inflater, R.layout.fragment_guard_area, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGuardAreaBinding>inflateInternal(inflater, R.layout.fragment_guard_area, null, false, component);
  }

  public static FragmentGuardAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base class result. The lookup is keyed by R.layout.fragment_guard_area, so the view
   * should be the root of that layout.
   */
  @Deprecated
  public static FragmentGuardAreaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuardAreaBinding)bind(component, view, R.layout.fragment_guard_area);
  }
}
