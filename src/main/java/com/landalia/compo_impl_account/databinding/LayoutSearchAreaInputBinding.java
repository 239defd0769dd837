/*
 * Holds typed, final handles to the two views of layout_search_area_input, an EditText and an
 * ImageButton, and has no bindable variable. Instances come either from inflate, which builds a
 * new tree, or from bind, which wraps an existing tree. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which call
 * ViewDataBinding.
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
import android.widget.ImageButton;

import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.layout_search_area_input. */
public abstract class LayoutSearchAreaInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchArea;

  @NonNull
  public final ImageButton ibSearchClear;

  /**
   * Stores both views once, in parameter order; the fields are final after this.
   */
  public LayoutSearchAreaInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearchArea, ImageButton ibSearchClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchArea = etSearchArea;
    this.ibSearchClear = ibSearchClear;
  }

  @NonNull
  public static LayoutSearchAreaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchAreaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_search_area_input into root, attaching only if attachToRoot is true, and
    // returns the binding for the new tree.
    return ViewDataBinding.<LayoutSearchAreaInputBinding>inflateInternal(inflater, R.layout.layout_search_area_input, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchAreaInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchAreaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned tree is unattached; the caller adds binding.getRoot() wherever it is needed.
    return ViewDataBinding.<LayoutSearchAreaInputBinding>inflateInternal(inflater, R.layout.layout_search_area_input, null, false, component);
  }

  public static LayoutSearchAreaInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchAreaInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a layout_search_area_input tree.
    return (LayoutSearchAreaInputBinding)bind(component, view, R.layout.layout_search_area_input);
  }
}
