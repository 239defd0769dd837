/*
 * Concrete binding for the bottom-function layout. mapBindings fills a 14-slot array from the view
 * ids; the constructor casts each slot to the type the superclass expects, clears the root's tag
 * and schedules a first rebind. With no variables or observed fields, the single dirty bit only
 * marks that a rebind was requested, and executing bindings only clears it.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public class LayoutMonitorBottomFunctionBindingImpl
        extends LayoutMonitorBottomFunctionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids fill slots 1 to 13, and slot 0 is the root, which is found without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llt_portrait_control, 1);
        sViewsWithIds.put(R.id.iv_screenshot, 2);
        sViewsWithIds.put(R.id.iv_video, 3);
        sViewsWithIds.put(R.id.iv_speak, 4);
        sViewsWithIds.put(R.id.iv_voice, 5);
        sViewsWithIds.put(R.id.iv_more, 6);
        sViewsWithIds.put(R.id.rl_landscape_control, 7);
        sViewsWithIds.put(R.id.l_control, 8);
        sViewsWithIds.put(R.id.iv_l_screenshot, 9);
        sViewsWithIds.put(R.id.iv_l_video, 10);
        sViewsWithIds.put(R.id.iv_l_speak, 11);
        sViewsWithIds.put(R.id.iv_l_voice, 12);
        sViewsWithIds.put(R.id.iv_hangup, 13);
    }

    // views
    @NonNull
    private final ConstraintLayout boundView0;

    public LayoutMonitorBottomFunctionBindingImpl(@Nullable
                                                          DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is one more than the highest slot number above, so every mapped view has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes,
                sViewsWithIds));
    }

    private LayoutMonitorBottomFunctionBindingImpl(DataBindingComponent bindingComponent,
                                                   View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: iv_hangup sits in
        // slot 13 yet is passed first, as ivHangup. Zero is the observed field count.
        super(bindingComponent, root, 0
                , (ImageView) bindings[13]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[8]
                , (LinearLayoutCompat) bindings[1]
                , (RelativeLayout) bindings[7]
        );
        this.boundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag 0 (0x1) stands for a full rebind and replaces whatever was set, including the
            // initial all-ones value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every id returns false and nothing is marked dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
