/*
 * Holds typed references to the views of the activity_v_config_success layout, together with the
 * static factories that produce them. inflate builds a new view tree from that layout, and bind
 * wraps one that already exists. In both cases a concrete subclass fills the ten final fields once
 * through the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class ActivityVConfigSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevImg;

  @NonNull
  public final RelativeLayout llServer;

  @NonNull
  public final LinearLayout llServerInfo;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvBtn2;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvServerDate;

  @NonNull
  public final TextView tvServerEndTime;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvServerTip;

  /**
   * View arguments follow field order; seven of them are TextViews in a row, so a subclass that
   * swaps two would compile but point, say, tvBtn1 at the view meant for tvDevName.
   */
  public ActivityVConfigSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDevImg, RelativeLayout llServer, LinearLayout llServerInfo,
      TextView tvBtn1, TextView tvBtn2, TextView tvDevName, TextView tvServerDate,
      TextView tvServerEndTime, TextView tvServerName, TextView tvServerTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevImg = ivDevImg;
    this.llServer = llServer;
    this.llServerInfo = llServerInfo;
    this.tvBtn1 = tvBtn1;
    this.tvBtn2 = tvBtn2;
    this.tvDevName = tvDevName;
    this.tvServerDate = tvServerDate;
    this.tvServerEndTime = tvServerEndTime;
    this.tvServerName = tvServerName;
    this.tvServerTip = tvServerTip;
  }

  /**
   * Uses the default component; pass attachToRoot false when a parent container attaches the view
   * itself.
   */
  @NonNull
  public static ActivityVConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; the layout id is fixed, so the result always
   * carries this class's fields.
   */
  @Deprecated
  @NonNull
  public static ActivityVConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVConfigSuccessBinding>inflateInternal(inflater, R.layout.activity_v_config_success, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the returned root.
   */
  @NonNull
  public static ActivityVConfigSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVConfigSuccessBinding>inflateInternal(inflater, R.layout.activity_v_config_success, null, false, component);
  }

  /**
   * Wraps an existing root inflated from activity_v_config_success, using the default component.
   */
  public static ActivityVConfigSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVConfigSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is activity_v_config_success.
    return (ActivityVConfigSuccessBinding)bind(component, view, R.layout.activity_v_config_success);
  }
}
