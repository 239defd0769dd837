/*
 * Connects the shopping mall layout's views to the fields of FragmentShoppingMallBinding: a static
 * id table gives each view a slot in the bindings array, and the constructor casts the slots into
 * the base class. The layout has no variables, so the dirty-flag methods only track whether a pass
 * is pending.
 */
package com.landalia.impl_webview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.landalia.impl_webview.R;

/**
 * FragmentShoppingMallBindingImpl
 */
public class FragmentShoppingMallBindingImpl extends FragmentShoppingMallBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view id maps to its slot; slot 0 is the root, which makes the 6 slots mapped in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlTitle, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.ivRefresh, 3);
    sViewsWithIds.put(R.id.mPtrFrame, 4);
    sViewsWithIds.put(R.id.webShoppingMall, 5);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentShoppingMallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentShoppingMallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order, not the slot numbers: ivBack is slot 2,
    // rlTitle slot 1.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (in.srain.cube.views.ptr.PtrFrameLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.web.library.groups.webviewsdk.core.WMWebView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so a later bind of the same view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks a pending rebind and replaces the all-ones start value.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags; no view is updated here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
