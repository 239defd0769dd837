/*
 * Finds the ConstraintLayout root and four MultiMonitorItem tiles by id, passes the tiles to the
 * abstract binding and keeps a one-bit dirty state. The layout has no variables and no observed
 * fields, so a rebind only resets that state and never writes to a view. Construction ends with
 * invalidateAll, which sets the bit and requests a rebind.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MultiMonitorViewBindingImpl extends MultiMonitorViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow tile order: first_item 1, second_item 2, third_item 3 and
        // fourth_item 4. Slot 0 is the root, which is why mapBindings below is asked for 5 slots.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.first_item, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.second_item, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.third_item, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.fourth_item, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MultiMonitorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultiMonitorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass's alphabetical parameters: slot 1 goes to
        // firstItem, slot 4 to fourthItem, slot 2 to secondItem and slot 3 to thirdItem. Each
        // field therefore still receives the view with its own id.
        super(bindingComponent, root, 0
            , (com.landalia.monitor.multi_monitor.MultiMonitorItem) bindings[1]
            , (com.landalia.monitor.multi_monitor.MultiMonitorItem) bindings[4]
            , (com.landalia.monitor.multi_monitor.MultiMonitorItem) bindings[2]
            , (com.landalia.monitor.multi_monitor.MultiMonitorItem) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
