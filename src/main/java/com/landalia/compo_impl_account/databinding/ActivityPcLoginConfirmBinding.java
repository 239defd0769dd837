/*
 * Gives typed, final handles to the five views of the activity_pc_login_confirm layout and holds
 * one bindable value, a PCLoginConfirmActivity, whose setter a concrete subclass supplies. Callers
 * get an instance in one of two ways: an inflate overload builds a new view tree, and bind wraps a
 * tree that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, and only those deprecated
 * overloads call ViewDataBinding.
 */
package com.landalia.compo_impl_account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.pc_login_confirm.PCLoginConfirmActivity;
import com.landalia.compo_impl_account.R;

/** Typed views of R.layout.activity_pc_login_confirm, with the pcLoginActivity variable. */
public abstract class ActivityPcLoginConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final ImageView pcIv;

  @NonNull
  public final TextView statusTv;

  /**
   * Backs getPcLoginActivity. Nothing in this class assigns it, so it stays null until a
   * subclass's setPcLoginActivity stores a value.
   */
  @Bindable
  protected PCLoginConfirmActivity mPcLoginActivity;

  public ActivityPcLoginConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIv, TextView cancelTv, TextView loginTv, ImageView pcIv, TextView statusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.cancelTv = cancelTv;
    this.loginTv = loginTv;
    this.pcIv = pcIv;
    this.statusTv = statusTv;
  }

  /**
   * Declared abstract: how the activity is stored and whether views are refreshed is left to the
   * concrete subclass.
   */
  public abstract void setPcLoginActivity(@Nullable PCLoginConfirmActivity pcLoginActivity);

  @Nullable
  public PCLoginConfirmActivity getPcLoginActivity() {
    return mPcLoginActivity;
  }

  @NonNull
  public static ActivityPcLoginConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this path and the deprecated one end in the same
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPcLoginConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_pc_login_confirm into root, attaching the result only when attachToRoot is
    // true, and returns the binding for the new tree.
    return ViewDataBinding.<ActivityPcLoginConfirmBinding>inflateInternal(inflater, R.layout.activity_pc_login_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPcLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPcLoginConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the new tree has no parent, so the caller must add
    // binding.getRoot() to the screen itself.
    return ViewDataBinding.<ActivityPcLoginConfirmBinding>inflateInternal(inflater, R.layout.activity_pc_login_confirm, null, false, component);
  }

  public static ActivityPcLoginConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPcLoginConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_pc_login_confirm tree.
    return (ActivityPcLoginConfirmBinding)bind(component, view, R.layout.activity_pc_login_confirm);
  }
}
