/*
 * Concrete binding for activity_confirm_4g_hint1, with no variables, observed fields or
 * expressions. mapBindings fills a 4-slot array from the id table, and the constructor passes
 * those slots to the base class and then marks a single dirty bit. executeBindings only clears
 * that bit, so a rebind leaves the views as they are; the parent binding drives invalidation and
 * execution from outside.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityConfirm4gHint1BindingImpl extends ActivityConfirm4gHint1Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes, so there is no include table.
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout; for example R.id.tv_title_hint maps to slot 1 and
        // becomes tvTitleHint.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.tv_title_hint, 1);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.lv_4g_icon, 2);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.tv_hint, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityConfirm4gHint1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityConfirm4gHint1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange returns false for every
        // input.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs once every field is assigned; it marks the one bit and schedules a rebind that
        // only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The parent's invalidateAll calls this method, so invalidating the parent also
                // marks this child pending.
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
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
