/*
 * Exposes the views of R.layout.dialog_pick_time as typed final fields: a close image, a confirm
 * image, two WheelPicker views and a title text. It also provides static factories that inflate
 * that layout or bind a view already built from it. Each inflate overload reaches inflateInternal
 * and each bind overload reaches the base bind. DataBindingUtil's default component is supplied
 * when the caller omits one.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.aigestudio.wheelpicker.WheelPicker;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogPickTimeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final WheelPicker pickHour;

  @NonNull
  public final WheelPicker pickMin;

  @NonNull
  public final AppCompatTextView tvTitleWithClose;

  /**
   * Parameters are in alphabetical field-name order. DialogPickTimeBindingImpl passes slots 1, 3,
   * 4, 5 and 2, so any reordering here must be matched there.
   */
  public DialogPickTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivConfirm, WheelPicker pickHour, WheelPicker pickMin, AppCompatTextView tvTitleWithClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.pickHour = pickHour;
    this.pickMin = pickMin;
    this.tvTitleWithClose = tvTitleWithClose;
  }

  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the base returning the binding it created for this layout id.
    return (DialogPickTimeBinding)inflateInternal(inflater, R.layout.dialog_pick_time, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogPickTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root, for example as a dialog's
    // content view.
    return (DialogPickTimeBinding)inflateInternal(inflater, R.layout.dialog_pick_time, null, false, component);
  }

  public static DialogPickTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPickTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogPickTimeBinding)bind(component, view, R.layout.dialog_pick_time);
  }
}
