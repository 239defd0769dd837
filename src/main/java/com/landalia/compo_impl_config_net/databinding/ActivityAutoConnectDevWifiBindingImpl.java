/*
 * Concrete binding for activity_auto_connect_dev_wifi with no variables and no observed fields. A
 * static table maps view ids to slots of the array that mapBindings fills from the root. The
 * private constructor casts those slots into the parent's fields. A single dirty-flag long marks a
 * pending rebind, which executeBindings simply clears.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityAutoConnectDevWifiBindingImpl extends ActivityAutoConnectDevWifiBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, so ids run from 1 to 7, and the size 8 passed to mapBindings covers them
    // plus the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.anim_auto_connect, 2);
    sViewsWithIds.put(R.id.aiv_dev_img, 3);
    sViewsWithIds.put(R.id.tv_search_wifi, 4);
    sViewsWithIds.put(R.id.tv_connect_tip, 5);
    sViewsWithIds.put(R.id.ll_retry, 6);
    sViewsWithIds.put(R.id.tv_retry, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAutoConnectDevWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityAutoConnectDevWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The first parent parameter, aivDevImg, takes slot 3, while the last one, tvTitle, takes slot
    // 1; the order follows the parent's parameter list, not the table.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
      , (com.airbnb.lottie.LottieAnimationView) bindings[2]
      , (android.widget.LinearLayout) bindings[6]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on the root view so the view can
    // lead back to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-bits value with the single flag 0x1 and requests a rebind.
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
    // No variables exist, so every id is accepted as set while nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so no change can make this binding dirty.
    return false;
  }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole of the work, and hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
