/*
 * Gives typed access to fourteen views of R.layout.keyboard_video_play. inflate builds the tree
 * from the layout, and bind wraps a tree already built from it. Both go through ViewDataBinding,
 * which picks the concrete subclass for this layout id. That subclass maps each view to a slot and
 * calls the constructor below with the views in parameter order.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.bottom_snap.BottomScreenShotView;
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_common.round_image_view.RoundImageView;
import com.prinodex.impl_main.R;

/**
 * Typed view holder for R.layout.keyboard_video_play, with clVideo as the root. It mixes platform widgets with
 * custom views such as CloudPlayerLayout, LottieAnimationView and BottomScreenShotView.
 */
public abstract class KeyboardVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOpenCloud;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout cvComplete;

  @NonNull
  public final EventVideoPlayBottomSeekView funDown;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final ImageView ivLoadingBg;

  @NonNull
  public final LinearLayout llOpenCloud;

  @NonNull
  public final CloudPlayerLayout playLayout;

  @NonNull
  public final RoundImageView rivSnap;

  @NonNull
  public final RelativeLayout rlSnap;

  @NonNull
  public final BottomScreenShotView svScreenShot;

  @NonNull
  public final TextView tvOpenTips;

  @NonNull
  public final TextView tvOpenTitle;

  /**
   * Arguments are stored under the field of the same name. Several share a type (two
   * ConstraintLayouts, two TextViews, the ImageViews), so a swap among those compiles but binds
   * the wrong views. _localFieldCount goes to ViewDataBinding, which sizes its observed-field
   * table from it.
   */
  public KeyboardVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOpenCloud, ConstraintLayout clVideo, ConstraintLayout cvComplete,
      EventVideoPlayBottomSeekView funDown, ImageView ivBg, LottieAnimationView ivLoading,
      ImageView ivLoadingBg, LinearLayout llOpenCloud, CloudPlayerLayout playLayout,
      RoundImageView rivSnap, RelativeLayout rlSnap, BottomScreenShotView svScreenShot,
      TextView tvOpenTips, TextView tvOpenTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpenCloud = btnOpenCloud;
    this.clVideo = clVideo;
    this.cvComplete = cvComplete;
    this.funDown = funDown;
    this.ivBg = ivBg;
    this.ivLoading = ivLoading;
    this.ivLoadingBg = ivLoadingBg;
    this.llOpenCloud = llOpenCloud;
    this.playLayout = playLayout;
    this.rivSnap = rivSnap;
    this.rlSnap = rlSnap;
    this.svScreenShot = svScreenShot;
    this.tvOpenTips = tvOpenTips;
    this.tvOpenTitle = tvOpenTitle;
  }

  @NonNull
  public static KeyboardVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. attachToRoot true adds the new tree to root; false only takes layout
    // params from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step, so all fourteen fields are set once this returns.
    return ViewDataBinding.<KeyboardVideoPlayBinding>inflateInternal(inflater, R.layout.keyboard_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static KeyboardVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the tree comes back detached and without parent-derived layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeyboardVideoPlayBinding>inflateInternal(inflater, R.layout.keyboard_video_play, null, false, component);
  }

  /**
   * Expects the root view of a tree inflated from R.layout.keyboard_video_play.
   */
  public static KeyboardVideoPlayBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeyboardVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps the layout id to its binding class and returns that instance, cast here.
    return (KeyboardVideoPlayBinding) bind(component, view, R.layout.keyboard_video_play);
  }
}
