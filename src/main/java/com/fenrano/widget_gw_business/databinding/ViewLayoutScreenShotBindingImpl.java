/*
 * Builds the view_layout_screen_shot binding from an inflated root and fills the three view
 * fields. In the public constructor mapBindings walks the tree into a four-slot array, with the
 * root at 0 and the id-mapped views at 1 to 3. The private constructor passes slots 1 to 3 to the
 * base, keeps the LinearLayout root, registers the binding on it and invalidates. executeBindings
 * then only resets the synchronized dirty flag.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for view_layout_screen_shot. With no variables, binding only clears the dirty
 * state.
 */
public class ViewLayoutScreenShotBindingImpl extends ViewLayoutScreenShotBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indexes 1 to 3 must line up with the slots the private constructor passes as
        // ivScreenClose, rivScreenShot and tvScreenShot.
        sViewsWithIds.put(R.id.iv_screen_close, 1);
        sViewsWithIds.put(R.id.riv_screen_shot, 2);
        sViewsWithIds.put(R.id.tv_screen_shot, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewLayoutScreenShotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 covers the root at index 0 plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewLayoutScreenShotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume the layout declares these ids as ImageView, ImageView and TextView; a
        // different type would throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root is cast to LinearLayout, so the layout's top element must be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tag on the root is cleared now that mapping is finished.
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this binding.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value becomes 0x1 and the first
        // rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is needed, since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id and discards the value, yet still reports success.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist with a local field count of 0, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // None of the three views is updated here; the flag reset is the whole bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
