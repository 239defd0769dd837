/*
 * Declares the four typed view references of layout_white_light_seekbar, a WhiteLightSeekBar and
 * three AppCompatTextViews, together with the static factories that build the binding. inflate
 * overloads go through inflateInternal with the layout id, and bind overloads wrap a tree that is
 * already inflated and cast the base class's result. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once, by the constructor
 * that a concrete binding calls with the views it found.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.widget_common.seekbar.WhiteLightSeekBar;

public abstract class LayoutWhiteLightSeekbarBinding extends ViewDataBinding {
  @NonNull
  public final WhiteLightSeekBar lightSeek;

  @NonNull
  public final AppCompatTextView tvBrightness;

  @NonNull
  public final AppCompatTextView tvSeekEnd;

  @NonNull
  public final AppCompatTextView tvSeekStart;

  /**
   * Parameters follow the alphabetical order of the fields. tvBrightness, tvSeekEnd and
   * tvSeekStart share a type, so passing them in the wrong order still compiles but misassigns
   * them.
   */
  public LayoutWhiteLightSeekbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WhiteLightSeekBar lightSeek, AppCompatTextView tvBrightness,
      AppCompatTextView tvSeekEnd, AppCompatTextView tvSeekStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightSeek = lightSeek;
    this.tvBrightness = tvBrightness;
    this.tvSeekEnd = tvSeekEnd;
    this.tvSeekStart = tvSeekStart;
  }

  @NonNull
  public static LayoutWhiteLightSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWhiteLightSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWhiteLightSeekbarBinding>inflateInternal(inflater, R.layout.layout_white_light_seekbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWhiteLightSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWhiteLightSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent view, the result carries no container layout parameters and is not attached.
    return ViewDataBinding.<LayoutWhiteLightSeekbarBinding>inflateInternal(inflater, R.layout.layout_white_light_seekbar, null, false, component);
  }

  public static LayoutWhiteLightSeekbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWhiteLightSeekbarBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutWhiteLightSeekbarBinding)bind(component, view, R.layout.layout_white_light_seekbar);
  }
}
