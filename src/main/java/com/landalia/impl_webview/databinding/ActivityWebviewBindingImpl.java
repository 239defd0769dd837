/*
 * Concrete binding for activity_webview. mapBindings places the root in slot 0 and each view
 * listed in sViewsWithIds in its numbered slot, and the constructor casts those slots into the
 * parent's fields. No expressions are bound, so executeBindings only clears mDirtyFlags.
 * invalidateAll sets the flags and requests a rebind, and hasPendingBindings reports whether they
 * are nonzero, all under the instance lock.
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
 * ActivityWebviewBindingImpl
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view id to slot number. For example, R.id.back_btn goes to slot 4, which the
    // constructor passes on as backBtn.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_web, 1);
    sViewsWithIds.put(R.id.layout_title, 2);
    sViewsWithIds.put(R.id.pb_load_progress, 3);
    sViewsWithIds.put(R.id.back_btn, 4);
    sViewsWithIds.put(R.id.tv_web_title, 5);
    sViewsWithIds.put(R.id.tv_canclelive, 6);
    sViewsWithIds.put(R.id.cl_right_menu, 7);
    sViewsWithIds.put(R.id.iv_more, 8);
    sViewsWithIds.put(R.id.view_split, 9);
    sViewsWithIds.put(R.id.view_more_point, 10);
    sViewsWithIds.put(R.id.iv_close, 11);
    sViewsWithIds.put(R.id.fl_ad, 12);
    sViewsWithIds.put(R.id.fl_fragment, 13);
    sViewsWithIds.put(R.id.guide_layout, 14);
    sViewsWithIds.put(R.id.v_navigator, 15);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 16 slots: the root at 0 plus the fifteen mapped ids at 1 to 15.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[13]
        , (com.landalia.widget_common.custom_guide.GwGuideLayout) bindings[14]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[15]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[9]
        );
    // Slot 0 is the root; a root that is not a LinearLayout would fail this cast.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that getDataBinder matched, now that mapping is done.
    this.mboundView0.setTag(null);
    // Records this binding on the root view so that it can later be found from the view.
    setRootTag(root);
    // Runs last, after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones start value with 0x1; any nonzero value counts as pending.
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions exist, so clearing the flags is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
