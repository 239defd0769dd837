/*
 * Wraps the dialog_top_image_bottom_btn layout in a binding that exposes no child views, only the
 * root through the base class. Callers obtain it with inflate, which creates the layout, or with
 * bind, which wraps a view already inflated from it. Either way, the library builds the concrete
 * subclass.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogTopImageBottomBtnBinding extends ViewDataBinding {
  /**
   * Takes only the base arguments, because no view of this layout is mapped to a field.
   */
  public DialogTopImageBottomBtnBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogTopImageBottomBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, matching the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopImageBottomBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogTopImageBottomBtnBinding)inflateInternal(inflater, R.layout.dialog_top_image_bottom_btn, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTopImageBottomBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopImageBottomBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached and the caller must
    // place it.
    return (DialogTopImageBottomBtnBinding)inflateInternal(inflater, R.layout.dialog_top_image_bottom_btn, null, false, component);
  }

  public static DialogTopImageBottomBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTopImageBottomBtnBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_top_image_bottom_btn for this cast to hold.
    return (DialogTopImageBottomBtnBinding)bind(component, view, R.layout.dialog_top_image_bottom_btn);
  }
}
