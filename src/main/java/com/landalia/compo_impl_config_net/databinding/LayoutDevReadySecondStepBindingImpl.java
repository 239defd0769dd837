/*
 * Builds the concrete binding for R.layout.layout_dev_ready_second_step, finding its one
 * id-bearing view at construction and passing it up as llConnect. The root LinearLayout is kept
 * privately as mboundView0. mDirtyFlags, guarded by the instance lock, is the only changing state.
 * It is set by invalidateAll() and cleared by executeBindings(), which binds nothing else.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class LayoutDevReadySecondStepBindingImpl extends LayoutDevReadySecondStepBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps id X1 to slot 1; slot 0 of the bindings array holds the root.
        sViewsWithIds.put(R.id.X1, 1);
    }

    private long mDirtyFlags;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutDevReadySecondStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 2 covers the root plus the one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutDevReadySecondStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.compo_impl_confignet.view.DeviceConnectView) bindings[1]
            );
        // Starts fully dirty; invalidateAll() below then sets the single flag 0x1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root before setRootTag puts this binding there.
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
        // Returns true for any id and value; the value is not kept anywhere.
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
            // Clearing the flags under the lock makes hasPendingBindings() return false until the
            // next invalidateAll().
            mDirtyFlags = 0;
        }
    }
}
