/*
 * Concrete binding for R.layout.s. mapBindings fills a two-slot array: the root LinearLayout in
 * slot 0, kept here as mboundView0, and the CheckBox in slot 1, handed to the parent. A dirty
 * flag, set by invalidateAll and cleared by executeBindings, is the only state, because the class
 * declares no variables and observes no fields.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public class ItemQuateMexPreviewDeviceIconBindingImpl extends ItemQuateMexPreviewDeviceIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.D1 fills slot 1, which becomes vbIcon.
        sViewsWithIds.put(R.id.D1, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemQuateMexPreviewDeviceIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is root slot 0 plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemQuateMexPreviewDeviceIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast throws if the view with R.id.D1 is not a CheckBox.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        // The root is kept only here because the parent has no field for it; the cast throws if it
        // is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after field initializers, replacing the all-ones flag with 1 and requesting
        // the first pass.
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
                // The flag stays 1 after construction until executeBindings writes 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and keeps nothing.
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
            // Resets the flag only; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
