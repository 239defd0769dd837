/*
 * Holds typed references to the five views of the activity_debug layout and offers static
 * factories that either inflate that layout or attach to a view tree already built from it. Every
 * inflate and bind overload ends in a layout-id based call on ViewDataBinding, and the shorter
 * forms supply DataBindingUtil's default component. A concrete subclass looks the views up and
 * passes them into the constructor.
 */
package com.landalia.impl_debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.landalia.impl_debug.R;

public abstract class ActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final FragmentContainerView fcvDebugSetting;

  @NonNull
  public final FragmentContainerView fcvDebugTools;

  @NonNull
  public final FragmentContainerView fcvServerConfig;

  @NonNull
  public final ConstraintLayout rlTitle;

  /**
   * Each field is final and assigned only here, so the subclass must pass the views in exactly
   * this parameter order. The three FragmentContainerView slots share a type, so swapping them
   * would still compile but would point each field at the wrong container.
   */
  public ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backBtn, FragmentContainerView fcvDebugSetting,
      FragmentContainerView fcvDebugTools, FragmentContainerView fcvServerConfig,
      ConstraintLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.fcvDebugSetting = fcvDebugSetting;
    this.fcvDebugTools = fcvDebugTools;
    this.fcvServerConfig = fcvServerConfig;
    this.rlTitle = rlTitle;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With a null root, no parent
    // layout params are applied.
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }

  public static ActivityDebugBinding bind(@NonNull View view) {
    // Use this for a view that was already inflated from activity_debug, for example by an
    // activity's content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDebugBinding)bind(component, view, R.layout.activity_debug);
  }
}
