/*
 * Fills the eight view fields of ActivityQrcodeConfigBinding from a 9-slot array and keeps a
 * single dirty flag. The static table assigns slots 1 to 8 to view ids, slot 0 holds the root
 * LinearLayout, and the private constructor casts each slot in the superclass's parameter order.
 * With no variables or observed fields, executeBindings only clears mDirtyFlags.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityQrcodeConfigBindingImpl extends ActivityQrcodeConfigBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here are the indices the private constructor reads, so changing one
        // requires changing the matching bindings[] index below.
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.g3, 1);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.z4, 2);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.w1, 3);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.R4, 4);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.F0, 5);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.s1, 6);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.V2, 7);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.c4, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQrcodeConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot, 8, leaving slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityQrcodeConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the id F0 maps to slot 5, and bindings[5] becomes fsvScan, the first
        // parameter.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and requests the first rebind after all fields are assigned.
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
            // True from construction until executeBindings runs, since both the initial all-ones
            // value and invalidateAll's 0x1 are nonzero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything.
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
            // Clearing the flag is all the rebind does; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
