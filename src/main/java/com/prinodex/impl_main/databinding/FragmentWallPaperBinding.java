/*
 * Exposes the views of the fragment_wall_paper layout as final fields, including a rounded
 * wallpaper image, time and date text views, an add-wallpaper row and a clock type list. Static
 * inflate overloads create a binding from that layout id, and bind overloads attach one to an
 * existing view tree. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the ones that call into ViewDataBinding. A subclass passes the
 * concrete views to the constructor in its parameter order.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.round_image_view.GwRoundImageView;
import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class FragmentWallPaperBinding extends ViewDataBinding {
  /**
   * Uses the GwRoundImageView class from the widget_common package rather than a plain ImageView.
   */
  @NonNull
  public final GwRoundImageView ivWallPaper;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final LinearLayout llAddWallPaper;

  @NonNull
  public final LinearLayout llMiddleTime;

  @NonNull
  public final RelativeLayout rlWallPaper;

  /**
   * A RecyclerView, so its items come from whatever adapter the caller sets. The binding itself
   * fills in nothing.
   */
  @NonNull
  public final RecyclerView rvClockType;

  @NonNull
  public final GwCommonTitleView titleView;

  @NonNull
  public final TextView tvAddWallPaper;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopTime;

  /**
   * Every view is assigned once to a final field. The four TextView parameters at the end are the
   * same type, so swapping their order would compile but attach the wrong views to tvAddWallPaper,
   * tvDate, tvTime and tvTopTime.
   */
  public FragmentWallPaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GwRoundImageView ivWallPaper, ImageView ivWifi, LinearLayout llAddWallPaper,
      LinearLayout llMiddleTime, RelativeLayout rlWallPaper, RecyclerView rvClockType,
      GwCommonTitleView titleView, TextView tvAddWallPaper, TextView tvDate, TextView tvTime,
      TextView tvTopTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWallPaper = ivWallPaper;
    this.ivWifi = ivWifi;
    this.llAddWallPaper = llAddWallPaper;
    this.llMiddleTime = llMiddleTime;
    this.rlWallPaper = rlWallPaper;
    this.rvClockType = rvClockType;
    this.titleView = titleView;
    this.tvAddWallPaper = tvAddWallPaper;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTopTime = tvTopTime;
  }

  /**
   * Inflates with no parent and without attaching, so placing the root in a hierarchy is left to
   * the caller.
   */
  @NonNull
  public static FragmentWallPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWallPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout id fragment_wall_paper decides which views are created. A null parent with false
    // means no container supplies layout parameters.
    return ViewDataBinding.<FragmentWallPaperBinding>inflateInternal(inflater, R.layout.fragment_wall_paper, null, false, component);
  }

  /**
   * A given parent supplies layout parameters. With attachToParent set to true, the root is added
   * to that parent as well.
   */
  @NonNull
  public static FragmentWallPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWallPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentWallPaperBinding>inflateInternal(inflater, R.layout.fragment_wall_paper, parent, attachToParent, component);
  }

  /**
   * Binds a view tree that is already inflated, using the default component.
   */
  public static FragmentWallPaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWallPaperBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the fragment_wall_paper layout id and casts it to this type. The
    // view must therefore come from that layout.
    return (FragmentWallPaperBinding)bind(component, view, R.layout.fragment_wall_paper);
  }
}
