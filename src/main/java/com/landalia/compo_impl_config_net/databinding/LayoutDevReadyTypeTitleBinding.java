/*
 * Gives typed access to the six id-bearing views of R.layout.layout_dev_ready_type_title. The
 * binding is obtained by inflating the layout or by attaching to a view that was inflated from it.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads. Those pass the layout id to ViewDataBinding and cast the returned
 * binding to this type. The fields are assigned once in the constructor, in the order battery
 * layout, plugged layout, battery text, plugged text, battery view, plugged view.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * Views of R.layout.layout_dev_ready_type_title come in two parallel groups, battery and plugged. Each group has a
 * LinearLayout, a TextView and a plain View.
 */
public abstract class LayoutDevReadyTypeTitleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llDevReadyBattery;

  @NonNull
  public final LinearLayout llDevReadyPlugged;

  @NonNull
  public final TextView tvDevBattery;

  @NonNull
  public final TextView tvDevPlugged;

  @NonNull
  public final View vDevBattery;

  @NonNull
  public final View vDevPlugged;

  public LayoutDevReadyTypeTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llDevReadyBattery, LinearLayout llDevReadyPlugged,
      TextView tvDevBattery, TextView tvDevPlugged, View vDevBattery, View vDevPlugged) {
    // The argument order must match the casts in LayoutDevReadyTypeTitleBindingImpl, because the
    // two LinearLayouts, two TextViews and two Views share types and a swap would still compile.
    super(_bindingComponent, _root, _localFieldCount);
    this.llDevReadyBattery = llDevReadyBattery;
    this.llDevReadyPlugged = llDevReadyPlugged;
    this.tvDevBattery = tvDevBattery;
    this.tvDevPlugged = tvDevPlugged;
    this.vDevBattery = vDevBattery;
    this.vDevPlugged = vDevPlugged;
  }

  public static LayoutDevReadyTypeTitleBinding bind(@NonNull View view) {
    // Relies on the view having been inflated from R.layout.layout_dev_ready_type_title; the cast
    // in the two-argument bind fails otherwise.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDevReadyTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A false attachToRoot returns the layout unattached and uses root only for its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDevReadyTypeTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for a view of R.layout.layout_dev_ready_type_title is of this class.
    return (LayoutDevReadyTypeTitleBinding)bind(component, view, R.layout.layout_dev_ready_type_title);
  }

  @Deprecated
  @NonNull
  public static LayoutDevReadyTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutDevReadyTypeTitleBinding)inflateInternal(inflater, R.layout.layout_dev_ready_type_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDevReadyTypeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDevReadyTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params from XML are
    // dropped.
    return (LayoutDevReadyTypeTitleBinding)inflateInternal(inflater, R.layout.layout_dev_ready_type_title, null, false, component);
  }
}
