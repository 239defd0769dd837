/*
 * Concrete settings binding. sViewsWithIds gives each view that carries an id a fixed slot,
 * mapBindings fills a 12-slot array from the root, and the private constructor casts the slots
 * into the parent's fields before marking the binding dirty. The only mutable state is
 * mDirtyFlags, guarded by this object's monitor: invalidateAll sets it, executeBindings clears it,
 * and hasPendingBindings reads it.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class PrinodexFragmentEventRecordSettingBindingImpl extends PrinodexFragmentEventRecordSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 11 in layout order. The count of 12 passed to mapBindings leaves
        // slot 0 for the root LinearLayout, and every slot must stay below that count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_comm_title,1);
        sViewsWithIds.put(R.id.ll_min_interval_panel,2);
        sViewsWithIds.put(R.id.rv_min_interval_list,3);
        sViewsWithIds.put(R.id.ll_vas_interest,4);
        sViewsWithIds.put(R.id.iv_pay_interests_small,5);
        sViewsWithIds.put(R.id.tv_pay_interests_title,6);
        sViewsWithIds.put(R.id.ll_max_record_time_panel,7);
        sViewsWithIds.put(R.id.rv_max_record_time_list,8);
        sViewsWithIds.put(R.id.ll_low_power_tip,9);
        sViewsWithIds.put(R.id.ll_high_performance_tip,10);
        sViewsWithIds.put(R.id.ll_tips,11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // 控制 View 是否刷新的标识位
    private long mDirtyFlags = -1;

    public PrinodexFragmentEventRecordSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    // 构造方法，需要获取各个 View 实例
    private PrinodexFragmentEventRecordSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] view)  {
        // The casts pick slots in the parent's alphabetical order. For example,
        // ivPayInterestsSmall is slot 5, llHighPerformanceTip is slot 10 and vCommTitle is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) view[5]
            , (android.widget.LinearLayout) view[10]
            , (android.widget.LinearLayout) view[9]
            , (android.widget.LinearLayout) view[7]
            , (android.widget.LinearLayout) view[2]
            , (android.widget.LinearLayout) view[11]
            , (android.widget.LinearLayout) view[4]
            , (com.landalia.widget_common.widget.WrapContentRecyclerView) view[8]
            , (com.landalia.widget_common.widget.WrapContentRecyclerView) view[3]
            , (android.widget.TextView) view[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) view[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) view[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it requests works on a fully
        // built binding.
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
        // No variable is kept. Any id and value are ignored, and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings()  {
        synchronized(this) {
            // There are no expressions to apply, so binding only resets the flag to 0, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
