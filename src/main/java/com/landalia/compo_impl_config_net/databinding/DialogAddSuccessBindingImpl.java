/*
 * Binds four views of dialog_add_success and tracks pending work with one dirty flag. mapBindings
 * fills a 5-slot array: slot 0 holds the root LinearLayout and slots 1 to 4 come from
 * sViewsWithIds. With no variables or observables, executeBindings only clears the flag.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class DialogAddSuccessBindingImpl extends DialogAddSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a slot from 1 to 4; slot 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_camera, 1);
        sViewsWithIds.put(R.id.tv_dev_name, 2);
        sViewsWithIds.put(R.id.tv_later, 3);
        sViewsWithIds.put(R.id.tv_to_monitor, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAddSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 5 must stay one above the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAddSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The TextView slots must keep this order. For example, R.id.tv_later maps to 3, so
        // bindings[3] becomes tvLater and not one of the other TextViews.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag from inflation once mapping is done. setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flag to a single bit and requests a rebind.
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
            // Returns true until executeBindings has run and reset the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
