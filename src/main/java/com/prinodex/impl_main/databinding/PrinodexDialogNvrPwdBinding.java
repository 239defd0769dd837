/*
 * Exposes the views of prinodex_dialog_nvr_pwd that carry ids as typed final fields, and offers
 * static entry points that either inflate that layout or bind a root that is already inflated.
 * Every entry point ends in ViewDataBinding.bind or inflateInternal with this layout id, and the
 * shorter overloads only add DataBindingUtil's default component. The result is cast to this
 * abstract type, so it is a subclass instance whose fields can be read as soon as inflate or bind
 * returns.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.landalia.widget_common.clear_edittext.ClearEditText;
import com.prinodex.impl_main.R;

/**
 * Handle to the six views of prinodex_dialog_nvr_pwd that carry ids. Each field is set once in the
 * constructor and never reassigned.
 */
public abstract class PrinodexDialogNvrPwdBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText etAccount;

  @NonNull
  public final PassStrengthLinearLayout llPass;

  @NonNull
  public final TextView tvAccountLimit;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view arguments come in field-name order, not layout order, so each argument must line up
   * with its named field. _localFieldCount goes to the superclass unchanged.
   */
  public PrinodexDialogNvrPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText etAccount, PassStrengthLinearLayout llPass, TextView tvAccountLimit,
      TextView tvCancel, TextView tvSave, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.llPass = llPass;
    this.tvAccountLimit = tvAccountLimit;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  /**
   * view must be the root of prinodex_dialog_nvr_pwd. The default binding component is used.
   */
  public static PrinodexDialogNvrPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexDialogNvrPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded as given. When root is null, LayoutInflater gives the inflated
    // root no layout parameters from a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexDialogNvrPwdBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PrinodexDialogNvrPwdBinding)bind(component, view, R.layout.prinodex_dialog_nvr_pwd);
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogNvrPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PrinodexDialogNvrPwdBinding)inflateInternal(inflater, R.layout.prinodex_dialog_nvr_pwd, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexDialogNvrPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexDialogNvrPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachToRoot is false, so the dialog view stays detached until the caller
    // adds it to a window or container.
    return (PrinodexDialogNvrPwdBinding)inflateInternal(inflater, R.layout.prinodex_dialog_nvr_pwd, null, false, component);
  }
}
