/*
 * Exposes the views of R.layout.dialog_item_choose_wifi, four images and one name text, as typed
 * final fields. It also offers static factories that inflate that layout or bind a view already
 * built from it. Inflation goes through inflateInternal and binding goes through the base bind,
 * both with this layout id. The default component is filled in wherever the caller gives none.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogItemChooseWifiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivWifiSignal;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Parameters are in alphabetical field-name order, not in slot order.
   * DialogItemChooseWifiBindingImpl passes slots 5, 3, 1, 4 and 2, so any reordering here must be
   * matched there.
   */
  public DialogItemChooseWifiBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDelete, ImageView ivLock, ImageView ivSelected, ImageView ivWifiSignal, TextView tvWifiName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivLock = ivLock;
    this.ivSelected = ivSelected;
    this.ivWifiSignal = ivWifiSignal;
    this.tvWifiName = tvWifiName;
  }

  @NonNull
  public static DialogItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only lends layout parameters, and the caller adds the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogItemChooseWifiBinding)inflateInternal(inflater, R.layout.dialog_item_choose_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static DialogItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogItemChooseWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DialogItemChooseWifiBinding)inflateInternal(inflater, R.layout.dialog_item_choose_wifi, null, false, component);
  }

  public static DialogItemChooseWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemChooseWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to create for the given view.
    return (DialogItemChooseWifiBinding)bind(component, view, R.layout.dialog_item_choose_wifi);
  }
}
