/*
 * Builds the multi-view tile binding in one pass over its hierarchy and then keeps only a dirty
 * flag. invalidateAll sets the flag, executeBindings clears it, and hasPendingBindings reports it.
 * With no variables or observed fields, the tile's views are never changed after construction.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutMultiMonitorBindingImpl extends LayoutMultiMonitorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Puts the six child view ids in slots 1 to 6, with slot 0 left for the root; for example,
        // the id mapped to 5 ends up as loadErrorView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364483, 1);
        sViewsWithIds.put(2131364490, 2);
        sViewsWithIds.put(2131363283, 3);
        sViewsWithIds.put(2131363329, 4);
        sViewsWithIds.put(2131364049, 5);
        sViewsWithIds.put(2131365647, 6);
    }

    public LayoutMultiMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is six mapped ids plus the root slot, and it must grow with the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutMultiMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.landalia.monitor.monitor_load_error_view.MonitorLoadErrorView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.landalia.p2p.videoplayer.player.GwVideoView) bindings[1]
            , (com.landalia.p2p.videoplayer.player.GwPanoramaVideoView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // multiItem is the root, bindings[0]; its tag is cleared before setRootTag stores this
        // binding on root.
        this.multiItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write and the reset in executeBindings from interleaving.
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
        // Accepts any id and stores nothing, since there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No view is updated; the binding is only marked as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
