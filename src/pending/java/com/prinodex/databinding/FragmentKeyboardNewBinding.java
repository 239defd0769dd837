/*
 * Holds final references to eighteen children of one layout. Sixteen of them are views and two are
 * nested bindings, layoutBuyCloud and layoutFunction, for included layouts. The constructor stores
 * each reference exactly once; subclasses locate the children and pass them in. The static bind
 * and inflate overloads that take no component add DataBindingUtil's default component and forward
 * to the deprecated overloads. Those overloads hand one fixed numeric constant to the base class
 * and cast the result to this type.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.ui.widget.snap_anim.SnapAnimView;
import com.landalia.smart_guard.view.KeyBoardImageOrVideoView;
import com.landalia.smart_guard.view.KeyBoardOpenGuardView;
import com.landalia.smart_guard.view.KeyboardTitleView;
import com.landalia.widget_common.widget.SlideRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class FragmentKeyboardNewBinding extends ViewDataBinding {
  @NonNull
  public final SnapAnimView animSnap;

  @NonNull
  public final ConstraintLayout clDelete;

  @NonNull
  public final ConstraintLayout clSelectAll;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * This is a nested binding rather than a view. The included layout's views are its own fields
   * and are reached through layoutBuyCloud.
   */
  @NonNull
  public final BarKeyboardBuyCloudBinding layoutBuyCloud;

  /**
   * Also a nested binding, for a second included layout, reached the same way as layoutBuyCloud.
   */
  @NonNull
  public final LayoutKeyboardFunctionBinding layoutFunction;

  @NonNull
  public final SlideRecyclerView listAllarm;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelect;

  /**
   * mPtrFrame and ptrFrameGuard have the same type, so which is which depends only on the
   * constructor argument order.
   */
  @NonNull
  public final PtrFrameLayout mPtrFrame;

  @NonNull
  public final PtrFrameLayout ptrFrameGuard;

  @NonNull
  public final KeyboardTitleView titleView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvIisGenerate;

  @NonNull
  public final KeyBoardImageOrVideoView viewImgVideo;

  @NonNull
  public final KeyBoardOpenGuardView viewOpenGuard;

  /**
   * The arguments follow the field order. Several share a type (two ConstraintLayouts, two
   * ImageViews, two LinearLayouts, two PtrFrameLayouts and three TextViews), so swapping two of
   * them still compiles but wires the wrong views.
   */
  public FragmentKeyboardNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapAnimView animSnap, ConstraintLayout clDelete, ConstraintLayout clSelectAll,
      ImageView ivDelete, ImageView ivSelectAll, BarKeyboardBuyCloudBinding layoutBuyCloud,
      LayoutKeyboardFunctionBinding layoutFunction, SlideRecyclerView listAllarm,
      LinearLayout llBottom, LinearLayout llSelect, PtrFrameLayout mPtrFrame,
      PtrFrameLayout ptrFrameGuard, KeyboardTitleView titleView, TextView tvDelete,
      TextView tvDownload, TextView tvIisGenerate, KeyBoardImageOrVideoView viewImgVideo,
      KeyBoardOpenGuardView viewOpenGuard) {
    // The base class receives _localFieldCount unchanged; each subclass decides how many
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.animSnap = animSnap;
    this.clDelete = clDelete;
    this.clSelectAll = clSelectAll;
    this.ivDelete = ivDelete;
    this.ivSelectAll = ivSelectAll;
    this.layoutBuyCloud = layoutBuyCloud;
    this.layoutFunction = layoutFunction;
    this.listAllarm = listAllarm;
    this.llBottom = llBottom;
    this.llSelect = llSelect;
    this.mPtrFrame = mPtrFrame;
    this.ptrFrameGuard = ptrFrameGuard;
    this.titleView = titleView;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvIisGenerate = tvIisGenerate;
    this.viewImgVideo = viewImgVideo;
    this.viewOpenGuard = viewOpenGuard;
  }

  public static FragmentKeyboardNewBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil holds as its default component, which is null unless one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is true, the new tree is added to root; otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKeyboardNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one. The same numeric constant
    // appears in both inflateInternal calls and must match there.
    return (FragmentKeyboardNewBinding)bind(component, view, 2131558811);
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentKeyboardNewBinding)inflateInternal(inflater, 2131558811, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload, which inflates without any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the caller must add getRoot() to a
    // container itself.
    return (FragmentKeyboardNewBinding)inflateInternal(inflater, 2131558811, null, false, component);
  }
}
