/*
 * Concrete binding for fragment_debug_setting that gathers the id-tagged views into an array and
 * passes them to the abstract parent in that class's parameter order. With no variables or
 * observed fields, its dirty flag only records whether a rebind is pending.
 */
package com.landalia.impl_debug.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;

public class FragmentDebugSettingBindingImpl extends FragmentDebugSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the layout order, with 0 left for the root LinearLayout. For
        // example, sv_shake_to_get_log takes slot 1 and sv_hw_decode takes slot 9.
        sViewsWithIds.put(R.id.sv_shake_to_get_log, 1);
        sViewsWithIds.put(R.id.group_log_level, 2);
        sViewsWithIds.put(R.id.bt_verbose, 3);
        sViewsWithIds.put(R.id.button_debug, 4);
        sViewsWithIds.put(R.id.button_info, 5);
        sViewsWithIds.put(R.id.button_error, 6);
        sViewsWithIds.put(R.id.sv_sa_log, 7);
        sViewsWithIds.put(R.id.sv_ql_player, 8);
        sViewsWithIds.put(R.id.sv_hw_decode, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDebugSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 is the root plus the nine mapped ids and must grow with the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDebugSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not in sequence. buttonError receives bindings[6] while
        // buttonInfo receives bindings[5], and svShakeToGetLog receives bindings[1] last.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[2]
            , (com.landalia.switch_view.SwitchView) bindings[9]
            , (com.landalia.switch_view.SwitchView) bindings[8]
            , (com.landalia.switch_view.SwitchView) bindings[7]
            , (com.landalia.switch_view.SwitchView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a single pending bit and schedules a rebind, so the first frame passes through
        // executeBindings.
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
                // The check runs under the same lock that invalidateAll and executeBindings hold
                // when they change the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id and keeps nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change ever triggers a rebind, which matches the zero local
        // fields passed to the parent.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so a rebind consists only of clearing the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
