/*
 * Gives callers a typed handle to the single text view of R.layout.dialog_dev_offline_prompt_item,
 * plus static ways to get the binding: inflating that layout or binding a view already inflated
 * from it. The short overloads fill in DataBindingUtil's default component and delegate to the
 * deprecated forms that take one explicitly. All inflating ends in inflateInternal and all binding
 * ends in the base bind, each with the same layout id.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogDevOfflinePromptItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  /**
   * tvContent is assigned once here and is final, so the same view is returned for the life of the
   * binding.
   */
  public DialogDevOfflinePromptItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogDevOfflinePromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDevOfflinePromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a given parent only supplies layout parameters. With true, the
    // inflated root is added to it.
    return (DialogDevOfflinePromptItemBinding)inflateInternal(inflater, R.layout.dialog_dev_offline_prompt_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDevOfflinePromptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDevOfflinePromptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (DialogDevOfflinePromptItemBinding)inflateInternal(inflater, R.layout.dialog_dev_offline_prompt_item, null, false, component);
  }

  public static DialogDevOfflinePromptItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDevOfflinePromptItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDevOfflinePromptItemBinding)bind(component, view, R.layout.dialog_dev_offline_prompt_item);
  }
}
