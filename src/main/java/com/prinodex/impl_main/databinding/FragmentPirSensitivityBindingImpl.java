/*
 * Concrete binding for the PIR-sensitivity layout. The constructor runs mapBindings over the root
 * into a thirteen-slot array, with the root LinearLayout at slot 0 and the twelve id-bearing views
 * at slots 1–12. It passes those views to the base constructor in the base's parameter order,
 * which differs from slot order. It then tags the root and requests a first rebind. With no
 * variables or observed fields, the dirty-flag methods only record and clear a pending rebind.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinodex.impl_main.R;

public class FragmentPirSensitivityBindingImpl extends FragmentPirSensitivityBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the bindings array
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_pir_img, 2);
        sViewsWithIds.put(R.id.tv_pir_description, 3);
        sViewsWithIds.put(R.id.tv_tip, 4);
        sViewsWithIds.put(R.id.ll_seek_bar, 5);
        sViewsWithIds.put(R.id.tv_super_low, 6);
        sViewsWithIds.put(R.id.tvLow, 7);
        sViewsWithIds.put(R.id.tvMiddle, 8);
        sViewsWithIds.put(R.id.tvHight, 9);
        sViewsWithIds.put(R.id.tv_super_hight, 10);
        sViewsWithIds.put(R.id.seek_bar, 11);
        sViewsWithIds.put(R.id.view_mask, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPirSensitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots = 1 root + 12 ids registered above. Adding an id without raising this count
        // would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPirSensitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base parameter list, not ascending order. For example, the fourth
        // argument, tvHight, reads slot 9 (R.id.tvHight), then tvLow reads slot 7 and tvMiddle
        // reads slot 8, matching the ids registered in the static block.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.landalia.device_setting.tdevice.view.AlertSeekBar) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.view.View) bindings[12]
            );
        // The root element must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 0x1 and schedules the initial rebind through requestRebind.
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
            // Accepts any variable id without storing it, because the layout has no variables to
            // set.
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
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
