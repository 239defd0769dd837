/*
 * Connects the password-setting layout's views to ActivityRegisterSetPwdLayoutBinding without
 * binding any data: no variables are declared and no fields are observed. The constructor has
 * mapBindings fill a twenty-two-slot array. It passes slots 1 to 21 to the superclass and keeps
 * slot 0, the root LinearLayout. The one dirty flag is set by invalidateAll and cleared by
 * executeBindings, which does no other work.
 */
package com.landalia.compo_impl_account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_account.R;

public class ActivityRegisterSetPwdLayoutBindingImpl extends ActivityRegisterSetPwdLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Each of the twenty-one child views is located by id and stored at the slot number given
        // here. The root takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_set_pwd_skip, 2);
        sViewsWithIds.put(R.id.tv_set_pwd_title, 3);
        sViewsWithIds.put(R.id.set_pwd_tips, 4);
        sViewsWithIds.put(R.id.r_pwd, 5);
        sViewsWithIds.put(R.id.et_pwd, 6);
        sViewsWithIds.put(R.id.iv_clear, 7);
        sViewsWithIds.put(R.id.cb_eye, 8);
        sViewsWithIds.put(R.id.view_line_pwd, 9);
        sViewsWithIds.put(R.id.ll_v_level, 10);
        sViewsWithIds.put(R.id.v_low, 11);
        sViewsWithIds.put(R.id.v_middle, 12);
        sViewsWithIds.put(R.id.v_high, 13);
        sViewsWithIds.put(R.id.tv_pwd_level, 14);
        sViewsWithIds.put(R.id.ct_pwd_confirm, 15);
        sViewsWithIds.put(R.id.et_pwd_confirm, 16);
        sViewsWithIds.put(R.id.iv_confirm_clear, 17);
        sViewsWithIds.put(R.id.cb_confirm_eye, 18);
        sViewsWithIds.put(R.id.view_line_confirm, 19);
        sViewsWithIds.put(R.id.tv_input_reminder, 20);
        sViewsWithIds.put(R.id.btn_finish, 21);
    }

    public ActivityRegisterSetPwdLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers slots 0 to 21: the root plus the twenty-one ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterSetPwdLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order. btnFinish comes first and
        // takes bindings[21] from btn_finish, while tvTitle takes bindings[1] from tv_title.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[21]
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's lookup tag. setRootTag then stores this binding on the root view so it
        // can be fetched from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1, leaving exactly one pending pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings runs, because after
     * construction no other method here writes the flag.
     */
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

    /**
     * With nothing bound, the pass only resets the flag under the lock, so hasPendingBindings
     * turns false.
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
