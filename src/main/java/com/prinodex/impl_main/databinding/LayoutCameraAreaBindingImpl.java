/*
 * Concrete binding that finds nine views in one pass and passes eight of them to the superclass
 * constructor. The root ConstraintLayout takes slot 0 and is kept privately; cl_parent through
 * tv_error_tips take slots 1 to 8 through sViewsWithIds. The binding defines one dirty bit:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. No variable or observable field is read, so a rebind changes no view.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCameraAreaBindingImpl extends LayoutCameraAreaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // cl_parent is a second ConstraintLayout at slot 1, separate from the root
        // ConstraintLayout at slot 0.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_parent, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_guard, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_add, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_remove, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_loading, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.animation_view, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_loading, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_error_tips, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCameraAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root plus the ids mapped to 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutCameraAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: the Lottie view at slot 6 comes first
        // and the guard view at slot 2 comes last. Each cast must match the element type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.fenrano.widget_guard_area.CustomGuardView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag. setRootTag then records this binding on the root so bind
        // can find it again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag defined, and the lock keeps this write from racing
                // executeBindings.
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
            // Resetting the flags is the only work, and it makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
