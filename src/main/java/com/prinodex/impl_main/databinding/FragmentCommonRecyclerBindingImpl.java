/*
 * Maps a three-slot view tree onto the FragmentCommonRecyclerBinding fields and binds nothing
 * else. The constructor collects the root, title and list through mapBindings, passes the title
 * and list to the superclass, and calls invalidateAll. From then on, mDirtyFlags alone decides
 * hasPendingBindings. The flag goes to 0x1 on invalidateAll and back to 0 in executeBindings,
 * because no variables or observable fields are tracked.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCommonRecyclerBindingImpl extends FragmentCommonRecyclerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.view_title goes to slot 1 and R.id.recycler_view to slot 2. Slot 0 is reserved for
        // the root, so the array passed to mapBindings needs 3 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_title, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCommonRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCommonRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange never receives real work. The RecyclerView
        // from slot 2 comes before the title view from slot 1 to match the superclass parameter
        // order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root layout keeps no tag once it is mapped; the root tag is then set on the view
        // passed in.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh is flag 0x1. For example, a fresh binding goes from all ones to
                // 0x1 here and to 0 after its first executeBindings.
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
            // Nothing is bound to any view, so resetting the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
