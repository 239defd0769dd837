/*
 * Concrete binding for the pre-permission dialog. Its root FrameLayout is the only mapped view, so
 * mapBindings needs no id table and only a one-slot array. It holds no variables and observes no
 * fields, and its dirty flag only records whether a binding pass is pending.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogNetconfigPrePermissionBindingImpl extends DialogNetconfigPrePermissionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no child view is bound by id; only the root reaches the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public DialogNetconfigPrePermissionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 1 slot: index 0 for the root FrameLayout.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DialogNetconfigPrePermissionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The root doubles as the public flRoot field, so no separate private root reference is
        // kept.
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings read from the root before setRootTag stores this binding
        // on it.
        this.flRoot.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
