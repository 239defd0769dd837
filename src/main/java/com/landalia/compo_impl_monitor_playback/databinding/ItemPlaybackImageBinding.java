/*
 * Declares the binding type for item_playback_image, whose PhotoView is exposed as
 * ivPlaybackImage, with static factories to inflate the layout or bind an existing view. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * inflate through ViewDataBinding, or bind the view and cast the result to this type.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.image.scale_img.PhotoView;

public abstract class ItemPlaybackImageBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView ivPlaybackImage;

  /**
   * Stores the one view it is given. The implementation passes slot 0, the tagged root, so the
   * field and the root are the same view.
   */
  public ItemPlaybackImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView ivPlaybackImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlaybackImage = ivPlaybackImage;
  }

  @NonNull
  public static ItemPlaybackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated image is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlaybackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlaybackImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaybackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaybackImageBinding>inflateInternal(inflater, R.layout.item_playback_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPlaybackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned view to a container itself,
    // and no parent layout parameters are applied.
    return ViewDataBinding.<ItemPlaybackImageBinding>inflateInternal(inflater, R.layout.item_playback_image, null, false, component);
  }

  @Deprecated
  public static ItemPlaybackImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Because the first argument is an Object, this resolves to ViewDataBinding's static
    // bind(Object, View, int), and the result is cast.
    return (ItemPlaybackImageBinding)bind(component, view, R.layout.item_playback_image);
  }
}
