/*
 * Keeps typed references to twelve views of one settings layout: an image, a seek bar, its
 * container, seven text views, a title view and a plain mask view. Static bind and inflate
 * overloads fill in the default component when none is given. They then reach ViewDataBinding's
 * bind or inflateInternal with one fixed layout id and cast the result to this type. The subclass
 * locates the views and calls the constructor, and each field is assigned once there.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.tdevice.view.AlertSeekBar;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentPirSensitivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPirImg;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final AlertSeekBar seekBar;

  @NonNull
  public final TextView tvHight;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvPirDescription;

  @NonNull
  public final TextView tvSuperHight;

  @NonNull
  public final TextView tvSuperLow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final GwCommonTitleView tvTitle;

  @NonNull
  public final View viewMask;

  /**
   * Seven of the arguments share the TextView type. If two of them are swapped here or in the
   * subclass's super call, the code still compiles but binds the wrong labels, so both orders must
   * stay aligned.
   */
  public FragmentPirSensitivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPirImg, LinearLayout llSeekBar, AlertSeekBar seekBar, TextView tvHight,
      TextView tvLow, TextView tvMiddle, TextView tvPirDescription, TextView tvSuperHight,
      TextView tvSuperLow, TextView tvTip, GwCommonTitleView tvTitle, View viewMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPirImg = ivPirImg;
    this.llSeekBar = llSeekBar;
    this.seekBar = seekBar;
    this.tvHight = tvHight;
    this.tvLow = tvLow;
    this.tvMiddle = tvMiddle;
    this.tvPirDescription = tvPirDescription;
    this.tvSuperHight = tvSuperHight;
    this.tvSuperLow = tvSuperLow;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  /**
   * Delegates with the default component, and the view must belong to this binding's layout.
   */
  public static FragmentPirSensitivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout parameters but does not receive the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPirSensitivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the base lookup returns this type for the layout id.
    return (FragmentPirSensitivityBinding)bind(component, view, 2131558838);
  }

  @Deprecated
  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPirSensitivityBinding)inflateInternal(inflater, 2131558838, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPirSensitivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the caller must add the returned root to a hierarchy
    // itself.
    return (FragmentPirSensitivityBinding)inflateInternal(inflater, 2131558838, null, false, component);
  }
}
