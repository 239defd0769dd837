/*
 * Concrete binding for the light-settings layout. Its constructor makes one pass over the inflated
 * tree, collects fourteen id-tagged views plus the root into a fifteen-slot array, and forwards
 * them to the parent constructor. No variables or observed fields exist, so the dirty flags only
 * mark that an initial pass is due. invalidateAll sets that mark and schedules a rebind, and
 * executeBindings clears it without touching any view.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWhiteLightBindingImpl extends FragmentWhiteLightBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot index from 1 to 14. Slot 0 is kept for the root, so mapBindings
        // below is told 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.title_white_light, 1);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.cl_switch_open, 2);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.sv_switch, 3);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_seekbar, 4);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.white_light_seekbar, 5);
        sViewsWithIds.put(com.landalia.widget_webview.R.id.tv_time, 6);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.cl_start_time, 7);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_start_time, 8);
        sViewsWithIds.put(com.landalia.widget_webview.R.id.view_divider, 9);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.cl_end_time, 10);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_end_time, 11);
        sViewsWithIds.put(com.landalia.widget_webview.R.id.tv_week, 12);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.recycler_week, 13);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.view_surname, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWhiteLightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentWhiteLightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The casts reorder slots to fit the parent's alphabetical parameters;
        // for example, slot 10 (cl_end_time) comes first and slot 5 (white_light_seekbar) comes
        // last.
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
        // Clears the root's tag; setRootTag then records this binding against the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first binding pass right after the views are stored.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the one flag in the mapping, and asks the library to rebind. Repeated calls
     * just overwrite the same value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same monitor that invalidateAll and executeBindings hold when they
     * write them.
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
     * Returns true for any id and keeps nothing, since the mapping lists no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed, so change notifications never mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass, because no view receives a bound value.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
