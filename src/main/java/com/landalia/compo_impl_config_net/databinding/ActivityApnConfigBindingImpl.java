/*
 * Concrete binding for activity_apn_config with no variables and no observed fields. The static
 * table maps each view id to a slot in the array that mapBindings fills while walking the root.
 * The private constructor hands those slots to the abstract parent in its parameter order. One
 * long of dirty flags records whether a rebind is pending: invalidateAll sets it and
 * executeBindings only clears it, because no view is bound to data.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityApnConfigBindingImpl extends ActivityApnConfigBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is kept for the root view, so ids start at 1. The array size 12 passed to mapBindings
    // is these 11 ids plus the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.c_title, 1);
    sViewsWithIds.put(R.id.et_apn_name, 2);
    sViewsWithIds.put(R.id.iv_clear_apn_name, 3);
    sViewsWithIds.put(R.id.et_apn_user_name, 4);
    sViewsWithIds.put(R.id.iv_clear_user_name, 5);
    sViewsWithIds.put(R.id.et_apn_password, 6);
    sViewsWithIds.put(R.id.iv_clear_pwd, 7);
    sViewsWithIds.put(R.id.ll_authorize_mode, 8);
    sViewsWithIds.put(R.id.tv_authorize_mode, 9);
    sViewsWithIds.put(R.id.tv_apn_config_tips, 10);
    sViewsWithIds.put(R.id.tv_confirm, 11);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityApnConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityApnConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order, not slot order: etApnName takes slot 2,
    // etApnPassword slot 6 and etApnUserName slot 4, as the table assigns them. A wrong index
    // hands over the wrong widget or fails the cast.
    super(bindingComponent, root, 0
      , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
      , (android.widget.EditText) bindings[2]
      , (android.widget.EditText) bindings[6]
      , (android.widget.EditText) bindings[4]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[11]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root LinearLayout's tag; setRootTag then records this binding on the root view so
    // it can be found from that view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts with all bits set. The constructor's call narrows it to the single flag
        // 0x1 and schedules a rebind.
        mDirtyFlags = 0x1L;
    }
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
    // With no variables declared, any id is accepted and reported as set while nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields no change can mark this binding dirty, so the result is always
    // false.
    return false;
  }

    @Override
    public void executeBindings() {
        // Only resets the flags, which makes hasPendingBindings return false until invalidateAll
        // runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
