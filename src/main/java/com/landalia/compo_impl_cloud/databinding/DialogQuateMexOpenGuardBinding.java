/*
 * Holds typed references to the nine identified views of the dialog_smart_guard_open_guard layout
 * and provides static ways to create them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. Every bind overload ends in
 * ViewDataBinding.bind with the same id, so both paths yield the binding class that the data
 * binding mapper registers for the layout. A subclass supplies the views through the constructor,
 * and the final fields keep them for the binding's life.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Binding for the dialogQuateMexOpenGuard layout. Each public field holds the view with the
 * matching id, is set once in the constructor and never reassigned.
 */
public abstract class DialogQuateMexOpenGuardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout agreementLl;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView getTv;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView privateTv;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so each argument must
   * match its slot; with five TextView and two View parameters, swapping two of the same type
   * still compiles.
   */
  public DialogQuateMexOpenGuardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout agreementLl, TextView cancel, CheckBox cb,
      TextView content, TextView getTv, View line, View line2, TextView privateTv, TextView title) {
    // _localFieldCount tells the base class how many observable fields it must keep listeners for.
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementLl = agreementLl;
    this.cancel = cancel;
    this.cb = cb;
    this.content = content;
    this.getTv = getTv;
    this.line = line;
    this.line2 = line2;
    this.privateTv = privateTv;
    this.title = title;
  }

  @NonNull
  public static DialogQuateMexOpenGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQuateMexOpenGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params for the inflated root view, and attachToRoot decides
    // whether the tree is also added to it.
    return ViewDataBinding.<DialogQuateMexOpenGuardBinding>inflateInternal(inflater, R.layout.dialog_smart_guard_open_guard, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQuateMexOpenGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogQuateMexOpenGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<DialogQuateMexOpenGuardBinding>inflateInternal(inflater, R.layout.dialog_smart_guard_open_guard, null, false, component);
  }

  /**
   * The view must be the root of a dialogQuateMexOpenGuard layout, because that layout id is
   * what bind dispatches on.
   */
  public static DialogQuateMexOpenGuardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuateMexOpenGuardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind builds the registered binding over the existing views instead of inflating new
    // ones, and the result is cast to this abstract type.
    return (DialogQuateMexOpenGuardBinding)bind(component, view, R.layout.dialog_smart_guard_open_guard);
  }
}
