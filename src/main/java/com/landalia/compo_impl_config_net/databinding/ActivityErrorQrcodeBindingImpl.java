/*
 * Fills ActivityErrorQrcodeBinding's fields from the inflated tree. mapBindings collects three
 * slots: slot 0 is the root LinearLayout, and slots 1 and 2 are the views found by the ids in
 * sViewsWithIds. There are no variables or observed fields, so the dirty flag only records that a
 * rebind was asked for, and executeBindings just clears it.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityErrorQrcodeBindingImpl extends ActivityErrorQrcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here must match the casts in the private constructor: slot 1 becomes
        // ctvTitle and slot 2 becomes tvQrCode.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.i0, 1);
        sViewsWithIds.put(R.id.m4, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityErrorQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count, made up of the root plus two views mapped by id, with no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityErrorQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, which matches onFieldChange reacting to none.
        super(bindingComponent, root, 0
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with the single bit 0x1 and asks for a rebind.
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
        // Accepts any variable id as set and stores nothing.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
