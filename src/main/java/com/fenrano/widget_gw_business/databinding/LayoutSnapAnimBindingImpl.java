/*
 * Maps an inflated layout_snap_anim root into a binding that exposes the animation view and keeps
 * a one-bit dirty state. mapBindings puts the root ConstraintLayout in slot 0 and view_anim in
 * slot 1 of a two-slot array. The private constructor hands slot 1 to the base as viewAnim, keeps
 * the root, registers the binding on it and invalidates. executeBindings only resets the flag, and
 * all access to the flag is synchronized.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for layout_snap_anim. With no variables, binding only clears the dirty state.
 */
public class LayoutSnapAnimBindingImpl extends LayoutSnapAnimBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 has to agree with the index the private constructor passes up as viewAnim.
        sViewsWithIds.put(R.id.view_anim, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSnapAnimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2: the root at 0 and view_anim at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutSnapAnimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting to View accepts any view type that the layout declares for view_anim.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        // The root is cast to ConstraintLayout, so the layout's top element must be one.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The marker tag on the root is cleared once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for later lookups through DataBindingUtil.getBinding.
        setRootTag(root);
        // Runs after the field initializer, so the flag becomes 0x1 and the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero until a scheduled executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is reported as set while the value is thrown away.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with zero local fields, so this never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The views are left untouched; resetting the flag completes the bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
