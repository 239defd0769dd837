/*
 * Binds a layout with a title view, a label container and a list. The binding keeps final
 * references to these three views, and its static inflate and bind overloads all pass the same
 * layout resource id to ViewDataBinding. Single-argument forms supply
 * DataBindingUtil.getDefaultComponent(), and subclasses provide the views through the constructor.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentSmartVoiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llVoiceLabel;

  @NonNull
  public final RecyclerView rvVoiceList;

  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * The three views are positional and must be passed in this order. _localFieldCount is the
   * number of observable fields ViewDataBinding tracks.
   */
  public FragmentSmartVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llVoiceLabel, RecyclerView rvVoiceList, GwCommonTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llVoiceLabel = llVoiceLabel;
    this.rvVoiceList = rvVoiceList;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here must match the one in the other inflate and in bind.
    return ViewDataBinding.<FragmentSmartVoiceBinding>inflateInternal(inflater, 2131558859, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartVoiceBinding>inflateInternal(inflater, 2131558859, null, false, component);
  }

  public static FragmentSmartVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of this same layout.
    return (FragmentSmartVoiceBinding)bind(component, view, 2131558859);
  }
}
