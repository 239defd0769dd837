/*
 * Holds final references to six children of one layout: a ConstraintLayout, a GuardAreaLayout, a
 * GwScrollView, a GwCommonTitleView, and the nested bindings layoutLand and layoutPor. The views
 * inside those two nested bindings are reached through them. The static bind and inflate overloads
 * that take no component supply DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads pass one fixed numeric constant to the base class and cast the
 * result.
 */
package com.prinodex.databinding;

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

public abstract class FragmentGuardAreaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGuardArea;

  @NonNull
  public final GuardAreaLayout layoutGuardArea;

  /**
   * Unlike the plain view fields, this is a whole binding for an included layout, and its views
   * are that binding's own fields.
   */
  @NonNull
  public final LayoutAlertAreaLandBinding layoutLand;

  /**
   * Also a nested binding, for a second included layout, with the same reach-through rule as
   * layoutLand.
   */
  @NonNull
  public final LayoutAlertAreaPorBinding layoutPor;

  @NonNull
  public final GwScrollView scrollGuard;

  @NonNull
  public final GwCommonTitleView titleAlertArea;

  /**
   * Subclasses must pass the six children in exactly this order, because the compiler only checks
   * that each type fits.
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

  public static FragmentGuardAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuardAreaBinding bind(@NonNull View view, @Nullable Object component) {
    // The same numeric constant is used in all three overloads that reach the base class. It must
    // stay identical in each, or bind and inflate would disagree.
    return (FragmentGuardAreaBinding)bind(component, view, 2131558807);
  }

  @Deprecated
  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast straight to this type, so callers get the typed fields without a check of
    // their own.
    return (FragmentGuardAreaBinding)inflateInternal(inflater, 2131558807, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuardAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root is detached until the
    // caller adds it somewhere.
    return (FragmentGuardAreaBinding)inflateInternal(inflater, 2131558807, null, false, component);
  }
}
