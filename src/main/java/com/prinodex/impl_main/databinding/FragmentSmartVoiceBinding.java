/*
 * Exposes the views of the fragment_smart_voice layout as final fields and offers static ways to
 * create or attach a binding for that layout. The inflate and bind overloads that take no
 * component fill in DataBindingUtil's default component. They then delegate to the overloads that
 * pass the layout id to ViewDataBinding. A subclass supplies the actual view instances through the
 * constructor.
 */
package com.prinodex.impl_main.databinding;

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
import com.prinodex.impl_main.R;

public abstract class FragmentSmartVoiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llVoiceLabel;

  @NonNull
  public final RecyclerView rvVoiceList;

  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * Each view is assigned once here and cannot be reassigned later. _localFieldCount goes straight
   * to ViewDataBinding and sets how many observable fields the binding tracks.
   */
  public FragmentSmartVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llVoiceLabel, RecyclerView rvVoiceList, GwCommonTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llVoiceLabel = llVoiceLabel;
    this.rvVoiceList = rvVoiceList;
    this.viewTitle = viewTitle;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view hierarchy itself.
   */
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with false means the layout's root layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<FragmentSmartVoiceBinding>inflateInternal(inflater, R.layout.fragment_smart_voice, null, false, component);
  }

  /**
   * Use this overload when the parent should supply layout parameters. With attachToParent set to
   * true, the root is also added to that parent.
   */
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSmartVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentSmartVoiceBinding>inflateInternal(inflater, R.layout.fragment_smart_voice, parent, attachToParent, component);
  }

  /**
   * Attaches a binding to a view tree that was already inflated, using the default component.
   */
  public static FragmentSmartVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSmartVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the fragment_smart_voice layout id and casts it to this type. The
    // view tree must therefore come from that layout.
    return (FragmentSmartVoiceBinding)bind(component, view, R.layout.fragment_smart_voice);
  }
}
