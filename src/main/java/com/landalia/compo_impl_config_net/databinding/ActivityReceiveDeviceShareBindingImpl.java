/*
 * Supplies the six view fields of ActivityReceiveDeviceShareBinding from a 7-slot array and tracks
 * one dirty flag. Slots 1 to 6 come from the id table in the static block, and slot 0 is the root
 * LinearLayout. The private constructor passes the views up in parameter order, then registers the
 * binding on the root and schedules the first rebind.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityReceiveDeviceShareBindingImpl extends ActivityReceiveDeviceShareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot the private constructor reads back; ctvTitle, the first
        // superclass parameter, comes from slot 1 here.
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.i0, 1);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.S4, 2);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.T2, 3);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.G3, 4);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.A3, 5);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.x3, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReceiveDeviceShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 covers the six mapped slots plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReceiveDeviceShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is field-name order, so the slots are read out of sequence: 1, 3, 6, 5,
        // 4, 2.
        super(bindingComponent, root, 0
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after setRootTag so the scheduled rebind sees a fully built binding.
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
        // No fields are observed, so this always reports that nothing changed.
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
