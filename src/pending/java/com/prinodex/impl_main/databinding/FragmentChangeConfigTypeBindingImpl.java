/*
 * Fills the config type binding from the inflated view tree, mapping five views by id plus the
 * root. The layout binds no data, so the only state is a dirty-flag word that invalidateAll sets
 * and executeBindings clears, always under the instance lock. The public constructor maps the
 * slots. The private one casts them into the fields, tags the root and marks the binding dirty.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentChangeConfigTypeBindingImpl extends FragmentChangeConfigTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots by id: R.id.so 1, R.id.E3 2, R.id.F3 3, R.id.jb 4, R.id.gp 5. Slot 0 is the root.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.so, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.E3, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.F3, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.jb, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.gp, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentChangeConfigTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentChangeConfigTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are reordered into field order. For example, slot 1 (R.id.so) becomes
        // titleConfigType, the fourth view argument. Slots 2 and 3 become configType4g and
        // configTypeWifi, slot 4 becomes ll5gIssue and slot 5 becomes tvConfirmChange.
        super(bindingComponent, root, 0
            , (com.landalia.device_setting.tdevice.change_config_type.ConfigTypeView) bindings[2]
            , (com.landalia.device_setting.tdevice.change_config_type.ConfigTypeView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It keeps hasPendingBindings true until executeBindings
                // clears it.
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
        // The local field count passed up is 0, so no field is watched and nothing changes here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to run, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
