/*
 * Builds the landscape speed bar binding. mapBindings puts the LinearLayout root in slot 0 and the
 * four speed labels in slots 1 to 4, and the constructor passes those slots straight through to
 * the superclass. There are no variables or observed fields, so the only state is a dirty bit that
 * invalidateAll sets and executeBindings clears.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewLandSpeedBindingImpl extends ViewLandSpeedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registration order here equals the superclass parameter order, so slot 1 is tvEightSpeed
        // and slot 4 is tvTwoSpeed, with no reordering needed.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_eight_speed, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_four_speed, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_one_speed, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_two_speed, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewLandSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewLandSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment of bit 0 is enough, because the flag mapping below lists only
                // that one bit.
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

    /**
     * Only resets the flags under the lock. Nothing here writes to a view, so the speed labels
     * keep whatever text and state the layout or other code gave them.
     */
    @Override
    public void executeBindings() {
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
