/*
 * Concrete binding for fragment_power: it walks the inflated view tree once, places each
 * id-bearing view in a slot of a 26-entry array, and passes those slots to the parent constructor
 * in its parameter order. No variable or observable is kept, so the binding cycle reduces to one
 * dirty flag. invalidateAll sets it and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. Every read and write of the flag happens
 * under the instance lock.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class FragmentPowerBindingImpl extends FragmentPowerBinding  {

    /**
     * Null because nothing in the tree is bound through a nested included binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the 25
     * ids take slots 1 to 25.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.cl_tab, 2);
        sViewsWithIds.put(R.id.cl_hour_layout, 3);
        sViewsWithIds.put(R.id.tv_sys_msg, 4);
        sViewsWithIds.put(R.id.view_system_line, 5);
        sViewsWithIds.put(R.id.cl_week_layout, 6);
        sViewsWithIds.put(R.id.tv_active_msg, 7);
        sViewsWithIds.put(R.id.view_active_line, 8);
        sViewsWithIds.put(R.id.tv_current_state, 9);
        sViewsWithIds.put(R.id.lv_charging, 10);
        sViewsWithIds.put(R.id.tv_charging_state, 11);
        sViewsWithIds.put(R.id.cl_charg_layout, 12);
        // For example cl_battery_chart goes to slot 13, the private constructor passes
        // bindings[13] as the first view argument, and the parent stores it in clBatteryChart.
        sViewsWithIds.put(R.id.cl_battery_chart, 13);
        sViewsWithIds.put(R.id.tv_power_title, 14);
        sViewsWithIds.put(R.id.lc_rssi_chart, 15);
        sViewsWithIds.put(R.id.tv_total_wake_time_hint, 16);
        sViewsWithIds.put(R.id.tv_total_wake_time, 17);
        sViewsWithIds.put(R.id.line_total_wake_time, 18);
        sViewsWithIds.put(R.id.tv_alarm_time_hint, 19);
        sViewsWithIds.put(R.id.tv_alarm_time, 20);
        sViewsWithIds.put(R.id.line_alarm_time_hint, 21);
        sViewsWithIds.put(R.id.tv_alarm_counts_hint, 22);
        sViewsWithIds.put(R.id.tv_alarm_counts, 23);
        sViewsWithIds.put(R.id.cl_network_error, 24);
        sViewsWithIds.put(R.id.lv_network_error, 25);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentPowerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root and its descendants and returns 26 entries, one per id in
        // sViewsWithIds plus the root in slot 0; a slot whose view is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentPowerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order, so each index
        // must match the sViewsWithIds entry for the field it fills; 0 is the local field count,
        // as nothing observable is tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.landalia.device_setting.tdevice.view.LineChartView) bindings[15]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used to locate the root during mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root so later binding lookups on that view return it.
        setRootTag(root);
        // Marks the binding dirty at once so a first pass is scheduled, even though there is
        // nothing to evaluate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock and after the flag is set, so the pass that
        // runs sees the new value.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending: 0x1 after invalidateAll, or the all-ones start
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; the method reports true for every id it is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so no field change leads to a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass: after invalidateAll hasPendingBindings returns
            // true (flag 1), and once this runs it returns false (flag 0).
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
