/*
 * Connects the wall-paper fragment layout to the view fields of its base binding and tracks
 * whether a rebind is pending. The static map gives each view id a slot number. The public
 * constructor has mapBindings walk the root into a 12-slot array. The private constructor casts
 * those slots into the base class fields. One dirty-flag word, guarded by this object's lock, is
 * the only state: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it without writing to any view.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWallPaperBindingImpl extends FragmentWallPaperBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root LinearLayout, so the mapped ids take slots 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.title_wall_paper, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_preview, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_cover, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_preview_text, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_time, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_preview_info, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_wall_paper_text, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_icon, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_option, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_option, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rv_wall_paper, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWallPaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is one more than the largest slot in sViewsWithIds (11), since slot 0 holds
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentWallPaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so the count is 0. Each cast reads the slot that
        // sViewsWithIds gives its id: iv_cover maps to 3, so the first view argument is
        // bindings[3].
        super(bindingComponent, root, 0
            , (com.landalia.widget_common.round_image_view.GwRoundImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag then records this binding on root so it can later
        // be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, and replaces the all-ones start value of mDirtyFlags
        // with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined; hasPendingBindings reports true until
                // executeBindings resets it.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the library schedules executeBindings rather than running it
        // here.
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
        // Returns true for every variableId and does not store the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed fields are registered (local field count 0).
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
