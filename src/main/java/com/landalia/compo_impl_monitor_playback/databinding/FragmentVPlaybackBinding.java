/*
 * Declares the binding for the fragment_v_playback layout. It holds a final reference to each view
 * the layout exposes, including two included sub-bindings, and offers static factories that either
 * inflate the layout or attach to a root that is already inflated. Because the class is abstract,
 * a subclass supplies the views through the constructor and performs the binding steps. Callers
 * obtain an instance through inflate or bind and then read the public fields.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackBottomView;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackImageViewer;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatusView;
import com.landalia.compo_impl_monitor_playback.ui.widget.VideoProTextView;
import com.landalia.compo_impl_monitor_playback.ui.widget.function_view.PlaybackLandFunView;
import com.landalia.compo_impl_monitor_playback.ui.widget.function_view.PlaybackPortraitFunView;
import com.landalia.compo_impl_monitor_playback.ui.widget.rate_view.PlaybackLandRateView;
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.landalia.widget_common.scroll.GwScrollView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;

/**
 * Only stores views; the binding steps that ViewDataBinding declares are left to a subclass.
 */
public abstract class FragmentVPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final SnapAnimView animSnap;

  @NonNull
  public final EventTypeView evAlarmType;

  @NonNull
  public final GwHorizontalScrollview eventScroll;

  @NonNull
  public final FrameLayout flLandTimeParent;

  @NonNull
  public final FrameLayout flPorTimeParent;

  @NonNull
  public final ImageView ivLandAov;

  @NonNull
  public final ImageView ivPorAov;

  @NonNull
  public final ImageView ivShowMore;

  @NonNull
  public final ImageView ivVerticalFullTitle;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * This field is an included layout's binding rather than a plain view, so that layout's own
   * views are reached through it.
   */
  @NonNull
  public final LayoutConfirmDownLoadBinding layoutConfirmDownload;

  /**
   * Also an included layout's binding, reached the same way as layoutConfirmDownload.
   */
  @NonNull
  public final LayoutEventBinding layoutEvent;

  @NonNull
  public final PlaybackBottomView layoutEventErrorBottom;

  @NonNull
  public final CloudPlayerLayout layoutPlayer;

  @NonNull
  public final LinearLayout llDateParent;

  @NonNull
  public final LinearLayout llVerticalFullTitle;

  @NonNull
  public final PlaybackImageViewer playbackImageViewer;

  @NonNull
  public final RelativeLayout rlPlayerParent;

  @NonNull
  public final TextView tvFilterDate;

  @NonNull
  public final TextView tvVerticalFullTitle;

  @NonNull
  public final VideoProTextView tvVideoPro;

  @NonNull
  public final AIDefinitionProcessView vAiProgress;

  @NonNull
  public final GwScrollView videoScroll;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final DateScrollView viewDateScroll;

  @NonNull
  public final PlaybackLandFunView viewLandFun;

  @NonNull
  public final PlaybackLandRateView viewLandRate;

  @NonNull
  public final View viewLineF5f5f5;

  @NonNull
  public final PlaybackPortraitFunView viewPortraitFun;

  @NonNull
  public final TimeRuleView viewRuler;

  @NonNull
  public final PlaybackStatusView viewStatus;

  /**
   * Parameters arrive in alphabetical order by field name, and a subclass must pass each view
   * already cast to the matching type. _localFieldCount tells the base class how many observable
   * fields the subclass tracks.
   */
  public FragmentVPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapAnimView animSnap, EventTypeView evAlarmType, GwHorizontalScrollview eventScroll,
      FrameLayout flLandTimeParent, FrameLayout flPorTimeParent, ImageView ivLandAov,
      ImageView ivPorAov, ImageView ivShowMore, ImageView ivVerticalFullTitle,
      LinearLayout layoutBottom, LayoutConfirmDownLoadBinding layoutConfirmDownload,
      LayoutEventBinding layoutEvent, PlaybackBottomView layoutEventErrorBottom,
      CloudPlayerLayout layoutPlayer, LinearLayout llDateParent,
      LinearLayout llVerticalFullTitle, PlaybackImageViewer playbackImageViewer,
      RelativeLayout rlPlayerParent, TextView tvFilterDate, TextView tvVerticalFullTitle,
      VideoProTextView tvVideoPro, AIDefinitionProcessView vAiProgress, GwScrollView videoScroll,
      RelativeLayout viewContainer, DateScrollView viewDateScroll, PlaybackLandFunView viewLandFun,
      PlaybackLandRateView viewLandRate, View viewLineF5f5f5,
      PlaybackPortraitFunView viewPortraitFun, TimeRuleView viewRuler,
      PlaybackStatusView viewStatus) {
    // The base class is set up first. After that each view is only stored, never configured here.
    super(_bindingComponent, _root, _localFieldCount);
    this.animSnap = animSnap;
    this.evAlarmType = evAlarmType;
    this.eventScroll = eventScroll;
    this.flLandTimeParent = flLandTimeParent;
    this.flPorTimeParent = flPorTimeParent;
    this.ivLandAov = ivLandAov;
    this.ivPorAov = ivPorAov;
    this.ivShowMore = ivShowMore;
    this.ivVerticalFullTitle = ivVerticalFullTitle;
    this.layoutBottom = layoutBottom;
    this.layoutConfirmDownload = layoutConfirmDownload;
    this.layoutEvent = layoutEvent;
    this.layoutEventErrorBottom = layoutEventErrorBottom;
    this.layoutPlayer = layoutPlayer;
    this.llDateParent = llDateParent;
    this.llVerticalFullTitle = llVerticalFullTitle;
    this.playbackImageViewer = playbackImageViewer;
    this.rlPlayerParent = rlPlayerParent;
    this.tvFilterDate = tvFilterDate;
    this.tvVerticalFullTitle = tvVerticalFullTitle;
    this.tvVideoPro = tvVideoPro;
    this.vAiProgress = vAiProgress;
    this.videoScroll = videoScroll;
    this.viewContainer = viewContainer;
    this.viewDateScroll = viewDateScroll;
    this.viewLandFun = viewLandFun;
    this.viewLandRate = viewLandRate;
    this.viewLineF5f5f5 = viewLineF5f5f5;
    this.viewPortraitFun = viewPortraitFun;
    this.viewRuler = viewRuler;
    this.viewStatus = viewStatus;
  }

  @NonNull
  public static FragmentVPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root comes back detached, and layout attributes
    // that need a parent are not applied, so the caller adds the root to a container itself.
    return ViewDataBinding.<FragmentVPlaybackBinding>inflateInternal(inflater, R.layout.fragment_v_playback, null, false, component);
  }

  @NonNull
  public static FragmentVPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the root is added to parent during inflation; the returned
    // binding is the same either way.
    return ViewDataBinding.<FragmentVPlaybackBinding>inflateInternal(inflater, R.layout.fragment_v_playback, parent, attachToParent, component);
  }

  public static FragmentVPlaybackBinding bind(@NonNull View view) {
    // Binds to a view already inflated from fragment_v_playback, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is to this abstract type. The object created is whatever binding the base class
    // maps to this layout id, and the view must be the root of that layout.
    return (FragmentVPlaybackBinding)bind(component, view, R.layout.fragment_v_playback);
  }
}
