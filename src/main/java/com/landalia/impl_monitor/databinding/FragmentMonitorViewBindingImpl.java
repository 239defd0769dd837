/*
 * Wires the inflated monitor layout to its binding fields and drives the included layout_ptz_guide
 * binding from this one. The constructor resolves the views into a 15-slot array, hands the slots
 * to the superclass, links the included binding and schedules a first rebind. A single dirty-flag
 * word, guarded by this object's lock, is shared across the methods: invalidateAll and
 * onFieldChange set bits, hasPendingBindings reads it together with the child's state, and
 * executeBindings clears it. No view here has bound expressions, so each rebind's only work is
 * running the child's bindings.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

import binding.BR;

public class FragmentMonitorViewBindingImpl extends FragmentMonitorViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include: layout_ptz_guide takes slot 1 of the 15-slot array,
        // which is why bindings[1] is cast to LayoutPtzGuideBinding below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_ptz_guide"},
            new int[] {1},
            new int[] {com.landalia.impl_monitor.R.layout.layout_ptz_guide});
        // Ids fill slots 2 to 14. Slot 0 is absent because the root is located through its tag
        // instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.j4, 2);
        sViewsWithIds.put(R.id.m6, 3);
        sViewsWithIds.put(R.id.M, 4);
        sViewsWithIds.put(R.id.F6, 5);
        sViewsWithIds.put(R.id.f, 6);
        sViewsWithIds.put(R.id.D6, 7);
        sViewsWithIds.put(R.id.t6, 8);
        sViewsWithIds.put(R.id.d, 9);
        sViewsWithIds.put(R.id.H6, 10);
        sViewsWithIds.put(R.id.x5, 11);
        sViewsWithIds.put(R.id.y5, 12);
        sViewsWithIds.put(R.id.E6, 13);
        sViewsWithIds.put(R.id.O5, 14);
    }

    public FragmentMonitorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Field 0 is the included binding, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.landalia.record.RecordingAnimView) bindings[9]
            , (com.landalia.widget_common.seekbar.ArcSeekBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.landalia.impl_monitor.databinding.LayoutPtzGuideBinding) bindings[1]
            , (com.landalia.widget_common.scroll.GwScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[14]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[3]
            , (com.landalia.impl_monitor.ui.widget.function_view.landscape.MonitorLandFunctionView) bindings[8]
            , (com.landalia.impl_monitor.ui.widget.function_view.portrait.MonitorPortraitFunctionView) bindings[7]
            , (com.landalia.direction_control.IoTChangeFocusView) bindings[13]
            , (com.landalia.impl_monitor.ui.widget.MonitorStatusView) bindings[5]
            , (com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView) bindings[10]
            );
        // Clears the tag the root carried from inflation once it has been mapped. setRootTag then
        // stores this binding on the root view.
        this.clMonitorRoot.setTag(null);
        // Makes this binding the container of the included one, so the child's rebinds run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.layoutPtzGuide);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bit 0x1 is dropped. That is harmless because
                // executeBindings does not test individual bits.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so its expressions are re-evaluated when executeBindingsOn
        // runs it.
        layoutPtzGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work even when this binding is clean but the included one is dirty.
        if (layoutPtzGuide.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes lifecycle-aware data with the same owner.
        layoutPtzGuide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPtzGuide((com.landalia.impl_monitor.databinding.LayoutPtzGuideBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPtzGuide(LayoutPtzGuideBinding LayoutPtzGuide, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. A single-property change returns
        // false and leaves the flags untouched. Example: after construction the flags are 0x2, a
        // BR._all notice makes them 0x3, and the next executeBindings resets them to 0.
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
            // Flags are cleared under the lock before the child runs, so a notice arriving during
            // that run sets a fresh bit and is not wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutPtzGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPtzGuide
        flag 1 (0x2L): null
    flag mapping end*/
}
