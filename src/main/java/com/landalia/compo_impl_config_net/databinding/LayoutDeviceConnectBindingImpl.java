/*
 * Builds the concrete binding for R.layout.layout_device_connect by mapping its nine ids into a
 * ten-slot array once, in the constructor. Each view is then passed to LayoutDeviceConnectBinding
 * in that class's parameter order. The root LinearLayout stays private as mboundView0.
 * mDirtyFlags, accessed under the instance lock, is the only changing state. invalidateAll() sets
 * it to 0x1 and requests a rebind, and executeBindings() clears it back to 0.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class LayoutDeviceConnectBindingImpl extends LayoutDeviceConnectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers here are read back by index below: S4 at 1 becomes tvTitle, u2 at 4
        // becomes lottieLight, and s2 at 9 becomes lottieDudu.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.S4, 1);
        sViewsWithIds.put(R.id.h2, 2);
        sViewsWithIds.put(R.id.g2, 3);
        sViewsWithIds.put(R.id.u2, 4);
        sViewsWithIds.put(R.id.g1, 5);
        sViewsWithIds.put(R.id.f2, 6);
        sViewsWithIds.put(R.id.H1, 7);
        sViewsWithIds.put(R.id.H3, 8);
        sViewsWithIds.put(R.id.s2, 9);
    }

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    public LayoutDeviceConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 10 is the root plus the nine mapped ids, so the highest slot used is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is 5, 7, 6, 3, 2, 9, 4, 8, 1; the two ImageViews, two
        // LottieAnimationViews and two TextViews would each still compile if swapped.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        // Throws ClassCastException if the layout's root element stops being a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag under the lock keeps it consistent with concurrent reads in
                // hasPendingBindings().
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1L set at construction.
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
        // Nothing is bound to the views, so clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
