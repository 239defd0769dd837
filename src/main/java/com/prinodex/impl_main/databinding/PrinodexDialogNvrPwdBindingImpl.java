/*
 * Concrete dialog binding. A static table gives each id a slot in the array that mapBindings
 * fills, and the private constructor casts those slots into the parent's fields. The layout has no
 * variables or observables, so mDirtyFlags is the only state: the constructor sets it through
 * invalidateAll, executeBindings clears it, and hasPendingBindings reports whether that clear has
 * happened yet.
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

public class PrinodexDialogNvrPwdBindingImpl extends PrinodexDialogNvrPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots must be unique and below the size of 7 passed to mapBindings. Slot 0 is not listed
        // because it holds the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title,1);
        sViewsWithIds.put(R.id.et_account,2);
        sViewsWithIds.put(R.id.tv_account_limit,3);
        sViewsWithIds.put(R.id.ll_pass,4);
        sViewsWithIds.put(R.id.tv_cancel,5);
        sViewsWithIds.put(R.id.tv_save,6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // 控制 View 是否刷新的标识位
    private long mDirtyFlags = -1;

    public PrinodexDialogNvrPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // 构造方法，需要获取各个 View 实例
    private PrinodexDialogNvrPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] view)  {
        // Arguments follow the parent's parameter order, so the slots appear shuffled: etAccount
        // is slot 2, llPass slot 4 and tvTitle slot 1.
        super(bindingComponent, root, 0
            , (com.landalia.widget_common.clear_edittext.ClearEditText) view[2]
            , (com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout) view[4]
            , (android.widget.TextView) view[3]
            , (android.widget.TextView) view[5]
            , (android.widget.TextView) view[6]
            , (android.widget.TextView) view[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) view[0];
        // Clears the plain tag that was read on the root during mapping. setRootTag then attaches
        // this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit before requestRebind. With no expressions, the
                // executeBindings that follows only resets the bit to 0.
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
        // No variable is stored here. The id and the value are ignored, and true is returned for
        // any id.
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
            mDirtyFlags = 0;
        }
    }
}
