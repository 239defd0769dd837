/*
 * Turns an inflated item_cloud_playback_event view tree into a binding whose superclass fields
 * point at its fourteen id-bearing views. A static table gives each view id a slot in the array
 * that mapBindings fills. The constructor casts slots 1 to 14 into the superclass, keeps slot 0 as
 * the root and leaves the binding marked dirty. mDirtyFlags is the only mutable state, and every
 * read or write of it happens under the instance lock.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for item_cloud_playback_event. With no variables, binding only clears the dirty state.
 */
public class ItemCloudPlaybackEventBindingImpl extends ItemCloudPlaybackEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root's. A view id left out of this table
        // gets no slot and cannot be reached through the binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.cl_cloud_playback_event, 2);
        sViewsWithIds.put(R.id.cl_sdcard_playback_event, 3);
        sViewsWithIds.put(R.id.iv_break_event, 4);
        sViewsWithIds.put(R.id.iv_break_event_qa, 5);
        sViewsWithIds.put(R.id.iv_event, 6);
        sViewsWithIds.put(R.id.iv_event_select, 7);
        sViewsWithIds.put(R.id.iv_event_type, 8);
        sViewsWithIds.put(R.id.rv_cloud_event_type, 9);
        sViewsWithIds.put(R.id.rv_local_event_type, 10);
        sViewsWithIds.put(R.id.tv_event_time, 11);
        sViewsWithIds.put(R.id.tv_time, 12);
        sViewsWithIds.put(R.id.video_seek, 13);
        sViewsWithIds.put(R.id.view_select_mask, 14);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemCloudPlaybackEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: slot 0 for the root plus the 14 slots listed in sViewsWithIds.
        // It must be larger than the highest slot number, or that view has nowhere to go.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemCloudPlaybackEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never reacting
        // to any field.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.landalia.alarm_seek_bar.AlarmSeekBar) bindings[13]
            , (android.view.View) bindings[14]
            );
        // Slot 0 is the root FrameLayout, so the cast fails if the layout's root is any other
        // type. Its tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer has already run by this point, so the 0x1 written by
        // invalidateAll is the value the binding holds after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used; any nonzero value counts as pending.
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
        // Every variable id and value is reported as accepted and nothing is stored, because the
        // layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is no change to react to, so no field change ever
        // schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock makes hasPendingBindings report false until the
            // next invalidateAll. No view is touched because there is no expression to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
