/*
 * Gives typed access to the text view and the NonScrollableRecyclerView of the item_setting_equity
 * layout. It creates the binding either by inflating that layout or by wrapping an existing view
 * tree. The overloads without a component pass DataBindingUtil.getDefaultComponent() and forward
 * to the component-taking ones, which call the library and cast the result to this type.
 * ItemSettingEquityBindingImpl fills in the views.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView;
import com.prinodex.impl_main.R;

public abstract class ItemSettingEquityBinding extends ViewDataBinding {
  @NonNull
  public final NonScrollableRecyclerView rvEquityServices;

  @NonNull
  public final AppCompatTextView tvEquityServices;

  /**
   * Fields are final and assigned only here, so they stay tied to the tree passed in.
   */
  public ItemSettingEquityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NonScrollableRecyclerView rvEquityServices, AppCompatTextView tvEquityServices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvEquityServices = rvEquityServices;
    this.tvEquityServices = tvEquityServices;
  }

  /**
   * The view must come from item_setting_equity, because the delegated call casts the result to
   * this type.
   */
  public static ItemSettingEquityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot false returns the view without adding it to root, while a non-null root still
   * supplies its layout params.
   */
  @NonNull
  public static ItemSettingEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingEquityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSettingEquityBinding)bind(component, view, R.layout.item_setting_equity);
  }

  @Deprecated
  @NonNull
  public static ItemSettingEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSettingEquityBinding)inflateInternal(inflater, R.layout.item_setting_equity, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so the caller must add the returned root to a container.
   */
  @NonNull
  public static ItemSettingEquityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingEquityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSettingEquityBinding)inflateInternal(inflater, R.layout.item_setting_equity, null, false, component);
  }
}
