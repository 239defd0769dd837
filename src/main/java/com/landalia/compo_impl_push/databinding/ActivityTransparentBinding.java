/*
 * Declares the abstract binding for the activity_transparent layout, which exposes no views beyond
 * its root. Its inflate and bind overloads mirror those of the call-screen binding and resolve
 * through ViewDataBinding with R.layout.activity_transparent, using the default component when
 * none is given.
 */
package com.landalia.compo_impl_push.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_push.R;

public abstract class ActivityTransparentBinding extends ViewDataBinding {
  /**
   * Only the component, root and observed-field count are passed up; the Impl passes 0 for the
   * count.
   */
  public ActivityTransparentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the explicit-component variant; the non-deprecated overloads call it with the
    // default component.
    return ViewDataBinding.<ActivityTransparentBinding>inflateInternal(inflater, R.layout.activity_transparent, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and returns the root unattached.
    return ViewDataBinding.<ActivityTransparentBinding>inflateInternal(inflater, R.layout.activity_transparent, null, false, component);
  }

  public static ActivityTransparentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransparentBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper, so the view must carry the layout/activity_transparent_0 tag or the
    // call throws.
    return (ActivityTransparentBinding)bind(component, view, R.layout.activity_transparent);
  }
}
