/*
 * Exposes the views of the fragment_dev_share_normal_invite_info layout as typed final fields, so
 * callers reach each widget without looking it up by id. The static inflate and bind methods
 * choose the layout resource and a binding component, then hand off to ViewDataBinding. That
 * produces a FragmentDevShareNormalInviteInfoBindingImpl, whose constructor fills these fields.
 * Overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to the
 * overloads that take one, so every path ends in inflateInternal or the base bind with the same
 * layout id. Each field is set once in the constructor and never reassigned.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * Abstract, so only a subclass that knows where each view sits in the inflated tree can build it.
 * This class declares the fields and entry points and holds no binding logic.
 */
public abstract class FragmentDevShareNormalInviteInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGPermissionAlarmMsg;

  @NonNull
  public final ConstraintLayout clGPermissionInfo;

  @NonNull
  public final ConstraintLayout clGPermissionMonitor;

  @NonNull
  public final ConstraintLayout clGPermissionPlayback;

  @NonNull
  public final ConstraintLayout clGPermissionSetDefence;

  @NonNull
  public final ConstraintLayout clGPermissionShakeHead;

  @NonNull
  public final ConstraintLayout clGPermissionSpeak;

  @NonNull
  public final ConstraintLayout clGPermissionUnlock;

  /**
   * Root container of the layout. The Impl fills it from slot 0 of its view array, which holds the
   * inflated root rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTPermission1;

  @NonNull
  public final ConstraintLayout clTPermission2;

  @NonNull
  public final ConstraintLayout clTPermission3;

  @NonNull
  public final ConstraintLayout clTPermissionInfo;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivGPermissionAlarmMsg;

  @NonNull
  public final AppCompatImageView ivGPermissionMonitor;

  @NonNull
  public final AppCompatImageView ivGPermissionPlayback;

  @NonNull
  public final AppCompatImageView ivGPermissionSetDefence;

  @NonNull
  public final AppCompatImageView ivGPermissionShakeHead;

  @NonNull
  public final AppCompatImageView ivGPermissionSpeak;

  @NonNull
  public final AppCompatImageView ivGPermissionUnlock;

  @NonNull
  public final AppCompatImageView ivTPermission1;

  @NonNull
  public final AppCompatImageView ivTPermission2;

  @NonNull
  public final AppCompatImageView ivTPermission3;

  @NonNull
  public final ScrollView svGPermissionInfo;

  @NonNull
  public final ScrollView svTPermissionInfo;

  @NonNull
  public final AppCompatTextView tvAccept;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvGPermissionAlarmMsg;

  @NonNull
  public final AppCompatTextView tvGPermissionMonitor;

  @NonNull
  public final AppCompatTextView tvGPermissionPlayback;

  @NonNull
  public final AppCompatTextView tvGPermissionSetDefence;

  @NonNull
  public final AppCompatTextView tvGPermissionShakeHead;

  @NonNull
  public final AppCompatTextView tvGPermissionSpeak;

  @NonNull
  public final AppCompatTextView tvGPermissionUnlock;

  @NonNull
  public final AppCompatTextView tvMasterInfo;

  @NonNull
  public final AppCompatTextView tvRemainTime;

  @NonNull
  public final AppCompatTextView tvTPermission1Details;

  @NonNull
  public final AppCompatTextView tvTPermission1Title;

  @NonNull
  public final AppCompatTextView tvTPermission2Details;

  @NonNull
  public final AppCompatTextView tvTPermission2Title;

  @NonNull
  public final AppCompatTextView tvTPermission3Details;

  @NonNull
  public final AppCompatTextView tvTPermission3Title;

  /**
   * Takes every view already resolved and cast by the caller. The subclass's super call must match
   * this parameter order one to one. Adding or reordering a view means changing both lists
   * together, or two views of the same type end up in each other's fields.
   */
  public FragmentDevShareNormalInviteInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clGPermissionAlarmMsg,
      ConstraintLayout clGPermissionInfo, ConstraintLayout clGPermissionMonitor,
      ConstraintLayout clGPermissionPlayback, ConstraintLayout clGPermissionSetDefence,
      ConstraintLayout clGPermissionShakeHead, ConstraintLayout clGPermissionSpeak,
      ConstraintLayout clGPermissionUnlock, ConstraintLayout clRoot,
      ConstraintLayout clTPermission1, ConstraintLayout clTPermission2,
      ConstraintLayout clTPermission3, ConstraintLayout clTPermissionInfo,
      AppCompatImageView ivDevice, AppCompatImageView ivGPermissionAlarmMsg,
      AppCompatImageView ivGPermissionMonitor, AppCompatImageView ivGPermissionPlayback,
      AppCompatImageView ivGPermissionSetDefence, AppCompatImageView ivGPermissionShakeHead,
      AppCompatImageView ivGPermissionSpeak, AppCompatImageView ivGPermissionUnlock,
      AppCompatImageView ivTPermission1, AppCompatImageView ivTPermission2,
      AppCompatImageView ivTPermission3, ScrollView svGPermissionInfo,
      ScrollView svTPermissionInfo, AppCompatTextView tvAccept, AppCompatTextView tvDeviceName,
      AppCompatTextView tvGPermissionAlarmMsg, AppCompatTextView tvGPermissionMonitor,
      AppCompatTextView tvGPermissionPlayback, AppCompatTextView tvGPermissionSetDefence,
      AppCompatTextView tvGPermissionShakeHead, AppCompatTextView tvGPermissionSpeak,
      AppCompatTextView tvGPermissionUnlock, AppCompatTextView tvMasterInfo,
      AppCompatTextView tvRemainTime, AppCompatTextView tvTPermission1Details,
      AppCompatTextView tvTPermission1Title, AppCompatTextView tvTPermission2Details,
      AppCompatTextView tvTPermission2Title, AppCompatTextView tvTPermission3Details,
      AppCompatTextView tvTPermission3Title) {
    // Hands the component, root view and count of observed local fields to ViewDataBinding before
    // the fields are stored. The Impl passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.clGPermissionAlarmMsg = clGPermissionAlarmMsg;
    this.clGPermissionInfo = clGPermissionInfo;
    this.clGPermissionMonitor = clGPermissionMonitor;
    this.clGPermissionPlayback = clGPermissionPlayback;
    this.clGPermissionSetDefence = clGPermissionSetDefence;
    this.clGPermissionShakeHead = clGPermissionShakeHead;
    this.clGPermissionSpeak = clGPermissionSpeak;
    this.clGPermissionUnlock = clGPermissionUnlock;
    this.clRoot = clRoot;
    this.clTPermission1 = clTPermission1;
    this.clTPermission2 = clTPermission2;
    this.clTPermission3 = clTPermission3;
    this.clTPermissionInfo = clTPermissionInfo;
    this.ivDevice = ivDevice;
    this.ivGPermissionAlarmMsg = ivGPermissionAlarmMsg;
    this.ivGPermissionMonitor = ivGPermissionMonitor;
    this.ivGPermissionPlayback = ivGPermissionPlayback;
    this.ivGPermissionSetDefence = ivGPermissionSetDefence;
    this.ivGPermissionShakeHead = ivGPermissionShakeHead;
    this.ivGPermissionSpeak = ivGPermissionSpeak;
    this.ivGPermissionUnlock = ivGPermissionUnlock;
    this.ivTPermission1 = ivTPermission1;
    this.ivTPermission2 = ivTPermission2;
    this.ivTPermission3 = ivTPermission3;
    this.svGPermissionInfo = svGPermissionInfo;
    this.svTPermissionInfo = svTPermissionInfo;
    this.tvAccept = tvAccept;
    this.tvDeviceName = tvDeviceName;
    this.tvGPermissionAlarmMsg = tvGPermissionAlarmMsg;
    this.tvGPermissionMonitor = tvGPermissionMonitor;
    this.tvGPermissionPlayback = tvGPermissionPlayback;
    this.tvGPermissionSetDefence = tvGPermissionSetDefence;
    this.tvGPermissionShakeHead = tvGPermissionShakeHead;
    this.tvGPermissionSpeak = tvGPermissionSpeak;
    this.tvGPermissionUnlock = tvGPermissionUnlock;
    this.tvMasterInfo = tvMasterInfo;
    this.tvRemainTime = tvRemainTime;
    this.tvTPermission1Details = tvTPermission1Details;
    this.tvTPermission1Title = tvTPermission1Title;
    this.tvTPermission2Details = tvTPermission2Details;
    this.tvTPermission2Title = tvTPermission2Title;
    this.tvTPermission3Details = tvTPermission3Details;
    this.tvTPermission3Title = tvTPermission3Title;
  }

  /**
   * Inflates the layout into an optional parent. With attachToRoot false, the parent only supplies
   * layout params and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentDevShareNormalInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Shortcut that inflates with no parent and without attaching, through the component overload
   * below.
   */
  @NonNull
  public static FragmentDevShareNormalInviteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overload that the non-deprecated inflate forwards to. inflateInternal inflates
   * R.layout.fragment_dev_share_normal_invite_info and returns the binding made for it, typed by
   * the explicit type argument.
   */
  @NonNull
  @Deprecated
  public static FragmentDevShareNormalInviteInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDevShareNormalInviteInfoBinding>inflateInternal(inflater, R.layout.fragment_dev_share_normal_invite_info, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, but root is fixed to null and attachToRoot to false. The top-level
   * view's layout params are therefore not resolved against any parent.
   */
  @NonNull
  @Deprecated
  public static FragmentDevShareNormalInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDevShareNormalInviteInfoBinding>inflateInternal(inflater, R.layout.fragment_dev_share_normal_invite_info, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentDevShareNormalInviteInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevShareNormalInviteInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id on the given view. The cast holds only
    // when the view was inflated from fragment_dev_share_normal_invite_info.
    return (FragmentDevShareNormalInviteInfoBinding)bind(component, view, R.layout.fragment_dev_share_normal_invite_info);
  }
}
