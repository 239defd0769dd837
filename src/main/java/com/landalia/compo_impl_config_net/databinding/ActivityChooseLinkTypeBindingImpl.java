/*
 * Implements the choose-link-type binding. The root LinearLayout holds two included
 * layout_config_type bindings, which become layoutConfigBy4g and layoutConfigByWifi, and the view
 * with id R.id.g3 becomes tlTitle. A three-bit dirty word tracks each child plus one whole-refresh
 * bit. onFieldChange sets a child's bit, and executeBindings clears the word and rebinds both
 * children, 4g first. invalidateAll, hasPendingBindings and setLifecycleOwner forward to both
 * children.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.landalia.compo_impl_config_net.R;

import binding.BR;

public class ActivityChooseLinkTypeBindingImpl extends ActivityChooseLinkTypeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both includes sit directly in the root at slot 0 and fill slots 1 and 2 in document
        // order. The first include therefore becomes layoutConfigBy4g and the second becomes
        // layoutConfigByWifi.
        sIncludes.setIncludes(0, 
            new String[] {"layout_config_type", "layout_config_type"},
            new int[] {1, 2},
            new int[] {R.layout.layout_config_type, R.layout.layout_config_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g3, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChooseLinkTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChooseLinkTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed fields: localFieldId 0 is layoutConfigBy4g (bit 0x1) and 1 is
        // layoutConfigByWifi (bit 0x2). Slot 3 is cast to GwCommonTitleView for tlTitle.
        super(bindingComponent, root, 2
            , (com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) bindings[1]
            , (com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) bindings[2]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[3]
            );
        setContainedBinding(this.layoutConfigBy4g);
        setContainedBinding(this.layoutConfigByWifi);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after both children are set and linked. It replaces the all-ones start value of
        // mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-refresh bit. The child bits are dropped because each child is
                // invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        layoutConfigBy4g.invalidateAll();
        layoutConfigByWifi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks this binding's own bits first, then each child in order, and stops at the first
        // one with pending work.
        if (layoutConfigBy4g.hasPendingBindings()) {
            return true;
        }
        if (layoutConfigByWifi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutConfigBy4g.setLifecycleOwner(lifecycleOwner);
        layoutConfigByWifi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutConfigBy4g((com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutConfigByWifi((com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutConfigBy4g(com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding LayoutConfigBy4g, int fieldId) {
        // Reacts only to BR._all, so a single-property change inside the child leaves this binding
        // clean.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutConfigByWifi(com.landalia.compo_impl_config_net.databinding.LayoutConfigTypeBinding LayoutConfigByWifi, int fieldId) {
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
            // The bits are not consulted, so both children are rebound on every pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutConfigBy4g);
        executeBindingsOn(layoutConfigByWifi);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConfigBy4g
        flag 1 (0x2L): layoutConfigByWifi
        flag 2 (0x4L): null
    flag mapping end*/
}
