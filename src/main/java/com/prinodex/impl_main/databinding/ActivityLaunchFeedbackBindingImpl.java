/*
 * Concrete binding for activity_launch_feedback. mapBindings collects the root and nine id-bearing
 * views into a 10-slot array, and the private constructor casts them into the parent's fields.
 * There are no variables, includes or observed fields. The dirty-flag cycle only sets bit 0x1 on
 * invalidateAll and clears it in executeBindings, so rebinding touches no views.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityLaunchFeedbackBindingImpl extends ActivityLaunchFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes, so no include table is passed to mapBindings.
        sIncludes = null;
        // Slots 1 to 9 follow the order the ids are listed in. Slot 0 is reserved for the root and
        // is not looked up by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_contact, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_crash_tip, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_exclamation, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_contact_way, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.et_contact_way, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.btn_commit, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.btn_skip, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_consult_tip, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_consult_tip_email, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLaunchFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 to 9, matching the highest id slot, 9 (tv_consult_tip_email).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLaunchFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments come from the slots above. For example, btn_commit maps to 6, so
        // bindings[6] becomes btnCommit, and cl_contact maps to 1, so bindings[1] becomes
        // clContact.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The root ConstraintLayout from slot 0 is kept privately, and its tag is cleared after
        // mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        // Sets the single dirty bit so the first binding pass is scheduled. Since executeBindings
        // only clears the flags, that pass changes no view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has, the general invalidate bit.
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
        // No variables exist here, so the call ignores its arguments and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change notice is acted on.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags under the lock is the whole pass, after which hasPendingBindings
        // returns false until the next invalidateAll.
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
