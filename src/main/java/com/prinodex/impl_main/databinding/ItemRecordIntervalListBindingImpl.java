/*
 * Concrete binding for item_record_interval_list: the constructor maps the layout's views to slots
 * by id and passes them to the superclass fields. It keeps the outer LinearLayout privately and
 * tags the root with this binding. With no variables and no observed fields, a rebind has nothing
 * to compute, so the dirty flag only records whether a requested rebind has run yet.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class ItemRecordIntervalListBindingImpl extends ItemRecordIntervalListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slots in the bindings array.
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 5 must line up with the casts in the private constructor. For example, et_input
    // maps to 5, and bindings[5] becomes etInput.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_content_root, 1);
    sViewsWithIds.put(R.id.tv_second, 2);
    sViewsWithIds.put(R.id.cb_checked, 3);
    sViewsWithIds.put(R.id.cl_edit_panel, 4);
    sViewsWithIds.put(R.id.et_input, 5);
  }

  private long mDirtyFlags = -1L;

  /**
   * Holds slot 0, the outer view with no id entry, kept private rather than exposed.
   * llContentRoot, despite its name, is slot 1.
   */
  @NonNull
  private final LinearLayout mboundView0;

  public ItemRecordIntervalListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots in all: index 0 plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemRecordIntervalListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[3]
        , (ConstraintLayout) bindings[4]
        , (EditText) bindings[5]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the outer view's plain tag after mapping. setRootTag then attaches the binding to
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false because _localFieldCount is 0, so no observed field can ever trigger a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Only clears the flag, since there are no expressions to evaluate. hasPendingBindings
        // turns false once this scheduled pass runs.
        mDirtyFlags = 0;
    }
  }
}
