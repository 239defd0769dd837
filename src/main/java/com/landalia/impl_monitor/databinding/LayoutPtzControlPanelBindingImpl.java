/*
 * Connects an inflated control-panel view tree to the fourteen typed view fields of
 * LayoutPtzControlPanelBinding. mapBindings walks the tree once and uses sViewsWithIds to drop
 * each id-bearing view into a numbered slot of an Object array. The private constructor then casts
 * every slot into the parent constructor's argument list. There are no variables or observables,
 * so the bind cycle carries no data: invalidateAll marks mDirtyFlags and requests a rebind,
 * executeBindings only zeroes the flags, and hasPendingBindings reports whether that zeroing is
 * still outstanding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutPtzControlPanelBindingImpl extends LayoutPtzControlPanelBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table for mapBindings; slots start at 1 because slot 0 holds the root clRoot,
     * which is found by its binding tag instead of by an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090c73, 1);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090c72, 2);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090c71, 3);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090c70, 4);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090a88, 5);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0914d6, 6);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0913d4, 7);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0914d5, 8);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0914c8, 9);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0909c3, 10);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0914b5, 11);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f09121a, 12);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0914b4, 13);
    }

    public LayoutPtzControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 14 is slot 0 plus the thirteen ids above; an id absent from the
        // inflated tree leaves its slot null, and that null reaches the public field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutPtzControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, not slot order: id7f090c70 sits in slot
        // 4 and becomes the first PtzControlBtn argument, while slot 1 becomes the fourth. A cast
        // that disagrees with the inflated view's class throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlBtn) bindings[4]
            , (com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlBtn) bindings[3]
            , (com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlBtn) bindings[2]
            , (com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlBtn) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (com.landalia.direction_control.DirectionControlView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            );
        this.clRoot.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with a single dirty bit.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
