/*
 * Binds the item_linear_event_item layout, whose root is a LinearLayout, to the nine view fields
 * of the abstract binding. A static table gives each child view id a slot in the array that
 * mapBindings fills from the root's tree. The private constructor casts each slot to its view type
 * and hands the views to the superclass in that class's parameter order. The binding has no
 * variables and no observed fields, so rebinding only moves a dirty flag that invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

public class ItemLinearEventItemBindingImpl extends ItemLinearEventItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 9, and slot 0 is kept for the root, which is why mapBindings is
        // asked for an array of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_event_time, 1);
        sViewsWithIds.put(R.id.rv_event_type, 2);
        sViewsWithIds.put(R.id.tv_event_summary, 3);
        sViewsWithIds.put(R.id.iv_event_thumb, 4);
        sViewsWithIds.put(R.id.ll_break_event, 5);
        sViewsWithIds.put(R.id.ll_shadow_icon, 6);
        sViewsWithIds.put(R.id.iv_event_type, 7);
        sViewsWithIds.put(R.id.view_select_mask, 8);
        sViewsWithIds.put(R.id.iv_event_select, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLinearEventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemLinearEventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in parameter order, not slot order. For example, ivEventSelect comes
        // first but reads bindings[9], while tvEventTime, in slot 1, is passed eighth. A change to
        // the slot table needs matching changes to these indices.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are set. The dirty flag starts with all bits set and is set to 1
        // here, so the binding reports a pending rebind until executeBindings runs.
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
        // Always returns false: the superclass was given a local field count of 0, so no field is
        // observed.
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
