/*
 * Gives typed access to the two views of the activity_push_msg_setting layout: a RecyclerView and
 * a title view. The inflate overloads create the view tree from that layout, and the bind
 * overloads wrap a tree that already exists. Each overload without a component argument forwards
 * DataBindingUtil's default component to the deprecated variant that takes one. The constructor
 * stores the two views in final fields.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class ActivityPushMsgSettingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPushMsg;

  /**
   * This field is a plain view of a custom widget type, not a nested binding, so this binding
   * observes nothing inside it.
   */
  @NonNull
  public final GwCommonTitleView titleView;

  /**
   * The concrete subclass passes 0 for _localFieldCount, because this layout has no observable
   * fields.
   */
  public ActivityPushMsgSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPushMsg, GwCommonTitleView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPushMsg = rvPushMsg;
    this.titleView = titleView;
  }

  @NonNull
  public static ActivityPushMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPushMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false returns a tree that has no parent.
    return (ActivityPushMsgSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_push_msg_setting, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPushMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPushMsgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the new tree is also added to root.
    return (ActivityPushMsgSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_push_msg_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * The view should come from activity_push_msg_setting, because the lookup matches on that layout
   * id.
   */
  public static ActivityPushMsgSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushMsgSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityPushMsgSettingBinding)bind(bindingComponent, view, R.layout.activity_push_msg_setting);
  }
}
