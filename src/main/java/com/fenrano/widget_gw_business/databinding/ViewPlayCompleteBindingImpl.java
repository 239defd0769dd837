/*
 * Concrete binding for view_play_complete, whose root is a LinearLayout. It collects the views
 * with ids into a slot array, passes them to the abstract parent and keeps one dirty flag. The
 * constructor marks the binding dirty and queues a rebind. executeBindings only clears that flag,
 * since nothing is bound.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for view_play_complete. With no variables, binding only clears the dirty state.
 */
public class ViewPlayCompleteBindingImpl extends ViewPlayCompleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the mapBindings array, and slot 0 is reserved for the root.
        // The numbers must agree with the casts in the private constructor: R.id.iv_question is
        // slot 3 and becomes ivQuestion.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_open_card_playback, 1);
        sViewsWithIds.put(R.id.btn_open_cloud, 2);
        sViewsWithIds.put(R.id.iv_question, 3);
        sViewsWithIds.put(R.id.iv_quit_full, 4);
        sViewsWithIds.put(R.id.tv_open_tips, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewPlayCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover the root plus five views with ids. sIncludes is null because no layout is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewPlayCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose class no longer matches its cast, for example after a layout edit, makes
        // this constructor throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the binding on the root, so DataBindingUtil.getBinding on that view returns
        // this instance.
        setRootTag(root);
        // Java runs the field initializer (all ones) after super returns, so the flag is all ones
        // here. invalidateAll then sets it to 1 and queues a rebind, and hasPendingBindings
        // reports true until executeBindings runs.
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
        // No variables exist, so the value is dropped and any variableId counts as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The binding pass consists only of resetting the flag under the lock shared with
            // invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
