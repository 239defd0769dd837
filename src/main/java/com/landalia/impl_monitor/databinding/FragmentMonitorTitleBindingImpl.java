/*
 * Concrete binding for the monitor title layout. mapBindings fills a five-slot array, with the
 * root in slot 0 and the four id-tagged views in slots 1 to 4 taken from the static table. The
 * private constructor casts each slot into the base class fields. No variables or observed fields
 * exist, so the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public class FragmentMonitorTitleBindingImpl extends FragmentMonitorTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // vTitleStatus takes slot 1 and vGuideStatus takes slot 4. Both are PrinodexImmersiveView,
        // so swapping those indexes below would compile but wire the wrong view.
        sViewsWithIds.put(R.id.id7f0914d1, 1);
        sViewsWithIds.put(R.id.id7f090bc7, 2);
        // viewGuide in the function layout uses this same id. That works because each binding
        // searches only its own tree.
        sViewsWithIds.put(R.id.id7f09151e, 3);
        sViewsWithIds.put(R.id.id7f0914b6, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMonitorTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 is the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMonitorTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.impl_monitor.ui.widget.monitor_title.GwMonitorTitle) bindings[2]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[4]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, including the all-ones starting value.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flag ends the rebind until
            // invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
