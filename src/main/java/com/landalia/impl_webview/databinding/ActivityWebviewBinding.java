/*
 * Abstract binding type for the activity_webview layout, holding fifteen non-null view references
 * that its constructor assigns once. The inflate and bind overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one, which
 * hand R.layout.activity_webview to ViewDataBinding. For this layout the module's mapper builds an
 * ActivityWebviewBindingImpl, whose constructor supplies the views in this constructor's parameter
 * order.
 */
package com.landalia.impl_webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_webview.R;
import com.landalia.widget_common.custom_guide.GwGuideLayout;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

/**
 * ActivityWebviewBinding
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  // region Variables
  @NonNull
  public final ImageView backBtn;
  @NonNull
  public final ConstraintLayout clRightMenu;
  @NonNull
  public final FrameLayout flAd;
  @NonNull
  public final FrameLayout flFragment;
  @NonNull
  public final GwGuideLayout guideLayout;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivMore;
  @NonNull
  public final LinearLayout layoutTitle;
  @NonNull
  public final ConstraintLayout llWeb;
  @NonNull
  public final ProgressBar pbLoadProgress;
  @NonNull
  public final TextView tvCanclelive;
  @NonNull
  public final AppCompatTextView tvWebTitle;
  @NonNull
  public final PrinodexImmersiveView vNavigator;
  @NonNull
  public final View viewMorePoint;
  @NonNull
  public final View viewSplit;
  // endregion

  public ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, ConstraintLayout clRightMenu, FrameLayout flAd, FrameLayout flFragment,
      GwGuideLayout guideLayout, ImageView ivClose, ImageView ivMore, LinearLayout layoutTitle,
      ConstraintLayout llWeb, ProgressBar pbLoadProgress, TextView tvCanclelive,
      AppCompatTextView tvWebTitle, PrinodexImmersiveView vNavigator, View viewMorePoint,
      View viewSplit) {
    // _localFieldCount sizes ViewDataBinding's tracking of observable fields;
    // ActivityWebviewBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are stored in order, so a subclass must pass views in exactly this sequence;
    // ActivityWebviewBindingImpl passes bindings[4] first, and it becomes backBtn.
    this.backBtn = backBtn;
    this.clRightMenu = clRightMenu;
    this.flAd = flAd;
    this.flFragment = flFragment;
    this.guideLayout = guideLayout;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.layoutTitle = layoutTitle;
    this.llWeb = llWeb;
    this.pbLoadProgress = pbLoadProgress;
    this.tvCanclelive = tvCanclelive;
    this.tvWebTitle = tvWebTitle;
    this.vNavigator = vNavigator;
    this.viewMorePoint = viewMorePoint;
    this.viewSplit = viewSplit;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root is returned unattached.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(
        inflater, R.layout.activity_webview, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the overload below, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is also added to root.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(
        inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_webview, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // ViewDataBinding.bind resolves the binding through the data binding mapper for this layout
    // id. The module's DataBinderMapperImpl builds an ActivityWebviewBindingImpl, which is a
    // subclass, so the cast holds. A root whose tag is not "layout/activity_webview_0" makes the
    // mapper throw an IllegalArgumentException.
    return (ActivityWebviewBinding)bind(bindingComponent, view, R.layout.activity_webview);
  }

}
