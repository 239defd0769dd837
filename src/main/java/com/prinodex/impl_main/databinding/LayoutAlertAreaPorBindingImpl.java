/*
 * Concrete binding for LayoutAlertAreaPorBinding. It locates thirteen id-tagged views plus the
 * root in an inflated hierarchy and passes them up as the superclass fields. No variable is stored
 * and no observable field is tracked, so the only state is a dirty flag: the constructor sets it
 * through invalidateAll, and executeBindings clears it. The root ConstraintLayout is kept
 * privately in mboundView0, since the superclass declares no field for it.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAlertAreaPorBindingImpl extends LayoutAlertAreaPorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so the
        // highest slot, 13, gives an array length of 14.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_function_bar, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_delete, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_full, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_refresh, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_open, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.sv_open, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_slice_tips, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_top, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_slice_add, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_slice_move, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_bottom, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_slice_drag, 12);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_slice_delete, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutAlertAreaPorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 must cover every slot number listed above plus the root, or a slot would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutAlertAreaPorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, cl_bottom
        // sits at slot 11, and bindings[11] goes first because clBottom is the first view
        // parameter. A view of the wrong type in a slot raises ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.landalia.device_setting.SwitchButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // The root takes slot 0 without an id entry; it is held here because the superclass has no
        // field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag frees the root's tag for setRootTag, which stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with 0x1. Any non-zero value counts as
                // pending, and requestRebind asks for executeBindings to run and clear it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so the check sees the latest flag value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not stored; every variable id, known or not, yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered (local field count 0), so no
        // field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the flag: 0x1 becomes 0,
            // and hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
