/*
 * Gives a typed handle to the header title text of R.layout.dialog_item_wifi_header, together with
 * static factories. The inflate overloads all end in inflateInternal with that layout id, and the
 * bind overloads end in the base bind with the same id. Forms without a component use
 * DataBindingUtil's default one.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogItemWifiHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * The local field count is forwarded unchanged. DialogItemWifiHeaderBindingImpl passes 0 because
   * it observes nothing.
   */
  public DialogItemWifiHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @NonNull
  public static DialogItemWifiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogItemWifiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogItemWifiHeaderBinding)inflateInternal(inflater, R.layout.dialog_item_wifi_header, root, attachToRoot, component);
  }

  @NonNull
  public static DialogItemWifiHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogItemWifiHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller places
    // it in a container.
    return (DialogItemWifiHeaderBinding)inflateInternal(inflater, R.layout.dialog_item_wifi_header, null, false, component);
  }

  public static DialogItemWifiHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogItemWifiHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogItemWifiHeaderBinding)bind(component, view, R.layout.dialog_item_wifi_header);
  }
}
