/*
 * Concrete binding for keyboard_video_play. mapBindings walks the tree once into fourteen slots,
 * with the root in slot 0 and thirteen id'd views in slots 1 to 13. The constructor then passes
 * those slots to the parent by index. The layout binds no expressions, so the dirty flag only
 * marks a pending rebind, which executeBindings clears.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class KeyboardVideoPlayBindingImpl extends KeyboardVideoPlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 13 in order; the root takes slot 0 and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cf, 1);
        sViewsWithIds.put(R.id.i8, 2);
        sViewsWithIds.put(R.id.W8, 3);
        sViewsWithIds.put(R.id.Q3, 4);
        sViewsWithIds.put(R.id.Dc, 5);
        sViewsWithIds.put(R.id.Wq, 6);
        sViewsWithIds.put(R.id.Vq, 7);
        sViewsWithIds.put(R.id.g0, 8);
        sViewsWithIds.put(R.id.V8, 9);
        sViewsWithIds.put(R.id.J6, 10);
        sViewsWithIds.put(R.id.Zl, 11);
        sViewsWithIds.put(R.id.vj, 12);
        sViewsWithIds.put(R.id.Yh, 13);
    }

    public KeyboardVideoPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 = root plus the 13 ids above. Adding a view means a new entry, a larger count and a
        // new constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private KeyboardVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example, btnOpenCloud
        // reads slot 8, filled by R.id.g0, and clVideo reads slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[1]
            , (com.landalia.widget_common.round_image_view.RoundImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.landalia.bottom_snap.BottomScreenShotView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // clVideo is the root, so it is handled through its field rather than a separate one.
        this.clVideo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks the library to schedule a rebind, which ends in executeBindings clearing the flag.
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
        // No variables are declared, so any id is reported as set while nothing is stored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to push into views, so clearing the flag is the whole
            // rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
