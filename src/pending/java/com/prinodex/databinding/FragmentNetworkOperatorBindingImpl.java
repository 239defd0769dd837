/*
 * Finds three views with ids under a ConstraintLayout root and hands them to the parent binding.
 * The layout has no includes and no expressions, so the dirty-flag cycle only records that a first
 * bind is pending. invalidateAll sets one bit, executeBindings clears it, and no field change ever
 * sets it again, because no fields are observed.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public class FragmentNetworkOperatorBindingImpl extends FragmentNetworkOperatorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 sit under the root in slot 0, so mapBindings gets a 4-entry array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365522, 1);
        sViewsWithIds.put(2131365033, 2);
        sViewsWithIds.put(2131365974, 3);
    }


    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentNetworkOperatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentNetworkOperatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Slot 2 becomes the RecyclerView and slot 1 the title
        // view, following the parent's parameter order rather than slot order.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (GwCommonTitleView) bindings[1],
                (AppCompatTextView) bindings[3]);
        mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag that the layout left on the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one bind pending, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to evaluate.
            mDirtyFlags = 0L;
        }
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every change is ignored and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the pending bind that executeBindings will later clear.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so any id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }
}
