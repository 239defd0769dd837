/*
 * Builds MonitorSelectViewBinding from an inflated monitor_select_view tree. mapBindings fills a
 * 4-slot array: slot 0 is the root ConstraintLayout, kept privately as mboundView0, and slots 1 to
 * 3 are the ids in sViewsWithIds. With no variables or observed fields, binding only flips a dirty
 * flag. Construction ends in invalidateAll, and executeBindings clears the flag without changing
 * any view.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.widget.AnimalPathView;
import com.fenrano.widget_gw_business.R;

public class MonitorSelectViewBindingImpl extends MonitorSelectViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the constructor's casts: v_animal_path is slot 1, view_select_bg
    // slot 2, iv_ptz_select slot 3.
    sViewsWithIds.put(R.id.v_animal_path, 1);
    sViewsWithIds.put(R.id.view_select_bg, 2);
    sViewsWithIds.put(R.id.iv_ptz_select, 3);
  }

  /**
   * The root view is held here because the public class has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, so a fresh binding reports pending work until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public MonitorSelectViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  private MonitorSelectViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[3]
        , (AnimalPathView) bindings[1]
        , (View) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag. setRootTag then records this binding on the root for later
    // lookup.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
