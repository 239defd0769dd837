/*
 * Binds the choose-config-type screen. mapBindings fills an eight-slot array with the root
 * LinearLayout, three ConstraintLayouts, three included layout_config_type bindings and one
 * GwCommonTitleView, and the slots are handed to the superclass. A dirty-flag word keeps one bit
 * per included binding plus one whole-refresh bit. onFieldChange sets a child's bit, and
 * executeBindings clears the word and rebinds the three children. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each fan out to the same three children.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.landalia.compo_impl_config_net.R;

import binding.BR;

public class ActivityChooseConfigTypeBindingImpl extends ActivityChooseConfigTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 to 3 hold the views whose includes are declared below, slots
        // 4 to 6 receive those included bindings, and slot 7 receives the view with id R.id.S4.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include found inside the view in slot 1 is stored in slot 4. The next two calls pair
        // slot 2 with 5 and slot 3 with 6.
        sIncludes.setIncludes(1, 
            new String[] {"layout_config_type"},
            new int[] {4},
            new int[] {R.layout.layout_config_type});
        sIncludes.setIncludes(2, 
            new String[] {"layout_config_type"},
            new int[] {5},
            new int[] {R.layout.layout_config_type});
        sIncludes.setIncludes(3, 
            new String[] {"layout_config_type"},
            new int[] {6},
            new int[] {R.layout.layout_config_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.S4, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChooseConfigTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 8 slots from the tables above. If a view does not match its cast
        // in the next constructor, construction throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChooseConfigTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching ids 0 to 2 in onFieldChange. The
        // ConstraintLayouts are passed from slots 1, 3, 2 and the included bindings from slots 4,
        // 6, 5, in the superclass constructor's parameter order.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) bindings[4]
            , (com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) bindings[6]
            , (com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) bindings[5]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views.
        this.cardConfigByBle.setTag(null);
        this.cardConfigByLine.setTag(null);
        this.cardConfigByWifi.setTag(null);
        // Links each included binding to this one, so that its rebind requests are routed through
        // this binding.
        setContainedBinding(this.layoutBleConfig);
        setContainedBinding(this.layoutLineConfig);
        setContainedBinding(this.layoutWifiConfig);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This call must come after every field is set, because it touches the three children. It
        // also replaces the all-ones start value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        layoutBleConfig.invalidateAll();
        layoutWifiConfig.invalidateAll();
        layoutLineConfig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBleConfig.hasPendingBindings()) {
            return true;
        }
        if (layoutWifiConfig.hasPendingBindings()) {
            return true;
        }
        if (layoutLineConfig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutBleConfig.setLifecycleOwner(lifecycleOwner);
        layoutWifiConfig.setLifecycleOwner(lifecycleOwner);
        layoutLineConfig.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is layoutLineConfig (bit 0x1), 1 is layoutBleConfig (0x2) and 2 is layoutWifiConfig
        // (0x4). Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutLineConfig((com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBleConfig((com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) object, fieldId);
            case 2 :
                return onChangeLayoutWifiConfig((com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBleConfig(com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding LayoutBleConfig, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A single-property change
        // in the child returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutWifiConfig(com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding LayoutWifiConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLineConfig(com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding LayoutLineConfig, int fieldId) {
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
            // The bits are cleared without being read, so a change to layoutWifiConfig alone (0x4)
            // still rebinds all three children, BLE first.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutBleConfig);
        executeBindingsOn(layoutWifiConfig);
        executeBindingsOn(layoutLineConfig);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutLineConfig
        flag 1 (0x2L): layoutBleConfig
        flag 2 (0x4L): layoutWifiConfig
        flag 3 (0x8L): null
    flag mapping end*/
}
