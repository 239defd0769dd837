/*
 * Makes the account-entry binding by collecting the layout's views in a single pass at
 * construction and giving them to the parent's final fields. A long of dirty flags records whether
 * a bind is still pending. The layout binds no variables, so invalidateAll only sets one bit and
 * requests a rebind. executeBindings only clears the flags, and hasPendingBindings checks whether
 * they are non-zero. Both read and write the flags while holding the instance's lock.
 */
package com.landalia.compo_impl_account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;

public class ActivityAccountManagerLayoutBindingImpl extends ActivityAccountManagerLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root LinearLayout, so the nine views with ids are put at slots 1
        // to 9 in this lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title, 1);
        sViewsWithIds.put(R.id.tv_account_title, 2);
        sViewsWithIds.put(R.id.tv_account_notice, 3);
        sViewsWithIds.put(R.id.cnl_country_name, 4);
        sViewsWithIds.put(R.id.et_account_number, 5);
        sViewsWithIds.put(R.id.btn_account_next, 6);
        sViewsWithIds.put(R.id.ll_protocol, 7);
        sViewsWithIds.put(R.id.cb_agree, 8);
        sViewsWithIds.put(R.id.tv_protocol, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountManagerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 is one root plus nine views with ids. It must exceed slot 9, the highest index
        // put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAccountManagerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order rather than slot order.
        // cbAgree comes second but reads bindings[8], because R.id.cb_agree is at slot 8.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (com.landalia.account.widget.CountryNameLayout) bindings[4]
            , (com.landalia.account.widget.AccountInputLayout) bindings[5]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is nulled and then replaced by setRootTag, which stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with 1 and requests the first bind.
        // hasPendingBindings reports true until executeBindings clears the flags.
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
            // No binding expressions exist for this layout, so zeroing the flags is the only work
            // done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
