/*
 * Connects the work-mode-2 fragment layout to its views and to a nested binding for the included
 * layout_auto_workmode_rule. The static tables reserve slot 0 for the root, slot 1 for the
 * LinearLayout that holds the include, slot 2 for the included binding, and slots 3 to 6 for the
 * id'd views. This binding is registered as lRule's container. The operations on this binding also
 * reach lRule: invalidateAll, the pending check, the lifecycle owner and executeBindings. The
 * dirty-flag word uses 0x1 for a change reported by lRule and 0x2 for a full invalidation.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BR;

public class FragmentWorkMode2BindingImpl extends FragmentWorkMode2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 7 matches the bindings array. setIncludes(1, ...) declares that the view in
        // slot 1 contains one include of layout_auto_workmode_rule, whose binding is put in slot
        // 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_auto_workmode_rule"},
            new int[] {2},
            new int[] {com.prinodex.impl_main.R.layout.layout_auto_workmode_rule});
        // The ids start at 3 because slots 0 to 2 are taken by the root, the include's parent and
        // the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_title, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_workmode_type_change, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.sv_switch, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rv_work_mode2, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentWorkMode2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWorkMode2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: lRule, with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.prinodex.impl_main.databinding.LayoutAutoWorkmodeRuleBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.landalia.device_setting.SwitchButton) bindings[5]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[3]
            );
        // Makes this binding lRule's container, so a rebind requested by lRule is routed through
        // this one.
        setContainedBinding(lRule);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2); flag 0 (0x1) is kept for changes reported by lRule.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the child, so a full rebind refreshes the included layout as well.
        lRule.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child counts as pending here, even when this binding's own flags
        // are 0.
        if (lRule.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every variableId without storing anything.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so both bindings observe under one lifecycle.
        lRule.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 (lRule) is handled; any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeLRule((com.prinodex.impl_main.databinding.LayoutAutoWorkmodeRuleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLRule(com.prinodex.impl_main.databinding.LayoutAutoWorkmodeRuleBinding LRule, int fieldId) {
        // Only BR._all marks the binding dirty. For example, flags at 0x2 after invalidateAll
        // become 0x3, and any other fieldId returns false with the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This binding's own flags are cleared before the child runs, so a change reported
            // during the child's run sets them again.
            mDirtyFlags = 0;
        }
        // Runs lRule's pending bindings as part of this rebind.
        executeBindingsOn(lRule);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lRule
        flag 1 (0x2L): null
    flag mapping end*/
}
