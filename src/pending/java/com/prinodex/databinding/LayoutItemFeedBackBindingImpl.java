/*
 * Fills the feedback item binding by walking the inflated hierarchy once and handing each view
 * found to the parent constructor. After that it tracks only a dirty flag that says whether a
 * rebind is still pending. The class has no variables and no observed fields, so setVariable,
 * onFieldChange and executeBindings change no views. executeBindings only clears the flag that
 * invalidateAll sets.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_webview.R;

public class LayoutItemFeedBackBindingImpl extends LayoutItemFeedBackBinding {

    /**
     * No included layouts are passed to mapBindings, so it builds no nested bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // nine entries fill slots 1 to 9. For example, R.id.iv_arrow maps to 5, and bindings[5]
        // becomes ivArrow in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365794, 1);
        sViewsWithIds.put(2131363632, 2);
        sViewsWithIds.put(2131366035, 3);
        sViewsWithIds.put(2131362444, 4);
        sViewsWithIds.put(R.id.iv_arrow, 5);
        sViewsWithIds.put(R.id.tv_right, 6);
        sViewsWithIds.put(2131365339, 7);
        sViewsWithIds.put(2131362854, 8);
        sViewsWithIds.put(R.id.view_line, 9);
    }

    public LayoutItemFeedBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 must be one more than the highest slot in sViewsWithIds; mapBindings
        // walks root once and returns the filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutItemFeedBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.landalia.device_setting.SwitchButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        // Clears the view tag on the root container, which came from bindings[0]; setRootTag then
        // stores this binding on root so it can be looked up from the view later.
        this.clItemParent.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings reports true until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the reset in executeBindings from interleaving when they
        // happen on different threads.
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
        // Accepts any id and value and stores nothing, because the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change: zero local fields were registered, so nothing is
        // observed.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag; no view is updated because there is no expression to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
