/*
 * Builds the concrete holder for layout_multi_monitor. Construction maps the tree into a
 * seven-slot array, with the root at 0 and six identified views at 1 to 6, and passes the entries
 * to the parent in field order. The layout has no variables or observed fields, so the only state
 * is a dirty flag: invalidateAll sets it, hasPendingBindings reports it, and executeBindings
 * clears it.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class LayoutMultiMonitorBindingImpl extends LayoutMultiMonitorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids start at 1 because slot 0 belongs to the root, which is why 7 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.p2pView, 1);
        sViewsWithIds.put(R.id.panoView, 2);
        sViewsWithIds.put(R.id.iotVideoView, 3);
        sViewsWithIds.put(R.id.iv_load_background, 4);
        sViewsWithIds.put(R.id.load_error_view, 5);
        sViewsWithIds.put(R.id.tv_contact_name, 6);
    }

    /**
     * Starts with every bit set, so a new holder counts as pending until invalidateAll sets the
     * flag to 0x1.
     */
    private long mDirtyFlags = -1L;
    public LayoutMultiMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutMultiMonitorBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Arguments follow the parent's field order, not slot order; for example, iotVideoView
        // comes first but is read from slot 3, where iotVideoView was put in sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.landalia.p2p.videoplayer.player.GwVideoView) bindings[1]
            , (com.landalia.p2p.videoplayer.player.GwPanoramaVideoView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the root's tag; setRootTag then stores this holder on the root so it can be
        // looked up from that view.
        this.multiItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library instead of running it inline.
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
        // No fields are observed, so no change notification marks anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
