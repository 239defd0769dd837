package com.landalia.impl_webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_webview.R;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;
import com.landalia.widget_webview.webview.CommonWebView;

/**
 * PrinodexDialogEquityOptWebviewBinding
 */
public abstract class PrinodexDialogEquityOptWebviewBinding extends ViewDataBinding {
  // region Variables
  @NonNull
  public final PrinodexImmersiveView vNavigator;
  @NonNull
  public final CommonWebView webview;

  public PrinodexDialogEquityOptWebviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PrinodexImmersiveView vNavigator, CommonWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vNavigator = vNavigator;
    this.webview = webview;
  }

  @NonNull
  public static PrinodexDialogEquityOptWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PrinodexDialogEquityOptWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and does not attach, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<PrinodexDialogEquityOptWebviewBinding>inflateInternal(
        inflater, R.layout.prinodex_dialog_equity_opt_webview, null, false, bindingComponent);
  }

  @NonNull
  public static PrinodexDialogEquityOptWebviewBinding inflate(@NonNull LayoutInflater inflater,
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
  public static PrinodexDialogEquityOptWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id is fixed, so the binding returned always matches this layout.
    return ViewDataBinding.<PrinodexDialogEquityOptWebviewBinding>inflateInternal(
        inflater, R.layout.prinodex_dialog_equity_opt_webview, root, attachToRoot, bindingComponent);
  }

  public static PrinodexDialogEquityOptWebviewBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PrinodexDialogEquityOptWebviewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through the registered mappers. The cast holds only if the mapper
    // returns a PrinodexDialogEquityOptWebviewBinding for this layout id.
    return (PrinodexDialogEquityOptWebviewBinding)bind(bindingComponent, view, R.layout.prinodex_dialog_equity_opt_webview);
  }

}
