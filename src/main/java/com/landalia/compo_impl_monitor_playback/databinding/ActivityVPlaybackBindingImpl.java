/*
 * Provides a concrete binding for activity_v_playback that has no variables or expressions. It
 * finds the root LinearLayout and five views by id once, passes them to the parent constructor and
 * tracks one dirty flag. The constructor ends with invalidateAll, which sets the flag and requests
 * a rebind, and executeBindings only clears it. As a result, hasPendingBindings is true from
 * construction until the first rebind runs.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackTitle;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

public class ActivityVPlaybackBindingImpl extends ActivityVPlaybackBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so the binding counts as dirty even before invalidateAll runs; every read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each value is the view's slot in the array from mapBindings, where slot 0 is the root,
        // so these numbers must match the indexes the private constructor reads.
        sViewsWithIds.put(R.id.vStatus, 1);
        sViewsWithIds.put(R.id.playbackTitle, 2);
        sViewsWithIds.put(R.id.fragmentContainer, 3);
        sViewsWithIds.put(R.id.ivDownloadPointBottom, 4);
        sViewsWithIds.put(R.id.vNavigator, 5);
    }

    public ActivityVPlaybackBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 6 is the array length: the root plus the five ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ActivityVPlaybackBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[5] (vNavigator) goes to the first PrinodexImmersiveView parameter and objArr[1]
        // (vStatus) to the second, which keeps both fields pointing at the views with their own
        // ids.
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[3], (AppCompatImageView) objArr[4], (PlaybackTitle) objArr[2], (PrinodexImmersiveView) objArr[5], (PrinodexImmersiveView) objArr[1]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // The tag from inflation is cleared before setRootTag stores this binding on the root, so
        // a later bind call on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Any variable id is reported as accepted, but no value is kept.
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With 0 observable fields registered, no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
