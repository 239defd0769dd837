/*
 * Implements the device function binding for a layout that holds only view references, with no
 * variables or observed fields. The constructor maps the RelativeLayout root and six tagged views
 * in one pass, then passes them to the superclass in its parameter order. A one-bit dirty flag
 * under the instance lock marks a pending rebind until executeBindings clears it.
 */
package com.landalia.impl_dev_list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.R;

public class LayoutDeviceFuntionBindingImpl extends LayoutDeviceFuntionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids get slots 1 through 6 in this order; slot 0 is the root.
        sViewsWithIds.put(R.id.device_control_view, 1);
        sViewsWithIds.put(R.id.tv_vas_message, 2);
        sViewsWithIds.put(R.id.tv_4g_message, 3);
        sViewsWithIds.put(R.id.tv_ai_talk_message, 4);
        sViewsWithIds.put(R.id.iv_vas_corner, 5);
        sViewsWithIds.put(R.id.iv_4g_corner, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public LayoutDeviceFuntionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceFuntionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered for the superclass: 1 to deviceControlView, 6 to iv4gCorner, 5
        // to ivVasCorner, 3 to tv4gMessage, 4 to tvAiTalkMessage and 2 to tvVasMessage. Adding an
        // id means updating both this mapping and the slot count.
        super(bindingComponent, root, 0
            , (com.landalia.widget_device_control.DeviceControlView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.landalia.impl_dev_list.ui.widget.FocusTextView) bindings[3]
            , (com.landalia.impl_dev_list.ui.widget.FocusTextView) bindings[4]
            , (com.landalia.impl_dev_list.ui.widget.FocusTextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then links this binding to the root
        // view for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from the constructor's invalidateAll until executeBindings has
            // run once.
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
        // No fields are observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view is written; running bindings only resets the dirty flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * The all-ones starting value is replaced with 0x1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
