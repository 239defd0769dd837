/*
 * Binds the views of layout_dev_config_type to typed fields in the superclass: a CardView, two
 * ImageViews, two LinearLayouts and four TextViews, all found by id. The public constructor walks
 * the inflated tree once through mapBindings. That fills a ten-slot array with the root in slot 0,
 * and the private constructor hands slots 1 to 9 up to the superclass. No layout variables or
 * observable fields are declared, so a rebind only clears the dirty flags.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutDevConfigTypeBindingImpl extends LayoutDevConfigTypeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id is keyed to its slot in the bindings array, and these slot numbers must
        // match the indexes read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cd_config_type, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_config_type, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_config_type, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_config_type_title, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_config_type_content, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_service, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_service, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_service_name, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_service_time, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutDevConfigTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length: the root in slot 0 plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutDevConfigTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Slots go up in the order 1, 3, 7, 2, 6, 5, 4, 8,
        // 9, which must follow the superclass constructor's parameter order. A mismatch would hand
        // a field the wrong view or throw ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is only needed while mapping, so it is cleared here and setRootTag stores
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also touch
        // under it. requestRebind is called outside the lock.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Writes no view; it only resets the flags so hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
