/*
 * Binds the device-ready screen's view tree to typed fields and keeps three included sub-layout
 * bindings in step with it. The public constructor runs mapBindings over 16 slots, using sIncludes
 * to place the included layouts and sViewsWithIds to place views by id, then hands the resulting
 * array to the private constructor, which casts each slot into a superclass field. A change
 * reported by an include sets one bit in mDirtyFlags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also forward to all three includes, so the host and
 * its includes are refreshed and observed together.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import binding.BR;

public class ActivityDeviceReadyBindingImpl extends ActivityDeviceReadyBinding  {

    /**
     * Says which included layouts sit inside which parent slot: slot 1 holds the second-step
     * layout at slot 5, and slot 2 holds the battery and plugged first-step layouts at slots 3 and
     * 4. The size 16 matches the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"layout_dev_ready_second_step"},
            new int[] {5},
            new int[] {com.landalia.compo_impl_config_net.R.layout.layout_dev_ready_second_step});
        sIncludes.setIncludes(2, 
            new String[] {"layout_battery_dev_ready_first_step", "layout_plugged_dev_ready_first_step"},
            new int[] {3, 4},
            new int[] {com.landalia.compo_impl_config_net.R.layout.layout_battery_dev_ready_first_step,
                com.landalia.compo_impl_config_net.R.layout.layout_plugged_dev_ready_first_step});
        // Maps each view id to a binding slot from 6 to 15. mapBindings stores the found view at
        // that slot, so an index changed here must also change in the private constructor's casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.M, 6);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.g3, 7);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.n0, 8);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.S2, 9);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.x, 10);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.j4, 11);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.C2, 12);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.U1, 13);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.a0, 14);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.U3, 15);
    }
    /**
     * Root LinearLayout taken from slot 0. It is held only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * ConstraintLayout from slot 1, the parent into which the second-step layout is included.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityDeviceReadyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the total slot count: 0 and 1 for the root and its child, 2 to 5 for the
        // first-step container and the three includes, and 6 to 15 for the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceReadyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local fields, one per observed include, matching ids 0 to 2 in
        // onFieldChange. The casts follow the superclass parameter order, not slot order; for
        // example, slot 10 comes first.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.CheckBox) bindings[14]
            , (com.landalia.compo_impl_confignet.view.DevReadyTypeTitle) bindings[8]
            , (com.landalia.compo_impl_config_net.databinding.LayoutBatteryDevReadyFirstStepBinding) bindings[3]
            , (com.landalia.compo_impl_config_net.databinding.LayoutPluggedDevReadyFirstStepBinding) bindings[4]
            , (com.landalia.compo_impl_config_net.databinding.LayoutDevReadySecondStepBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            );
        // Tags on mapped views are cleared once mapping is done. setRootTag then tags the root so
        // that a later bind on the same view finds this binding.
        this.clFirstStep.setTag(null);
        // Links each include to this binding as its container, so a rebind asked for by an include
        // is routed through this binding.
        setContainedBinding(this.layoutBatteryStep);
        setContainedBinding(this.layoutPluggedStep);
        setContainedBinding(this.layoutReadySecondStep);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last because it touches the three include fields, which must already be set. It
        // replaces the all-ones initial value of mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the bit for the binding as a whole rather than for one include.
                // Each include resets its own flags in its own invalidateAll.
                mDirtyFlags = 0x8L;
        }
        layoutBatteryStep.invalidateAll();
        layoutPluggedStep.invalidateAll();
        layoutReadySecondStep.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under the lock first, then each include in turn, and returns
        // true on the first one with pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutBatteryStep.hasPendingBindings()) {
            return true;
        }
        if (layoutPluggedStep.hasPendingBindings()) {
            return true;
        }
        if (layoutReadySecondStep.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and reports it as set, but stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 select the plugged, battery and second-step includes, matching
        // flag bits 0x1, 0x2 and 0x4. Any other id returns false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPluggedStep((com.landalia.compo_impl_config_net.databinding.LayoutPluggedDevReadyFirstStepBinding) object, fieldId);
            case 1 :
                return onChangeLayoutBatteryStep((com.landalia.compo_impl_config_net.databinding.LayoutBatteryDevReadyFirstStepBinding) object, fieldId);
            case 2 :
                return onChangeLayoutReadySecondStep((com.landalia.compo_impl_config_net.databinding.LayoutDevReadySecondStepBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner as this binding, so all of them observe under one
        // lifecycle.
        layoutBatteryStep.setLifecycleOwner(lifecycleOwner);
        layoutPluggedStep.setLifecycleOwner(lifecycleOwner);
        layoutReadySecondStep.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeLayoutPluggedStep(com.landalia.compo_impl_config_net.databinding.LayoutPluggedDevReadyFirstStepBinding LayoutPluggedStep, int fieldId) {
        // Only a change to BR._all marks this include dirty. Returning true
        // asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onChangeLayoutPluggedStep but sets bit 0x2.
     */
    private boolean onChangeLayoutBatteryStep(com.landalia.compo_impl_config_net.databinding.LayoutBatteryDevReadyFirstStepBinding LayoutBatteryStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like onChangeLayoutPluggedStep but sets bit 0x4.
     */
    private boolean onChangeLayoutReadySecondStep(com.landalia.compo_impl_config_net.databinding.LayoutDevReadySecondStepBinding LayoutReadySecondStep, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before any work is done. A change flagged while the
        // includes run therefore leaves a bit set and leads to another rebind instead of being
        // lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each include runs its own pending bindings in this same pass, in the fixed order
        // battery, plugged, second step.
        executeBindingsOn(layoutBatteryStep);
        executeBindingsOn(layoutPluggedStep);
        executeBindingsOn(layoutReadySecondStep);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPluggedStep
        flag 1 (0x2L): layoutBatteryStep
        flag 2 (0x4L): layoutReadySecondStep
        flag 3 (0x8L): null
    flag mapping end*/
}
