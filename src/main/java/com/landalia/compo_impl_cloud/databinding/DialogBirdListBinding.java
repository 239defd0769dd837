/*
 * Declares the typed binding for dialog_bird_list, exposing an ImageView, a LinearLayout, a
 * RecyclerView and a TextView as final fields set once by the constructor. The static factories
 * create or attach instances. The short forms add DataBindingUtil's default component, and the
 * deprecated forms call the ViewDataBinding helpers with this layout's id and cast the result.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Gives typed access to the bird list panel: close icon, feedback link and the bird list.
 */
public abstract class DialogBirdListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  /**
   * This is a child of the root, found by its id; the root itself is the FrameLayout the
   * implementation holds.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvBirdList;

  @NonNull
  public final TextView tvToFeedback;

  public DialogBirdListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, LinearLayout llParent, RecyclerView rvBirdList, TextView tvToFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llParent = llParent;
    this.rvBirdList = rvBirdList;
    this.tvToFeedback = tvToFeedback;
  }

  public static DialogBirdListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogBirdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when false, root only supplies layout parameters and
    // the view is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBirdListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogBirdListBinding)bind(component, view, R.layout.dialog_bird_list);
  }

  @Deprecated
  @NonNull
  public static DialogBirdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogBirdListBinding)inflateInternal(inflater, R.layout.dialog_bird_list, root, attachToRoot, component);
  }
}
