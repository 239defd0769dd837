/*
 * Concrete binding for item_work_model2_list. The constructor walks the inflated tree once with
 * mapBindings, which uses sViewsWithIds to place each view with an id in a fixed slot. It then
 * passes the slots to the parent constructor by index. The layout binds no expressions or
 * variables, so the dirty flag only records whether a rebind is pending, and executeBindings does
 * nothing but clear it.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class ItemWorkModel2ListBindingImpl extends ItemWorkModel2ListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot from 1 to 16. Slot 0 is kept for the root, which needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cc, 1);
        sViewsWithIds.put(R.id.bc, 2);
        sViewsWithIds.put(R.id.a9, 3);
        sViewsWithIds.put(R.id.Hq, 4);
        sViewsWithIds.put(R.id.Gq, 5);
        sViewsWithIds.put(R.id.C0, 6);
        sViewsWithIds.put(R.id.Ic, 7);
        sViewsWithIds.put(R.id.ar, 8);
        sViewsWithIds.put(R.id.Yq, 9);
        sViewsWithIds.put(R.id.Pc, 10);
        sViewsWithIds.put(R.id.qr, 11);
        sViewsWithIds.put(R.id.pr, 12);
        sViewsWithIds.put(R.id.sv, 13);
        sViewsWithIds.put(R.id.qd, 14);
        sViewsWithIds.put(R.id.zs, 15);
        sViewsWithIds.put(R.id.U3, 16);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemWorkModel2ListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count: the root plus the 16 ids above. A new id needs its own entry
        // there, a larger count here and an argument in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemWorkModel2ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by index, not by map order. For example, slot 6, filled by the view with
        // R.id.C0, becomes cbChecked, and slot 16 becomes dashLine.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.view.View) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[13]
            );
        // The root is kept only in this private field because the parent declares no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later bind on that same view can return it.
        setRootTag(root);
        // Comes last so the rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because only one flag bit is in use.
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
        // No variables exist in this layout, so nothing is stored, yet every id reports true.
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
