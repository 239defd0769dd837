/*
 * Gives typed access to four views of R.layout.keyboard_img_view. The inflate overloads create the
 * tree, and bind wraps one that already exists. Each path goes through ViewDataBinding, which
 * chooses the subclass for this layout id, and that subclass finds the views and passes them to
 * the constructor.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Typed view holder for R.layout.keyboard_img_view. clImage is the root of the tree, and the other three fields
 * are views inside it.
 */
public abstract class KeyboardImgViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final TextView tvImgBuyCloud;

  /**
   * The three views after clImage share no types that could be mixed up except ivImage and
   * ivScale. Those two are both ImageViews, so swapping their arguments would compile but bind the
   * wrong views.
   */
  public KeyboardImgViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clImage, ImageView ivImage, ImageView ivScale, TextView tvImgBuyCloud) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clImage = clImage;
    this.ivImage = ivImage;
    this.ivScale = ivScale;
    this.tvImgBuyCloud = tvImgBuyCloud;
  }

  /**
   * Uses the default component. attachToRoot decides whether the tree is added to root or only
   * gets layout params from it.
   */
  @NonNull
  public static KeyboardImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KeyboardImgViewBinding>inflateInternal(inflater, R.layout.keyboard_img_view, root, attachToRoot, component);
  }

  /**
   * The tree has no parent and is not attached. A caller adds it to a container before it can lay
   * out.
   */
  @NonNull
  public static KeyboardImgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeyboardImgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KeyboardImgViewBinding>inflateInternal(inflater, R.layout.keyboard_img_view, null, false, component);
  }

  /**
   * Expects the root view of a tree inflated from R.layout.keyboard_img_view.
   */
  public static KeyboardImgViewBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KeyboardImgViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves this layout id to its binding class and returns that binding cast to
    // this type.
    return (KeyboardImgViewBinding) bind(component, view, R.layout.keyboard_img_view);
  }
}
