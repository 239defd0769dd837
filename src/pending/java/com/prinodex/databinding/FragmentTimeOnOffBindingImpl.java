/*
 * Concrete binding for the time on/off layout. At construction it walks the inflated tree once,
 * collects the eight id-tagged views plus the root into a nine-slot array, and hands them to the
 * abstract parent in the parent's parameter order. The layout declares no variables or observed
 * fields, so the dirty flags only record that a first pass is pending. invalidateAll sets that
 * mark and requestRebind schedules the pass; executeBindings just clears the flag, because there
 * is nothing to apply.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltara.GWAdSDK.R;

public class FragmentTimeOnOffBindingImpl extends FragmentTimeOnOffBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why the count passed to mapBindings is 9 for 8 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.ll_switch_open, 2);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.sv_switch, 3);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.ll_start_time, 4);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_start_time, 5);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.ll_end_time, 6);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_end_time, 7);
        sViewsWithIds.put(com.landalia.widget_webview.R.id.rv_week, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public FragmentTimeOnOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTimeOnOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The casts pick slots out of
        // order to match the parent's parameter list; for example, slot 6 (ll_end_time) comes
        // first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.landalia.device_setting.SwitchButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clears the root's tag; setRootTag then records this binding against the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass as soon as the object exists.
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

    /**
     * Accepts any variable id and reports success without storing anything, since the flag mapping
     * shows no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flags, because there are no expressions to push into the views.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
