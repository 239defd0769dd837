/*
 * Concrete binding for fragment_guard_area: one mapBindings pass walks the inflated tree into an
 * eight-slot array, and the private constructor casts those slots into the inherited fields.
 * setVariable stores nothing, so most of the work here is keeping the two included bindings in
 * step. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to
 * layoutLand and layoutPor. A long of dirty bits, read and written only under synchronized(this),
 * records whether a pass is still needed: onFieldChange sets one bit per included binding, and
 * executeBindings clears them all.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

import binding.BR;

public class FragmentGuardAreaBindingImpl extends FragmentGuardAreaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count 8 must equal the count given to mapBindings and exceed the highest index
        // used, 7. Each setIncludes call names the slot of the view that holds an include. The
        // view in slot 1 holds layout_alert_area_por, whose binding lands in slot 4. Slot 2 holds
        // layout_alert_area_land, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"layout_alert_area_por"},
            new int[] {4},
            new int[] {R.layout.layout_alert_area_por});
        sIncludes.setIncludes(2, 
            new String[] {"layout_alert_area_land"},
            new int[] {3},
            new int[] {R.layout.layout_alert_area_land});
        // Maps plain view ids to slots, so R.id.title_alert_area resolves to bindings[5], which
        // the constructor then casts to titleAlertArea.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_alert_area, 5);
        sViewsWithIds.put(R.id.scroll_guard, 6);
        sViewsWithIds.put(R.id.layout_guard_area, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentGuardAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGuardAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local fields this binding watches. It has to cover ids 0 and 1,
        // the two cases onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.landalia.device_setting.tdevice.alertarea.GuardAreaLayout) bindings[7]
            , (com.prinodex.impl_main.databinding.LayoutAlertAreaLandBinding) bindings[3]
            , (com.prinodex.impl_main.databinding.LayoutAlertAreaPorBinding) bindings[4]
            , (com.landalia.widget_common.scroll.GwScrollView) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[5]
            );
        // The tags that mapBindings read are cleared once the slots are filled, here and for slots
        // 0 and 1 below.
        this.clGuardArea.setTag(null);
        // Links each included binding to this one, so a rebind requested by a child is routed
        // through this binding.
        setContainedBinding(this.layoutLand);
        setContainedBinding(this.layoutPor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, which is how a later bind call on the same root
        // finds it.
        setRootTag(root);
        // Runs only after every field is assigned. It replaces the all-ones initial dirty flags
        // with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) marks a full refresh. Assigning it drops any bits 0 and 1 already
                // set; the children are invalidated next, and the rebind is requested last.
                mDirtyFlags = 0x4L;
        }
        layoutLand.invalidateAll();
        layoutPor.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own bits first, then layoutLand, then layoutPor, and returns true at
     * the first one pending. For example, flags of 0 with layoutPor pending still give true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutLand.hasPendingBindings()) {
            return true;
        }
        if (layoutPor.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and reports true for any id and value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The owner is set on this binding first and then passed to both included bindings, so all
     * three observe the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutLand.setLifecycleOwner(lifecycleOwner);
        layoutPor.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field id 0 is layoutPor and id 1 is layoutLand. Any other id returns false without
     * touching the flags.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPor((com.prinodex.impl_main.databinding.LayoutAlertAreaPorBinding) object, fieldId);
            case 1 :
                return onChangeLayoutLand((com.prinodex.impl_main.databinding.LayoutAlertAreaLandBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPor(com.prinodex.impl_main.databinding.LayoutAlertAreaPorBinding LayoutPor, int fieldId) {
        // Only a fieldId equal to BR._all marks bit 0. Any other id leaves the flags alone and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same test as for layoutPor but sets bit 1. Starting from 0x1 after a layoutPor
     * change, a layoutLand change leaves the flags at 0x3.
     */
    private boolean onChangeLayoutLand(com.prinodex.impl_main.databinding.LayoutAlertAreaLandBinding LayoutLand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change reported
            // during their pass sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Each included binding runs its own pending work, in the same order as invalidateAll;
        // this binding sets no view values itself.
        executeBindingsOn(layoutLand);
        executeBindingsOn(layoutPor);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPor
        flag 1 (0x2L): layoutLand
        flag 2 (0x4L): null
    flag mapping end*/
}
