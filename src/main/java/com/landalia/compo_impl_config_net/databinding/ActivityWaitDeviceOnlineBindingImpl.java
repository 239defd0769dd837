/*
 * Finds the views of activity_wait_device_online, hands them to the parent constructor and tracks
 * pending work with a single dirty flag. The public constructor calls mapBindings to fill a
 * 13-slot array: slot 0 holds the root LinearLayout and slots 1 to 12 hold the views whose ids
 * sViewsWithIds maps to them. The layout has no variables or observable fields, so a rebind only
 * clears mDirtyFlags.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.CircleProgressBar;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public class ActivityWaitDeviceOnlineBindingImpl extends ActivityWaitDeviceOnlineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so 12
        // mapped ids need an array of 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctv_title, 1);
        sViewsWithIds.put(R.id.ll_connecting_iv, 2);
        sViewsWithIds.put(R.id.iv_phone, 3);
        sViewsWithIds.put(R.id.iv_connect, 4);
        sViewsWithIds.put(R.id.iv_dev_logo, 5);
        sViewsWithIds.put(R.id.cpb_center, 6);
        sViewsWithIds.put(R.id.iv_first, 7);
        sViewsWithIds.put(R.id.communication_ll, 8);
        sViewsWithIds.put(R.id.iv_second, 9);
        sViewsWithIds.put(R.id.safety_ll, 10);
        sViewsWithIds.put(R.id.iv_third, 11);
        sViewsWithIds.put(R.id.iv_forth, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWaitDeviceOnlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 passed here must be the highest index in sViewsWithIds plus one; a larger index
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityWaitDeviceOnlineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds gave that id. For example, R.id.cpb_center
        // was put at 6, so bindings[6] becomes cpbCenter. The arguments follow the parameter
        // order, not the index order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (CircleProgressBar) bindings[6]
            , (GwCommonTitleView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (CircleProgressBar) bindings[7]
            , (CircleProgressBar) bindings[12]
            , (ImageView) bindings[3]
            , (CircleProgressBar) bindings[9]
            , (CircleProgressBar) bindings[11]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[10]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root carried from inflation, now that mapping is done. setRootTag
        // then stores this binding on the root view, so a later lookup from that view returns it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super() and set every bit of mDirtyFlags. invalidateAll
        // narrows this to one bit and calls requestRebind, which schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, so
        // hasPendingBindings and executeBindings see the same value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings has run and
            // reset the flag to 0.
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
        // No observable fields are registered, so a change to a field never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no binding expressions to evaluate, so executing the bindings only marks
            // them as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
