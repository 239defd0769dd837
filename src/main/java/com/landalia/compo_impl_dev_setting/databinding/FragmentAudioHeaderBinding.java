/*
 * Abstract typed holder for the audio header layout, exposing a spacer view, a right-side
 * LinearLayout, a name TextView and a SwitchButton as public final fields assigned once in the
 * constructor. The static inflate and bind methods produce instances for
 * R.layout.fragment_audio_header. The short overloads supply the default component and forward to
 * the deprecated overloads, which call ViewDataBinding to inflate or bind and then cast the result
 * to this type.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.device_setting.SwitchButton;

public abstract class FragmentAudioHeaderBinding extends ViewDataBinding {
  public final LinearLayout rlRight;

  public final SwitchButton svSwitch;

  public final TextView tvName;

  public final View viewSpace;

  /**
   * Parameter order must match the subclass, which passes slots 2, 4, 3 and 1 in that order;
   * reordering the parameters here would break the casts made there.
   */
  public FragmentAudioHeaderBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rlRight, SwitchButton svSwitch, TextView tvName, View viewSpace) {
    super(bindingComponent, root, localFieldCount);
    this.rlRight = rlRight;
    this.svSwitch = svSwitch;
    this.tvName = tvName;
    this.viewSpace = viewSpace;
  }

  public static FragmentAudioHeaderBinding bind(@NonNull View view) {
    // Uses the default component to map an existing header view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAudioHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudioHeaderBinding)bind(component, view, R.layout.fragment_audio_header);
  }

  @Deprecated
  @NonNull
  public static FragmentAudioHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent; with false, parent only supplies
    // layout params.
    return (FragmentAudioHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio_header, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAudioHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is returned detached.
    return (FragmentAudioHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_audio_header, null, false, component);
  }
}
