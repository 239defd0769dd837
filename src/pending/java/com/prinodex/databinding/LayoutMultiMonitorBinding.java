/*
 * Holds typed references to the seven views of one tile in a multi-view monitor grid. The tile
 * carries a cloud player, a peer-to-peer video view, a panorama video view, a load background
 * image, an error view and a name label. The static factories either bind an existing tile
 * hierarchy or inflate a new one. Overloads without a component forward DataBindingUtil's default
 * component to the deprecated overloads that take one. All factories share one integer constant,
 * so they resolve the same layout.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView;
import com.landalia.p2p.videoplayer.player.GwPanoramaVideoView;
import com.landalia.p2p.videoplayer.player.GwVideoView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;

public abstract class LayoutMultiMonitorBinding extends ViewDataBinding {
  @NonNull
  public final CloudPlayerLayout iotVideoView;

  @NonNull
  public final ImageView ivLoadBackground;

  @NonNull
  public final MonitorLoadErrorView loadErrorView;

  @NonNull
  public final RelativeLayout multiItem;

  @NonNull
  public final GwVideoView p2pView;

  @NonNull
  public final GwPanoramaVideoView panoView;

  @NonNull
  public final TextView tvContactName;

  /**
   * Stores the views passed in by the subclass; the subclass supplies multiItem from the root slot
   * and the other six from the slots set in its id map.
   */
  public LayoutMultiMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CloudPlayerLayout iotVideoView, ImageView ivLoadBackground,
      MonitorLoadErrorView loadErrorView, RelativeLayout multiItem, GwVideoView p2pView,
      GwPanoramaVideoView panoView, TextView tvContactName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iotVideoView = iotVideoView;
    this.ivLoadBackground = ivLoadBackground;
    this.loadErrorView = loadErrorView;
    this.multiItem = multiItem;
    this.p2pView = p2pView;
    this.panoView = panoView;
    this.tvContactName = tvContactName;
  }

  /**
   * Forwards the default component, which is null unless one was installed through
   * DataBindingUtil.
   */
  public static LayoutMultiMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMultiMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // Only wraps existing views; the cast holds because the library builds the binding that
    // matches this constant.
    return (LayoutMultiMonitorBinding)bind(component, view, 2131559085);
  }

  @NonNull
  public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, which a tile needs when its
    // size depends on the grid parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call; the constant must match the one in bind.
    return (LayoutMultiMonitorBinding)inflateInternal(inflater, 2131559085, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent gives the tile no parent layout parameters, so the caller must set them when
    // adding it to the grid.
    return (LayoutMultiMonitorBinding)inflateInternal(inflater, 2131559085, null, false, component);
  }
}
