/*
 * Connects the fragment's layout views to its binding. The static table gives each view id a slot.
 * mapBindings fills a 22-slot array from the root view, and the private constructor hands those
 * slots to the superclass and clears the leftover tags. A single long, mDirtyFlags, is read and
 * written only under synchronized(this) and tracks whether a rebind is pending: invalidateAll sets
 * it and asks for a rebind, and executeBindings clears it. The class has no variables and no
 * observed fields, so binding does nothing beyond resetting that flag.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class FragmentRssiBindingImpl extends FragmentRssiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the bindings array. Slot 0 is the root and slot 1 has no
        // id entry, so the ids here use slots 2 to 21.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Bs, 2);
        sViewsWithIds.put(R.id.Y1, 3);
        sViewsWithIds.put(R.id.G1, 4);
        sViewsWithIds.put(R.id.qs, 5);
        sViewsWithIds.put(R.id.Cv, 6);
        sViewsWithIds.put(R.id.c2, 7);
        sViewsWithIds.put(R.id.Do, 8);
        sViewsWithIds.put(R.id.bv, 9);
        sViewsWithIds.put(R.id.op, 10);
        sViewsWithIds.put(R.id.R1, 11);
        sViewsWithIds.put(R.id.xr, 12);
        sViewsWithIds.put(R.id.Sa, 13);
        sViewsWithIds.put(R.id.Z1, 14);
        sViewsWithIds.put(R.id.vr, 15);
        sViewsWithIds.put(R.id.aa, 16);
        sViewsWithIds.put(R.id.ur, 17);
        sViewsWithIds.put(R.id.ws, 18);
        sViewsWithIds.put(R.id.wr, 19);
        sViewsWithIds.put(R.id.I1, 20);
        sViewsWithIds.put(R.id.Kd, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRssiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 22, one more than the highest slot (21, for R.id.Kd), so the array has indexes 0
        // to 21; a table entry with a larger slot would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentRssiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the view type the superclass expects at that position. For example,
        // R.id.G1 maps to 4, so bindings[4] becomes the first view argument. A localFieldCount of
        // 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (com.landalia.device_setting.tdevice.view.LineChartView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[2]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            );
        // clRssiChart and the root have no id entry, so mapBindings finds them through their tags;
        // setTag(null) clears those tags once they are mapped.
        this.clRssiChart.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit that marks a rebind as pending; requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it, so a set or clear in progress is not half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any id as set without storing anything, since the class holds no variable
        // fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag, because there are no binding expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
