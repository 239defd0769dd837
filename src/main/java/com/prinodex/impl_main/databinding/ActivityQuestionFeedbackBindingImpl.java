/*
 * Concrete binding for the question feedback layout. A static table assigns nine view ids to slots
 * 1 to 9, and mapBindings fills a ten-slot array from the root view. The private constructor then
 * hands each slot to the matching parent field. The layout has no variables, includes or observed
 * fields, so invalidateAll only sets mDirtyFlags to 0x1 and requests a rebind, and executeBindings
 * only clears the flags.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityQuestionFeedbackBindingImpl extends ActivityQuestionFeedbackBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the cast in the private constructor; for example, btn_commit
        // is slot 9 and becomes btnCommit.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_title, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_question_and_suggest, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.et_question_and_suggest, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.hsv_photo, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.llt_photo_container, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_question_length, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_feed_item_parent, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cl_commit, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.btn_commit, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQuestionFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root slot plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityQuestionFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so slot 9 (the commit button) is
        // passed first, not slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks a full refresh.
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
        // No fields are observed, so every change notification is declined.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole pass, and it makes hasPendingBindings false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
