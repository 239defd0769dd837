/*
 * Gives code typed access to a clickable view and a close icon in the dialog_iissearch_right
 * layout. The inflate overloads create that layout's view tree, and the bind overloads wrap a tree
 * that is already inflated. Each short form fills in DataBindingUtil's default component and hands
 * off to a deprecated overload that takes the component explicitly. The two fields are final and
 * are set once, by the constructor the concrete subclass calls.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.prinodex.impl_main.R;

/**
 * Holds typed references to the views of R.layout.dialog_iissearch_right.
 */
public abstract class DialogIissearchRightBinding extends ViewDataBinding {
  /**
   * Typed only as a plain View, so no widget-specific methods are available on it.
   */
  @NonNull
  public final View viewClick;

  @NonNull
  public final ImageView ivClose;

  public DialogIissearchRightBinding(Object _bindingComponent, View _root, int _localFieldCount, View viewClick, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewClick = viewClick;
    this.ivClose = ivClose;
  }

  @NonNull
  public static DialogIissearchRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIissearchRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout id and returns the binding the data binding runtime
    // creates for it. When attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.<DialogIissearchRightBinding>inflateInternal(inflater, R.layout.dialog_iissearch_right, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogIissearchRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogIissearchRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<DialogIissearchRightBinding>inflateInternal(inflater, R.layout.dialog_iissearch_right, null, false, bindingComponent);
  }

  public static DialogIissearchRightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogIissearchRightBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view is the root of an inflated dialog_iissearch_right.
    return (DialogIissearchRightBinding)bind(bindingComponent, view, R.layout.dialog_iissearch_right);
  }
}
