/*
 * Exposes the two id-bearing views of the fragment_record_interval layout, a RecyclerView and a
 * GwCommonTitleView, as public final fields, plus static factories that inflate that layout or
 * bind an existing tree of it. Overloads without a component pull DataBindingUtil's default
 * component and forward to the deprecated overloads. Those pass R.layout.fragment_record_interval
 * to ViewDataBinding, whose resulting binding's constructor fills the two fields.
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

public abstract class FragmentRecordIntervalBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvIntervals;

  @NonNull
  public final GwCommonTitleView tvTitle;

  /**
   * Views come in alphabetical field order, rvIntervals then tvTitle, which any subclass must keep
   * when passing the views it found.
   */
  public FragmentRecordIntervalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvIntervals, GwCommonTitleView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvIntervals = rvIntervals;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentRecordIntervalBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root is inflated without container layout params and left
    // unattached.
    return ViewDataBinding.<FragmentRecordIntervalBinding>inflateInternal(inflater, R.layout.fragment_record_interval, null, false, component);
  }

  public static FragmentRecordIntervalBinding bind(@NonNull View view) {
     return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordIntervalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned for this layout id.
    return (FragmentRecordIntervalBinding)bind(component, view, R.layout.fragment_record_interval);
  }

  @NonNull
  public static FragmentRecordIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
     // Passing the container lets the inflater build the root's layout params; attachToRoot true
     // also adds the root to it.
     return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRecordIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordIntervalBinding>inflateInternal(inflater, R.layout.fragment_record_interval, root, attachToRoot, component);
  }
}
