/*
 * Declares the binding type for the AI entitlement trial view, which exposes one TextView,
 * tvFreeTrialTimes, to callers. Overloads without a component use DataBindingUtil's default
 * component. All of them end in the library's bind or inflateInternal with
 * R.layout.view_ai_entitlement_trial, casting the result to this type.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public abstract class ViewAiEntitlementTrialBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFreeTrialTimes;

  public ViewAiEntitlementTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFreeTrialTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFreeTrialTimes = tvFreeTrialTimes;
  }

  public static ViewAiEntitlementTrialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAiEntitlementTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAiEntitlementTrialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of view_ai_entitlement_trial.
    return (ViewAiEntitlementTrialBinding)bind(component, view, R.layout.view_ai_entitlement_trial);
  }

  @Deprecated
  @NonNull
  public static ViewAiEntitlementTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return (ViewAiEntitlementTrialBinding)inflateInternal(inflater, R.layout.view_ai_entitlement_trial, root, attachToRoot, component);
  }

  @NonNull
  public static ViewAiEntitlementTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAiEntitlementTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds the root to a view tree itself.
    return (ViewAiEntitlementTrialBinding)inflateInternal(inflater, R.layout.view_ai_entitlement_trial, null, false, component);
  }
}
