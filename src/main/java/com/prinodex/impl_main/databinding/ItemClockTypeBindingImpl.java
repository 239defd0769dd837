/*
 * Builds the item_clock_type binding from a single mapBindings pass over a seven-slot array: the
 * root LinearLayout at index 0 and six views with ids at 1 to 6. The constructor then casts each
 * slot into the parent's fields. Nothing is observed and no variables exist, so the only state is
 * a one-bit mDirtyFlags. invalidateAll sets that bit and executeBindings clears it.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemClockTypeBindingImpl extends ItemClockTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so the include table stays null.
        sIncludes = null;
        // The ids map to slots in order from ll_item at 1 to iv_black_color at 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_item, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_name, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_selected, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_text_color, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_white_color, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_black_color, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemClockTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root plus six views with ids, and it matches the highest slot, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemClockTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, so ivBlackColor comes first from slot 6 and tvName
        // comes last from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so setting it schedules a full rebind through
                // requestRebind.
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
        // No variables are declared, so any variableId returns true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so every change id returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only clears the flag, since there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
