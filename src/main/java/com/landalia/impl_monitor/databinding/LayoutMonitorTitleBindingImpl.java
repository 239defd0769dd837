/*
 * Builds the binding for layout_monitor_title, whose layout includes layout_title_center.
 * mapBindings fills a four-slot array: the root RelativeLayout in slot 0, the two image views in
 * slots 1 and 2, and the included layout's own binding in slot 3. The child is then registered as
 * contained, and each step of the cycle is passed down to it. invalidateAll invalidates it,
 * hasPendingBindings also asks it, setLifecycleOwner forwards the owner, and executeBindings runs
 * its pending bindings after clearing this binding's single flag.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Concrete binding for layout_monitor_title. With no variables, binding only runs the included title centre.
 */
public class LayoutMonitorTitleBindingImpl extends LayoutMonitorTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the bindings array passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits directly under the view in slot 0, and its binding is stored in slot 3
        // of the bindings array.
        sIncludes.setIncludes(0,
            new String[] {"layout_title_center"},
            new int[] {3},
            new int[] {R.layout.layout_title_center});
        // Slots 1 and 2 go to the ids. Slot 3 is taken by the include and slot 0 by the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public LayoutMonitorTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root, two views with ids, and the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutMonitorTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.landalia.impl_monitor.databinding.LayoutTitleCenterBinding) bindings[3]
            );
        // Registers titleCenter as a child of this binding, so the child's rebinds are handled
        // through this one.
        setContainedBinding(this.titleCenter);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag mapBindings used. setRootTag then marks the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the included binding too, so a full refresh reaches the views inside the
        // include.
        titleCenter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's flag can be clear while the child still has work. In that case the
        // child's state decides the answer.
        if (titleCenter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing. It returns true for every id and value, and nothing is passed to
            // titleCenter.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding follows the same lifecycle as this one.
        titleCenter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields belong to this binding itself.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, after the parent's own flag is
        // reset.
        executeBindingsOn(titleCenter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
