/*
 * Connects the ConstraintLayout root and five id-tagged views of an inflated hierarchy to the
 * fields of LayoutAlertAreaLandBinding. No variable is stored and no observable field is tracked.
 * The constructor collects the views into a six-slot array, passes them up, stores this binding on
 * the root and marks itself dirty. executeBindings then only clears the dirty flag, so
 * hasPendingBindings turns false after the first rebind pass.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAlertAreaLandBindingImpl extends LayoutAlertAreaLandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id names a slot in the array that mapBindings fills. Slot 0 is the root, so the ids
        // start at 1, and 6 below is the five ids plus the root.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_land_close, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_land_title, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_land_back, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_land_save, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_land_exit_full, 5);
    }

    public LayoutAlertAreaLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutAlertAreaLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means the superclass tracks no observables. Slots are passed in
        // parameter order, not slot order: for example iv_land_back is slot 3 but the third view
        // argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the root's view tag before setRootTag stores this binding there, so the binding
        // can later be found from the view.
        this.clLand.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1. Any non-zero value makes
                // hasPendingBindings report true until executeBindings runs.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind pass only resets the flag; after
            // it, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
