/*
 * Concrete binding for the empty-event layout. It has no id table and a one-slot array, so
 * mapBindings only captures the root, a ConstraintLayout kept privately in mboundView0 rather than
 * exposed. The data binding cycle runs as in the other bindings here, but executeBindings has
 * nothing to write, so it just clears the dirty flag.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutEmptyEventBindingImpl extends LayoutEmptyEventBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs a field, so only the root is captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Root view taken from slot 0 of the mapped array.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Nonzero while a rebind is pending; guarded by synchronized(this).
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Resets the flag, since no view depends on data.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = true;
            if (this.mDirtyFlags == 0) {
                z = false;
            }
            return z;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks ViewDataBinding to schedule executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Accepts every variable id and keeps nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false for all changes because nothing is observed.
        return false;
    }

    public LayoutEmptyEventBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // One slot, holding the root at index 0.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private LayoutEmptyEventBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        // The cast requires the layout root to be a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Drops the marker tag before setRootTag stores this binding on the root view.
        constraintLayout.setTag(null);
        setRootTag(view);
        // Marks the new binding dirty and requests its first rebind.
        invalidateAll();
    }
}
