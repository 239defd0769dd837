/*
 * Gives typed, final access to the fourteen views of the dialog_common layout: title and content
 * areas, a check box row, and a bottom bar with two button texts. The static bind and inflate
 * overloads add the default component and route to the deprecated ones. Those pass
 * R.layout.dialog_common to the ViewDataBinding helpers and cast the result to this type.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.gw_dialog_business.R;

/**
 * The concrete subclass fills every field. In this layout the root view is itself one of the named
 * fields.
 */
public abstract class DialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final TextView button1Text;

  @NonNull
  public final TextView button2Text;

  @NonNull
  public final CheckBox cbChoose;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout dialogContent;

  @NonNull
  public final RelativeLayout dialogTitle;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * This is also the layout's root view, because the concrete binding fills it from slot 0.
   */
  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final RelativeLayout rlCancel;

  /**
   * Typed only as View, so reaching any richer API needs a cast. The same holds for viewLine.
   */
  @NonNull
  public final View rlDiv;

  @NonNull
  public final LinearLayout rlNoRemind;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvNoRemind;

  @NonNull
  public final View viewLine;

  /**
   * Takes views in field-name order and stores each one once. The subclass decides which array
   * slot feeds each argument.
   */
  public DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button1Text, TextView button2Text, CheckBox cbChoose, TextView contentText,
      RelativeLayout dialogContent, RelativeLayout dialogTitle, LinearLayout llBottom,
      LinearLayout llDialog, RelativeLayout rlCancel, View rlDiv, LinearLayout rlNoRemind,
      TextView titleText, TextView tvNoRemind, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1Text = button1Text;
    this.button2Text = button2Text;
    this.cbChoose = cbChoose;
    this.contentText = contentText;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.llBottom = llBottom;
    this.llDialog = llDialog;
    this.rlCancel = rlCancel;
    this.rlDiv = rlDiv;
    this.rlNoRemind = rlNoRemind;
    this.titleText = titleText;
    this.tvNoRemind = tvNoRemind;
    this.viewLine = viewLine;
  }

  /**
   * Binds a view inflated from dialog_common, using the default component.
   */
  public static DialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because dialog_common is mapped to this binding's concrete subclass.
    return (DialogCommonBinding)bind(component, view, R.layout.dialog_common);
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCommonBinding)inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must add getRoot() to a parent.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null parent and no attachment.
    return (DialogCommonBinding)inflateInternal(inflater, R.layout.dialog_common, null, false, component);
  }
}
