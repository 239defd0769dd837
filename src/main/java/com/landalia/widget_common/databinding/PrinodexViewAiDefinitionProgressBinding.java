/*
 * Gives typed access to the progress layout's views and creates instances either by inflating that
 * layout or by attaching to a view already inflated from it. Each factory without a component
 * argument forwards to a deprecated twin with DataBindingUtil's default component. The twins do
 * the work through ViewDataBinding, whose result is cast here to this type.
 */
package com.landalia.widget_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.widget_common.R;

/**
 * Holds the two id'd views of prinodex_view_ai_definition_progress, typed as they are declared in
 * that layout.
 */
public abstract class PrinodexViewAiDefinitionProgressBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCenter;

  @NonNull
  public final LottieAnimationView lavBg;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already found and cast, and are stored as they are.
   */
  public PrinodexViewAiDefinitionProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCenter, LottieAnimationView lavBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenter = ivCenter;
    this.lavBg = lavBg;
  }

  @NonNull
  public static PrinodexViewAiDefinitionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAiDefinitionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root. When it is false, the tree stays
    // detached, and root is used only to build its layout parameters.
    return ViewDataBinding.<PrinodexViewAiDefinitionProgressBinding>inflateInternal(inflater, R.layout.prinodex_view_ai_definition_progress, root, attachToRoot, component);
  }

  @NonNull
  public static PrinodexViewAiDefinitionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAiDefinitionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the tree stays detached, and the root's layout_ attributes
    // are not turned into layout parameters.
    return ViewDataBinding.<PrinodexViewAiDefinitionProgressBinding>inflateInternal(inflater, R.layout.prinodex_view_ai_definition_progress, null, false, component);
  }

  public static PrinodexViewAiDefinitionProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrinodexViewAiDefinitionProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of that layout for the cast to hold.
    return (PrinodexViewAiDefinitionProgressBinding)bind(component, view, R.layout.prinodex_view_ai_definition_progress);
  }
}
