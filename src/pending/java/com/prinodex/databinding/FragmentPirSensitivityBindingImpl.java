/*
 * Resolves twelve views with ids under a LinearLayout root into slots of a 13-entry array and
 * hands them to the parent binding. The layout has no includes or expressions, so the class
 * watches no fields. It only tracks whether a first bind is still pending: the constructor raises
 * a single dirty bit, and executeBindings clears it.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltara.GWAdSDK.R;
import com.landalia.device_setting.tdevice.view.AlertSeekBar;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public class FragmentPirSensitivityBindingImpl extends FragmentPirSensitivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Twelve ids fill slots 1 to 12 under the root at slot 0, hence 13 entries in mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(2131363576, 2);
        sViewsWithIds.put(2131365879, 3);
        sViewsWithIds.put(2131366033, 4);
        sViewsWithIds.put(2131364001, 5);
        sViewsWithIds.put(2131366012, 6);
        sViewsWithIds.put(2131365810, 7);
        sViewsWithIds.put(2131365821, 8);
        sViewsWithIds.put(2131365760, 9);
        sViewsWithIds.put(2131366011, 10);
        sViewsWithIds.put(2131365104, 11);
        sViewsWithIds.put(2131366376, 12);
    }


    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FragmentPirSensitivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentPirSensitivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. Example: slot 9 becomes tvHight, slot 7
        // tvLow, slot 8 tvMiddle, slot 10 tvSuperHight and slot 6 tvSuperLow. Since these share
        // one type, a slot mix-up compiles silently. Slot 12 is passed as a plain View for
        // viewMask.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[5],
                (AlertSeekBar) bindings[11], (TextView) bindings[9], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[10],
                (TextView) bindings[6], (TextView) bindings[4], (GwCommonTitleView) bindings[1],
                (View) bindings[12]);
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that the layout left on the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, because nothing in the layout is computed.
            mDirtyFlags = 0L;
        }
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change returns false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule the bind that clears the bit again.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
