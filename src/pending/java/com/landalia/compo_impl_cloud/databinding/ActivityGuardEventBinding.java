package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the guard event screen: the status and navigation bar spacers, the title row (back, device name, service icons) and the vertical event pager.
 */
public abstract class ActivityGuardEventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvVipIcon;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final View viewNavigationBar;

  @NonNull
  public final View viewStatus;

  @NonNull
  public final ViewPager2 vpEvent;

  public ActivityGuardEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, RecyclerView rvVipIcon, TextView tvDevName, View viewNavigationBar, View viewStatus, ViewPager2 vpEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvVipIcon = rvVipIcon;
    this.tvDevName = tvDevName;
    this.viewNavigationBar = viewNavigationBar;
    this.viewStatus = viewStatus;
    this.vpEvent = vpEvent;
  }

  public static ActivityGuardEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuardEventBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGuardEventBinding)bind(component, view, R.layout.activity_guard_event);
  }

  @Deprecated
  @NonNull
  public static ActivityGuardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityGuardEventBinding)inflateInternal(inflater, R.layout.activity_guard_event, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuardEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuardEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityGuardEventBinding)inflateInternal(inflater, R.layout.activity_guard_event, null, false, component);
  }
}
