/*
 * Holds typed, final references to the five views of layout_account_input: an EditText, an
 * ImageView, two LinearLayouts and a TextView. It has no bindable variable, so it only hands out
 * views. An instance comes either from an inflate overload, which builds a new tree, or from bind,
 * which wraps a tree that is already inflated. The overloads without a component pass
 * DataBindingUtil's default component to their deprecated counterparts.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.layout_account_input. */
public abstract class LayoutAccountInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccountInput;

  @NonNull
  public final ImageView ivAccountClear;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llCountryCode;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * Fields are filled in parameter order. The two LinearLayout parameters share a type, so passing
   * them in swapped order would still compile but give wrong handles.
   */
  public LayoutAccountInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAccountInput, ImageView ivAccountClear, LinearLayout llAccount, LinearLayout llCountryCode, TextView tvCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccountInput = etAccountInput;
    this.ivAccountClear = ivAccountClear;
    this.llAccount = llAccount;
    this.llCountryCode = llCountryCode;
    this.tvCountryCode = tvCountryCode;
  }

  @NonNull
  public static LayoutAccountInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers that have no component of their own stay on
    // the non-deprecated path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_account_input into root, attaching it only when attachToRoot is true, and
    // returns the binding for the new tree.
    return ViewDataBinding.<LayoutAccountInputBinding>inflateInternal(inflater, R.layout.layout_account_input, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAccountInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAccountInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false mean the returned tree is detached, and no parent layout params are
    // applied to its root.
    return ViewDataBinding.<LayoutAccountInputBinding>inflateInternal(inflater, R.layout.layout_account_input, null, false, component);
  }

  public static LayoutAccountInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAccountInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_account_input tree.
    return (LayoutAccountInputBinding)bind(component, view, R.layout.layout_account_input);
  }
}
