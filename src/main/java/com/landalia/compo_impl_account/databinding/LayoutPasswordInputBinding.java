/*
 * Exposes typed, final references to the four views of layout_password_input: an EditText, an
 * ImageView, a LinearLayout and a CheckBox. There is no bindable variable. Instances come from the
 * inflate overloads, which build a new tree, or from bind, which wraps an already inflated one.
 * The overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which make the single call into ViewDataBinding.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.layout_password_input. */
public abstract class LayoutPasswordInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPasswordInput;

  @NonNull
  public final ImageView ivPasswordClear;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final CheckBox viPasswordShow;

  /**
   * Each view is stored as given. Their types all differ, so a call in the wrong order fails to
   * compile instead of silently crossing fields.
   */
  public LayoutPasswordInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etPasswordInput, ImageView ivPasswordClear, LinearLayout llPassword, CheckBox viPasswordShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPasswordInput = etPasswordInput;
    this.ivPasswordClear = ivPasswordClear;
    this.llPassword = llPassword;
    this.viPasswordShow = viPasswordShow;
  }

  @NonNull
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so callers stay off the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_password_input into root, attaching only when attachToRoot is true, and
    // returns the binding tied to the new tree.
    return ViewDataBinding.<LayoutPasswordInputBinding>inflateInternal(inflater, R.layout.layout_password_input, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and false: the result is detached, and no parent layout params reach its root.
    return ViewDataBinding.<LayoutPasswordInputBinding>inflateInternal(inflater, R.layout.layout_password_input, null, false, component);
  }

  public static LayoutPasswordInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPasswordInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a layout_password_input tree.
    return (LayoutPasswordInputBinding)bind(component, view, R.layout.layout_password_input);
  }
}
