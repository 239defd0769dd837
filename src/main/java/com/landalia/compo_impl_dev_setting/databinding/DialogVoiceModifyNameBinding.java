/*
 * Declares the typed view holder for the rename dialog layout, whose six public final fields
 * expose its title, name input, length label, divider and two buttons. The constructor sets these
 * fields once from views the subclass has already found. The static factories either inflate the
 * layout or bind an existing view tree. Each short overload only supplies
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes an explicit
 * component, and that overload does the work through ViewDataBinding and casts the result to this
 * type.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.widget_common.clear_edittext.ClearEditText;

public abstract class DialogVoiceModifyNameBinding extends ViewDataBinding {
  public final TextView btnLeft;

  public final TextView btnRight;

  public final AppCompatTextView dialogTitle;

  public final ClearEditText editName;

  public final AppCompatTextView tvMaxLength;

  public final View viewLine;

  /**
   * localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0, so nothing here is observed for changes.
   */
  public DialogVoiceModifyNameBinding(Object bindingComponent, View root, int localFieldCount, TextView btnLeft, TextView btnRight, AppCompatTextView dialogTitle, ClearEditText editName, AppCompatTextView tvMaxLength, View viewLine) {
    super(bindingComponent, root, localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.dialogTitle = dialogTitle;
    this.editName = editName;
    this.tvMaxLength = tvMaxLength;
    this.viewLine = viewLine;
  }

  public static DialogVoiceModifyNameBinding bind(@NonNull View view) {
    // Forwards with the default component to the two-argument bind, which maps the views of a tree
    // that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVoiceModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVoiceModifyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVoiceModifyNameBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding for dialog_voice_modify_name; the cast
    // narrows its general result to this type.
    return (DialogVoiceModifyNameBinding)bind(component, view, R.layout.dialog_voice_modify_name);
  }

  @Deprecated
  @NonNull
  public static DialogVoiceModifyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the parent only supplies layout params and the returned root is
    // not added to it.
    return (DialogVoiceModifyNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_voice_modify_name, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogVoiceModifyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with no parent, so the inflated root comes back detached.
    return (DialogVoiceModifyNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_voice_modify_name, null, false, component);
  }
}
