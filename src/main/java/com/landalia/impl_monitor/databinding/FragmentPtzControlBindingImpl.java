/*
 * Concrete binding for fragment_ptz_control. A static id-to-slot table lets mapBindings fill a
 * 14-element array in one walk of the inflated tree, and the private constructor passes those
 * slots to the parent's final fields. Nothing is bound by expression, so the only state is a dirty
 * flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings tests it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

public class FragmentPtzControlBindingImpl extends FragmentPtzControlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids start at 1 because slot 0 holds the root, so thirteen ids plus the root give the
        // array size of 14 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_ptz_normal, 1);
        sViewsWithIds.put(R.id.ll_disable_ptz_normal, 2);
        sViewsWithIds.put(R.id.ptz_view, 3);
        sViewsWithIds.put(R.id.tv_ptz_check, 4);
        sViewsWithIds.put(R.id.tv_preset, 5);
        sViewsWithIds.put(R.id.cl_gunball_ptz, 6);
        sViewsWithIds.put(R.id.cl_ptz_layout, 7);
        sViewsWithIds.put(R.id.ptz_gunball, 8);
        sViewsWithIds.put(R.id.tv_ptz_check_gunball, 9);
        sViewsWithIds.put(R.id.tv_preset_gunball, 10);
        sViewsWithIds.put(R.id.iv_ptz_close, 11);
        sViewsWithIds.put(R.id.ll_disable_ptz_gunball, 12);
        sViewsWithIds.put(R.id.view_guide, 13);
    }

    public FragmentPtzControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built in the this(...) call so it exists before the super constructor casts
        // its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPtzControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the table above, for example clGunballPtz reads slot 6 because
        // R.id.cl_gunball_ptz was put at 6.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.landalia.direction_control.IoTChangeFocusView) bindings[8]
            , (com.landalia.direction_control.IoTChangeFocusView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[13]
            );
        // Clears the root's lookup tag, then setRootTag records this binding on the root view.
        this.clLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules a pass, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set; this narrows it to a single bit, and any
                // nonzero value still reads as pending.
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
        // No observed fields are registered, so every id takes the default branch and reports no
        // change.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
