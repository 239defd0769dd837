/*
 * Concrete binding for view_pay_interests. It finds the layout's views in one pass, passes them to
 * the abstract parent and tracks a single dirty flag. Construction maps the view tree, tags the
 * root, marks the binding dirty and queues a rebind. The later executeBindings call only resets
 * the flag, because no variable or expression is bound.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for view_pay_interests. With no variables, binding only clears the dirty state.
 */
public class ViewPayInterestsBindingImpl extends ViewPayInterestsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the layout
        // root, so the ids start at 1. The slot numbers must match the casts in the private
        // constructor: R.id.tv_pay_now sits in slot 5 and becomes tvPayNow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_pay_interests_big, 1);
        sViewsWithIds.put(R.id.iv_pay_interests_small, 2);
        sViewsWithIds.put(R.id.tv_pay_interests_desc, 3);
        sViewsWithIds.put(R.id.tv_pay_interests_title, 4);
        sViewsWithIds.put(R.id.tv_pay_now, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewPayInterestsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five views with ids. sIncludes is null because
        // the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPayInterestsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If the layout XML changes the class of one of these views, the matching cast throws
        // ClassCastException here, when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding and later bind calls
        // on the same view return this instance instead of mapping the tree again.
        setRootTag(root);
        // Java runs the field initializer after the super call returns, so mDirtyFlags is all ones
        // at this point. This call then sets it to 1 and queues a rebind, and hasPendingBindings
        // stays true until the first executeBindings.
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

    /**
     * The layout declares no variables, so nothing is stored; every variableId is reported as
     * accepted.
     */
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
        // Clearing the flag under the same lock used by invalidateAll and hasPendingBindings is
        // the entire binding pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
