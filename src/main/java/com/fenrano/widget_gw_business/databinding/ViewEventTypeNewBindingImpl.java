/*
 * Fills ViewEventTypeNewBinding from an inflated view_event_type_new tree. mapBindings produces a
 * 2-slot array: slot 0 is the ConstraintLayout root, held privately, and slot 1 is flow_type,
 * handed to the parent as flowType. With no variables or observed fields, the binding only tracks
 * a dirty flag. The constructor sets it through invalidateAll, and executeBindings clears it.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;
import com.landalia.widget_common.widget.FlowLayout;

public class ViewEventTypeNewBindingImpl extends ViewEventTypeNewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 must match the index the private constructor casts to FlowLayout.
    sViewsWithIds.put(R.id.flow_type, 1);
  }

  /**
   * The root is held here because the public class has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with all bits set, so a new binding reports pending work until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public ViewEventTypeNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root and flow_type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
    // Nothing is stored, and every id is reported as set.
    boolean variableSet = true;
    return variableSet;
  }

  private ViewEventTypeNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FlowLayout) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag before setRootTag records this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
