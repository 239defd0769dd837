/*
 * Gives typed access to the views of the dialog_verification layout: an image field named
 * lvVercode, a refresh text, an EditText for input, and cancel and confirm texts. Instances are
 * made by the inflate overloads or by bind on a view already inflated from that layout. The
 * library builds the concrete subclass and passes the located views to the constructor.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogVerificationBinding extends ViewDataBinding {
  @NonNull
  public final EditText etVercode;

  @NonNull
  public final ImageView lvVercode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Each view is stored once in a final field. The root LinearLayout is held only by the subclass.
   */
  public DialogVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etVercode, ImageView lvVercode, TextView tvCancel, TextView tvConfirm, TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVercode = etVercode;
    this.lvVercode = lvVercode;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so it inflates the same layout as the deprecated
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogVerificationBinding)inflateInternal(inflater, R.layout.dialog_verification, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the root comes back detached for the caller to place.
    return (DialogVerificationBinding)inflateInternal(inflater, R.layout.dialog_verification, null, false, component);
  }

  public static DialogVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_verification for the cast to succeed.
    return (DialogVerificationBinding)bind(component, view, R.layout.dialog_verification);
  }
}
