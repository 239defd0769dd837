/*
 * Holds the title view and the RecyclerView of the activity_msg_info layout, assigned once by the
 * constructor from ActivityMsgInfoBindingImpl. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Inflation goes through ViewDataBinding.inflateInternal
 * with R.layout.activity_msg_info, and bind relies on the module mapper to build the Impl.
 */
package com.fenrano.impl_msg_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.fenrano.impl_msg_center.R;

public abstract class ActivityMsgInfoBinding extends ViewDataBinding {
  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final RecyclerView rvMsgInfo;

  /**
   * The subclass supplies ctvTitle from slot 1 and rvMsgInfo from slot 2 of its array, and passes
   * 0 as _localFieldCount.
   */
  public ActivityMsgInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwCommonTitleView ctvTitle, RecyclerView rvMsgInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctvTitle = ctvTitle;
    this.rvMsgInfo = rvMsgInfo;
  }

  @NonNull
  public static ActivityMsgInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ActivityMsgInfoBinding>inflateInternal(inflater, R.layout.activity_msg_info, null, false, component);
  }

  @NonNull
  public static ActivityMsgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMsgInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMsgInfoBinding>inflateInternal(inflater, R.layout.activity_msg_info, root, attachToRoot, component);
  }

  public static ActivityMsgInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMsgInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper answers this layout id with ActivityMsgInfoBindingImpl
    // once the root tag "layout/activity_msg_info_0" matches. Any other tag makes it throw.
    return (ActivityMsgInfoBinding)bind(component, view, R.layout.activity_msg_info);
  }
}
