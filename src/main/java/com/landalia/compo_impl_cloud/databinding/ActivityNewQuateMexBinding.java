/*
 * Declares the typed binding for the activity_new_smart_guard layout and exposes its one
 * FrameLayout as a final field. The static factories create or attach instances. The short bind
 * and inflate forms supply DataBindingUtil's default component and forward to the deprecated
 * forms. Those call the ViewDataBinding helpers with the layout id and cast the result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the smart guard screen: the container that holds the smart guard fragment.
 */
public abstract class ActivityNewQuateMexBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Subclasses pass the container they have already found; the component, root and local field
   * count go to the parent unchanged.
   */
  public ActivityNewQuateMexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  public static ActivityNewQuateMexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewQuateMexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the new view is added to root, and when false
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewQuateMexBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewQuateMexBinding)bind(component, view, R.layout.activity_new_smart_guard);
  }

  @Deprecated
  @NonNull
  public static ActivityNewQuateMexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNewQuateMexBinding)inflateInternal(inflater, R.layout.activity_new_smart_guard, root, attachToRoot, component);
  }
}
