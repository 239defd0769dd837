/*
 * Concrete binding for the monitor function layout. It walks the inflated tree once to collect
 * views by id, hands them to the base class, and keeps a dirty flag for rebinding. The static
 * table gives each view id a slot in the array that mapBindings fills, and slot 0 holds the root.
 * The layout has no variables and no observed fields, so a rebind only clears the flag.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public class FragmentMonitorFunctionBindingImpl extends FragmentMonitorFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root in slot 0. The array length of 9
        // passed below is the root plus these eight ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id7f090558, 1);
        sViewsWithIds.put(R.id.id7f0902e0, 2);
        sViewsWithIds.put(R.id.id7f090aab, 3);
        sViewsWithIds.put(R.id.id7f0909c8, 4);
        sViewsWithIds.put(R.id.id7f0904a3, 5);
        sViewsWithIds.put(R.id.id7f090469, 6);
        sViewsWithIds.put(R.id.id7f09151e, 7);
        sViewsWithIds.put(R.id.id7f0901de, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMonitorFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so the filled array is ready when the
        // casts to the superclass arguments are made.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match its id slot above. For example, bindings[8] is the R.id.id7f0901de view
        // passed as cScrollBar.
        super(bindingComponent, root, 0
            , (com.landalia.custom.GwCustomScrollbar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.fenrano.widget_dynamic_linearlayout.DynamicLinearLayout) bindings[6]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared after mapping has read it. setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x1L is the one bit set here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings runs, because the field starts
            // with all bits set and invalidateAll sets it to one.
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
        // No observable fields are registered, so a change never calls for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only resets the flag.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
