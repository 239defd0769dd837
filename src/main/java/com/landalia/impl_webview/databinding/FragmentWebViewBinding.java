package com.landalia.impl_webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_webview.R;
import com.landalia.widget_webview.webview.CommonWebView;

/**
 * FragmentWebViewBinding
 */
public abstract class FragmentWebViewBinding extends ViewDataBinding {
  // region Variables
  @NonNull
  public final CommonWebView cwvWebview;
  @NonNull
  public final FrameLayout flVideo;
  @NonNull
  public final RelativeLayout rlLandBack;

  public FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonWebView cwvWebview, FrameLayout flVideo, RelativeLayout rlLandBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cwvWebview = cwvWebview;
    this.flVideo = flVideo;
    this.rlLandBack = rlLandBack;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and does not attach, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(
        inflater, R.layout.fragment_web_view, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the three-argument inflate, but uses the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id is fixed, so the binding returned always matches this layout.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(
        inflater, R.layout.fragment_web_view, root, attachToRoot, bindingComponent);
  }

  public static FragmentWebViewBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentWebViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through the registered mappers. The cast holds only if the mapper
    // returns a FragmentWebViewBinding for this layout id.
    return (FragmentWebViewBinding)bind(bindingComponent, view, R.layout.fragment_web_view);
  }

}
