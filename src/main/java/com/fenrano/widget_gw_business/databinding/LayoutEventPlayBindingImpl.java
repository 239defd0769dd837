/*
 * Binds the event playback layout. mapBindings fills five slots: the root ConstraintLayout at 0,
 * and the scroll view, player layout, seek view and completion view at 1 to 4. The constructor
 * reorders those slots into the superclass parameter order, attaches itself to the root and starts
 * dirty. Afterwards only mDirtyFlags changes, always under the instance lock.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for layout_event_play. With no variables, binding only clears the dirty state.
 */
public class LayoutEventPlayBindingImpl extends LayoutEventPlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot order here is nesting-independent table order: scroll, player, seek, completion. It
        // differs from the superclass parameter order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_video, 1);
        sViewsWithIds.put(R.id.fl_video_view, 2);
        sViewsWithIds.put(R.id.bsv_seek, 3);
        sViewsWithIds.put(R.id.cv_free_play_complete, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutEventPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root + the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutEventPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 3, 4, 2, 1 to match bsvSeek, cvFreePlayComplete, flVideoView,
        // scrollVideo. Because each slot has a distinct type, a mismatch fails at the cast.
        super(bindingComponent, root, 0
            , (com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView) bindings[3]
            , (com.landalia.event_play_complete.KeyboardPlayCompleteView) bindings[4]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[2]
            , (com.landalia.widget_common.scroll.GwScrollView) bindings[1]
            );
        // The cast requires the layout's root to be a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding stays dirty, with 0x1, until the first executeBindings.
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
        // Accepts any variable id, because the layout declares none to store.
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
            // Clears the pending state; no view is updated because the layout has no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
