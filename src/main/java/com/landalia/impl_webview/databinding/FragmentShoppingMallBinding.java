/*
 * Abstract binding type for the fragment_shopping_mall layout. It holds five non-null view
 * references, all assigned once in the constructor: two ImageViews, a PtrFrameLayout, a
 * RelativeLayout and a WMWebView. Its inflate and bind overloads mirror ActivityWebviewBinding's:
 * the shorter ones add the default component, and the rest pass R.layout.fragment_shopping_mall to
 * ViewDataBinding.
 */
package com.landalia.impl_webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_webview.R;
import com.web.library.groups.webviewsdk.core.WMWebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * FragmentShoppingMallBinding
 */
public abstract class FragmentShoppingMallBinding extends ViewDataBinding {
  // region Variables
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final ImageView ivRefresh;
  @NonNull
  public final PtrFrameLayout mPtrFrame;
  @NonNull
  public final RelativeLayout rlTitle;
  @NonNull
  public final WMWebView webShoppingMall;
  // endregion

  public FragmentShoppingMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivRefresh, PtrFrameLayout mPtrFrame, RelativeLayout rlTitle,
      WMWebView webShoppingMall) {
    // _localFieldCount is forwarded to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // Views are stored in parameter order, so a subclass must pass them in this sequence.
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.mPtrFrame = mPtrFrame;
    this.rlTitle = rlTitle;
    this.webShoppingMall = webShoppingMall;
  }

  @NonNull
  public static FragmentShoppingMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentShoppingMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false leaves the inflated root unattached.
    return ViewDataBinding.<FragmentShoppingMallBinding>inflateInternal(
        inflater, R.layout.fragment_shopping_mall, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentShoppingMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentShoppingMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // If attachToRoot is true, the new view is also added to root.
    return ViewDataBinding.<FragmentShoppingMallBinding>inflateInternal(
        inflater, R.layout.fragment_shopping_mall, root, attachToRoot, bindingComponent);
  }

  public static FragmentShoppingMallBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_shopping_mall.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentShoppingMallBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The mapper builds a FragmentShoppingMallBindingImpl when the root tag is
    // "layout/fragment_shopping_mall_0", which makes the cast hold. Any other tag on a view of
    // this layout throws an IllegalArgumentException.
    return (FragmentShoppingMallBinding)bind(bindingComponent, view, R.layout.fragment_shopping_mall);
  }

}
