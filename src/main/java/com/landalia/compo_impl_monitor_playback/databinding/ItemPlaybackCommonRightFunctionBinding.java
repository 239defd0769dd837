/*
 * Declares the binding type for item_playback_common_right_function: a root LinearLayout holding
 * three ImageView controls, exposed as public final fields, plus static inflate and bind
 * factories. The constructor only stores the four views it is given, so which view ends up in
 * which field depends entirely on the argument order the caller uses. Overloads without a
 * component supply DataBindingUtil's default component and forward to the deprecated overloads,
 * which call ViewDataBinding.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public abstract class ItemPlaybackCommonRightFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPlaybackAiQuality;

  @NonNull
  public final ImageView ivPlaybackRecord;

  @NonNull
  public final ImageView ivPlaybackScreenshot;

  @NonNull
  public final LinearLayout lltRoot;

  /**
   * Argument order matters. The implementation passes slots 3, 2, 1 and 0 for AI quality, record,
   * screenshot and root; swapping two ImageView arguments still compiles but wires the wrong
   * controls.
   */
  public ItemPlaybackCommonRightFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPlaybackAiQuality, ImageView ivPlaybackRecord,
      ImageView ivPlaybackScreenshot, LinearLayout lltRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlaybackAiQuality = ivPlaybackAiQuality;
    this.ivPlaybackRecord = ivPlaybackRecord;
    this.ivPlaybackScreenshot = ivPlaybackScreenshot;
    this.lltRoot = lltRoot;
  }

  @NonNull
  public static ItemPlaybackCommonRightFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root is only used for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlaybackCommonRightFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPlaybackCommonRightFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlaybackCommonRightFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlaybackCommonRightFunctionBinding>inflateInternal(inflater, R.layout.item_playback_common_right_function, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPlaybackCommonRightFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned row to a
    // container itself.
    return ViewDataBinding.<ItemPlaybackCommonRightFunctionBinding>inflateInternal(inflater, R.layout.item_playback_common_right_function, null, false, component);
  }

  @Deprecated
  public static ItemPlaybackCommonRightFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Because the first argument is an Object, this call resolves to ViewDataBinding's static
    // bind(Object, View, int). The result is then cast to this type.
    return (ItemPlaybackCommonRightFunctionBinding)bind(component, view, R.layout.item_playback_common_right_function);
  }
}
