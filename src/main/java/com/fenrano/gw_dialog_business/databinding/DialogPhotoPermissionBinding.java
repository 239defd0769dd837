/*
 * Binding type for R.layout.dialog_photo_permission that exposes no view fields and only offers
 * static factories. The inflate variants call inflateInternal with that layout id, and the bind
 * variants call the base bind with the same id. The overloads without a component pass
 * DataBindingUtil's default one to their deprecated counterparts.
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

public abstract class DialogPhotoPermissionBinding extends ViewDataBinding {
  /**
   * Only forwards to the base. DialogPhotoPermissionBindingImpl passes a local field count of 0.
   */
  public DialogPhotoPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogPhotoPermissionBinding)inflateInternal(inflater, R.layout.dialog_photo_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPhotoPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not yet in any view
    // hierarchy.
    return (DialogPhotoPermissionBinding)inflateInternal(inflater, R.layout.dialog_photo_permission, null, false, component);
  }

  public static DialogPhotoPermissionBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPhotoPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPhotoPermissionBinding)bind(component, view, R.layout.dialog_photo_permission);
  }
}
