/*
 * Gives typed access to the thirteen views of the fragment_player_layer layout, plus static
 * factories that either inflate that layout or wrap a view tree that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_player_layer, and the concrete subclass's constructor fills the final fields
 * from one pass over the tree. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one, so both
 * routes give the same result.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView;

public abstract class FragmentPlayerLayerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSwitchGesture;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivDirectSwitch;

  @NonNull
  public final ImageView ivDoorControl;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivZoomAdd;

  @NonNull
  public final ImageView ivZoomControl;

  @NonNull
  public final ImageView ivZoomReduce;

  @NonNull
  public final RelativeLayout rlBottomControl;

  @NonNull
  public final RelativeLayout rlZoom;

  @NonNull
  public final SeekBar seekbarZoom;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final GMonitorDirectionControlView viewDirection;

  /**
   * The parameter order must match the order in which the subclass passes its array slots. Six of
   * the parameters are ImageView, so swapping two of them would still compile but would wire the
   * wrong widget to a field.
   */
  public FragmentPlayerLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSwitchGesture, ConstraintLayout clRoot, ImageView ivDirectSwitch,
      ImageView ivDoorControl, ImageView ivFullScreen, ImageView ivZoomAdd, ImageView ivZoomControl,
      ImageView ivZoomReduce, RelativeLayout rlBottomControl, RelativeLayout rlZoom,
      SeekBar seekbarZoom, TextView tvDefinition, GMonitorDirectionControlView viewDirection) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0
    // because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSwitchGesture = cbSwitchGesture;
    this.clRoot = clRoot;
    this.ivDirectSwitch = ivDirectSwitch;
    this.ivDoorControl = ivDoorControl;
    this.ivFullScreen = ivFullScreen;
    this.ivZoomAdd = ivZoomAdd;
    this.ivZoomControl = ivZoomControl;
    this.ivZoomReduce = ivZoomReduce;
    this.rlBottomControl = rlBottomControl;
    this.rlZoom = rlZoom;
    this.seekbarZoom = seekbarZoom;
    this.tvDefinition = tvDefinition;
    this.viewDirection = viewDirection;
  }

  public static FragmentPlayerLayerBinding bind(@NonNull View root) {
    // The root must be the top view of an inflated fragment_player_layer, because the layout id
    // passed further down picks the class that maps the tree.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the new view; with true, the
    // inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerLayerBinding bind(@NonNull View root,
      @Nullable Object _bindingComponent) {
    // The cast holds because the layout id selects this binding's concrete subclass.
    return (FragmentPlayerLayerBinding)bind(_bindingComponent, root, R.layout.fragment_player_layer);
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentPlayerLayerBinding>inflateInternal(inflater, R.layout.fragment_player_layer, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayerLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root
    // element's layout_ attributes are not applied until a caller adds the view to a parent.
    return ViewDataBinding.<FragmentPlayerLayerBinding>inflateInternal(inflater, R.layout.fragment_player_layer, null, false, _bindingComponent);
  }
}
