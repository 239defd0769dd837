/*
 * Connects the views under a root LinearLayout to the typed fields of
 * ActivityPermissionChangedInfoBinding and tracks whether a rebind is pending. The public
 * constructor has mapBindings fill a 44-slot view array from the id-to-slot table in the static
 * block. The private constructor casts those slots and hands them to the superclass in its
 * parameter order. No variables are held and no fields are observed, so the only state is
 * mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the lock on this instance.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPermissionChangedInfoBindingImpl extends ActivityPermissionChangedInfoBinding {

    /**
     * Null means no included layouts are bound, so mapBindings creates no child bindings for this
     * hierarchy.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is left for the
     * root, so the entries here run from 1 to 43.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must stay distinct, because two ids sharing a slot would leave only one of
        // their views in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.N, 1);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.M2, 2);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.h, 3);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.d1, 4);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.K3, 5);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.s3, 6);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.a3, 7);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.P, 8);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.Q, 9);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.C1, 10);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.L4, 11);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.K4, 12);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.R, 13);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.D1, 14);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.N4, 15);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.M4, 16);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.S, 17);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.E1, 18);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.P4, 19);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.O4, 20);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.Y2, 21);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.A, 22);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.D, 23);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.l1, 24);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.N3, 25);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.G, 26);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.o1, 27);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.Q3, 28);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.H, 29);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.p1, 30);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.R3, 31);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.E, 32);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.m1, 33);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.O3, 34);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.F, 35);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.n1, 36);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.P3, 37);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.I, 38);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.q1, 39);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.S3, 40);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.B, 41);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.k1, 42);
        // Slot 43 is the highest index used, which is why the constructor asks mapBindings for an
        // array of 44.
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.M3, 43);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root and stores each view whose id appears in sViewsWithIds
     * at its mapped slot, with the root at slot 0. The size 44 covers slots 0 through 43 and must
     * grow with any new entry.
     */
    public ActivityPermissionChangedInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private ActivityPermissionChangedInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go in the superclass's parameter order, not slot order; for example the first
        // argument, bindings[3], is the view whose id h maps to slot 3. The 0 is the count of
        // observed fields, which matches onFieldChange handling none. Each cast throws
        // ClassCastException if the view at that id has another type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[42]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[21]
            , (android.widget.ScrollView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            );
        // Slot 0 holds the root, which is not a superclass field and is kept only here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the root view's plain tag once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that a later lookup from that view returns this
        // instance instead of binding the hierarchy again.
        setRootTag(root);
        // Runs last so the first rebind is requested only after every field is set; it also
        // replaces the all-ones initial value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    /**
     * Marks the binding dirty with the single bit 0x1, the only flag this class uses, then
     * schedules a rebind through the base class outside the lock.
     */
    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings take this same lock, so a flag written here is
        // seen by them.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value before the
            // constructor's invalidateAll and 0x1 after it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id, stores nothing and always returns true, as the class holds no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: nothing is observed, so no change ever marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears mDirtyFlags and updates no view, so after it runs hasPendingBindings returns
     * false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
