/*
 * Maps the views of activity_web_ready into the parent's fields and keeps one dirty flag for the
 * rebind cycle. mapBindings fills an 8-slot array: slot 0 is the root LinearLayout and slots 1 to
 * 7 come from the ids in sViewsWithIds. No variables or observables are bound, so executeBindings
 * only clears the flag that invalidateAll set.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

public class ActivityWebReadyBindingImpl extends ActivityWebReadyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each view id to a slot from 1 to 7; slot 0 is reserved for the root, which makes
        // 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_web, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.pb_load_progress, 3);
        sViewsWithIds.put(R.id.back_btn, 4);
        sViewsWithIds.put(R.id.tv_web_title, 5);
        sViewsWithIds.put(R.id.fl_fragment, 6);
        sViewsWithIds.put(R.id.v_navigator, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWebReadyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 8 must match the largest index in sViewsWithIds plus one, or a mapped
        // view would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWebReadyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by index, for example R.id.back_btn maps to 4, so bindings[4]
        // becomes backBtn. The list follows the parameter order, not the index order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ProgressBar) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (PrinodexImmersiveView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's inflation tag after mapping. setRootTag then records this binding on
        // the root view, so looking it up from the view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with all bits set by its initializer. invalidateAll replaces that
        // with one bit and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is written under this object's lock, which is the same lock that
                // hasPendingBindings and executeBindings take.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has reset the flag to 0.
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
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing here is bound to an expression, so clearing the flag is all the rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
