/*
 * Declares the binding type for the fragment_v_sdcard_playback layout, with static factories that
 * inflate the layout or bind an existing view. It has no view fields. Overloads without a
 * component fill in DataBindingUtil's default component and forward to the deprecated overloads,
 * which do the work through ViewDataBinding.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public abstract class FragmentVSdcardPlaybackBinding extends ViewDataBinding {
  /**
   * The local field count is passed through unchanged, and the implementation passes 0.
   */
  public FragmentVSdcardPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentVSdcardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVSdcardPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVSdcardPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVSdcardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVSdcardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_v_sdcard_playback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVSdcardPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentVSdcardPlaybackBinding>inflateInternal(inflater, R.layout.fragment_v_sdcard_playback, null, false, component);
  }

  @Deprecated
  public static FragmentVSdcardPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Because the first argument is an Object, this call resolves to ViewDataBinding's static
    // bind(Object, View, int) rather than the overload above. The result is then cast to this
    // type.
    return (FragmentVSdcardPlaybackBinding)bind(component, view, R.layout.fragment_v_sdcard_playback);
  }
}
