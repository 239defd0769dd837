/*
 * Binds the bottom status layout, whose root is a FrameLayout, to the nine child views held by
 * LayoutBottomStatusBinding. The public constructor has mapBindings walk the root and fill a
 * ten-slot array. Slot 0 is the root and slots 1 to 9 are the views listed in sViewsWithIds; the
 * private constructor casts each slot to its view type. The layout holds no variables or observed
 * fields, so the dirty flag is the only state: invalidateAll sets it and asks for a rebind, and
 * executeBindings just clears it.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public class LayoutBottomStatusBindingImpl extends LayoutBottomStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each view id maps to its slot in the bindings array, and the slot numbers must match the
        // casts in the private constructor; for example tvStatusAction at slot 9 becomes the first
        // view argument.
        sViewsWithIds.put(R.id.lottieStatus, 1);
        sViewsWithIds.put(R.id.ivStatus, 2);
        sViewsWithIds.put(R.id.tvStatusTitle, 3);
        sViewsWithIds.put(R.id.tvStatusContent, 4);
        sViewsWithIds.put(R.id.flStatus, 5);
        sViewsWithIds.put(R.id.llStatus, 6);
        sViewsWithIds.put(R.id.ivStatusIcon, 7);
        sViewsWithIds.put(R.id.tvStatusTip, 8);
        sViewsWithIds.put(R.id.tvStatusAction, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutBottomStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutBottomStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero is the count of observed local fields, since this layout observes none.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag has served mapBindings and is cleared; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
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
