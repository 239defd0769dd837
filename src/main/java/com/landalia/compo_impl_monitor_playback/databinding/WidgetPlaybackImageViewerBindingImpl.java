/*
 * Binds an image-viewer layout with a FrameLayout root and nine child views, and carries no bound
 * variables. The constructor fills a ten-slot array through mapBindings using the id-to-slot
 * table, casts each slot to the view type the superclass constructor expects, then calls
 * invalidateAll. All binding state is the single mDirtyFlags value, read and written under
 * synchronized(this): invalidateAll sets it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings only clears it.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.compo_impl_monitor_playback.R;

public class WidgetPlaybackImageViewerBindingImpl extends WidgetPlaybackImageViewerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array filled by mapBindings; slot 0 is left for the root,
        // so these numbers must match the indexes cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.r1, 1);
        sViewsWithIds.put(R.id.c0, 2);
        sViewsWithIds.put(R.id.H0, 3);
        sViewsWithIds.put(R.id.t, 4);
        sViewsWithIds.put(R.id.A, 5);
        sViewsWithIds.put(R.id.j0, 6);
        sViewsWithIds.put(R.id.y, 7);
        sViewsWithIds.put(R.id.I0, 8);
        sViewsWithIds.put(R.id.v, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public WidgetPlaybackImageViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WidgetPlaybackImageViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the superclass parameter order; the 0 means no observable
        // local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs; this replaces the all-ones initial flag
        // value with the single bit 0x1.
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
