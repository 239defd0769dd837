/*
 * Concrete binding for widget_open_guard_view, whose root is a FrameLayout. It gathers the ten
 * views with ids through one mapBindings pass, passes them to the abstract parent and tracks a
 * single dirty flag. The constructor marks everything dirty and queues a rebind. executeBindings
 * only clears the flag because the layout binds no variables.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for widget_open_guard_view. With no variables, binding only clears the dirty state.
 */
public class WidgetOpenGuardViewBindingImpl extends WidgetOpenGuardViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 10 because slot 0 holds the root. Each number must match the
        // cast at the same index in the private constructor: R.id.cl_open_guard is slot 5 and
        // becomes clOpenGuard, a ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_open, 1);
        sViewsWithIds.put(R.id.btn_open_cloud, 2);
        sViewsWithIds.put(R.id.cl_no_message, 3);
        sViewsWithIds.put(R.id.cl_open_cloud_save, 4);
        sViewsWithIds.put(R.id.cl_open_guard, 5);
        sViewsWithIds.put(R.id.iv_guard, 6);
        sViewsWithIds.put(R.id.iv_no_message, 7);
        sViewsWithIds.put(R.id.tv_cloud_tip, 8);
        sViewsWithIds.put(R.id.tv_guard, 9);
        sViewsWithIds.put(R.id.tv_no_message, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public WidgetOpenGuardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus ten views with ids. sIncludes is null because nothing is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WidgetOpenGuardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 10, and so does the parent's parameter order. Adding a
        // view with an id means adding a slot, raising the count passed to mapBindings and
        // inserting the cast at the matching position.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that DataBindingUtil.getBinding finds it later.
        setRootTag(root);
        // The all-ones field initializer has already run after super returned. This call sets the
        // flag to 1 and queues a rebind, and hasPendingBindings is true until executeBindings.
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
        // With no variables declared, the value is ignored and every variableId is reported as
        // handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag under the lock that invalidateAll and hasPendingBindings also use
            // is the whole binding pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
