/*
 * Concrete binding for the landscape function layout. It finds the layout's views once, hands them
 * to the abstract parent, and keeps a dirty flag that drives the data binding rebind cycle. During
 * construction, mapBindings walks the inflated tree using the static id-to-slot table and fills a
 * seven-slot array whose entries feed the parent constructor. The layout declares no variables or
 * observable fields, so a rebind only clears the flag and never touches a view.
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

public class ItemPlaybackLandFunctionBindingImpl extends ItemPlaybackLandFunctionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; every method that reads or writes it holds the instance
     * lock.
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // There is nothing to copy into views, so running the bindings only marks the state clean,
        // after which hasPendingBindings returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        // Schedules executeBindings through ViewDataBinding; until that runs, hasPendingBindings
        // reports true because the flag is 1.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returns true for any variable id without storing the value, since nothing in this layout
        // reads one.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    // Maps each view id to its index in the bindings array
    static {
        // Slot 0 is absent from the table; mapBindings puts the layout root there. Example: a view
        // with id iv_play lands in bindings[5], which the private constructor passes on as ivPlay.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_exit_activity, 1);
        sViewsWithIds.put(R.id.iv_playback_mute, 2);
        sViewsWithIds.put(R.id.tv_playback_fast_landscape, 3);
        sViewsWithIds.put(R.id.iv_playback_fast, 4);
        sViewsWithIds.put(R.id.iv_play, 5);
        sViewsWithIds.put(R.id.iv_portrait_screen, 6);
    }

    public ItemPlaybackLandFunctionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Seven slots: the root at 0 plus the six ids in sViewsWithIds. sIncludes is null because
        // no included binding layouts are mapped.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ItemPlaybackLandFunctionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so each index must
        // match the slot the static table gives that view's id.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[6], (LinearLayout) bindings[0], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // Clearing the root's tag removes the marker mapBindings read. setRootTag then stores this
        // binding on the view so DataBindingUtil.getBinding can find it. When lltRoot is the view
        // itself, reversing these two calls would erase that stored binding.
        this.lltRoot.setTag(null);
        setRootTag(view);
        // Narrows the flag from -1 to 1 and requests the first rebind, so the binding starts with
        // work pending.
        invalidateAll();
    }
}
