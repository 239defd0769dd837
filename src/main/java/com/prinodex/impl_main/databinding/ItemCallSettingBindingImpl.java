/*
 * Builds the item_call_setting binding with one mapBindings pass, which fills a five-slot array:
 * the root LinearLayout at index 0 and the four views with ids at 1 to 4. The array is handed to
 * the parent constructor. There are no includes, variables or observed fields, so mDirtyFlags
 * holds one bit. invalidateAll sets it, and executeBindings clears it without any view to update.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemCallSettingBindingImpl extends ItemCallSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so no include table is built.
        sIncludes = null;
        // Maps view ids to slots; for example sv_btn goes to slot 3 and is later cast to
        // SwitchButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_left_img, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_name, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.sv_btn, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_right_img, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCallSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus four views with ids, and it must cover the highest slot used, which
        // is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCallSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not the slot order, so ivRightImg takes
        // slot 4 and tvName takes slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.landalia.device_setting.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so setting it marks the whole layout for a rebind.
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
        // No variables are declared, so every variableId returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since no expression writes to a view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
