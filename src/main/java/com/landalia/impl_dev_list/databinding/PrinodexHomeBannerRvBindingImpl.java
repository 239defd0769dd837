/*
 * Implements the home banner binding for a layout with no variables or observed fields. The
 * constructor maps the root container, pager and indicator list in one pass and hands them to the
 * superclass. The root is exposed as layoutContainer, so no separate root field is kept. A one-bit
 * dirty flag under the instance lock tracks pending rebinds.
 */
package com.landalia.impl_dev_list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_dev_list.R;

public class PrinodexHomeBannerRvBindingImpl extends PrinodexHomeBannerRvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vp2_banner, 1);
        // vp2_banner takes slot 1 and rv_indicator slot 2; slot 0 holds the root.
        sViewsWithIds.put(R.id.rv_indicator, 2);
    }

    public PrinodexHomeBannerRvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, pager and indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrinodexHomeBannerRvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to layoutContainer, slot 2 to rvIndicator and slot 1 to vp2Banner, following
        // the superclass parameter order.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        // layoutContainer is the root here, so this clears the root's layout tag before setRootTag
        // attaches this binding to it.
        this.layoutContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough since no variables exist.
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
            // Only the pending state is cleared; no view values are set.
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor's invalidateAll replaces this initial value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
