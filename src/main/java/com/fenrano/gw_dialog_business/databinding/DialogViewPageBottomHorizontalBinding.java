/*
 * Gives typed access to the views of the dialog_view_page_bottom_horizontal layout: a ViewPager,
 * an indicator LinearLayout, content and bottom texts, and cancel and confirm texts. Instances
 * come from the inflate overloads or from bind on a view already inflated from that layout. The
 * library creates the concrete subclass and passes the located views to the constructor in the
 * order declared here.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogViewPageBottomHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout lyIndicator;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores each view once in a final field. The root LinearLayout is kept only by the subclass.
   */
  public DialogViewPageBottomHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomText, TextView contentText, LinearLayout lyIndicator, TextView tvCancel, TextView tvConfirm, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomText = bottomText;
    this.contentText = contentText;
    this.lyIndicator = lyIndicator;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DialogViewPageBottomHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and otherwise behaves like the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogViewPageBottomHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogViewPageBottomHorizontalBinding)inflateInternal(inflater, R.layout.dialog_view_page_bottom_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static DialogViewPageBottomHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogViewPageBottomHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false mean the returned root is detached and must be placed by
    // the caller.
    return (DialogViewPageBottomHorizontalBinding)inflateInternal(inflater, R.layout.dialog_view_page_bottom_horizontal, null, false, component);
  }

  public static DialogViewPageBottomHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogViewPageBottomHorizontalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_view_page_bottom_horizontal.
    return (DialogViewPageBottomHorizontalBinding)bind(component, view, R.layout.dialog_view_page_bottom_horizontal);
  }
}
