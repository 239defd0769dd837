/*
 * Binds layout_event. A static table gives each child with an id a slot, and mapBindings gathers
 * the root and seven children into an array of eight. The constructor passes slots 1 to 7 to
 * LayoutEventBinding in that order. With no variables or observed fields, invalidateAll only marks
 * the binding dirty and schedules a rebind.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Concrete binding for layout_event. With no variables, binding only clears the dirty state.
 */
public class LayoutEventBindingImpl extends LayoutEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match the index cast in the constructor, or a view lands in the
        // wrong field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_event_retry, 1);
        sViewsWithIds.put(R.id.iv_event_error, 2);
        sViewsWithIds.put(R.id.layout_ptr, 3);
        sViewsWithIds.put(R.id.rv_event, 4);
        sViewsWithIds.put(R.id.tv_event_error, 5);
        sViewsWithIds.put(R.id.view_event_error, 6);
        sViewsWithIds.put(R.id.view_event_loading, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root in slot 0 plus the seven mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields; the view arguments follow the superclass constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (in.srain.cube.views.ptr.PtrFrameLayout) bindings[3]
            , (com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag, then setRootTag stores this binding on it so a later bind
        // finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's single dirty bit.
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
        // No variables exist, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to push into the views; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
