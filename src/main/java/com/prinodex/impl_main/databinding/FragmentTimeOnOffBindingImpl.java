/*
 * Feeds the eight views of the time on/off layout to the parent binding and tracks whether a
 * rebind is pending. mapBindings fills a 9-slot array from the inflated view tree using the id
 * table, and the private constructor casts each slot to its widget type. No variables or
 * observables exist, so executeBindings only clears the dirty flag. Every access to that flag is
 * synchronized on this object.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinodex.impl_main.R;

public class FragmentTimeOnOffBindingImpl extends FragmentTimeOnOffBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and ids fill slots 1 to 8. For example, R.id.sv_switch maps to 3,
        // and bindings[3] is cast to SwitchButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ll_switch_open, 2);
        sViewsWithIds.put(R.id.sv_switch, 3);
        sViewsWithIds.put(R.id.ll_start_time, 4);
        sViewsWithIds.put(R.id.tv_start_time, 5);
        sViewsWithIds.put(R.id.ll_end_time, 6);
        sViewsWithIds.put(R.id.tv_end_time, 7);
        sViewsWithIds.put(R.id.rv_week, 8);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    public FragmentTimeOnOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one root slot plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTimeOnOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order. For example, ll_end_time (slot 6)
        // comes first, and tv_title (slot 1) comes last. If a slot is cast to the wrong widget
        // type, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.landalia.device_setting.SwitchButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            );
        // The root element of the layout must be a LinearLayoutCompat.
        this.rootView = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so a first executeBindings is scheduled and hasPendingBindings
        // is true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The rebind request is made after the lock is released.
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
        // Any id and value are reported as set, yet nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so the answer is always false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the only work done, which turns hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
