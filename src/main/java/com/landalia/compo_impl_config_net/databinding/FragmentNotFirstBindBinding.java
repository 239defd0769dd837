/*
 * Declares typed handles for the four views of fragment_not_first_bind, a GwCommonTitleView and
 * three TextViews, plus static entry points that return a binding for that layout. Each bind or
 * inflate overload without a component fetches DataBindingUtil's default component and forwards to
 * its deprecated twin. That twin calls the ViewDataBinding helper with this layout id and casts
 * the result to this type. Subclasses supply the view instances through the constructor, which
 * stores them once in final fields.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import com.landalia.compo_impl_config_net.R;

public abstract class FragmentNotFirstBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyVasBtn;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView viewDeviceBtn;

  public FragmentNotFirstBindBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buyVasBtn, GwCommonTitleView ctvTitle, TextView shareTv, TextView viewDeviceBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyVasBtn = buyVasBtn;
    this.ctvTitle = ctvTitle;
    this.shareTv = shareTv;
    this.viewDeviceBtn = viewDeviceBtn;
  }

  public static FragmentNotFirstBindBinding bind(@NonNull View view) {
    // The view passed in must be the root of this layout, because the lookup below is keyed by
    // fragment_not_first_bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotFirstBindBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNotFirstBindBinding)bind(component, view, R.layout.fragment_not_first_bind);
  }

  @NonNull
  public static FragmentNotFirstBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotFirstBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentNotFirstBindBinding)inflateInternal(inflater, R.layout.fragment_not_first_bind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotFirstBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotFirstBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false for attaching return a detached root whose layout parameters are not
    // read against any parent.
    return (FragmentNotFirstBindBinding)inflateInternal(inflater, R.layout.fragment_not_first_bind, null, false, component);
  }
}
