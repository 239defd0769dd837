/*
 * Exposes the animal item's two images and its card view. The binding is built either by inflating
 * prinodex_view_animal_item or by attaching to an existing root of it. Each entry without a
 * component argument forwards to the deprecated overload with DataBindingUtil's default component,
 * so every path ends in ViewDataBinding's inflateInternal or bind.
 */
package com.landalia.widget_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.landalia.widget_common.R;

/**
 * The binding for animal item
 */

public abstract class PrinodexViewAnimalItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final MaterialCardView mcvHead;

  /**
   * The three views come from the subclass already cast to these types. The fields are final, so
   * they stay fixed for the binding's lifetime.
   */
  public PrinodexViewAnimalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHead, ImageView ivLock, MaterialCardView mcvHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivLock = ivLock;
    this.mcvHead = mcvHead;
  }

  @NonNull
  public static PrinodexViewAnimalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAnimalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates prinodex_view_animal_item. When attachToRoot is true, the result is also added to
    // root.
    return ViewDataBinding.<PrinodexViewAnimalItemBinding>inflateInternal(inflater, R.layout.prinodex_view_animal_item, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexViewAnimalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling inflate with a null root and false: there is nothing to attach
    // to, so the new tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAnimalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout_ attributes are not turned into layout parameters, so
    // the caller sets them when adding the view.
    return ViewDataBinding.<PrinodexViewAnimalItemBinding>inflateInternal(inflater, R.layout.prinodex_view_animal_item, null, false, component);
  }

  public static PrinodexViewAnimalItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexViewAnimalItemBinding bind(@NonNull View view, @Nullable Object component) {
    // This expects the root view of prinodex_view_animal_item. It casts on the assumption that the
    // layout id maps to this type.
    return (PrinodexViewAnimalItemBinding)bind(component, view, R.layout.prinodex_view_animal_item);
  }
}
