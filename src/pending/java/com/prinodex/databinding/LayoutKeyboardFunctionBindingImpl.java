/*
 * Builds the keyboard function binding by collecting thirteen views in one pass over the inflated
 * hierarchy and passing them to the parent constructor. After that its only state is a dirty flag:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it. The class has
 * no variables and no observed fields, so no view is ever changed after construction.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_webview.R;

public class LayoutKeyboardFunctionBindingImpl extends LayoutKeyboardFunctionBinding {

    /**
     * No included layouts exist for mapBindings to resolve, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 1 to 12 to view ids; slot 0 holds the root. For example, R.id.view_line
        // maps to 5, which the constructor passes on as viewLine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362449, 1);
        sViewsWithIds.put(2131362348, 2);
        sViewsWithIds.put(2131365012, 3);
        sViewsWithIds.put(2131365726, 4);
        sViewsWithIds.put(R.id.view_line, 5);
        sViewsWithIds.put(2131363677, 6);
        sViewsWithIds.put(2131362942, 7);
        sViewsWithIds.put(2131363017, 8);
        sViewsWithIds.put(2131363999, 9);
        sViewsWithIds.put(2131362897, 10);
        sViewsWithIds.put(2131363392, 11);
        sViewsWithIds.put(2131365966, 12);
    }

    public LayoutKeyboardFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 equals twelve mapped ids plus the root slot; adding a view to sViewsWithIds
        // needs this size raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutKeyboardFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which keeps onFieldChange from ever being asked about a
        // field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (com.landalia.impl_monitor.ui.widget.GwHorizontalScrollview) bindings[7]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (com.landalia.widget_common.date_recycle.DateScrollView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[5]
            );
        // clFunction is bindings[0], the root; its tag is cleared before setRootTag stores this
        // binding on root.
        this.clFunction.setTag(null);
        setRootTag(root);
        // Runs last so that every field is already assigned when a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flag under the lock keeps it consistent with the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run, because invalidateAll sets the
        // flag to 1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable as set without keeping it; the class has no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so false is returned for every id.
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to evaluate, the only effect is marking the binding as up to date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
