/*
 * Builds the concrete binding for R.layout.layout_config_type by locating the layout's views once,
 * in the constructor, and handing them to LayoutConfigTypeBinding. The only mutable state is
 * mDirtyFlags, which is read and written under the instance lock. invalidateAll() raises it,
 * hasPendingBindings() reports it, and executeBindings() clears it without evaluating anything.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class LayoutConfigTypeBindingImpl extends LayoutConfigTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns, with slot
        // 0 left for the root. For example, u3 lands at 1 and becomes tvConfigType, and T0 lands
        // at 2 and becomes ivConfigType.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.u3, 1);
        sViewsWithIds.put(R.id.T0, 2);
        sViewsWithIds.put(R.id.U0, 3);
        sViewsWithIds.put(R.id.t3, 4);
    }

    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutConfigTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 5 is the root plus the four mapped ids, so a new id here also needs a larger
        // length and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutConfigTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // -1L marks every flag dirty until invalidateAll() narrows it to 0x1 and schedules a
        // rebind.
        this.mDirtyFlags = -1L;
        // This cast throws ClassCastException if the layout's root element is ever changed to
        // something other than a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can find it
        // later.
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
        // Always false: the superclass was given zero local fields, so no observable can be
        // registered to report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
