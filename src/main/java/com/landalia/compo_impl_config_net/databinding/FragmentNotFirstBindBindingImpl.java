/*
 * Fills the fragment_not_first_bind binding. The public constructor walks the given root with
 * mapBindings, and the private one casts the collected slots into the title view and three
 * TextViews and passes them up. It then tags the root and starts one rebind. With nothing to bind,
 * a rebind only clears the dirty flag, so hasPendingBindings turns false after the first
 * executeBindings and true again after each invalidateAll.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNotFirstBindBindingImpl extends FragmentNotFirstBindBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.ctv_title, 1);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.share_tv, 2);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.view_device_btn, 3);
        // The slot numbers set the casts in the private constructor: buy_vas_btn lands in slot 4,
        // which is passed first and becomes buyVasBtn, while slot 0 stays reserved for the root.
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.buy_vas_btn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNotFirstBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNotFirstBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view after the root's own tag was cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Holds no variables, so every id returns true and nothing is stored.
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
