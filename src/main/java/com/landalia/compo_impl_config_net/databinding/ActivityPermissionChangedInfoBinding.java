/*
 * Declares typed references to every view of the activity_permission_changed_info layout, which
 * fall into two parallel groups. Field names carrying G sit beside names carrying T, and each
 * group has its own ScrollView, a container ConstraintLayout, and per-item rows of a
 * ConstraintLayout, an AppCompatImageView and one or more AppCompatTextViews. The G group has
 * seven named rows, each with one text view, while the T group has three numbered rows, each with
 * a title and a details text view. The static bind and inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate, so each ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.activity_permission_changed_info. A concrete
 * subclass gathers the views and passes them through the single constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public abstract class ActivityPermissionChangedInfoBinding extends ViewDataBinding {
  /**
   * The back control is an image view, not a Button, so any click handling must be attached to it
   * by the holder of the binding.
   */
  @NonNull
  public final AppCompatImageView backBtn;

  /**
   * Container for the G group rows; it lives inside svGChangedPermissionInfo, declared further
   * down.
   */
  @NonNull
  public final ConstraintLayout clGChangedPermissionInfo;

  /**
   * The seven clGPermission fields, from AlarmMsg to Unlock, each wrap one row whose icon and
   * label are the ivG and tvG fields with the same suffix.
   */
  @NonNull
  public final ConstraintLayout clGPermissionAlarmMsg;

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
   * clRoot is a ConstraintLayout field, yet the root view itself is reached through getRoot(),
   * which is not necessarily this view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Container for the T group; its three rows are clTPermission1 to clTPermission3.
   */
  @NonNull
  public final ConstraintLayout clTChangedPermissionInfo;

  /**
   * Each numbered row pairs with ivTPermissionN and with both tvTPermissionNTitle and
   * tvTPermissionNDetails, so changing one row means touching four fields.
   */
  @NonNull
  public final ConstraintLayout clTPermission1;

  @NonNull
  public final ConstraintLayout clTPermission2;

  @NonNull
  public final ConstraintLayout clTPermission3;

  /**
   * Device image shown beside tvDeviceName and tvChangedTime.
   */
  @NonNull
  public final AppCompatImageView ivDevice;

  /**
   * Icons for the seven G rows; the suffix matches the row container and label of the same name.
   */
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

  /**
   * Icons for the three T rows, numbered to match their containers.
   */
  @NonNull
  public final AppCompatImageView ivTPermission1;

  @NonNull
  public final AppCompatImageView ivTPermission2;

  @NonNull
  public final AppCompatImageView ivTPermission3;

  /**
   * Header holder, typed as RelativeLayout while most containers here are ConstraintLayouts.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * The two ScrollViews let each group scroll on its own; which one is visible is left to the code
   * that uses the binding.
   */
  @NonNull
  public final ScrollView svGChangedPermissionInfo;

  @NonNull
  public final ScrollView svTChangedPermissionInfo;

  /**
   * Text fields for the changed time and the device name, separate from the per-row labels below.
   */
  @NonNull
  public final AppCompatTextView tvChangedTime;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  /**
   * Labels for the seven G rows; like the icons, each pairs with the container of the same suffix.
   */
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

  /**
   * The T rows each carry a Details and a Title text view, declared in alphabetical order, so
   * Details comes before Title.
   */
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
   * The parameter order matches the field order exactly. Many neighbours share a type, for example
   * the fourteen ConstraintLayouts in a row, so a subclass that swaps two arguments still compiles
   * but binds the wrong views.
   */
  public ActivityPermissionChangedInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backBtn,
      ConstraintLayout clGChangedPermissionInfo, ConstraintLayout clGPermissionAlarmMsg,
      ConstraintLayout clGPermissionMonitor, ConstraintLayout clGPermissionPlayback,
      ConstraintLayout clGPermissionSetDefence, ConstraintLayout clGPermissionShakeHead,
      ConstraintLayout clGPermissionSpeak, ConstraintLayout clGPermissionUnlock,
      ConstraintLayout clRoot, ConstraintLayout clTChangedPermissionInfo,
      ConstraintLayout clTPermission1, ConstraintLayout clTPermission2,
      ConstraintLayout clTPermission3, AppCompatImageView ivDevice,
      AppCompatImageView ivGPermissionAlarmMsg, AppCompatImageView ivGPermissionMonitor,
      AppCompatImageView ivGPermissionPlayback, AppCompatImageView ivGPermissionSetDefence,
      AppCompatImageView ivGPermissionShakeHead, AppCompatImageView ivGPermissionSpeak,
      AppCompatImageView ivGPermissionUnlock, AppCompatImageView ivTPermission1,
      AppCompatImageView ivTPermission2, AppCompatImageView ivTPermission3, RelativeLayout rlTitle,
      ScrollView svGChangedPermissionInfo, ScrollView svTChangedPermissionInfo,
      AppCompatTextView tvChangedTime, AppCompatTextView tvDeviceName,
      AppCompatTextView tvGPermissionAlarmMsg, AppCompatTextView tvGPermissionMonitor,
      AppCompatTextView tvGPermissionPlayback, AppCompatTextView tvGPermissionSetDefence,
      AppCompatTextView tvGPermissionShakeHead, AppCompatTextView tvGPermissionSpeak,
      AppCompatTextView tvGPermissionUnlock, AppCompatTextView tvTPermission1Details,
      AppCompatTextView tvTPermission1Title, AppCompatTextView tvTPermission2Details,
      AppCompatTextView tvTPermission2Title, AppCompatTextView tvTPermission3Details,
      AppCompatTextView tvTPermission3Title) {
    // Only the binding component, root and local field count reach ViewDataBinding; every view
    // below is stored as given, with no null check.
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.clGChangedPermissionInfo = clGChangedPermissionInfo;
    this.clGPermissionAlarmMsg = clGPermissionAlarmMsg;
    this.clGPermissionMonitor = clGPermissionMonitor;
    this.clGPermissionPlayback = clGPermissionPlayback;
    this.clGPermissionSetDefence = clGPermissionSetDefence;
    this.clGPermissionShakeHead = clGPermissionShakeHead;
    this.clGPermissionSpeak = clGPermissionSpeak;
    this.clGPermissionUnlock = clGPermissionUnlock;
    this.clRoot = clRoot;
    this.clTChangedPermissionInfo = clTChangedPermissionInfo;
    this.clTPermission1 = clTPermission1;
    this.clTPermission2 = clTPermission2;
    this.clTPermission3 = clTPermission3;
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
    this.rlTitle = rlTitle;
    this.svGChangedPermissionInfo = svGChangedPermissionInfo;
    this.svTChangedPermissionInfo = svTChangedPermissionInfo;
    this.tvChangedTime = tvChangedTime;
    this.tvDeviceName = tvDeviceName;
    this.tvGPermissionAlarmMsg = tvGPermissionAlarmMsg;
    this.tvGPermissionMonitor = tvGPermissionMonitor;
    this.tvGPermissionPlayback = tvGPermissionPlayback;
    this.tvGPermissionSetDefence = tvGPermissionSetDefence;
    this.tvGPermissionShakeHead = tvGPermissionShakeHead;
    this.tvGPermissionSpeak = tvGPermissionSpeak;
    this.tvGPermissionUnlock = tvGPermissionUnlock;
    this.tvTPermission1Details = tvTPermission1Details;
    this.tvTPermission1Title = tvTPermission1Title;
    this.tvTPermission2Details = tvTPermission2Details;
    this.tvTPermission2Title = tvTPermission2Title;
    this.tvTPermission3Details = tvTPermission3Details;
    this.tvTPermission3Title = tvTPermission3Title;
  }

  /**
   * Wraps an already inflated view, fetching the default component once.
   */
  public static ActivityPermissionChangedInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionChangedInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding library which layout the view belongs to, and the generic
    // result is cast to this type.
    return (ActivityPermissionChangedInfoBinding)bind(component, view, R.layout.activity_permission_changed_info);
  }

  @NonNull
  public static ActivityPermissionChangedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends its layout params to the new tree, as
    // with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPermissionChangedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionChangedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the inflated layout cast to this type, with the views already placed in the fields.
    return (ActivityPermissionChangedInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission_changed_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPermissionChangedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is detached and its root
    // layout params are not resolved against any parent.
    return (ActivityPermissionChangedInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_permission_changed_info, null, false, component);
  }
}
