/*
 * Concrete binding for activity_message_center that finds the layout's views once and keeps a
 * dirty flag for rebinding. The public constructor lets ViewDataBinding.mapBindings walk the root
 * and fill a 17-slot array. Slot 0 is the root LinearLayout, and slots 1 to 16 are chosen by
 * sViewsWithIds. The private constructor then casts each slot into the parent's fields. With no
 * variables or observed fields, executeBindings only clears mDirtyFlags.
 */
package com.fenrano.impl_msg_center.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.impl_msg_center.R;

public class ActivityMessageCenterBindingImpl extends ActivityMessageCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.ctv_title, 2);
        sViewsWithIds.put(R.id.cl_tab, 3);
        sViewsWithIds.put(R.id.cl_system_msg, 4);
        sViewsWithIds.put(R.id.cl_system_msg_content, 5);
        sViewsWithIds.put(R.id.tv_sys_msg, 6);
        sViewsWithIds.put(R.id.tv_sys_msg_count, 7);
        sViewsWithIds.put(R.id.view_system_line, 8);
        sViewsWithIds.put(R.id.cl_active_msg, 9);
        sViewsWithIds.put(R.id.cl_active_msg_content, 10);
        sViewsWithIds.put(R.id.tv_active_msg, 11);
        sViewsWithIds.put(R.id.tv_active_msg_count, 12);
        sViewsWithIds.put(R.id.view_active_line, 13);
        sViewsWithIds.put(R.id.cl_push_tip, 14);
        sViewsWithIds.put(R.id.iv_arrow, 15);
        sViewsWithIds.put(R.id.fl_fragment, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMessageCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the one root slot plus the 16 id entries, so the count must exceed the highest
        // slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMessageCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not the slot order: bindings[9], registered for
        // cl_active_msg, becomes clActiveMsg.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's "layout/activity_message_center_0" tag, which was needed only to match
        // this layout.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that the library can find it from the view
        // later.
        setRootTag(root);
        // Marks everything stale and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag the binding sets, and it stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock. requestRebind asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, because the constructor leaves
            // the flag at 0x1.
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
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to copy into views, so clearing the flag is all that a rebind does
            // here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
