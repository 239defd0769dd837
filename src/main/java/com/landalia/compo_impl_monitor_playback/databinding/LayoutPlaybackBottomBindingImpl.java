/*
 * Builds the bottom-area binding from a root that includes three other layouts, and wires each
 * child binding to this one so they are refreshed as a group. mapBindings fills four slots: the
 * root at 0 and the child bindings at 1 to 3. The private constructor hands the children to the
 * parent, registers each one as a contained binding, tags the root and invalidates. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to all three children in
 * the same order, so work done on this binding reaches the included layouts.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Concrete binding for layout_playback_bottom. With no variables, binding only runs the three included states.
 */
public class LayoutPlaybackBottomBindingImpl extends LayoutPlaybackBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the slots of the mapped array; only slot 0, the root, declares
        // includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the root contains layout_no_video, layout_sdcard_status and
        // layout_vas_benefits in slots 1, 2 and 3. The three arrays must stay aligned by position,
        // so the constructor's cast of bindings[2] receives the layout_sdcard_status binding.
        sIncludes.setIncludes(0,
            new String[] {"layout_no_video", "layout_sdcard_status", "layout_vas_benefits"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_no_video, R.layout.layout_sdcard_status, R.layout.layout_vas_benefits});
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPlaybackBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPlaybackBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutNoVideoBinding) bindings[1]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutSdcardStatusBinding) bindings[2]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutVasBenefitsBinding) bindings[3]
            );
        // Registers each child as contained by this binding, so a rebind requested by a child is
        // routed through this binding.
        setContainedBinding(this.layoutNoEvent);
        setContainedBinding(this.layoutSdcardStatus);
        setContainedBinding(this.layoutVasBenefits);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated as well, so a full invalidation also refreshes every
        // included layout.
        layoutNoEvent.invalidateAll();
        layoutSdcardStatus.invalidateAll();
        layoutVasBenefits.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending here even when this binding's own flags are
        // 0. For example, flags of 0 with layoutSdcardStatus still dirty returns true.
        if (layoutNoEvent.hasPendingBindings()) {
            return true;
        }
        if (layoutSdcardStatus.hasPendingBindings()) {
            return true;
        }
        if (layoutVasBenefits.hasPendingBindings()) {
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
        // Passes the same owner to each child so that the included layouts follow the parent's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutNoEvent.setLifecycleOwner(lifecycleOwner);
        layoutSdcardStatus.setLifecycleOwner(lifecycleOwner);
        layoutVasBenefits.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings after clearing this binding's own flags, in include
        // order.
        executeBindingsOn(layoutNoEvent);
        executeBindingsOn(layoutSdcardStatus);
        executeBindingsOn(layoutVasBenefits);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
