/*
 * Connects the zoom seek bar layout to its typed binding. mapBindings places the root
 * ConstraintLayout in slot 0 and the four id-registered views in slots 1 to 4, and the private
 * constructor reorders those slots into the superclass's parameter order. A single dirty bit
 * tracks pending work, but with no variables or fields, executeBindings has nothing to write.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/**
 * Concrete binding for seekbar_zoom_focus. With no variables, binding only clears the dirty state.
 */
public class SeekbarZoomFocusBindingImpl extends SeekbarZoomFocusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order listed here, not the superclass's order: tv_zoom 1, tv_zoom_min
        // 2, sb_zoom 3 and tv_zoom_max 4.
        sViewsWithIds.put(R.id.tv_zoom, 1);
        sViewsWithIds.put(R.id.tv_zoom_min, 2);
        sViewsWithIds.put(R.id.sb_zoom, 3);
        sViewsWithIds.put(R.id.tv_zoom_max, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeekbarZoomFocusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeekbarZoomFocusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // sbZoom gets slot 3 (sb_zoom), tvZoom slot 1 (tv_zoom), tvZoomMax slot 4 (tv_zoom_max)
        // and tvZoomMin slot 2 (tv_zoom_min). Each cast fails if the view with that id has another
        // class.
        super(bindingComponent, root, 0
            , (com.fenrano.widget_text_seekbar.TextSeekBar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use, so it never
     * sees a half-finished update from another thread.
     */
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
