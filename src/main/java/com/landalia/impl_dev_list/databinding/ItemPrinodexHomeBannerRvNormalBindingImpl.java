/*
 * Implements the banner item binding for a layout that has no binding variables or observed
 * fields. The constructor finds the root FrameLayout and the two tagged views in a single pass and
 * hands them to the superclass. Its dirty state is a single flag: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under the instance lock.
 */
package com.landalia.impl_dev_list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.R;

public class ItemPrinodexHomeBannerRvNormalBindingImpl extends ItemPrinodexHomeBannerRvNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is
        // kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_selected, 1);
        sViewsWithIds.put(R.id.v_normal, 2);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ItemPrinodexHomeBannerRvNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, v_selected at 1 and v_normal at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPrinodexHomeBannerRvNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes vNormal and slot 1 becomes vSelected, matching the superclass parameter
        // order rather than the slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then attaches this binding to the root
        // view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables; any nonzero value makes
                // hasPendingBindings return true.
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
            // No view is written; clearing the flag is all a rebind does here.
            mDirtyFlags = 0;
        }
    }
    /**
     * This all-ones start value is replaced with 0x1 by the invalidateAll call at the end of the
     * constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
