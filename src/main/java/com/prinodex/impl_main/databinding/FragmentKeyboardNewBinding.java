/*
 * Gives typed access to the seventeen views and three included bindings of the
 * fragment_keyboard_new layout. It also offers static factories that inflate that layout or bind a
 * root that already exists. All fields are final and set once by the constructor, which a concrete
 * subclass calls after mapping the view tree. The shorter inflate and bind overloads fill in the
 * default component, and the longer ones pass the layout id to the data binding base class.
 */
package com.prinodex.impl_main.databinding;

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

import com.landalia.smart_guard.view.KeyBoardImageOrVideoView;
import com.landalia.widget_open_guard_view.KeyBoardOpenGuardView;
import com.landalia.smart_guard.view.KeyboardTitleView;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.widget_common.widget.SlideRecyclerView;
import com.prinodex.impl_main.R;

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
   * One of three fields typed as nested bindings rather than views, along with layoutFunction and
   * layoutSearchLoading.
   */
  @NonNull
  public final BarKeyboardBuyCloudBinding layoutBuyCloud;

  @NonNull
  public final LayoutKeyboardFunctionBinding layoutFunction;

  @NonNull
  public final LayoutSearchLoadingBinding layoutSearchLoading;

  @NonNull
  public final SlideRecyclerView listAllarm;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelect;

  /**
   * mPtrFrame and ptrFrameGuard share the PtrFrameLayout type but are separate views, so each must
   * receive its own slot.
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
  public final TextView tvIisSearchSize;

  @NonNull
  public final KeyBoardImageOrVideoView viewImgVideo;

  @NonNull
  public final KeyBoardOpenGuardView viewOpenGuard;

  /**
   * Arguments are assigned by position, so the caller's order must match this parameter list
   * exactly. Two ConstraintLayouts, two ImageViews, two LinearLayouts, two PtrFrameLayouts and
   * four TextViews share types, and a swap among them would still compile.
   */
  public FragmentKeyboardNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapAnimView animSnap, ConstraintLayout clDelete, ConstraintLayout clSelectAll, ImageView ivDelete,
      ImageView ivSelectAll, BarKeyboardBuyCloudBinding layoutBuyCloud,
      LayoutKeyboardFunctionBinding layoutFunction, LayoutSearchLoadingBinding layoutSearchLoading,
      SlideRecyclerView listAllarm, LinearLayout llBottom, LinearLayout llSelect,
      PtrFrameLayout mPtrFrame, PtrFrameLayout ptrFrameGuard, KeyboardTitleView titleView,
      TextView tvDelete, TextView tvDownload, TextView tvIisGenerate, TextView tvIisSearchSize,
      KeyBoardImageOrVideoView viewImgVideo, KeyBoardOpenGuardView viewOpenGuard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animSnap = animSnap;
    this.clDelete = clDelete;
    this.clSelectAll = clSelectAll;
    this.ivDelete = ivDelete;
    this.ivSelectAll = ivSelectAll;
    this.layoutBuyCloud = layoutBuyCloud;
    this.layoutFunction = layoutFunction;
    this.layoutSearchLoading = layoutSearchLoading;
    this.listAllarm = listAllarm;
    this.llBottom = llBottom;
    this.llSelect = llSelect;
    this.mPtrFrame = mPtrFrame;
    this.ptrFrameGuard = ptrFrameGuard;
    this.titleView = titleView;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvIisGenerate = tvIisGenerate;
    this.tvIisSearchSize = tvIisSearchSize;
    this.viewImgVideo = viewImgVideo;
    this.viewOpenGuard = viewOpenGuard;
  }

  /**
   * Delegates to the four-argument form with the default component. With attachToRoot true, the
   * inflated root is added to the given parent.
   */
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root is not attached and takes no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both deprecated inflate forms end in inflateInternal with R.layout.fragment_keyboard_new. The
   * two-argument form below passes a null parent and false.
   */
  @Deprecated
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentKeyboardNewBinding>inflateInternal(inflater, R.layout.fragment_keyboard_new, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKeyboardNewBinding>inflateInternal(inflater, R.layout.fragment_keyboard_new, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_keyboard_new, using the default
   * component.
   */
  public static FragmentKeyboardNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base class lookup is keyed by R.layout.fragment_keyboard_new, and its result is cast to
   * this type.
   */
  @Deprecated
  public static FragmentKeyboardNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentKeyboardNewBinding)bind(component, view, R.layout.fragment_keyboard_new);
  }
}
