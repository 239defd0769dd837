/*
 * Connects the white-light fragment layout to the fourteen view fields of its base binding and
 * tracks whether a rebind is pending. The static map assigns slots 1 to 14 to the view ids. The
 * public constructor has mapBindings fill a 15-slot array from the root. The private constructor
 * casts each slot to the type its field expects. A single dirty-flag word under this object's lock
 * is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings. No view
 * contents are written by the binding.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWhiteLightBindingImpl extends FragmentWhiteLightBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root ConstraintLayout; every other slot number here must be
        // unique and below 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.title_white_light, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_switch_open, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.sv_switch, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_seekbar, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.white_light_seekbar, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_time, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_start_time, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_start_time, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_divider, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_end_time, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_end_time, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_week, 12);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.recycler_week, 13);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_surname, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the fourteen mapped views plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order. For example,
        // clEndTime comes first and takes bindings[10] because cl_end_time maps to 10, and
        // clStartTime takes bindings[7]. Swapping two slots would assign a view to the wrong
        // field, or throw a ClassCastException when the types differ.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView) bindings[13]
            , (com.landalia.device_setting.SwitchButton) bindings[3]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step, after all fields are set; it overwrites the all-ones initial flags with 0x1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 stands for "everything"; no other flag exists in this binding.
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
        // Accepts every variableId as set and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding observes no fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The reset is the entire rebind, because this layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
