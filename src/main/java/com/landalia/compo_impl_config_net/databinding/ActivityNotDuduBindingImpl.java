/*
 * Concrete binding for activity_not_dudu. It maps the inflated tree into a fourteen-slot array,
 * casts each slot to its type and passes the views to the abstract parent. Then it tags the root
 * and calls invalidateAll. A single dirty flag, read and written under the instance lock, records
 * whether a rebind is pending; executeBindings only clears it, since no view property is bound to
 * data.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityNotDuduBindingImpl extends ActivityNotDuduBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Thirteen ids fill slots 1 to 13, and slot 0 holds the root, which is why mapBindings below
    // is asked for 14 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tl_title, 1);
    sViewsWithIds.put(R.id.iv_question, 2);
    sViewsWithIds.put(R.id.tv_sub_title, 3);
    sViewsWithIds.put(R.id.ll_default, 4);
    sViewsWithIds.put(R.id.ll_device_dudu, 5);
    sViewsWithIds.put(R.id.tv_device_dudu, 6);
    sViewsWithIds.put(R.id.lottie_dudu, 7);
    sViewsWithIds.put(R.id.dev_custom, 8);
    sViewsWithIds.put(R.id.cl_bottom, 9);
    sViewsWithIds.put(R.id.next_tv, 10);
    sViewsWithIds.put(R.id.ll_confirm, 11);
    sViewsWithIds.put(R.id.config_cb, 12);
    sViewsWithIds.put(R.id.tv_hint, 13);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits set from the start, so a freshly built binding counts as having pending bindings.
   */
  private long mDirtyFlags = -1L;

  public ActivityNotDuduBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityNotDuduBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the parent's parameters, not the slot numbers: bindings[9], id cl_bottom,
    // comes first as clBottom, and bindings[12], id config_cb, becomes configCb.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.CheckBox) bindings[12]
        , (com.landalia.compo_impl_confignet.view.DeviceConnectView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (com.airbnb.lottie.LottieAnimationView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain view tag; setRootTag then links this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets the flag to one bit instead of -1; any non-zero value counts as pending.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it at once.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without keeping the value, since nothing reads a variable.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observable field exists to report a change.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all a rebind does here, so hasPendingBindings turns false afterwards.
      mDirtyFlags = 0;
    }
  }
}
