/*
 * Holds the image view and two text views of activity_confirm_4g_hint1 as typed fields, and offers
 * static factories that inflate this layout or bind an existing view tree. The overloads without a
 * component look up DataBindingUtil's default component and forward to the overloads that pass the
 * fixed layout id to ViewDataBinding and cast the result. The activity_confirm_4g binding reaches
 * these views through its confirm4gFragment field.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class ActivityConfirm4gHint1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView lv4gIcon;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitleHint;

  /**
   * The parameter order differs from slot order in the subclass: lv4gIcon comes from slot 2,
   * tvHint from slot 3 and tvTitleHint from slot 1.
   */
  public ActivityConfirm4gHint1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView lv4gIcon, AppCompatTextView tvHint,
      AppCompatTextView tvTitleHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lv4gIcon = lv4gIcon;
    this.tvHint = tvHint;
    this.tvTitleHint = tvTitleHint;
  }

  public static ActivityConfirm4gHint1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirm4gHint1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_confirm_4g_hint1.
    return (ActivityConfirm4gHint1Binding)bind(component, view, R.layout.activity_confirm_4g_hint1);
  }

  @NonNull
  public static ActivityConfirm4gHint1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gHint1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityConfirm4gHint1Binding)inflateInternal(inflater, R.layout.activity_confirm_4g_hint1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirm4gHint1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gHint1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the view unattached, and it has no parent to resolve layout parameters
    // against.
    return (ActivityConfirm4gHint1Binding)inflateInternal(inflater, R.layout.activity_confirm_4g_hint1, null, false, component);
  }
}
