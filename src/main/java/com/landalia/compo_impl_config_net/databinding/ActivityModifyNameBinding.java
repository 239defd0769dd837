/*
 * Holds typed references to the six views of the activity_modify_name layout, plus static entry
 * points that either inflate that layout or wrap a view that is already inflated. Each overload
 * without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards to the
 * overload that takes one. Every path therefore ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.activity_modify_name. A concrete subclass supplies
 * the view instances through the constructor, and the final fields are set only there.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.TagLayout;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityModifyNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView btAdd;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final TagLayout deviceName;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivDev;

  @NonNull
  public final FrameLayout llMaster;

  public ActivityModifyNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btAdd, GwCommonTitleView ctvTitle, TagLayout deviceName, EditText etName,
      ImageView ivDev, FrameLayout llMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btAdd = btAdd;
    this.ctvTitle = ctvTitle;
    this.deviceName = deviceName;
    this.etName = etName;
    this.ivDev = ivDev;
    this.llMaster = llMaster;
  }

  public static ActivityModifyNameBinding bind(@NonNull View view) {
    // Wraps a view that already exists, for example one a fragment inflated itself, instead of
    // inflating a new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModifyNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding library which layout the view belongs to, and the generic
    // result is cast to this type so callers get the named fields.
    return (ActivityModifyNameBinding)bind(component, view, R.layout.activity_modify_name);
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments keep their usual LayoutInflater meaning: with a non-null
    // root and false, the root only supplies layout params.
    return (ActivityModifyNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_name, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the tree comes back unattached and the
    // caller must add getRoot() to a hierarchy itself.
    return (ActivityModifyNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_modify_name, null, false, component);
  }
}
