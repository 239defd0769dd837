/*
 * Locates the fifteen views of the title layout and feeds them to LayoutTitleCenterBinding's
 * constructor. mapBindings fills a 15-slot array, putting the tagged root ConstraintLayout in slot
 * 0 and each id listed in sViewsWithIds in its mapped slot. The private constructor casts the
 * slots in field order. The root is published as clTitle instead of being held in a private field.
 * With no variables or observables, the rebind cycle only moves mDirtyFlags from set to zero.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutTitleCenterBindingImpl extends LayoutTitleCenterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slots 1 to 14 go to the fourteen ids; slot 0 is the root, which is matched by its
        // binding tag and not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090271, 1);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0911de, 2);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090e8e, 3);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f09075f, 4);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f091207, 5);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f09025f, 6);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090872, 7);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090a54, 8);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f091369, 9);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f09126d, 10);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0913c9, 11);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f090103, 12);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f091174, 13);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.id7f0908ba, 14);
    }

    public LayoutTitleCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 15 is the root slot plus fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutTitleCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots in field order, not slot order: slot 12 (id7f090103) becomes
        // batteryView, slot 0 clTitle, and slot 14 ivWorkMode. A cast that does not match the
        // inflated view's class throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.landalia.widget_battery.BatteryStateView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (com.landalia.widget_common.recycleview.NoClickRecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        // The root is exposed as clTitle, so the tag mapBindings used to find it is cleared
        // through that field.
        this.clTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets one dirty bit under this object's lock and asks the base class to schedule a pass;
     * several calls before that pass runs leave the same single pending state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or from any invalidateAll until executeBindings has zeroed
     * mDirtyFlags; there are no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is answered true, the value is discarded and nothing is
     * rebound.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With a local field count of 0, nothing is observed, so no change can mark this binding
     * dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags: with no expressions to evaluate, the views keep whatever the layout
     * and other code set.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
