/*
 * Builds the register-and-bind binding: it finds the layout's views once at construction, passes
 * them to the parent's final fields, and tracks pending work in a long of dirty flags. The layout
 * holds no variables, so the flags only mark that a bind is due. invalidateAll sets bit 1 and
 * requests a rebind, executeBindings zeroes the flags, and hasPendingBindings tests them for
 * non-zero. All access to the flags is synchronized on the instance.
 */
package com.landalia.compo_impl_account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;

public class ActivityAccountRegisterAndBindLayoutBindingImpl extends ActivityAccountRegisterAndBindLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its slot in the bindings array, starting at 1 because slot 0 holds
        // the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.tv_bind_skip, 2);
        sViewsWithIds.put(R.id.tv_bind_title, 3);
        sViewsWithIds.put(R.id.tv_bind_notice, 4);
        sViewsWithIds.put(R.id.tv_bind_area, 5);
        sViewsWithIds.put(R.id.et_bind_number, 6);
        sViewsWithIds.put(R.id.btn_bind_next, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountRegisterAndBindLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 holds the root at slot 0 and seven views with ids in slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAccountRegisterAndBindLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor's parameters. btnBindNext is first but reads
        // bindings[7], and tvBindArea reads bindings[5], as set in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (com.landalia.account.widget.AccountInputLayout) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (com.landalia.account.widget.CountryNameLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Nulls the root's tag so that setRootTag can store this binding on it in the next step.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 1 and schedules the first bind, so
        // hasPendingBindings is true until executeBindings resets the flags.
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
            // With no expressions to evaluate, clearing the flags finishes the bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
