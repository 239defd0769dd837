/*
 * Declares the typed binding for dialog_bird_detail, holding thirteen view references as public
 * final fields: two ImageViews, a GwRoundImageView, three LinearLayouts and seven TextViews. The
 * constructor only stores what the subclass resolved, so each field points at the view the mapping
 * step found for its id. The static bind and inflate factories create or attach instances. The
 * short forms add DataBindingUtil's default component and forward to the deprecated forms, which
 * cast the ViewDataBinding result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.landalia.widget_common.round_image_view.GwRoundImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the bird detail panel: the portrait and landscape name rows, picture, similarity, wiki link and the two detail texts.
 */
public abstract class DialogBirdDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final GwRoundImageView ivBirdLogo;

  @NonNull
  public final ImageView ivLandBirdImg;

  @NonNull
  public final LinearLayout llLandBirdImgName;

  /**
   * This is a child of the layout root, not the root itself: the implementation resolves it from
   * id slot 5, while slot 0 holds a FrameLayout.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llPorBirdImgName;

  @NonNull
  public final TextView tvBirdImportantDetail;

  @NonNull
  public final TextView tvBirdLandSimilarity;

  @NonNull
  public final TextView tvBirdName;

  @NonNull
  public final TextView tvBirdSimilarity;

  @NonNull
  public final TextView tvBirdUnimportantDetail;

  @NonNull
  public final TextView tvLandBirdName;

  @NonNull
  public final TextView tvToWikiDetail;

  /**
   * Parameters follow the order of id slots 1 to 13 in the implementation, so adding a view means
   * changing both lists together.
   */
  public DialogBirdDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, GwRoundImageView ivBirdLogo, ImageView ivLandBirdImg, LinearLayout llLandBirdImgName, LinearLayout llParent, LinearLayout llPorBirdImgName, TextView tvBirdImportantDetail, TextView tvBirdLandSimilarity, TextView tvBirdName, TextView tvBirdSimilarity, TextView tvBirdUnimportantDetail, TextView tvLandBirdName, TextView tvToWikiDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBirdLogo = ivBirdLogo;
    this.ivLandBirdImg = ivLandBirdImg;
    this.llLandBirdImgName = llLandBirdImgName;
    this.llParent = llParent;
    this.llPorBirdImgName = llPorBirdImgName;
    this.tvBirdImportantDetail = tvBirdImportantDetail;
    this.tvBirdLandSimilarity = tvBirdLandSimilarity;
    this.tvBirdName = tvBirdName;
    this.tvBirdSimilarity = tvBirdSimilarity;
    this.tvBirdUnimportantDetail = tvBirdUnimportantDetail;
    this.tvLandBirdName = tvLandBirdName;
    this.tvToWikiDetail = tvToWikiDetail;
  }

  public static DialogBirdDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBirdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBirdDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view rather than inflating one; the layout id tells the library which
    // binding to build for it.
    return (DialogBirdDetailBinding)bind(component, view, R.layout.dialog_bird_detail);
  }

  @Deprecated
  @NonNull
  public static DialogBirdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_bird_detail and returns its binding; with attachToRoot true the new view is
    // also added to root.
    return (DialogBirdDetailBinding)inflateInternal(inflater, R.layout.dialog_bird_detail, root, attachToRoot, component);
  }
}
