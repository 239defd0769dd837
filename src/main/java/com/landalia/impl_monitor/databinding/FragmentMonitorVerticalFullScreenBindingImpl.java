/*
 * Concrete binding for the full-screen layout. A static table maps each view id to a slot number,
 * and the public constructor has mapBindings walk the inflated tree into a 37-slot array. The
 * private constructor then casts each slot to its field type and hands it to the parent. The
 * layout declares no variables or observed fields, so the dirty flag only records that a rebind is
 * pending, and executeBindings just clears it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

public class FragmentMonitorVerticalFullScreenBindingImpl extends FragmentMonitorVerticalFullScreenBinding  {

    /**
     * Null because the layout has no included layouts that would need their own slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers for views that have an id. Slot 0 is absent because it belongs to the root
     * view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 36 without gaps, which together with the root's slot 0 gives the 37
        // array entries used below.
        sViewsWithIds.put(R.id.big_container, 1);
        sViewsWithIds.put(R.id.v_animal_path, 2);
        sViewsWithIds.put(R.id.v_status_height, 3);
        sViewsWithIds.put(R.id.tv_live, 4);
        sViewsWithIds.put(R.id.tv_device_pts, 5);
        sViewsWithIds.put(R.id.view_talking, 6);
        sViewsWithIds.put(R.id.ll_sub_camera, 7);
        sViewsWithIds.put(R.id.cl_opt_panel, 8);
        sViewsWithIds.put(R.id.fl_ptz_controller, 9);
        sViewsWithIds.put(R.id.iot_cfv, 10);
        sViewsWithIds.put(R.id.ll_monitor_menu, 11);
        sViewsWithIds.put(R.id.seek_zoom, 12);
        // Example: arc_seek_bar maps to 13, so mapBindings stores that view in bindings[13], which
        // the private constructor casts to ArcSeekBar and passes as the first view argument.
        sViewsWithIds.put(R.id.arc_seek_bar, 13);
        sViewsWithIds.put(R.id.rg_view_mode, 14);
        sViewsWithIds.put(R.id.rb_view_mode_pano_mix, 15);
        sViewsWithIds.put(R.id.rb_view_mode_pm_scroll, 16);
        sViewsWithIds.put(R.id.rb_view_mode_pm_half_sphere, 17);
        sViewsWithIds.put(R.id.rb_view_mode_pm_four_screen, 18);
        sViewsWithIds.put(R.id.rb_view_mode_pm_cylinder, 19);
        sViewsWithIds.put(R.id.ll_btttom_menu, 20);
        sViewsWithIds.put(R.id.tv_definition, 21);
        sViewsWithIds.put(R.id.iv_ptz_control_icon, 22);
        sViewsWithIds.put(R.id.v_ptz_control_space, 23);
        sViewsWithIds.put(R.id.iv_view_mode_icon, 24);
        sViewsWithIds.put(R.id.v_view_mode_space, 25);
        sViewsWithIds.put(R.id.iv_mute, 26);
        sViewsWithIds.put(R.id.iv_record, 27);
        sViewsWithIds.put(R.id.tv_record_time, 28);
        sViewsWithIds.put(R.id.iv_snap_shot, 29);
        sViewsWithIds.put(R.id.v_land_scape, 30);
        sViewsWithIds.put(R.id.v_monitor_status, 31);
        sViewsWithIds.put(R.id.tv_toast_bottom, 32);
        sViewsWithIds.put(R.id.tv_toast_center, 33);
        sViewsWithIds.put(R.id.v_ai_definition_progress, 34);
        sViewsWithIds.put(R.id.cl_guide, 35);
        sViewsWithIds.put(R.id.tv_guide, 36);
    }

    public FragmentMonitorVerticalFullScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is slot 0 plus the highest mapped slot, 36; a smaller count would leave the array too
        // short for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * Every index here must agree with sViewsWithIds. A wrong index throws ClassCastException if
     * the types differ, or binds the wrong view if they match.
     */
    private FragmentMonitorVerticalFullScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.widget_common.seekbar.ArcSeekBar) bindings[13]
            , (com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlPanel) bindings[10]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (com.landalia.impl_monitor.ui.widget.DragableLinearLayout) bindings[7]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioGroup) bindings[14]
            , (com.landalia.monitor_seekbar.GwMonitorSeekBar) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (com.landalia.widget_common.widget.TouchWatchFrameLayout) bindings[0]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[34]
            , (com.landalia.widget_common.widget.AnimalPathView) bindings[2]
            , (android.view.View) bindings[30]
            , (com.landalia.impl_monitor.ui.widget.MonitorStatusView) bindings[31]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[25]
            , (com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView) bindings[6]
            );
        // Clears the layout tag that mapBindings read from the root to place it in slot 0.
        this.twflFrameRoot.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding can find it from
        // the view later.
        setRootTag(root);
        // Runs last, after every field is set, so the first rebind request sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables; any nonzero value means a
                // rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings clears the flags.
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
        // Nothing is observed (the local field count is 0), so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags under the same lock the other methods use; there are no expressions to
        // evaluate, so nothing else runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
