/*
 * Concrete binding for fragment_monitor. A static table assigns each view id a slot, mapBindings
 * fills a 21-entry array from the inflated tree, and the constructor hands those slots to the
 * parent as typed view fields. The root LinearLayout sits in slot 0 and is kept privately rather
 * than exposed. There are no variables or observed fields, so the dirty flag only records whether
 * the initial or a forced rebind is still outstanding, and executeBindings just clears it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentMonitorBindingImpl extends FragmentMonitorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 20, with slot 0 left for the root, so the array needs 21 entries.
        // Adding a view id means a new slot, a larger count in the public constructor and a
        // matching cast in the private one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.cl_root, 1);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.cl_title_bar, 2);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.fl_player_root, 3);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.fl_player_container, 4);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.fl_player_layer_container, 5);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.cl_status, 6);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.iv_talking, 7);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_video_status, 8);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_land_monitor_title, 9);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.land_bottom_control_view, 10);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.rl_screen_shot, 11);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.v_ai_definition_progress, 12);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.fcv_alarm, 13);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.cl_direction, 14);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.view_direction, 15);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.por_bottom_control_view, 16);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.cl_more_function_control, 17);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.fl_abnormal_status_container, 18);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.top_hint_view, 19);
        sViewsWithIds.put(com.landalia.impl_monitor.R.id.v_navigator, 20);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding reports pending work from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 must exceed the highest slot in sViewsWithIds; slot 20 (v_navigator) would otherwise
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // R.id.cl_direction maps to slot 14, and bindings[14] is passed first, becoming
        // clDirection.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[13]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.landalia.impl_monitor.ui.widget.SpeakingView) bindings[7]
            , (com.landalia.impl_monitor.ui.widget.MonitorBottomControlView) bindings[10]
            , (com.landalia.impl_monitor.ui.widget.MonitorBottomControlView) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.landalia.mobile_flow_tip_view.MobileFlowTipView) bindings[19]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[12]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[20]
            , (com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView) bindings[15]
            , (com.landalia.monitor.monitor_title_view.MonitorTitleView) bindings[9]
            , (com.landalia.impl_monitor.ui.widget.VideoStatusView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag used while mapping; setRootTag then records this binding on the
        // root so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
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
}
