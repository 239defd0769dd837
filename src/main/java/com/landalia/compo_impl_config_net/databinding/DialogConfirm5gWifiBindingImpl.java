/*
 * Concrete binding for the 5G Wi-Fi confirm dialog layout. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a seven-slot array, and the private
 * constructor casts those slots into the typed fields of the parent class. The class stores no
 * variables and observes no fields, so the dirty-flag methods only track whether a binding pass is
 * pending, and the pass itself changes no views.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class DialogConfirm5gWifiBindingImpl extends DialogConfirm5gWifiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Set to -1 during construction, to 1 by invalidateAll and to 0 by executeBindings; any
     * nonzero value means a pass is pending.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each id's value is its slot in the bindings array. Slot 0 is left for the root, so the
        // six ids fill slots 1 to 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.a5, 1);
        sViewsWithIds.put(R.id.b5, 2);
        sViewsWithIds.put(R.id.Q1, 3);
        sViewsWithIds.put(R.id.Z3, 4);
        sViewsWithIds.put(R.id.r3, 5);
        sViewsWithIds.put(R.id.v3, 6);
    }

    public DialogConfirm5gWifiBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is one slot for the root plus the six ids in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    /**
     * There are no view updates to apply, so this only clears the flag and hasPendingBindings
     * turns false.
     */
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

    private DialogConfirm5gWifiBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order differs from parameter order: slot 3 is the LinearLayout, and slots 5 and 6
        // become tvCancel and tvConfirm, following the ids' values in sViewsWithIds.
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // Leaves the flag nonzero and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }
}
