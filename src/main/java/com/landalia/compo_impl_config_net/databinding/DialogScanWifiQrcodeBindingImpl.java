/*
 * Concrete binding for the dialog_scan_wifi_qrcode layout. mapBindings uses the static id table to
 * fill an eight-slot array from the view tree, and the private constructor casts slots 1 to 7 into
 * the parent's public fields while keeping slot 0, the root LinearLayout, privately. With no
 * variables and no observed fields, the dirty flag only tracks whether a pass is pending, and
 * executeBindings just clears it.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.DotsIndicatorView;

public class DialogScanWifiQrcodeBindingImpl extends DialogScanWifiQrcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Each id's value is its slot in the bindings array. Values start at 1 because slot 0
        // belongs to the root.
        sViewsWithIds.put(R.id.y, 1);
        sViewsWithIds.put(R.id.S0, 2);
        sViewsWithIds.put(R.id.w, 3);
        sViewsWithIds.put(R.id.G5, 4);
        sViewsWithIds.put(R.id.q0, 5);
        sViewsWithIds.put(R.id.m2, 6);
        sViewsWithIds.put(R.id.p2, 7);
    }

    public DialogScanWifiQrcodeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 8 is the root slot plus the seven ids registered in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DialogScanWifiQrcodeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot numbers follow sViewsWithIds, not field order: clCardBackground comes from slot 1
        // and clAnimator from slot 3. The table and these casts must change together, or a cast
        // fails with ClassCastException or views land in the wrong fields.
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[1], (DotsIndicatorView) bindings[5], (AppCompatImageView) bindings[2], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (ViewPager2) bindings[4]);
        // -1 sets every bit. invalidateAll below narrows the flag to 1, which is still nonzero, so
        // a pass stays pending.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
