/*
 * Binds the animal path layout, whose only mapped view is its ConstraintLayout root. With no id
 * table and no includes, the walk fills a single slot, and that slot becomes clContent. The dirty
 * flag is set on invalidation and cleared by executeBindings, with no variables or fields to read.
 */
package com.landalia.widget_common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrinodexViewAnimalPathBindingImpl extends PrinodexViewAnimalPathBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This is null because the binding needs no child view looked up by id.
        sViewsWithIds = null;
    }

    public PrinodexViewAnimalPathBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PrinodexViewAnimalPathBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // clContent is the root here, so its tag is cleared before setRootTag links the binding to
        // the same view.
        this.clContent.setTag(null);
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
