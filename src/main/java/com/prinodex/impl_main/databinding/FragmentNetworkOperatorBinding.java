/*
 * Abstract binding base for the network-operator fragment layout. It exposes the operator list,
 * the title view and a hint text view as public final fields, and offers static factories that
 * either inflate that layout or bind an existing view. The short factory forms fill in
 * DataBindingUtil's default component and delegate to the deprecated forms. Those call
 * ViewDataBinding.inflateInternal or bind with the fragment_network_operator layout id, and a
 * subclass supplies the actual views.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNetworkOperatorBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOperator;
  @NonNull
  public final com.landalia.widget_common.titleview.GwCommonTitleView titleTimeProtect;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSelectOperatorHint;

  /**
   * Only stores the views a subclass has already located. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields, and the subclass in this document passes 0.
   */
  public FragmentNetworkOperatorBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvOperator, com.landalia.widget_common.titleview.GwCommonTitleView titleTimeProtect, androidx.appcompat.widget.AppCompatTextView tvSelectOperatorHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOperator = rvOperator;
    this.titleTimeProtect = titleTimeProtect;
    this.tvSelectOperatorHint = tvSelectOperatorHint;
  }

  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one has been set on
    // DataBindingUtil.
    return FragmentNetworkOperatorBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentNetworkOperatorBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNetworkOperatorBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_network_operator, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNetworkOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentNetworkOperatorBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_network_operator, null, false, component);
  }

  public static FragmentNetworkOperatorBinding bind(@NonNull View view) {
    return FragmentNetworkOperatorBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNetworkOperatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind resolving this layout id to a binding that extends this class. A
    // view from a different layout would not yield this type.
    return (FragmentNetworkOperatorBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_network_operator);
  }
}
