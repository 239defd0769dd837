/*
 * Exposes typed references to 29 views of the fragment_guard_event layout, from the root
 * TouchWatchFrameLayout to the player, event image, seek bar, three lists and the labels, together
 * with the static factories that create them. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with fragment_guard_event. Every bind overload reaches
 * ViewDataBinding.bind with that same id, so both paths yield the binding class the data binding
 * mapper registers for the layout. The fields are final and filled only through the constructor,
 * so they stay fixed for the life of the binding.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_cloud.R;
import com.landalia.image.scale_img.PhotoView;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.subsection_seekbar.SubsectionSeekBar;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_common.widget.AIDefinitionPopupItemView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_common.widget.TouchWatchFrameLayout;

public abstract class FragmentGuardEventBinding extends ViewDataBinding {
  @NonNull
  public final SnapAnimView animSnap;

  @NonNull
  public final CloudPlayerLayout clPlayer;

  @NonNull
  public final LottieAnimationView ivDownload;

  @NonNull
  public final PhotoView ivEventImage;

  @NonNull
  public final ImageView ivEventType;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final ImageView ivPlayStatus;

  @NonNull
  public final LinearLayout llFreeComplete;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llLandDownload;

  @NonNull
  public final LinearLayout llPlayMenu;

  @NonNull
  public final LinearLayout llToLive;

  @NonNull
  public final LinearLayout llTypeTime;

  @NonNull
  public final LinearLayout llVideoPlayBar;

  @NonNull
  public final RecyclerView rvAlarmTypes;

  @NonNull
  public final RecyclerView rvFunctionMenu;

  @NonNull
  public final RecyclerView rvPlayBar;

  @NonNull
  public final SubsectionSeekBar seekDuration;

  @NonNull
  public final TextView tvEventSummary;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvFreeComplete;

  @NonNull
  public final TextView tvOpenCardPlayback;

  @NonNull
  public final TextView tvOpenCloud;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvTotalDurationPortrait;

  /**
   * This field alone has no entry in the impl's id map: FragmentGuardEventBindingImpl fills it
   * from slot 0, the root slot of mapBindings, and clears its plain tag.
   */
  @NonNull
  public final TouchWatchFrameLayout twflFrameRoot;

  @NonNull
  public final AIDefinitionPopupItemView vAiDefinitionPop;

  @NonNull
  public final AIDefinitionProcessView vAiDefinitionProgress;

  @NonNull
  public final ConstraintLayout viewParent;

  /**
   * Views come in alphabetical order of field name, which differs from their slot order in
   * FragmentGuardEventBindingImpl; twflFrameRoot, for example, is the 26th view argument but comes
   * from slot 0. Several parameters share a type (seven LinearLayouts, seven TextViews, three
   * RecyclerViews, two ImageViews and two LottieAnimationViews), so swapping two of them compiles
   * and casts without error.
   */
  public FragmentGuardEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapAnimView animSnap, CloudPlayerLayout clPlayer, LottieAnimationView ivDownload,
      PhotoView ivEventImage, ImageView ivEventType, LottieAnimationView ivLoading,
      ImageView ivPlayStatus, LinearLayout llFreeComplete, LinearLayout llGuide,
      LinearLayout llLandDownload, LinearLayout llPlayMenu, LinearLayout llToLive,
      LinearLayout llTypeTime, LinearLayout llVideoPlayBar, RecyclerView rvAlarmTypes,
      RecyclerView rvFunctionMenu, RecyclerView rvPlayBar, SubsectionSeekBar seekDuration,
      TextView tvEventSummary, TextView tvEventTime, TextView tvFreeComplete,
      TextView tvOpenCardPlayback, TextView tvOpenCloud, TextView tvPlayDuration,
      TextView tvTotalDurationPortrait, TouchWatchFrameLayout twflFrameRoot,
      AIDefinitionPopupItemView vAiDefinitionPop, AIDefinitionProcessView vAiDefinitionProgress,
      ConstraintLayout viewParent) {
    // The base class allocates listeners for _localFieldCount observable fields; the impl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.animSnap = animSnap;
    this.clPlayer = clPlayer;
    this.ivDownload = ivDownload;
    this.ivEventImage = ivEventImage;
    this.ivEventType = ivEventType;
    this.ivLoading = ivLoading;
    this.ivPlayStatus = ivPlayStatus;
    this.llFreeComplete = llFreeComplete;
    this.llGuide = llGuide;
    this.llLandDownload = llLandDownload;
    this.llPlayMenu = llPlayMenu;
    this.llToLive = llToLive;
    this.llTypeTime = llTypeTime;
    this.llVideoPlayBar = llVideoPlayBar;
    this.rvAlarmTypes = rvAlarmTypes;
    this.rvFunctionMenu = rvFunctionMenu;
    this.rvPlayBar = rvPlayBar;
    this.seekDuration = seekDuration;
    this.tvEventSummary = tvEventSummary;
    this.tvEventTime = tvEventTime;
    this.tvFreeComplete = tvFreeComplete;
    this.tvOpenCardPlayback = tvOpenCardPlayback;
    this.tvOpenCloud = tvOpenCloud;
    this.tvPlayDuration = tvPlayDuration;
    this.tvTotalDurationPortrait = tvTotalDurationPortrait;
    this.twflFrameRoot = twflFrameRoot;
    this.vAiDefinitionPop = vAiDefinitionPop;
    this.vAiDefinitionProgress = vAiDefinitionProgress;
    this.viewParent = viewParent;
  }

  @NonNull
  public static FragmentGuardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it provides layout params for the inflated root, and attachToRoot
    // decides whether the new tree is also added to it.
    return ViewDataBinding.<FragmentGuardEventBinding>inflateInternal(inflater, R.layout.fragment_guard_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuardEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuardEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and does not attach, so the caller must place getRoot() into a hierarchy.
    return ViewDataBinding.<FragmentGuardEventBinding>inflateInternal(inflater, R.layout.fragment_guard_event, null, false, component);
  }

  /**
   * The layout id passed below, not the view, selects which binding class is built, so the view
   * should be the root of an inflated fragment_guard_event tree.
   */
  public static FragmentGuardEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuardEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind wraps the existing views instead of inflating new ones, and its result is cast
    // to this abstract type.
    return (FragmentGuardEventBinding)bind(component, view, R.layout.fragment_guard_event);
  }
}
