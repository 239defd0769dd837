/*
 * Declares the view handles of the activity_message_center layout and the static entry points that
 * create or attach a binding for it. Each public final field is a view from that layout, filled
 * once by the constructor from arguments that ActivityMessageCenterBindingImpl takes from its
 * mapped views array. The inflate overloads run the layout through
 * ViewDataBinding.inflateInternal. The bind overloads hand an existing view to the library, which
 * picks the concrete class through the module's mapper. Overloads without a component parameter
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.fenrano.impl_msg_center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.fenrano.impl_msg_center.R;

/**
 * Abstract, so callers hold this type while the subclass does the view lookup and the rebinding.
 */
public abstract class ActivityMessageCenterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clActiveMsg;

  @NonNull
  public final RelativeLayout clActiveMsgContent;

  @NonNull
  public final ConstraintLayout clPushTip;

  @NonNull
  public final ConstraintLayout clSystemMsg;

  @NonNull
  public final RelativeLayout clSystemMsgContent;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final GwCommonTitleView ctvTitle;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final TextView tvActiveMsg;

  @NonNull
  public final TextView tvActiveMsgCount;

  @NonNull
  public final TextView tvSysMsg;

  @NonNull
  public final TextView tvSysMsgCount;

  @NonNull
  public final View viewActiveLine;

  @NonNull
  public final View viewSystemLine;

  /**
   * Arguments follow the field order, which differs from the slot order of the subclass's array.
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0.
   */
  public ActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clActiveMsg, RelativeLayout clActiveMsgContent,
      ConstraintLayout clPushTip, ConstraintLayout clSystemMsg, RelativeLayout clSystemMsgContent,
      ConstraintLayout clTab, ConstraintLayout clTitle, GwCommonTitleView ctvTitle,
      FrameLayout flFragment, AppCompatImageView ivArrow, TextView tvActiveMsg,
      TextView tvActiveMsgCount, TextView tvSysMsg, TextView tvSysMsgCount, View viewActiveLine,
      View viewSystemLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clActiveMsg = clActiveMsg;
    this.clActiveMsgContent = clActiveMsgContent;
    this.clPushTip = clPushTip;
    this.clSystemMsg = clSystemMsg;
    this.clSystemMsgContent = clSystemMsgContent;
    this.clTab = clTab;
    this.clTitle = clTitle;
    this.ctvTitle = ctvTitle;
    this.flFragment = flFragment;
    this.ivArrow = ivArrow;
    this.tvActiveMsg = tvActiveMsg;
    this.tvActiveMsgCount = tvActiveMsgCount;
    this.tvSysMsg = tvSysMsg;
    this.tvSysMsgCount = tvSysMsgCount;
    this.viewActiveLine = viewActiveLine;
    this.viewSystemLine = viewSystemLine;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout params are not resolved against any container.
    return ViewDataBinding.<ActivityMessageCenterBinding>inflateInternal(inflater, R.layout.activity_message_center, null, false, component);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageCenterBinding>inflateInternal(inflater, R.layout.activity_message_center, root, attachToRoot, component);
  }

  public static ActivityMessageCenterBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_message_center, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper answers this layout id with
    // ActivityMessageCenterBindingImpl. A root view without the tag
    // "layout/activity_message_center_0" makes the mapper throw instead.
    return (ActivityMessageCenterBinding)bind(component, view, R.layout.activity_message_center);
  }
}
