/*
 * Holds public final references to the views of one layout, plus three nested bindings for its
 * included layouts, all filled once by the constructor. A concrete subclass locates the actual
 * views and passes them in. The static inflate overloads fill in the default binding component
 * when none is given, and all of them defer to ViewDataBinding.inflateInternal with this layout's
 * resource id. The bind overloads wrap a view that was already inflated from that same layout.
 */
package com.prinodex.databinding;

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
   * Unlike the plain view fields, this and the next two hold bindings of included layouts, so
   * their own views are reached through them and they must be rebound along with this one.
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
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable slots to reserve.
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
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the parent only supplies layout parameters and the
    // caller adds the root itself.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without parent-derived layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate path ends here; the result is cast to this abstract type, which the binding
    // registered for the resource id must extend.
    return (ImageVideoViewBinding)ViewDataBinding.inflateInternal(inflater, 2131558905, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ImageVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ImageVideoViewBinding)ViewDataBinding.inflateInternal(inflater, 2131558905, null, false, component);
  }

  public static ImageVideoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageVideoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same resource id as inflate, so the view passed in has to come from that layout.
    return (ImageVideoViewBinding)bind(component, view, 2131558905);
  }
}
