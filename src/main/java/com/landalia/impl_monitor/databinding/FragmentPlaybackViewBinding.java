/*
 * Declares the typed handle for the fragment_playback_view layout. It exposes image, text and
 * container views, a Lottie loading animation, an event player view, a mask view, and the binding
 * of an included event-control layout. Static inflate and bind factories all resolve to that one
 * layout id. The implementation supplied by the data-binding mapper fills every field through the
 * constructor. Callers reach the included layout's views through layoutEventControl rather than
 * through a view field here.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.event_play.EventPlayView;
import com.landalia.impl_monitor.R;
import com.landalia.widget_common.widget.AIDefinitionPopupItemView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;

public abstract class FragmentPlaybackViewBinding extends ViewDataBinding {
  @NonNull
  public final AIDefinitionProcessView aiProgress;

  @NonNull
  public final ConstraintLayout clNoMsg;

  @NonNull
  public final ConstraintLayout clPlaybackFunction;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgLand;

  @NonNull
  public final LottieAnimationView ivLoading;

  @NonNull
  public final AppCompatImageView ivNoMessage;

  /**
   * Holds a binding, not a view. The included layout's views are reached through its own fields,
   * and its rebinds are run from this binding's subclass.
   */
  @NonNull
  public final LayoutEventControlBinding layoutEventControl;

  @NonNull
  public final AppCompatTextView tvNoMessage;

  @NonNull
  public final AIDefinitionPopupItemView vAiDefinitionPop;

  @NonNull
  public final EventPlayView videoPlayView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewMask;

  /**
   * Stores the references only. The Impl subclass passes a local field count of 1 because it
   * observes the included binding.
   */
  public FragmentPlaybackViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AIDefinitionProcessView aiProgress, ConstraintLayout clNoMsg,
      ConstraintLayout clPlaybackFunction, AppCompatImageView ivBg, AppCompatImageView ivBgLand,
      LottieAnimationView ivLoading, AppCompatImageView ivNoMessage,
      LayoutEventControlBinding layoutEventControl, AppCompatTextView tvNoMessage,
      AIDefinitionPopupItemView vAiDefinitionPop, EventPlayView videoPlayView, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiProgress = aiProgress;
    this.clNoMsg = clNoMsg;
    this.clPlaybackFunction = clPlaybackFunction;
    this.ivBg = ivBg;
    this.ivBgLand = ivBgLand;
    this.ivLoading = ivLoading;
    this.ivNoMessage = ivNoMessage;
    this.layoutEventControl = layoutEventControl;
    this.tvNoMessage = tvNoMessage;
    this.vAiDefinitionPop = vAiDefinitionPop;
    this.videoPlayView = videoPlayView;
    this.viewMask = viewMask;
  }

  @NonNull
  public static FragmentPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPlaybackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPlaybackViewBinding bind(@NonNull View view) {
    // Binds to an existing view inflated from this layout instead of inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate and bind paths resolve to R.layout.fragment_playback_view. The deprecated overloads take an untyped
    // component.
    return ViewDataBinding.<FragmentPlaybackViewBinding>inflateInternal(inflater, R.layout.fragment_playback_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPlaybackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlaybackViewBinding>inflateInternal(inflater, R.layout.fragment_playback_view, null, false, component);
  }

  @Deprecated
  public static FragmentPlaybackViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the mapper pick the implementation class for this view before the cast.
    return (FragmentPlaybackViewBinding)bind(component, view, R.layout.fragment_playback_view);
  }
}
