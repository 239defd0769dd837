/*
 * Builds this binding by mapping the root, twenty-nine id'd views and one included title layout
 * into a 31-slot array and handing slots 1 to 30 to the parent. The included binding is then
 * registered as contained, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to it after handling this binding's own single dirty bit.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Concrete binding for layout_monitor_function_land. With no variables, binding only runs the included watch-speed title.
 */
public class LayoutMonitorFunctionLandBindingImpl extends LayoutMonitorFunctionLandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the full slot count, 31, so its indices line up with the
        // bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The include sits under the view in slot 0, the root; it is matched by the tag
        // layout_title_center, stored in slot 30 and inflated from the layout_title_center layout.
        sIncludes.setIncludes(0,
            new String[] {"layout_title_center"},
            new int[] {30},
            new int[] {R.layout.layout_title_center});
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 29 in the order the parent constructor expects them; slot 0 is the
        // root and slot 30 the include, giving 31 in all.
        sViewsWithIds.put(R.id.cl_expel, 1);
        sViewsWithIds.put(R.id.cl_expel_parent, 2);
        sViewsWithIds.put(R.id.cl_laser, 3);
        sViewsWithIds.put(R.id.cl_normal_land, 4);
        sViewsWithIds.put(R.id.cl_record, 5);
        sViewsWithIds.put(R.id.cl_talk, 6);
        sViewsWithIds.put(R.id.cl_video_call, 7);
        sViewsWithIds.put(R.id.cl_white_light, 8);
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.iv_call, 10);
        sViewsWithIds.put(R.id.iv_change_land_size, 11);
        sViewsWithIds.put(R.id.iv_expel, 12);
        sViewsWithIds.put(R.id.iv_laser, 13);
        sViewsWithIds.put(R.id.iv_mute, 14);
        sViewsWithIds.put(R.id.iv_panorama, 15);
        sViewsWithIds.put(R.id.iv_ptz, 16);
        sViewsWithIds.put(R.id.iv_record, 17);
        sViewsWithIds.put(R.id.iv_snap, 18);
        sViewsWithIds.put(R.id.iv_video_call, 19);
        sViewsWithIds.put(R.id.iv_white_light, 20);
        sViewsWithIds.put(R.id.pml_mode_land, 21);
        sViewsWithIds.put(R.id.seek_zoom, 22);
        sViewsWithIds.put(R.id.tv_definition, 23);
        sViewsWithIds.put(R.id.tv_expel, 24);
        sViewsWithIds.put(R.id.tv_live, 25);
        sViewsWithIds.put(R.id.tv_record, 26);
        sViewsWithIds.put(R.id.v_top_function_bg, 27);
        sViewsWithIds.put(R.id.view_bottom_function_bg, 28);
        sViewsWithIds.put(R.id.view_ptz_change_focus, 29);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutMonitorFunctionLandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root, 29 ids and the include at 30; the casts below read indexes up to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private LayoutMonitorFunctionLandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot, for example slot 21 is a
        // PanoramaModeLandView, 22 a GwMonitorSeekBar and 29 an IoTChangeFocusView, while slot 30
        // is the included title's binding rather than a view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (com.landalia.impl_monitor.ui.widget.PanoramaModeLandView) bindings[21]
            , (com.landalia.monitor_seekbar.GwMonitorSeekBar) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[28]
            , (com.landalia.direction_control.IoTChangeFocusView) bindings[29]
            , (com.landalia.impl_monitor.databinding.LayoutTitleCenterBinding) bindings[30]
            );
        // Registers viewWatchSpeed as contained in this binding, so rebind requests from the
        // included title are routed through this one.
        setContainedBinding(this.viewWatchSpeed);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then attaches this binding to the root for
        // later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves both this binding and the included one dirty, since invalidateAll also
        // invalidates the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included binding is invalidated too, so one call refreshes the whole tree.
        viewWatchSpeed.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included title alone is enough to report true, even when this
        // binding's own flag is clear.
        if (viewWatchSpeed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist here, so nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        viewWatchSpeed.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The own flag is cleared under the lock first; the included binding is then run
            // outside it.
            mDirtyFlags = 0;
        }
        // Runs the included title's pending bindings so its views update in the same pass as this
        // one.
        executeBindingsOn(viewWatchSpeed);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
