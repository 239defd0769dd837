/*
 * Gives typed access to the photo and delete-icon views of item_selected_photo. It creates the
 * binding either by inflating that layout or by wrapping an existing view tree. Overloads without
 * a component fill in DataBindingUtil.getDefaultComponent() and delegate to the component-taking
 * ones, which call the library and cast the result to this type. ItemSelectedPhotoBindingImpl
 * supplies the actual views.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.round_image_view.RoundImageView;
import com.prinodex.impl_main.R;

public abstract class ItemSelectedPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final RoundImageView ivPhoto;

  /**
   * Both fields are final and set only here, so they keep pointing at the views of the tree this
   * binding was built for.
   */
  public ItemSelectedPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDelete, RoundImageView ivPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
  }

  /**
   * Accepts only a view inflated from item_selected_photo, because the delegated call casts the
   * result to this type.
   */
  public static ItemSelectedPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedPhotoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSelectedPhotoBinding)bind(component, view, R.layout.item_selected_photo);
  }

  @Deprecated
  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSelectedPhotoBinding)inflateInternal(inflater, R.layout.item_selected_photo, root, attachToRoot, component);
  }

  /**
   * Inflates unattached with a null parent, leaving the caller to add the view to a container and
   * supply layout params.
   */
  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSelectedPhotoBinding)inflateInternal(inflater, R.layout.item_selected_photo, null, false, component);
  }
}
