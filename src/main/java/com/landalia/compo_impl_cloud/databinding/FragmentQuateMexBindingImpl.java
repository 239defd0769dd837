/*
 * Concrete binding for the same layout. On construction it walks the root view once through
 * mapBindings, using an id-to-slot table, and passes the 40 non-root views to the parent
 * constructor. No variables or expressions are bound, so the dirty flag only records whether a
 * rebind is pending. invalidateAll sets the flag and schedules a rebind, and executeBindings
 * clears it without writing to any view. mDirtyFlags is the only mutable state, and it is read and
 * written under the instance lock.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public class FragmentQuateMexBindingImpl extends FragmentQuateMexBinding  {

    /**
     * Null because the layout maps no included layouts; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. Slot 0 is the root
     * LinearLayout, so the ids fill slots 1 to 40.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 1);
        sViewsWithIds.put(R.id.cl_dev_name, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_dev_name, 4);
        sViewsWithIds.put(R.id.rv_vip_icon, 5);
        sViewsWithIds.put(R.id.iv_down_chose_device, 6);
        sViewsWithIds.put(R.id.iv_more, 7);
        sViewsWithIds.put(R.id.ll_date_scroll, 8);
        sViewsWithIds.put(R.id.date_rv, 9);
        sViewsWithIds.put(R.id.tv_filter_date, 10);
        sViewsWithIds.put(R.id.cl_input_and_type, 11);
        sViewsWithIds.put(R.id.cl_input, 12);
        sViewsWithIds.put(R.id.ll_search, 13);
        sViewsWithIds.put(R.id.iv_search, 14);
        sViewsWithIds.put(R.id.et_input_key, 15);
        sViewsWithIds.put(R.id.iv_clear_input, 16);
        sViewsWithIds.put(R.id.search_view_mask, 17);
        sViewsWithIds.put(R.id.tv_marquee_hint, 18);
        sViewsWithIds.put(R.id.tv_cancel_edit, 19);
        sViewsWithIds.put(R.id.event_type_scroll, 20);
        sViewsWithIds.put(R.id.ev_alarm_type, 21);
        sViewsWithIds.put(R.id.tv_search_size, 22);
        sViewsWithIds.put(R.id.v_pull_refresh, 23);
        sViewsWithIds.put(R.id.rv_event, 24);
        sViewsWithIds.put(R.id.ll_sticky_title, 25);
        sViewsWithIds.put(R.id.ll_time_arrow, 26);
        sViewsWithIds.put(R.id.tv_sticky_time, 27);
        sViewsWithIds.put(R.id.iv_sticky_arrow, 28);
        sViewsWithIds.put(R.id.iv_sticky_change_layoutmgr, 29);
        sViewsWithIds.put(R.id.layout_iis_search, 30);
        sViewsWithIds.put(R.id.layout_bottom, 31);
        sViewsWithIds.put(R.id.view_edit_mask, 32);
        sViewsWithIds.put(R.id.ll_edit, 33);
        sViewsWithIds.put(R.id.ll_choose_all, 34);
        sViewsWithIds.put(R.id.iv_choose_all, 35);
        sViewsWithIds.put(R.id.tv_choose_all, 36);
        sViewsWithIds.put(R.id.ll_delete, 37);
        sViewsWithIds.put(R.id.iv_delete, 38);
        sViewsWithIds.put(R.id.tv_delete, 39);
        sViewsWithIds.put(R.id.tv_ai_tip, 40);
    }
    /**
     * Starts at -1L, with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 0x1L. Only the values -1, 1 and 0 are ever stored.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root view, taken from slot 0 rather than from the id table.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentQuateMexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings visits each view under root once and stores it at the slot its id maps to.
        // The size 41 must be the largest slot plus one: tv_ai_tip sits at slot 40, so 40 + 1 =
        // 41.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed up means no observable fields are tracked. Each cast reads the slot its id
     * received above, for example clDevName from slot 2 because R.id.cl_dev_name maps to 2. A view
     * whose layout type differs from its cast fails here with ClassCastException.
     */
    private FragmentQuateMexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.landalia.widget_common.date_recycle.DateScrollView) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[21]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout) bindings[31]
            , (com.landalia.impl_cloud_quatemex.widget.IISSearchLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (com.landalia.widget_common.recycleview.NoClickRecyclerView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (com.landalia.marquee_text.MarqueeTextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (in.srain.cube.views.ptr.PtrFrameLayout) bindings[23]
            , (android.view.View) bindings[32]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that marked the root during mapping, so a later bind on the same
        // view does not treat it as unmapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Runs last, so the first rebind is scheduled only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write from interleaving with executeBindings or
        // hasPendingBindings on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executePendingBindings for a later frame instead of binding at once, so
        // several invalidations in a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending; with no child bindings, nothing else needs
            // checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps no value, because the layout has no variables
        // to update.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields, no listener is registered that could call this.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so hasPendingBindings turns false; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
