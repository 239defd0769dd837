/*
 * Gives typed access to the five identified views of the item_bird_song layout: an image, two
 * LottieAnimationView instances and two text views. Static factories either inflate
 * R.layout.item_bird_song through ViewDataBinding.inflateInternal or map an existing tree through
 * ViewDataBinding.bind. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.impl_monitor.R;

public abstract class ItemBirdSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBird;

  @NonNull
  public final LottieAnimationView ivSongState;

  @NonNull
  public final LottieAnimationView lottieAudition;

  @NonNull
  public final TextView tvBirdName;

  @NonNull
  public final TextView tvBirdSongDuration;

  /**
   * ivSongState and lottieAudition are both LottieAnimationView, as are the two TextViews, so the
   * subclass's argument order alone decides which widget each field gets.
   */
  public ItemBirdSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBird, LottieAnimationView ivSongState, LottieAnimationView lottieAudition,
      TextView tvBirdName, TextView tvBirdSongDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBird = ivBird;
    this.ivSongState = ivSongState;
    this.lottieAudition = lottieAudition;
    this.tvBirdName = tvBirdName;
    this.tvBirdSongDuration = tvBirdSongDuration;
  }

  public static ItemBirdSongBinding bind(@NonNull View root) {
    // root must be the top view of an inflated item_bird_song.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBirdSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBirdSongBinding bind(@NonNull View root, @Nullable Object _bindingComponent) {
    return (ItemBirdSongBinding)bind(_bindingComponent, root, R.layout.item_bird_song);
  }

  @Deprecated
  @NonNull
  public static ItemBirdSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot true adds the view to root; false only borrows root's layout params.
    return ViewDataBinding.<ItemBirdSongBinding>inflateInternal(inflater, R.layout.item_bird_song, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static ItemBirdSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBirdSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent, so the root's layout_ attributes take effect only once the view is
    // added to a parent.
    return ViewDataBinding.<ItemBirdSongBinding>inflateInternal(inflater, R.layout.item_bird_song, null, false, _bindingComponent);
  }
}
