/*
 * Concrete binding for fragment_monitor_event that owns an included layout_monitor_recycler_view
 * binding and forwards lifecycle work to it. A static include table and an id table guide
 * mapBindings into a 13-slot array. The constructor then passes typed slots to the parent and
 * registers the included binding as observed field 0. Dirty bit 0x1 marks a whole change reported
 * by the included binding and 0x2 a forced rebind; invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the included binding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BR;

public class FragmentMonitorEventBindingImpl extends FragmentMonitorEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 13 to match the slot count passed to mapBindings; the include entry sits under
        // view index 0, the root, and places the included binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0
            , new String[] {"layout_monitor_recycler_view"}
            , new int[] {1}
            , new int[] { com.landalia.impl_monitor.R.layout.layout_monitor_recycler_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 12 hold ids; slot 0 is the root and slot 1 the included layout, so no id here
        // may reuse those.
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.iv_show_more, 2);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.event_scroll, 3);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_event_type, 4);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_open_guard, 5);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_event_loading, 6);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.v_event_loading_tile, 7);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.lottie_event_loading, 8);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_event_error, 9);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.iv_event_error, 10);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.tv_event_error, 11);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.btn_event_retry, 12);
    }

    private long mDirtyFlags = -1L;

    public FragmentMonitorEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, the included binding and the eleven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the base class one observed slot, used as localFieldId 0
        // for the included binding.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.landalia.impl_monitor.databinding.LayoutMonitorRecyclerViewBinding) bindings[1]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[4]
            , (com.landalia.widget_open_guard_view.KeyBoardOpenGuardView) bindings[5]
            );
        this.clEvent.setTag(null);
        // Registers the included binding so its changes arrive through onFieldChange and its
        // rebind requests go through this binding.
        setContainedBinding(this.eventRecyclerView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any 0x1 bit is replaced; the forced rebind covers
                // that change anyway.
                mDirtyFlags = 0x2L;
        }
        eventRecyclerView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are zero.
        if (eventRecyclerView.hasPendingBindings()) {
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
        // Forwards the owner so the included binding observes the same lifecycle.
        eventRecyclerView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0, the included binding, is the only observed field; any other id falls through
            // to false.
            case 0 :
                return onChangeEventRecyclerView((com.landalia.impl_monitor.databinding.LayoutMonitorRecyclerViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventRecyclerView(com.landalia.impl_monitor.databinding.LayoutMonitorRecyclerViewBinding EventRecyclerView, int fieldId) {
        // Only a whole-binding change, BR._all, marks this binding dirty. Changes to
        // individual fields are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORs into the flags so a pending 0x2 is kept alongside the change bit.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears its own flags first, then runs the included binding's pending bindings.
        executeBindingsOn(eventRecyclerView);
    }
}
