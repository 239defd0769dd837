/*
 * Gives typed access to the nine views of R.layout.layout_bottom_status. A subclass finds the
 * views and hands them to the constructor, which only stores them. inflate creates the tree from
 * the layout, and bind wraps a tree that already exists. Each overload without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin,
 * which calls ViewDataBinding with this layout id and casts the result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_cloud.R;

/**
 * Typed handle on the nine views of R.layout.layout_bottom_status. Every field is non-null, so the layout must
 * contain each of these views.
 */
public abstract class LayoutBottomStatusBinding extends ViewDataBinding {
  
  @NonNull
  public final TextView btnEventLoadError;

  @NonNull
  public final LinearLayout eventLoadErrorLayout;

  @NonNull
  public final FrameLayout eventLoading;

  @NonNull
  public final AppCompatImageView ivEventLoadError;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LottieAnimationView searchLoading;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvEventLoadError;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameters follow the field order, which is alphabetical by name. Four are TextViews, so a
   * caller that swaps two of them still compiles but binds the wrong view.
   */
  public LayoutBottomStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEventLoadError, LinearLayout eventLoadErrorLayout, FrameLayout eventLoading,
      AppCompatImageView ivEventLoadError, ImageView ivStatus,
      LottieAnimationView searchLoading, TextView tvEnter, TextView tvEventLoadError,
      TextView tvStatus) {
    // The base class must be set up before the fields are assigned; the view references take no
    // part in that setup.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEventLoadError = btnEventLoadError;
    this.eventLoadErrorLayout = eventLoadErrorLayout;
    this.eventLoading = eventLoading;
    this.ivEventLoadError = ivEventLoadError;
    this.ivStatus = ivStatus;
    this.searchLoading = searchLoading;
    this.tvEnter = tvEnter;
    this.tvEventLoadError = tvEventLoadError;
    this.tvStatus = tvStatus;
  }

  /**
   * root may be null only when attachToRoot is false; with true, the inflated tree is added as a
   * child of root.
   */
  @NonNull
  public static LayoutBottomStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards the caller's component unchanged to inflateInternal together with
   * R.layout.layout_bottom_status.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomStatusBinding>inflateInternal(inflater, R.layout.layout_bottom_status, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static LayoutBottomStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false mean the returned root carries no parent layout params until a caller
   * adds it to a ViewGroup.
   */
  @NonNull
  @Deprecated
  public static LayoutBottomStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBottomStatusBinding>inflateInternal(inflater, R.layout.layout_bottom_status, null, false, component);
  }

  /**
   * Expects the root view of an inflated R.layout.layout_bottom_status, not one of its child views.
   */
  public static LayoutBottomStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBottomStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id so ViewDataBinding builds the matching binding, then casts it to this
    // type.
    return (LayoutBottomStatusBinding)bind(component, view, R.layout.layout_bottom_status);
  }
}
