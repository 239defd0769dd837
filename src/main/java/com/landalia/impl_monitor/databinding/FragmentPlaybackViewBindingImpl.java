/*
 * Maps the fragment_playback_view tree into a 13-slot array, passes the slots to the parent class,
 * and drives the included layout_event_control binding from this one. Two views, the root and
 * clPlaybackFunction, are located through their tags and then have those tags cleared. A single
 * dirty-flag word, guarded by this object's lock, is shared across the methods. invalidateAll and
 * change notices from the child set it, hasPendingBindings reads it with the child's state, and
 * executeBindings clears it. executeBindings then runs only the child's bindings, since this
 * layout has no bound expressions of its own.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

import binding.BR;

public class FragmentPlaybackViewBindingImpl extends FragmentPlaybackViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits inside the view in slot 1, clPlaybackFunction. Its binding takes slot
        // 2, which is why bindings[2] is cast to LayoutEventControlBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"layout_event_control"},
            new int[] {2},
            new int[] {com.landalia.impl_monitor.R.layout.layout_event_control});
        // Ids fill slots 3 to 12. Example: R.id.c goes to slot 12, and bindings[12] is the first
        // view argument below, so it becomes aiProgress.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.y6, 3);
        sViewsWithIds.put(R.id.k6, 4);
        sViewsWithIds.put(R.id.j1, 5);
        sViewsWithIds.put(R.id.k1, 6);
        sViewsWithIds.put(R.id.N5, 7);
        sViewsWithIds.put(R.id.X1, 8);
        sViewsWithIds.put(R.id.O, 9);
        sViewsWithIds.put(R.id.d2, 10);
        sViewsWithIds.put(R.id.d5, 11);
        sViewsWithIds.put(R.id.c, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPlaybackViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPlaybackViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the included binding, which is local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.landalia.impl_monitor.databinding.LayoutEventControlBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.landalia.widget_common.widget.AIDefinitionPopupItemView) bindings[7]
            , (com.landalia.event_play.EventPlayView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.clPlaybackFunction.setTag(null);
        // Makes this binding the container of the included one, so the child's rebinds run from
        // executeBindings via executeBindingsOn.
        setContainedBinding(this.layoutEventControl);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, which drops bit 0x1. That is harmless because
                // executeBindings does not look at individual bits.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the child, so its expressions are re-evaluated when executeBindingsOn
        // runs it.
        layoutEventControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when only the included binding is dirty.
        if (layoutEventControl.hasPendingBindings()) {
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
        // Gives the included layout the same lifecycle owner for any lifecycle-aware data it
        // observes.
        layoutEventControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutEventControl((com.landalia.impl_monitor.databinding.LayoutEventControlBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEventControl(LayoutEventControlBinding LayoutEventControl, int fieldId) {
        // Only a whole-object change marks bit 0x1. A single-property change returns false and
        // leaves the flags alone. Example: after construction the flags are 0x2, a BR._all notice
        // makes them 0x3, and executeBindings resets them to 0.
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
            // Cleared under the lock before the child runs, so a notice arriving during that run
            // sets a new bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutEventControl);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEventControl
        flag 1 (0x2L): null
    flag mapping end*/
}
