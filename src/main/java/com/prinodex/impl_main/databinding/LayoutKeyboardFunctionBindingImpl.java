/*
 * Builds the concrete holder for layout_keyboard_function. Construction maps the tree into an
 * eleven-slot array that holds the root, an unnamed FrameLayout, the holder of an included
 * layout_iis_search, and eight identified views, then passes them to the parent. The included
 * holder is watched as local field 0 and treated as a child. Its invalidation, pending state,
 * rebinding and lifecycle owner all follow this holder's own. The dirty flag uses bit 0x2 for a
 * full invalidate and bit 0x1 for a change reported by the include.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.prinodex.impl_main.R;

import binding.BR;

public class LayoutKeyboardFunctionBindingImpl extends LayoutKeyboardFunctionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, the FrameLayout at 1, the include at 2, and the identified
        // views at 3 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Declares that the view in slot 1 contains one include with the tag layout_iis_search,
        // whose holder goes into slot 2 and is inflated from R.layout.layout_iis_search.
        sIncludes.setIncludes(1
            , new String[] {"layout_iis_search"}
            , new int[] {2}
            , new int[] {R.layout.layout_iis_search});
        // Ids start at 3 because slots 0 to 2 are already taken by the root, the FrameLayout and
        // the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_rv_type, 3);
        sViewsWithIds.put(R.id.cl_date, 4);
        sViewsWithIds.put(R.id.rv_date, 5);
        sViewsWithIds.put(R.id.tv_filter_date, 6);
        sViewsWithIds.put(R.id.view_line, 7);
        sViewsWithIds.put(R.id.iv_show_more, 8);
        sViewsWithIds.put(R.id.event_scroll, 9);
        sViewsWithIds.put(R.id.fl_type, 10);
    }
    /**
     * FrameLayout in slot 1 that wraps the include; it has no id in sViewsWithIds, so this field
     * is its only reference.
     */
    @NonNull
    private final FrameLayout mboundView1;

    private long mDirtyFlags = -1L;
    public LayoutKeyboardFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutKeyboardFunctionBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the included iisSearch holder,
        // which onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[9]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[10]
            , (com.prinodex.impl_main.databinding.LayoutIisSearchBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.landalia.widget_common.date_recycle.DateScrollView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[7]
            );
        this.clFunction.setTag(null);
        // Makes iisSearch a child of this holder. It runs before invalidateAll below, which also
        // invalidates the include.
        setContainedBinding(this.iisSearch);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the include as well leaves both holders dirty, so one executeBindings pass
        // refreshes them together.
        iisSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here even when this holder's own flags are
        // 0.
        if (iisSearch.hasPendingBindings()) {
            return true;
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
        // Only local field 0, the include, is watched; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIisSearch((com.prinodex.impl_main.databinding.LayoutIisSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIisSearch(LayoutIisSearchBinding IisSearch, int fieldId) {
        // Only a BR._all notification from the include marks this holder dirty, by setting bit
        // 0x1, and returns true; any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this holder's flags first, then runs the include's pending bindings.
        executeBindingsOn(iisSearch);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes under the same lifecycle as this holder.
        iisSearch.setLifecycleOwner(lifecycleOwner);
    }
}
