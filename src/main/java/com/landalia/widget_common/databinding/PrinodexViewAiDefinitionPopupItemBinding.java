/*
 * Binding type for prinodex_view_ai_definition_popup_item, exposing a LinearLayout, a TextView and
 * two views typed only as View. The factories without a component argument pass DataBindingUtil's
 * default component on to the deprecated overloads. Those overloads inflate or bind against
 * R.layout.prinodex_view_ai_definition_popup_item.
 */
package com.landalia.widget_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.R;

/**
 * Holds the views of prinodexViewAiDefinitionPopupItem. vBtn and vLock are typed as plain View, so
 * any view class fits them.
 */
public abstract class PrinodexViewAiDefinitionPopupItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llPop;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final View vBtn;

  @NonNull
  public final View vLock;

  /**
   * Each view is final and assigned once here, and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  public PrinodexViewAiDefinitionPopupItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llPop, TextView tvTimes, View vBtn, View vLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPop = llPop;
    this.tvTimes = tvTimes;
    this.vBtn = vBtn;
    this.vLock = vLock;
  }

  @NonNull
  public static PrinodexViewAiDefinitionPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrinodexViewAiDefinitionPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the new view tree is available from getRoot()
    // of the returned binding.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PrinodexViewAiDefinitionPopupItemBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAiDefinitionPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that the registered mapper builds for this layout id.
    return ViewDataBinding.<PrinodexViewAiDefinitionPopupItemBinding>inflateInternal(inflater, R.layout.prinodex_view_ai_definition_popup_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PrinodexViewAiDefinitionPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the overload above, with root null and attachToRoot false.
    return ViewDataBinding.<PrinodexViewAiDefinitionPopupItemBinding>inflateInternal(inflater, R.layout.prinodex_view_ai_definition_popup_item, null, false, component);
  }

  @Deprecated
  public static PrinodexViewAiDefinitionPopupItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This throws IllegalArgumentException unless the view's tag is
    // "layout/prinodex_view_ai_definition_popup_item_0", and RuntimeException if the view has no
    // tag.
    return (PrinodexViewAiDefinitionPopupItemBinding)bind(component, view, R.layout.prinodex_view_ai_definition_popup_item);
  }
}
