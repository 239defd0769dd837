/*
 * Declares typed handles for the three views of layout_plugged_dev_ready_first_step, a
 * DeviceConnectView, a question ImageView and a default LinearLayout. It also provides the static
 * bind and inflate entry points for that layout. Each non-deprecated overload looks up
 * DataBindingUtil's default component and hands off to a deprecated overload, which works with the
 * layout resource id and casts the returned binding to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landalia.compo_impl_confignet.view.DeviceConnectView;

import com.landalia.compo_impl_config_net.R;

public abstract class LayoutPluggedDevReadyFirstStepBinding extends ViewDataBinding {
  @NonNull
  public final DeviceConnectView dcvCustom;

  @NonNull
  public final ImageView ivDevPluggedReadyQuestion;

  @NonNull
  public final LinearLayout llDefaultLayout;

  /**
   * Stores the views supplied by the subclass; each field is final, so the handles never change
   * for the life of the binding.
   */
  public LayoutPluggedDevReadyFirstStepBinding(Object _bindingComponent, View _root, int _localFieldCount, DeviceConnectView dcvCustom, ImageView ivDevPluggedReadyQuestion, LinearLayout llDefaultLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dcvCustom = dcvCustom;
    this.ivDevPluggedReadyQuestion = ivDevPluggedReadyQuestion;
    this.llDefaultLayout = llDefaultLayout;
  }

  public static LayoutPluggedDevReadyFirstStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPluggedDevReadyFirstStepBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class registered for layout_plugged_dev_ready_first_step and casts it
    // to this type.
    return (LayoutPluggedDevReadyFirstStepBinding)bind(component, view, R.layout.layout_plugged_dev_ready_first_step);
  }

  @NonNull
  public static LayoutPluggedDevReadyFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPluggedDevReadyFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false only uses a non-null root for layout
    // parameters.
    return (LayoutPluggedDevReadyFirstStepBinding)inflateInternal(inflater, R.layout.layout_plugged_dev_ready_first_step, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPluggedDevReadyFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPluggedDevReadyFirstStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutPluggedDevReadyFirstStepBinding)inflateInternal(inflater, R.layout.layout_plugged_dev_ready_first_step, null, false, component);
  }
}
