/*
 * Gives callers typed access to the views of R.layout.item_playbar_menu. The static inflate
 * methods build the view tree and a binding for it, and bind wraps a tree that already exists.
 * Every path ends in ViewDataBinding, either inflateInternal or bind with this layout id, and the
 * result is cast to this type. Callers then use the four final fields instead of looking views up
 * by id.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.landalia.compo_impl_cloud.R;

/**
 * Typed handle on the views of R.layout.item_playbar_menu. Every field is set once in the constructor and marked
 * non-null, so the layout must contain each of these views.
 */
public abstract class ItemPlaybarMenuBinding extends ViewDataBinding {
  
  @NonNull
  public final ImageView ivCardImg;

  @NonNull
  public final LottieAnimationView ivMenu;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final MaterialCardView viewCardImg;

  /**
   * A subclass finds the views and passes them in; this constructor only stores them.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  public ItemPlaybarMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCardImg, LottieAnimationView ivMenu, LinearLayout llMenu,
      MaterialCardView viewCardImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCardImg = ivCardImg;
    this.ivMenu = ivMenu;
    this.llMenu = llMenu;
    this.viewCardImg = viewCardImg;
  }

  /**
   * With attachToRoot true, the new tree is added as a child of root. With false, root only
   * supplies layout params and may be null.
   */
  @NonNull
  public static ItemPlaybarMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component explicitly; the non-deprecated overloads call this with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static ItemPlaybarMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaybarMenuBinding>inflateInternal(inflater, R.layout.item_playbar_menu, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the new root gets no parent layout params until a caller
   * adds it somewhere.
   */
  @NonNull
  public static ItemPlaybarMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaybarMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaybarMenuBinding>inflateInternal(inflater, R.layout.item_playbar_menu, null, false, component);
  }

  /**
   * Expects the root view of an inflated R.layout.item_playbar_menu, not a child of it.
   */
  public static ItemPlaybarMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaybarMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, and the base result is cast to
    // this type.
    return (ItemPlaybarMenuBinding)bind(component, view, R.layout.item_playbar_menu);
  }
}
