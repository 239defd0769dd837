/*
 * Binds the item_playback_common_right_function layout and hands its views to the superclass's
 * public fields. The three icons are found by id and the root by its tag. There are no variables
 * or watched fields, so the dirty flag is the only state: it is set on construction and cleared by
 * the binding pass, which updates no view.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPlaybackCommonRightFunctionBindingImpl extends ItemPlaybackCommonRightFunctionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 to 3. Slot 0 is left for the tagged root, which is why
        // mapBindings is told there are 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_playback_screenshot, 1);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_playback_record, 2);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_playback_ai_quality, 3);
    }

    public ItemPlaybackCommonRightFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPlaybackCommonRightFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no watched fields. Slot 3 is the AI quality icon, 2 the record icon, 1 the
        // screenshot icon and 0 the root, in the order the superclass constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's locating tag and stores this binding on root. invalidateAll then sets
        // the single flag and schedules the first pass.
        this.lltRoot.setTag(null);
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
        // With no watched fields nothing can change, so this always reports false and never
        // triggers a rebind.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
