/*
 * Holds typed references to the views of the image_video_view layout. It has six plain views, a
 * custom tip view, a Lottie animation view and three child bindings for included layouts, and the
 * constructor sets each field once. The static entry points either inflate that layout or attach
 * to a view that is already inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload, and those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.image_video_view. The returned object is a
 * concrete subclass chosen by the binding runtime from that layout id, and the casts depend on
 * this.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.prinodex.impl_main.R;

public abstract class ImageVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flBack;

  @NonNull
  public final MobileFlowTipView fvCloud;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView ivDownload;

  @NonNull
  public final ImageView ivNoMessage;

  @NonNull
  public final AppCompatImageView ivShare;

  /**
   * The next three fields hold the bindings of included layouts rather than views, so the views
   * inside an included layout are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutEventSwitchBinding layoutEventSwitch;

  @NonNull
  public final KeyboardImgViewBinding layoutImage;

  @NonNull
  public final KeyboardVideoPlayBinding layoutVideo;

  @NonNull
  public final LinearLayout llNoMsg;

  @NonNull
  public final RelativeLayout rlCloud;

  @NonNull
  public final TextView tvNoMessage;

  /**
   * _localFieldCount tells the base class how many observed local fields the subclass tracks by id
   * in onFieldChange. The subclass in this document passes 3, one for each child binding.
   */
  public ImageVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout flBack, MobileFlowTipView fvCloud, ImageView ivBack,
      LottieAnimationView ivDownload, ImageView ivNoMessage, AppCompatImageView ivShare,
      LayoutEventSwitchBinding layoutEventSwitch, KeyboardImgViewBinding layoutImage,
      KeyboardVideoPlayBinding layoutVideo, LinearLayout llNoMsg, RelativeLayout rlCloud,
      TextView tvNoMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.fvCloud = fvCloud;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivNoMessage = ivNoMessage;
    this.ivShare = ivShare;
    this.layoutEventSwitch = layoutEventSwitch;
    this.layoutImage = layoutImage;
    this.layoutVideo = layoutVideo;
    this.llNoMsg = llNoMsg;
    this.rlCloud = rlCloud;
    this.tvNoMessage = tvNoMessage;
  }

  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the new tree to root. When it is false, root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.image_video_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned tree has no parent and gets no
    // layout params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.image_video_view, null, false, component);
  }

  public static ImageVideoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageVideoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of a tree inflated from R.layout.image_video_view.
    return (ImageVideoViewBinding)bind(component, view, R.layout.image_video_view);
  }
}
