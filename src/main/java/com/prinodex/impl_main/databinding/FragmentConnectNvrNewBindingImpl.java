/*
 * Concrete binding for fragment_connect_nvr_new. One mapBindings pass over the tree fills a
 * ten-slot array: the root LinearLayout in slot 0, the included title binding in slot 1, and the
 * eight views with ids in slots 2 to 9. The private constructor casts these and hands them to the
 * superclass. This binding's own state is a single dirty bit. Each lifecycle method also forwards
 * to includeTitle, so invalidation, pending checks, the lifecycle owner and binding execution
 * cover the included layout as well.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentConnectNvrNewBindingImpl extends FragmentConnectNvrNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 10 must match the count given to mapBindings. The include entry says the root,
        // in slot 0, holds one layout_title include, stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.prinodex.impl_main.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets its own slot from 2 to 9. For example, tv_rtsp_pwd maps to 8, which the
        // constructor passes as tvRtspPwd.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.switch_rtsp, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_set_rtsp_account, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_rtsp_account, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_rtsp_modify_account, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_account_arrow, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_set_rtsp_pwd, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_rtsp_pwd, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_rtsp_modify_pwd, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentConnectNvrNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentConnectNvrNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects its fields in alphabetical order, so the slots are read out of
        // order: 7, 1, 6, 3, 2, 4, 5, 9, 8. Changing a slot number means updating both the id map
        // and this list.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.prinodex.impl_main.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (com.landalia.device_setting.SwitchButton) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties includeTitle to this binding as a child before invalidateAll forwards to it.
        setContainedBinding(this.includeTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding defines, so invalidating sets exactly that
                // bit.
                mDirtyFlags = 0x1L;
        }
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included title can have pending work of its own, so it is checked after this
        // binding's flag.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner as the parent.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
        // The title's bindings run after this binding's flags are cleared.
        executeBindingsOn(includeTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
