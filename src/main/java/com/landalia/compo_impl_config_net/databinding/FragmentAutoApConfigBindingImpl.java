/*
 * Concrete binding for the fragment_auto_ap_config layout. The public constructor has mapBindings
 * gather the root and four id-tagged views into a five-slot array. The private constructor casts
 * slots 1 to 4 into the RecyclerView, GwCommonTitleView, PtrRefreshFrameLayout and TextView
 * fields, keeps the root LinearLayout privately, tags the root with this binding and requests a
 * first pass.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import ptr.PtrRefreshFrameLayout;

public class FragmentAutoApConfigBindingImpl extends FragmentAutoApConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Values are bindings-array slots starting at 1; slot 0 is reserved for the root.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.i0, 1);
        sViewsWithIds.put(R.id.B2, 2);
        sViewsWithIds.put(R.id.g, 3);
        sViewsWithIds.put(R.id.g4, 4);
    }

    public FragmentAutoApConfigBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 5 is the root plus the four ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Reads the flag under the same lock that executeBindings and invalidateAll use when they
     * write mDirtyFlags.
     */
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
        // localFieldCount is 0, so no observable is registered and this always returns false.
        return false;
    }

    /**
     * Stores nothing and returns true for any variable id and value, including null.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private FragmentAutoApConfigBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // apRv comes from slot 3 and ctvTitle from slot 1, following the id table rather than the
        // parameter order.
        super(dataBindingComponent, view, 0, (RecyclerView) bindings[3], (GwCommonTitleView) bindings[1], (PtrRefreshFrameLayout) bindings[2], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
