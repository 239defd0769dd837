/*
 * Looks up three views with ids under a LinearLayoutCompat root and passes them to the parent
 * binding in its parameter order. There are no includes, observed fields or expressions, so the
 * only state is one dirty bit. The constructor sets it through invalidateAll, and executeBindings
 * clears it. After that, hasPendingBindings stays false unless invalidateAll is called again.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltara.GWAdSDK.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public class FragmentNightVisionBindingImpl extends FragmentNightVisionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_title from the imported R lands in slot 1 and becomes tvTitle. The other two ids fill
        // slots 2 and 3.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(2131363549, 2);
        sViewsWithIds.put(2131365032, 3);
    }


    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentNightVisionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three ids plus the root in slot 0 make the 4 slots here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentNightVisionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the image view and slot 3 to the RecyclerView. Any slot change in the
        // static block must be mirrored here.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (RecyclerView) bindings[3],
                (GwCommonTitleView) bindings[1]);
        mboundView0 = (LinearLayoutCompat) bindings[0];
        // Clears the binding tag that the layout left on the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x1, so one bind is pending from the start.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending bit, since the layout has no expressions.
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
        // No local fields are watched, so this always returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
