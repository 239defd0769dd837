/*
 * Gives typed access to the two TextViews of the window_keyboard_select layout, through static
 * factories that either inflate that layout or wrap a root view that is already inflated. Each
 * short overload fills in DataBindingUtil's default component and passes the call to its longer,
 * deprecated twin. That twin calls ViewDataBinding.inflateInternal or bind with the layout id. The
 * concrete subclass supplies the views through the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.prinodex.impl_main.R;

/**
 * Holds typed references to the views of R.layout.window_keyboard_select.
 */
public abstract class WindowKeyboardSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelect;

  /**
   * Called by the concrete subclass with the views already looked up; _localFieldCount is how many
   * observable fields the binding tracks.
   */
  public WindowKeyboardSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDelete, TextView tvSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDelete = tvDelete;
    this.tvSelect = tvSelect;
  }

  @NonNull
  public static WindowKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters, and the binding's root view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<WindowKeyboardSelectBinding>inflateInternal(inflater, R.layout.window_keyboard_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static WindowKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WindowKeyboardSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<WindowKeyboardSelectBinding>inflateInternal(inflater, R.layout.window_keyboard_select, null, false, bindingComponent);
  }

  public static WindowKeyboardSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view is expected to be the root of a window_keyboard_select layout; the result is cast to this
   * type.
   */
  @Deprecated
  public static WindowKeyboardSelectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (WindowKeyboardSelectBinding)bind(bindingComponent, view, R.layout.window_keyboard_select);
  }
}
