/*
 * Declares a typed handle to the multi-monitor screen layout, exposing a back ImageView, a title
 * LinearLayout and a MultiMonitorView. It has no bindable variables. The static inflate and bind
 * overloads all resolve to one layout constant and pass the work to ViewDataBinding, using the
 * default component when none is given.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.monitor.multi_monitor.MultiMonitorView;

public abstract class ActivityMultiViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout titleLl;

  @NonNull
  public final MultiMonitorView viewMultiMonitor;

  /**
   * The subclass passes the views from bindings slots 3, 2 and 1 in this order, so the parameter
   * order must stay aligned with that call.
   */
  public ActivityMultiViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, LinearLayout titleLl, MultiMonitorView viewMultiMonitor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleLl = titleLl;
    this.viewMultiMonitor = viewMultiMonitor;
  }

  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four inflate paths and bind share this layout constant, so a change to it must be made
    // in each.
    return ViewDataBinding.<ActivityMultiViewBinding>inflateInternal(inflater, 2131558508, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is unattached.
    return ViewDataBinding.<ActivityMultiViewBinding>inflateInternal(inflater, 2131558508, null, false, component);
  }

  public static ActivityMultiViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this same layout for the cast to hold.
    return (ActivityMultiViewBinding)bind(component, view, 2131558508);
  }
}
