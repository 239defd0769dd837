/*
 * Abstract typed holder for the audio fragment layout, exposing its title view, root
 * ConstraintLayout and RecyclerView as public final fields that the constructor fills once.
 * Callers get an instance through the static inflate or bind methods. The non-deprecated methods
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component,
 * and those inflate or bind R.layout.fragment_audio through ViewDataBinding and cast the result.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentAudioBinding extends ViewDataBinding {
  public final GwCommonTitleView fragmentAudioTitle;

  public final ConstraintLayout idRootLayout;

  public final RecyclerView recyclerAlarmVoice;

  /**
   * idRootLayout is filled by the subclass from slot 0, the layout's root, while the other two
   * views are children found by id.
   */
  public FragmentAudioBinding(Object bindingComponent, View root, int localFieldCount, GwCommonTitleView fragmentAudioTitle, ConstraintLayout idRootLayout, RecyclerView recyclerAlarmVoice) {
    super(bindingComponent, root, localFieldCount);
    this.fragmentAudioTitle = fragmentAudioTitle;
    this.idRootLayout = idRootLayout;
    this.recyclerAlarmVoice = recyclerAlarmVoice;
  }

  public static FragmentAudioBinding bind(@NonNull View view) {
    // Works on an already inflated fragment_audio tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudioBinding)bind(component, view, R.layout.fragment_audio);
  }

  @Deprecated
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent; with false, parent only
    // provides layout params.
    return (FragmentAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent, so the returned root is not attached to any view group.
    return (FragmentAudioBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio, null, false, component);
  }
}
