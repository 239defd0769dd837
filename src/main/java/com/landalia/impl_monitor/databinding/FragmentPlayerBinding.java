/*
 * Declares the typed handle for the fragment_player layout, exposing a container, the image view
 * ivLastFrame and a MonitorStatusView as final fields. Static inflate and bind factories all
 * resolve to that one layout id. The implementation chosen by the data-binding mapper fills the
 * fields through the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.MonitorStatusView;

public abstract class FragmentPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPlayerContainer;

  @NonNull
  public final AppCompatImageView ivLastFrame;

  @NonNull
  public final MonitorStatusView viewStatus;

  /**
   * Only stores references. The Impl subclass passes 0 local fields because nothing in this layout
   * is observed.
   */
  public FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPlayerContainer, AppCompatImageView ivLastFrame,
      MonitorStatusView viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPlayerContainer = clPlayerContainer;
    this.ivLastFrame = ivLastFrame;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlayerBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_player rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with R.layout.fragment_player. The inflater-only overload uses
    // no parent and does not attach.
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
  }

  @Deprecated
  public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the mapper create the matching implementation before the cast.
    return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
  }
}
