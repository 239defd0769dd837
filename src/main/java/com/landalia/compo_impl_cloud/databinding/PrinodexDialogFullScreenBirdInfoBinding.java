/*
 * Declares the binding type for a full-screen bird info dialog layout. It holds a ConstraintLayout
 * root, a close ImageView, two FrameLayout hosts, and the nested bindings of the included list and
 * detail layouts. Callers reach the included views through birdList and birdDetail. The bind and
 * inflate overloads without a component pass DataBindingUtil's default component to the versions
 * that call the library with R.layout.prinodex_dialog_full_screen_bird_info and cast the result.
 * That cast holds only when the view is that layout's root.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public abstract class PrinodexDialogFullScreenBirdInfoBinding extends ViewDataBinding {
  @NonNull
  public final DialogBirdDetailBinding birdDetail;

  @NonNull
  public final DialogBirdListBinding birdList;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flBirdDetail;

  @NonNull
  public final FrameLayout flBirdList;

  @NonNull
  public final ImageView ivClose;

  /**
   * The subclass passes 2 as _localFieldCount, one observed field for each included binding.
   */
  public PrinodexDialogFullScreenBirdInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DialogBirdDetailBinding birdDetail, DialogBirdListBinding birdList,
      ConstraintLayout clRoot, FrameLayout flBirdDetail, FrameLayout flBirdList, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birdDetail = birdDetail;
    this.birdList = birdList;
    this.clRoot = clRoot;
    this.flBirdDetail = flBirdDetail;
    this.flBirdList = flBirdList;
    this.ivClose = ivClose;
  }

  public static PrinodexDialogFullScreenBirdInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller adds the view
   * later.
   */
  @NonNull
  public static PrinodexDialogFullScreenBirdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexDialogFullScreenBirdInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casting is only valid if the view is the root of prinodexDialogFullScreenBirdInfo.
    return (PrinodexDialogFullScreenBirdInfoBinding)bind(component, view, R.layout.prinodex_dialog_full_screen_bird_info);
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogFullScreenBirdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PrinodexDialogFullScreenBirdInfoBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_bird_info, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false.
   */
  @NonNull
  public static PrinodexDialogFullScreenBirdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogFullScreenBirdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PrinodexDialogFullScreenBirdInfoBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_bird_info, null, false, component);
  }
}
