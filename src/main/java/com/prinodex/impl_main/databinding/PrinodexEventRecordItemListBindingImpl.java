/*
 * Concrete list-item binding: it maps four ids to array slots, casts those slots into the parent's
 * fields, and tracks one dirty bit. With no variables, observables or expressions, the binding
 * work is limited to setting that bit in invalidateAll and clearing it in executeBindings.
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

public class PrinodexEventRecordItemListBindingImpl extends PrinodexEventRecordItemListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to the ids. mapBindings receives a size of 5 so that slot 0 can hold the
        // root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name,1);
        sViewsWithIds.put(R.id.cb_checked,2);
        sViewsWithIds.put(R.id.iv_vip,3);
        sViewsWithIds.put(R.id.v_dash_line,4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // 控制 View 是否刷新的标识位
    private long mDirtyFlags = -1;

    public PrinodexEventRecordItemListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    // 构造方法，需要获取各个 View 实例
    private PrinodexEventRecordItemListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] view)  {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) view[2]
            , (android.widget.ImageView) view[3]
            , (android.widget.TextView) view[1]
            , (android.view.View) view[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) view[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags becomes -1 once the superclass constructor returns, and invalidateAll then
        // sets it to 1. hasPendingBindings therefore stays true until executeBindings runs.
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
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
        // No field is observed (the local field count is 0), so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
