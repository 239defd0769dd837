/*
 * Binds the focus and zoom control layout. mapBindings fills fourteen slots, with the root
 * ConstraintLayout at 0 and the thirteen id-bearing views at 1 to 13. The constructor passes those
 * slots to the superclass in ascending order, stores itself on the root and starts dirty.
 * Afterwards mDirtyFlags is the only state that changes, always under the instance lock.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Implements the binding with no variables and no observed fields; a binding pass only resets the
 * dirty flag.
 */
public class LayoutIotChangeFocusBindingImpl extends LayoutIotChangeFocusBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 13 follow the superclass parameter order, so slot n becomes the nth view
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.direction_view, 1);
        sViewsWithIds.put(R.id.iv_add_focus, 2);
        sViewsWithIds.put(R.id.iv_add_zoom, 3);
        sViewsWithIds.put(R.id.s0, 4);
        sViewsWithIds.put(R.id.iv_focus_left_bg, 5);
        sViewsWithIds.put(R.id.u0, 6);
        sViewsWithIds.put(R.id.iv_focus_right_bg, 7);
        sViewsWithIds.put(R.id.iv_reduce_focus, 8);
        sViewsWithIds.put(R.id.iv_reduce_zoom, 9);
        sViewsWithIds.put(R.id.W0, 10);
        sViewsWithIds.put(R.id.X0, 11);
        sViewsWithIds.put(R.id.tv_focus, 12);
        sViewsWithIds.put(R.id.tv_zoom, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public LayoutIotChangeFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 = slot 0 for the root + thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutIotChangeFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passed in ascending slot order. Slots 2 to 11 are all ImageViews, so a misplaced index
        // compiles and attaches a field to the wrong view.
        super(bindingComponent, root, 0
            , (com.landalia.direction_control.DirectionControlView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root is cast to ConstraintLayout and kept in boundView0; its tag is cleared before
        // setRootTag stores this binding on it.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags's initializer has run before this body, so the 0x1 set here is the value
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag decides the result, since no child bindings are included.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored, because the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is registered, so every id falls to the default branch and no change
        // triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag ends the pending state; there are no expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set, so the binding counts as pending even before invalidateAll; from then on, only
     * 0x1 or 0 is written.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
