/*
 * Completes the monitor fragment binding. One scan of the root's tree fills a twenty-two-slot
 * array; the constructor casts slots 1 to 21 to their widget types for the abstract parent and
 * keeps slot 0, the root ConstraintLayout, as mboundView0. A long dirty flag, guarded by this
 * object's monitor, records whether a pass is pending. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view. The constructor ends by
 * scheduling that first pass.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

/**
 * Concrete binding for fragment_main_monitor. The layout declares no variables and no expressions.
 */
public class FragmentMainMonitorBindingImpl extends FragmentMainMonitorBinding  {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put fixes an id's slot in the bindings array, numbered 1 to 21; slot 0 is left for
        // the root, which the constructor reads as mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.frame_video, 1);
        sViewsWithIds.put(R.id.fragment_video, 2);
        sViewsWithIds.put(R.id.fragment_title, 3);
        sViewsWithIds.put(R.id.fragment_function, 4);
        sViewsWithIds.put(R.id.fragment_bottom, 5);
        sViewsWithIds.put(R.id.fragment_bird_summon, 6);
        sViewsWithIds.put(R.id.v_monitor_fragment_navigator, 7);
        sViewsWithIds.put(R.id.view_panorama_model_land, 8);
        sViewsWithIds.put(R.id.view_white_light_seekbar, 9);
        sViewsWithIds.put(R.id.ll_status_tips, 10);
        sViewsWithIds.put(R.id.ic_close_tips, 11);
        sViewsWithIds.put(R.id.container_monitor_float, 12);
        sViewsWithIds.put(R.id.iv_float_banner, 13);
        sViewsWithIds.put(R.id.iv_close_float_banner, 14);
        sViewsWithIds.put(R.id.btm_snap, 15);
        sViewsWithIds.put(R.id.anim_snap, 16);
        sViewsWithIds.put(R.id.fl_vertical_full_screen_container, 17);
        sViewsWithIds.put(R.id.cl_guide, 18);
        sViewsWithIds.put(R.id.tv_guide, 19);
        sViewsWithIds.put(R.id.tv_download, 20);
        sViewsWithIds.put(R.id.guide_layout, 21);
    }

    public FragmentMainMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root plus the 21 ids above; the highest slot, 21 for guide_layout, needs an
        // array of exactly that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentMainMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast has to match the widget class the layout declares for that id, or construction
        // throws ClassCastException. The order follows the parent constructor's parameters, so
        // slot 16 comes first, for animSnap.
        super(bindingComponent, root, 0
            , (com.landalia.snap_anim.SnapAnimView) bindings[16]
            , (com.landalia.bottom_snap.BottomScreenShotView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.landalia.widget_common.custom_guide.GwGuideLayout) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[7]
            , (com.landalia.impl_monitor.ui.widget.panorama_view.PanoramaModelPortraitView) bindings[8]
            , (com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root under its own key, so the library can look it up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; it stands for a full rebind, as there are no variables
                // that would need their own bits.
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
        // No variable ids exist for this layout; the value is ignored and true is returned
        // whatever the id.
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
