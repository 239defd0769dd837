/*
 * Connects a layout with a LinearLayout root to the view fields of its abstract parent; it has no
 * variables or observable fields. mapBindings fills a nine-slot array from the view tree, the
 * private constructor passes slots 1 to 8 to the parent and keeps slot 0, and invalidateAll then
 * marks the binding dirty. mDirtyFlags, guarded by this object's lock, is the only state, and
 * executeBindings just clears it.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityConfirmConnectLineBindingImpl extends ActivityConfirmConnectLineBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to its slot in the bindings array, with slot 0 kept for the root; R.id.S4 takes
     * slot 1 and so becomes the parent's last constructor argument.
     */
    private static final  SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.W0, 2);
        sViewsWithIds.put(R.id.x, 3);
        sViewsWithIds.put(R.id.C2, 4);
        sViewsWithIds.put(R.id.U1, 5);
        sViewsWithIds.put(R.id.a0, 6);
        sViewsWithIds.put(R.id.U3, 7);
        sViewsWithIds.put(R.id.h4, 8);
        sViewsWithIds.put(R.id.S4, 1);
    }
    private final android.widget.LinearLayout mboundView0;

    public ActivityConfirmConnectLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root plus the eight mapped ids; a smaller count would leave
        // bindings[8] out of range in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmConnectLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starting from all ones, this leaves only bit 0 set, so hasPendingBindings stays
                // true until executeBindings resets the flags to 0.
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
