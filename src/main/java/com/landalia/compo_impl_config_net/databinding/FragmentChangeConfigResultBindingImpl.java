/*
 * Concrete binding for the change-config result layout. A static table maps 20 view ids to slots 1
 * to 20 of the array that mapBindings fills, and slot 0 holds the root LinearLayout. The private
 * constructor casts each slot into the matching superclass field. The layout has no variables and
 * no observed fields, so the binding lifecycle reduces to setting, reporting and clearing one
 * dirty bit.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class FragmentChangeConfigResultBindingImpl extends FragmentChangeConfigResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to the slot mapBindings writes that view into. Slot 0 is
        // reserved for the root, so the indexes start at 1. For example, R.id.s maps to 15, and
        // bindings[15] becomes cardFirstCheckNetError in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.e3, 1);
        sViewsWithIds.put(R.id.t2, 2);
        sViewsWithIds.put(R.id.p4, 3);
        sViewsWithIds.put(R.id.x5, 4);
        sViewsWithIds.put(R.id.D5, 5);
        sViewsWithIds.put(R.id.v2, 6);
        sViewsWithIds.put(R.id.C5, 7);
        sViewsWithIds.put(R.id.B4, 8);
        sViewsWithIds.put(R.id.y5, 9);
        sViewsWithIds.put(R.id.t, 10);
        sViewsWithIds.put(R.id.E5, 11);
        sViewsWithIds.put(R.id.w2, 12);
        sViewsWithIds.put(R.id.Q4, 13);
        sViewsWithIds.put(R.id.H4, 14);
        sViewsWithIds.put(R.id.s, 15);
        sViewsWithIds.put(R.id.V4, 16);
        sViewsWithIds.put(R.id.s4, 17);
        sViewsWithIds.put(R.id.W1, 18);
        sViewsWithIds.put(R.id.a0, 19);
        sViewsWithIds.put(R.id.w3, 20);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentChangeConfigResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: the root at slot 0 plus the 20 ids mapped to slots 1 through 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentChangeConfigResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. Each cast must match the view type at that slot, and the
        // argument order must match the superclass constructor; for example, bindings[10] is
        // cardFirstCheckSimcardError and bindings[11] is the plain View viewThirdLineTop.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[11]
            );
        // The root LinearLayout has no id mapping, so it is kept only in this private field and is
        // not exposed by the superclass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag associates this binding with the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are read and written under this object's lock in invalidateAll,
        // hasPendingBindings and executeBindings.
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
        // The layout declares no variables; nothing is stored, and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
