/*
 * Holds the views of the audio mode fragment layout and offers static factories that either
 * inflate that layout or attach to a view already inflated from it. Every inflate overload ends in
 * inflateInternal with R.layout.fragment_audio_mode, and both bind overloads end in the library
 * bind with the same id. The shorter forms only add the default component. The views reach the
 * fields through the constructor, called by a subclass.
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

import com.prinodex.impl_main.R;

/**
 * Binding for layout R.layout.fragment_audio_mode. It exposes the RecyclerView directly and the title as a nested
 * LayoutTitleBinding, so title views are reached through that binding.
 */
public abstract class FragmentAudioModeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleAudioMode;

  @NonNull
  public final LayoutTitleBinding title;

  /**
   * Only subclasses call this, passing views already found in the inflated tree. Both fields are
   * set once here and, being final, cannot be swapped later.
   */
  public FragmentAudioModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleAudioMode, LayoutTitleBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleAudioMode = recycleAudioMode;
    this.title = title;
  }

  @NonNull
  public static FragmentAudioModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so this overload and the four-argument one inflate the same
    // layout in the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioModeBinding>inflateInternal(inflater, R.layout.fragment_audio_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the root comes back detached and without layout params from a
    // container.
    return ViewDataBinding.<FragmentAudioModeBinding>inflateInternal(inflater, R.layout.fragment_audio_mode, null, false, component);
  }

  public static FragmentAudioModeBinding bind(@NonNull View view) {
    // Adds the default component and returns whatever the two-argument bind returns.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from R.layout.fragment_audio_mode; the cast relies on that.
    return (FragmentAudioModeBinding)bind(component, view, R.layout.fragment_audio_mode);
  }
}
