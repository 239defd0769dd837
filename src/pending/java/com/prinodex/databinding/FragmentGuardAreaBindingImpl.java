/*
 * Fills the six FragmentGuardAreaBinding references from an eight-slot array built by mapBindings,
 * in which two slots hold bindings for included layouts. It then keeps those two child bindings in
 * step with this one. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each handle this binding's own state and then forward to layoutLand and layoutPor. A change
 * reported by either child sets one bit of mDirtyFlags. executeBindings clears every bit before
 * running the children's pending bindings, and this binding binds no values to its own views.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentGuardAreaBindingImpl extends FragmentGuardAreaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each setIncludes call names the container slot that holds an include and the slot that
        // receives its binding. Slot 2 holds layout_alert_area_land, bound into slot 3, and slot 1
        // holds layout_alert_area_por, bound into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, 
            new String[] {"layout_alert_area_land"},
            new int[] {3},
            new int[] {2131559026});
        sIncludes.setIncludes(1, 
            new String[] {"layout_alert_area_por"},
            new int[] {4},
            new int[] {2131559027});
        // With slot 0 as the root and slots 1 to 4 taken above, the id-mapped views use slots 5 to
        // 7. That gives the 8 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.R.id.title_alert_area, 5);
        sViewsWithIds.put(com.prinodex.R.id.scroll_guard, 6);
        sViewsWithIds.put(com.prinodex.R.id.layout_guard_area, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentGuardAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGuardAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local fields handled by onFieldChange. The slots are cast in field
        // order, so slot 2 becomes clGuardArea and slot 7 becomes layoutGuardArea.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.landalia.device_setting.tdevice.alertarea.GuardAreaLayout) bindings[7]
            , (com.prinodex.databinding.LayoutAlertAreaLandBinding) bindings[3]
            , (com.prinodex.databinding.LayoutAlertAreaPorBinding) bindings[4]
            , (com.landalia.widget_common.scroll.GwScrollView) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[5]
            );
        this.clGuardArea.setTag(null);
        // Registers both included bindings as children of this one before invalidateAll below
        // reaches into them.
        setContainedBinding(this.layoutLand);
        setContainedBinding(this.layoutPor);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 is the container that holds the layout_alert_area_por include; like the root, it
        // keeps no tag.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) stands for a full refresh. Bits 0 and 1 are only ever set by the
                // child change callbacks.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh also rebuilds both included layouts.
        layoutLand.invalidateAll();
        layoutPor.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first. A child with pending work also counts, so
        // the result can be true even when mDirtyFlags is 0.
        if (layoutLand.hasPendingBindings()) {
            return true;
        }
        if (layoutPor.hasPendingBindings()) {
            return true;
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
        // Local field 0 is layoutPor and local field 1 is layoutLand. Any other id falls through
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPor((com.prinodex.databinding.LayoutAlertAreaPorBinding) object, fieldId);
            case 1 :
                return onChangeLayoutLand((com.prinodex.databinding.LayoutAlertAreaLandBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPor(com.prinodex.databinding.LayoutAlertAreaPorBinding LayoutPor, int fieldId) {
        // Only fieldId 0 marks the binding dirty. For example, (0, layoutPor, 0) sets bit 0x1 and
        // returns true, while (0, layoutPor, 5) changes nothing and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutLand(com.prinodex.databinding.LayoutAlertAreaLandBinding LayoutLand, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change in layoutLand sets bit 1 (0x2) and leaves the other bits alone.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so that both included layouts observe with the same lifecycle as
        // this binding.
        layoutLand.setLifecycleOwner(lifecycleOwner);
        layoutPor.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared inside the lock before the children run. A change reported
            // during those runs therefore sets fresh bits instead of being wiped.
            mDirtyFlags = 0;
        }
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
