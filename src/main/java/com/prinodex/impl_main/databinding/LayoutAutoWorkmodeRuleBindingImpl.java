/*
 * Concrete binding for LayoutAutoWorkmodeRuleBinding. mapBindings collects seventeen id-tagged
 * views and the root LinearLayout into an eighteen-slot array, and the private constructor casts
 * each slot to the superclass field it belongs to. No variable is stored and no observable field
 * is tracked, so after construction the only work is a dirty-flag cycle. invalidateAll sets the
 * flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutAutoWorkmodeRuleBindingImpl extends LayoutAutoWorkmodeRuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 through 17 in the order listed. Slot 0 belongs to the root, which is
        // why 18 is passed to mapBindings.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_title, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_condition_support_save, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_saving_condition, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_savepower_condition, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_line_condition_support_sentry, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_condition_support_sentry, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_sentinel_condition, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_sentinel_condition, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_condition_support_not_dormant, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_buxiumian_condition1, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_buxiumian_condition1, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_buxiumian_condition2, 12);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_buxiumian_condition2, 13);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_buxiumian_condition, 14);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_standby_condition, 15);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_standby_condition, 16);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_standby_condition, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutAutoWorkmodeRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor resolves views from root first, then hands the filled array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private LayoutAutoWorkmodeRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. For example, cb_buxiumian_condition sits at
        // slot 14 yet comes first, since cbBuxiumianCondition is the first view parameter. A slot
        // holding a view of another type raises ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[5]
            );
        // The root comes from slot 0 and is kept privately because the superclass declares no
        // field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag frees the root's tag for setRootTag, which stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned, setting the dirty flag and requesting the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1; the value only has to be non-zero
                // for hasPendingBindings to report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so the check sees the latest flag value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any variable id, known or not, yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A rebind pass has nothing to evaluate and only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
