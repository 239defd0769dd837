/*
 * Fills LayoutPtzGuideBinding's fields from an inflated tree. mapBindings places the tagged root
 * in slot 0 and four id-bearing views in slots 1 to 4, and the private constructor casts them in
 * the parent's parameter order. The root ConstraintLayout is kept privately in mboundView0 rather
 * than exposed, and clGuideView is a different view taken from slot 2. With no variables, a rebind
 * only resets mDirtyFlags.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutPtzGuideBindingImpl extends LayoutPtzGuideBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.u6, 1);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.H, 2);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.H3, 3);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.k5, 4);
    }
    /**
     * Holds the root from slot 0; the parent has no field for it, so only this class reaches it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPtzGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 5 covers slot 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutPtzGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 2 becomes clGuideView, slot 3 ptzSelect,
        // slot 4 tvPtzGuide and slot 1 viewGuide.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.landalia.widget_cloud_player.MonitorSelectView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with one bit and queues the first pass.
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
