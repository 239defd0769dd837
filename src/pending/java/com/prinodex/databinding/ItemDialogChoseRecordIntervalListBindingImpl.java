/*
 * Binds a two-view layout that has no expressions. The public constructor lets mapBindings locate
 * the root and the two tagged views, and the private one passes the views to the superclass and
 * keeps the root. A dirty-flag word tracks a pending rebind: invalidateAll sets it and requests
 * one, and executeBindings just clears it.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDialogChoseRecordIntervalListBindingImpl extends ItemDialogChoseRecordIntervalListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The root LinearLayout takes slot 0, so the two tagged views take slots 1 and 2, giving
        // mapBindings a count of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131365792, 1);
        sViewsWithIds.put(2131366283, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set at first; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemDialogChoseRecordIntervalListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDialogChoseRecordIntervalListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields are reserved, since the layout includes no other bindings, so
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then stores this binding on the root so later
        // bind calls can find it.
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
            // No variables exist, so nothing is stored and any id is reported as set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing depends on variables, so running the bindings only clears the flags, and
            // hasPendingBindings becomes false.
            mDirtyFlags = 0;
        }
    }
}
