/*
 * Concrete binding for activity_apn_qrcode with no variables and no observed fields. The id table
 * assigns each view a slot in the array that mapBindings fills from the root view. The private
 * constructor casts those slots and passes them to the abstract parent. A dirty-flag long only
 * tracks whether a rebind is pending, and executeBindings just clears it.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityApnQrcodeBindingImpl extends ActivityApnQrcodeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ids start at slot 1 because slot 0 is the root; the size 9 given to mapBindings is these 8
    // ids plus the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.c_title, 1);
    sViewsWithIds.put(R.id.iv_qr_code, 2);
    sViewsWithIds.put(R.id.fsv_scan, 3);
    sViewsWithIds.put(R.id.tv_tips, 4);
    sViewsWithIds.put(R.id.ll_confirm, 5);
    sViewsWithIds.put(R.id.config_cb, 6);
    sViewsWithIds.put(R.id.tv_hint, 7);
    sViewsWithIds.put(R.id.tv_confirm, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityApnQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityApnQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parent order differs from slot order: configCb takes slot 6, fsvScan slot 3, ivQrCode slot 2
    // and tvTips slot 4, matching the table above.
    super(bindingComponent, root, 0
      , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
      , (android.widget.CheckBox) bindings[6]
      , (com.airbnb.lottie.LottieAnimationView) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag, then setRootTag records this binding on the root view for later
    // lookup.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Narrows the initial all-bits value to the one flag 0x1 and asks for a rebind.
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
    // Any variable id is reported as set, though there is nothing to store.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since there are no observed fields whose change could require a rebind.
    return false;
  }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to data, so running the bindings only empties the flags and ends
            // the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
