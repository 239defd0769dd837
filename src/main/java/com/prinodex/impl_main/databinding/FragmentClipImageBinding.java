/*
 * Holds the views of the clip image fragment layout and offers static factories that inflate that
 * layout or attach to a view inflated from it. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_clip_image, and every bind overload ends in the library bind with that id. The
 * shorter overloads only add the default component. A subclass supplies the five views through the
 * constructor, and the final fields keep them for the binding's lifetime.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.image.scale_img.PhotoView;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;
import com.prinodex.impl_main.R;

/**
 * Binding for layout R.layout.fragment_clip_image. It exposes the cancel and ok images, the clip rectangle, the
 * PhotoView and the immersive navigator view.
 */
public abstract class FragmentClipImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LinearLayout llClipRect;

  @NonNull
  public final PhotoView vClipImage;

  @NonNull
  public final PrinodexImmersiveView vNavigator;

  /**
   * Parameters come in field order, with the cancel image first and the navigator view last. The
   * caller picks the mapped view for each, and the fields are set once.
   */
  public FragmentClipImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancel, ImageView ivOk, LinearLayout llClipRect, PhotoView vClipImage,
      PrinodexImmersiveView vNavigator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancel = ivCancel;
    this.ivOk = ivOk;
    this.llClipRect = llClipRect;
    this.vClipImage = vClipImage;
    this.vNavigator = vNavigator;
  }

  @NonNull
  public static FragmentClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so all overloads reach inflateInternal with R.layout.fragment_clip_image.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot straight through. With attachToRoot true, the inflated layout
    // is added to root.
    return ViewDataBinding.<FragmentClipImageBinding>inflateInternal(inflater, R.layout.fragment_clip_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClipImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root is detached and gets no
    // container layout params.
    return ViewDataBinding.<FragmentClipImageBinding>inflateInternal(inflater, R.layout.fragment_clip_image, null, false, component);
  }

  public static FragmentClipImageBinding bind(@NonNull View view) {
    // Adds the default component and returns what the two-argument bind returns.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClipImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.fragment_clip_image for this cast to hold.
    return (FragmentClipImageBinding)bind(component, view, R.layout.fragment_clip_image);
  }
}
