/*
 * Declares the abstract binding type for the prinodex_net_config_no_sound_dialog layout, which
 * exposes only its root FrameLayout as flRoot. The non-deprecated inflate and bind overloads
 * supply DataBindingUtil's default component and delegate to the deprecated overloads that take an
 * explicit component. Those overloads call the base class's bind or inflateInternal with this
 * layout's id and cast the result to this type. The concrete subclass fills in flRoot and does the
 * binding work.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class PrinodexNetConfigNoSoundDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRoot;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * for this layout passes 0. flRoot is stored once, is final, and is annotated non-null.
   */
  public PrinodexNetConfigNoSoundDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  public static PrinodexNetConfigNoSoundDialogBinding bind(@NonNull View view) {
    // Uses the default component, so any custom DataBindingComponent installed in DataBindingUtil
    // also applies here.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexNetConfigNoSoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the parent only supplies layout params and the
    // new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexNetConfigNoSoundDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view comes from prinodex_net_config_no_sound_dialog; the
    // component argument is passed through untyped.
    return (PrinodexNetConfigNoSoundDialogBinding)bind(component, view, R.layout.prinodex_net_config_no_sound_dialog);
  }

  @Deprecated
  @NonNull
  public static PrinodexNetConfigNoSoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the parent and attach flag straight to inflateInternal, so their LayoutInflater
    // meaning is unchanged.
    return (PrinodexNetConfigNoSoundDialogBinding)inflateInternal(inflater, R.layout.prinodex_net_config_no_sound_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexNetConfigNoSoundDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexNetConfigNoSoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag match the one-argument inflate; the caller must add the
    // returned root view to a hierarchy itself.
    return (PrinodexNetConfigNoSoundDialogBinding)inflateInternal(inflater, R.layout.prinodex_net_config_no_sound_dialog, null, false, component);
  }
}
