/*
 * Concrete binding for a layout with one bound view. mapBindings fills a single slot with the root
 * FrameLayout, which becomes the parent's flRoot. The only state is one dirty flag that
 * invalidateAll sets and executeBindings clears, both under this object's lock.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PrinodexLayoutActivityNewRecordSettingBindingImpl extends PrinodexLayoutActivityNewRecordSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With a null table no child ids are looked up, and the array size of 1 holds only the
        // root.
        sViewsWithIds = null;
    }

    // 控制 View 是否刷新的标识位
    private long mDirtyFlags = -1;

    public PrinodexLayoutActivityNewRecordSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    // 构造方法，需要获取各个 View 实例
    private PrinodexLayoutActivityNewRecordSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] view)  {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) view[0]
            );
        // flRoot is the root itself, so this clears the root's plain tag before setRootTag
        // attaches the binding to it.
        this.flRoot.setTag(null);
        setRootTag(root);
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
        // The local field count is 0, so no observable change is ever reported.
        return false;
    }

    @Override
    public void executeBindings()  {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
