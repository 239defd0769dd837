/*
 * Typed holder for the activity_multi_view layout. It exposes a back icon, a title row and a
 * MultiMonitorView, all assigned once in the constructor. The static bind and inflate overloads
 * wrap an inflated view or inflate the layout, with the short forms filling in the default
 * component and null parent.
 */
package com.prinodex.impl_main.databinding;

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
import com.prinodex.impl_main.R;

public abstract class ActivityMultiViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout titleLl;

  /**
   * A custom view type from com.landalia.monitor.multi_monitor, referenced directly so callers can
   * use its own methods without casting.
   */
  @NonNull
  public final MultiMonitorView viewMultiMonitor;

  /**
   * A subclass supplies the three views after locating them. The Impl passes 0 for
   * _localFieldCount because it observes nothing.
   */
  public ActivityMultiViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, LinearLayout titleLl, MultiMonitorView viewMultiMonitor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleLl = titleLl;
    this.viewMultiMonitor = viewMultiMonitor;
  }

  public static ActivityMultiViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMultiViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds through the data binding runtime with this layout's id. The cast assumes the runtime
    // returns a subtype of this class.
    return (ActivityMultiViewBinding)bind(component, view, R.layout.activity_multi_view);
  }

  @Deprecated
  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_multi_view and returns its binding. attachToRoot decides whether
    // the result is added to root.
    return (ActivityMultiViewBinding)inflateInternal(inflater, R.layout.activity_multi_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view to a container
    // itself.
    return (ActivityMultiViewBinding)inflateInternal(inflater, R.layout.activity_multi_view, null, false, component);
  }
}
