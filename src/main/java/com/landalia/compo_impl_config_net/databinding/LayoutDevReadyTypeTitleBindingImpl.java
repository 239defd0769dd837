/*
 * Builds the concrete binding for R.layout.layout_dev_ready_type_title, mapping its six ids into
 * one array and passing each view up to LayoutDevReadyTypeTitleBinding. Slots 1 to 3 form the
 * plugged group and slots 4 to 6 the battery group. The only mutable state is mDirtyFlags under
 * the instance lock. executeBindings() clears it without touching any view.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class LayoutDevReadyTypeTitleBindingImpl extends LayoutDevReadyTypeTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // For example, d2 goes to slot 4 and becomes llDevReadyBattery, while e2 goes to slot 1
        // and becomes llDevReadyPlugged; the same offset of 3 pairs C3 with E3 and k5 with l5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.e2, 1);
        sViewsWithIds.put(R.id.E3, 2);
        sViewsWithIds.put(R.id.l5, 3);
        sViewsWithIds.put(R.id.d2, 4);
        sViewsWithIds.put(R.id.C3, 5);
        sViewsWithIds.put(R.id.k5, 6);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutDevReadyTypeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 7 is the root at slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutDevReadyTypeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not the slot order: 4, 1, 5, 2, 6, 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[3]
            );
        // All ones marks the binding dirty before invalidateAll() replaces it with 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // No local observables exist, since 0 was passed as the field count, so there is never a
        // change to act on.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
