/*
 * Concrete binding for the portrait bottom function layout. It collects the layout's views into a
 * six-slot array and passes them up to the abstract parent. A static table maps five view ids to
 * slots 1 through 5, while slot 0 receives the root. The layout has no variables or observed
 * fields, so the rebind cycle driven by mDirtyFlags carries no data: invalidateAll marks work
 * pending and executeBindings only clears it.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public class ItemPlaybackPortBottomFunctionBindingImpl extends ItemPlaybackPortBottomFunctionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work flag, read and written only under synchronized(this).
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Resetting to 0 is the whole bind step; no view is updated here.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 set at the start of
            // construction.
            boolean z = true;
            if (this.mDirtyFlags == 0) {
                z = false;
            }
            return z;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks ViewDataBinding to schedule executeBindings, which later clears the flag.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Reports success for every id while keeping nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    // Maps each view id to its index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Example: tv_playback_fast maps to slot 2, and the private constructor casts bindings[2]
        // to TextView for tvPlaybackFast.
        sparseIntArray.put(R.id.iv_play, 1);
        sViewsWithIds.put(R.id.tv_playback_fast, 2);
        sViewsWithIds.put(R.id.iv_playback_fast, 3);
        sViewsWithIds.put(R.id.iv_playback_mute, 4);
        sViewsWithIds.put(R.id.iv_half_screen, 5);
    }

    public ItemPlaybackPortBottomFunctionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // An array size of 6 covers the root at index 0 and the five mapped ids; any slot number
        // added to the table must stay below this size.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ItemPlaybackPortBottomFunctionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments are listed in parent order, so the slots appear out of sequence: 5, 1, 3, 4,
        // 0, 2.
        super(dataBindingComponent, view, 0, (ImageView) bindings[5], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[0], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        // Clears the marker tag on the root before setRootTag stores this binding on the view, so
        // DataBindingUtil.getBinding can return it.
        this.lltRoot.setTag(null);
        setRootTag(view);
        // Leaves the flag at 1 with a rebind requested.
        invalidateAll();
    }
}
