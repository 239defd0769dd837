/*
 * Implements the activity_config_wifi binding for a layout with no includes, no variables and no
 * observed fields. The constructor maps 24 slots, where slot 0 is the root LinearLayout and slots
 * 1 to 23 are views found by id, and passes them to the superclass. The single dirty bit only
 * records that a bind was requested. executeBindings just clears it, because there is nothing to
 * evaluate.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityConfigWifiBindingImpl extends ActivityConfigWifiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to one slot. For example, R.id.m goes to slot 22, which the constructor
        // passes first, so it becomes btnNext. R.id.v goes to slot 14, which becomes cbShow.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.N, 1);
        sViewsWithIds.put(R.id.g3, 2);
        sViewsWithIds.put(R.id.W, 3);
        sViewsWithIds.put(R.id.f1, 4);
        sViewsWithIds.put(R.id.J1, 5);
        sViewsWithIds.put(R.id.K2, 6);
        sViewsWithIds.put(R.id.z0, 7);
        sViewsWithIds.put(R.id.z5, 8);
        sViewsWithIds.put(R.id.w5, 9);
        sViewsWithIds.put(R.id.t1, 10);
        sViewsWithIds.put(R.id.d4, 11);
        sViewsWithIds.put(R.id.G4, 12);
        sViewsWithIds.put(R.id.X, 13);
        sViewsWithIds.put(R.id.v, 14);
        sViewsWithIds.put(R.id.O0, 15);
        sViewsWithIds.put(R.id.x0, 16);
        sViewsWithIds.put(R.id.A5, 17);
        sViewsWithIds.put(R.id.h3, 18);
        sViewsWithIds.put(R.id.T1, 19);
        sViewsWithIds.put(R.id.V1, 20);
        sViewsWithIds.put(R.id.z3, 21);
        sViewsWithIds.put(R.id.m, 22);
        sViewsWithIds.put(R.id.e5, 23);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityConfigWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sIncludes is null because nothing is included, so every slot after 0 is filled by id
        // lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityConfigWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, and onFieldChange therefore
        // always returns false. If a view's type differs from its cast, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[16]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x1 and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so hasPendingBindings stays true from here until the next
                // executeBindings.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is computed; the pass only resets the dirty word.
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
