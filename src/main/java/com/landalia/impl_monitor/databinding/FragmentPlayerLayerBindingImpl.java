/*
 * Concrete binding for fragment_player_layer. A static table maps each view id to a slot in a
 * 13-element array, and mapBindings walks the inflated tree once to fill it. The private
 * constructor then passes the slots to the parent's fields. There are no layout variables or
 * observed fields, so the binding cycle only tracks a dirty flag: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

public class FragmentPlayerLayerBindingImpl extends FragmentPlayerLayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings is given null for them.
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the ids start at 1. That is why mapBindings is
        // sized 13: these twelve ids plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_bottom_control, 1);
        sViewsWithIds.put(R.id.tv_definition, 2);
        sViewsWithIds.put(R.id.iv_direct_switch, 3);
        sViewsWithIds.put(R.id.iv_door_control, 4);
        sViewsWithIds.put(R.id.iv_zoom_control, 5);
        sViewsWithIds.put(R.id.cb_switch_gesture, 6);
        sViewsWithIds.put(R.id.rl_zoom, 7);
        sViewsWithIds.put(R.id.seekbar_zoom, 8);
        sViewsWithIds.put(R.id.iv_zoom_add, 9);
        sViewsWithIds.put(R.id.iv_zoom_reduce, 10);
        sViewsWithIds.put(R.id.iv_full_screen, 11);
        sViewsWithIds.put(R.id.view_direction, 12);
    }

    public FragmentPlayerLayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run inside the this(...) call, because the array must exist before
        // the super constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerLayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView) bindings[12]
            );
        // Clears the tag mapBindings used to find the root. setRootTag then stores this binding on
        // the root view so later lookups on the same view can find it.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate, so running the bindings only clears the
                // flag.
                mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with every bit set, so the binding already counts as pending
                // before the constructor finishes. This call narrows it to one bit, and any
                // nonzero value means pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no field id is ever registered. Every call falls to the
        // default branch, and false means no rebind is needed.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
