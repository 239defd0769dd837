/*
 * Concrete binding for the set-password layout. A static table gives seventeen view ids slots 1 to
 * 17, in the same order as the parent's fields. mapBindings fills an array of 18 with the root
 * LinearLayout at slot 0, and the constructor casts each slot into the parent's constructor.
 * Pending work is one long under this object's lock: invalidateAll sets it to 1 and
 * executeBindings sets it to 0.
 */
package com.landalia.compo_impl_account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;

/** Binds no variables: binding work only clears the dirty flag. */
public class ActivityOneKeyLoginSetPwdBindingImpl extends ActivityOneKeyLoginSetPwdBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number here must match the index cast in the constructor: btn_finish is 1, so
        // bindings[1] becomes btnFinish.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_finish, 1);
        sViewsWithIds.put(R.id.cb_confirm_eye, 2);
        sViewsWithIds.put(R.id.cb_eye, 3);
        sViewsWithIds.put(R.id.ctv_title, 4);
        sViewsWithIds.put(R.id.et_pwd, 5);
        sViewsWithIds.put(R.id.et_pwd_confirm, 6);
        sViewsWithIds.put(R.id.iv_clear, 7);
        sViewsWithIds.put(R.id.iv_confirm_clear, 8);
        sViewsWithIds.put(R.id.ll_v_level, 9);
        sViewsWithIds.put(R.id.set_pwd_tips, 10);
        sViewsWithIds.put(R.id.tv_input_reminder, 11);
        sViewsWithIds.put(R.id.tv_pwd_level, 12);
        sViewsWithIds.put(R.id.v_high, 13);
        sViewsWithIds.put(R.id.v_low, 14);
        sViewsWithIds.put(R.id.v_middle, 15);
        sViewsWithIds.put(R.id.view_line_confirm, 16);
        sViewsWithIds.put(R.id.view_line_pwd, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOneKeyLoginSetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the 17 mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityOneKeyLoginSetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, then slots 1 to 17 in the parent's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            );
        // The root has no id in the table and is read from slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty last, once the root carries this binding.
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
            // Stays true after construction, since invalidateAll leaves the flag at 1, until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
