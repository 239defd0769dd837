/*
 * Holds the image view and three text views of activity_confirm_4g_hint2 as typed fields,
 * including the btn4gFlowRecharge text view, and offers static factories that inflate this layout
 * or bind an existing view tree. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the overloads that pass the fixed layout id to ViewDataBinding and cast
 * the result. The activity_confirm_4g binding reaches these views through its confirm4gFlow field.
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

public abstract class ActivityConfirm4gHint2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btn4gFlowRecharge;

  @NonNull
  public final AppCompatImageView lv4gIcon;

  @NonNull
  public final AppCompatTextView tvFlowLackHint;

  @NonNull
  public final AppCompatTextView tvTitleHint;

  /**
   * The parameter order differs from slot order in the subclass: btn4gFlowRecharge comes from slot
   * 4, lv4gIcon from 2, tvFlowLackHint from 3 and tvTitleHint from 1.
   */
  public ActivityConfirm4gHint2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btn4gFlowRecharge, AppCompatImageView lv4gIcon,
      AppCompatTextView tvFlowLackHint, AppCompatTextView tvTitleHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn4gFlowRecharge = btn4gFlowRecharge;
    this.lv4gIcon = lv4gIcon;
    this.tvFlowLackHint = tvFlowLackHint;
    this.tvTitleHint = tvTitleHint;
  }

  public static ActivityConfirm4gHint2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfirm4gHint2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_confirm_4g_hint2.
    return (ActivityConfirm4gHint2Binding)bind(component, view, R.layout.activity_confirm_4g_hint2);
  }

  @NonNull
  public static ActivityConfirm4gHint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gHint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityConfirm4gHint2Binding)inflateInternal(inflater, R.layout.activity_confirm_4g_hint2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfirm4gHint2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfirm4gHint2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root leaves the view unattached, so the caller must place getRoot() in a parent.
    return (ActivityConfirm4gHint2Binding)inflateInternal(inflater, R.layout.activity_confirm_4g_hint2, null, false, component);
  }
}
