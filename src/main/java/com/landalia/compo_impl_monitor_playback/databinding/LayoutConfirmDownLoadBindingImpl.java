/*
 * Concrete binding for the download confirmation layout. mapBindings walks the inflated views into
 * a three-slot array, and the private constructor casts the entries into the parent's fields. A
 * dirty flag tracks whether a rebind is pending. The layout has no variables, so the rebind cycle
 * only toggles that flag.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public class LayoutConfirmDownLoadBindingImpl extends LayoutConfirmDownLoadBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Zero when clean and nonzero when a rebind is owed; every access holds the instance lock.
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Clears the flag; there is nothing else to apply.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = true;
            if (this.mDirtyFlags == 0) {
                z = false;
            }
            return z;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit this binding ever sets after construction.
            this.mDirtyFlags = 1L;
        }
        // Hands scheduling to ViewDataBinding, which later calls executeBindings.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returns true for every id and discards the value.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No field listeners exist, so no change triggers a rebind.
        return false;
    }

    // Maps each view id to its index in the bindings array
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 becomes ivCancelDownload and slot 2 becomes ivConfirmDownload in the private
        // constructor; slot 0 is left for the root.
        sparseIntArray.put(R.id.iv_cancel_download, 1);
        sViewsWithIds.put(R.id.iv_confirm_download, 2);
    }

    public LayoutConfirmDownLoadBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three slots: the root plus the two ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private LayoutConfirmDownLoadBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // bindings[0], the root, must be a LinearLayout for this cast, since it becomes
        // llConfirmDownloadParent.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // Removes the marker tag mapBindings used, then setRootTag records this binding on the
        // root view for later lookup.
        this.llConfirmDownloadParent.setTag(null);
        setRootTag(view);
        // Starts the binding with one rebind requested.
        invalidateAll();
    }
}
