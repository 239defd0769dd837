/*
 * Builds the downloaded-songs fragment binding from one scan of its view tree, which fills a
 * nine-slot array with the root and the eight id-bearing views. The constructor casts each slot to
 * its widget type and passes them to the abstract parent. It then keeps the root as mboundView0
 * and schedules a first binding pass. That pass only resets mDirtyFlags, because executeBindings
 * writes to no view.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Concrete binding for fragment_downloaded_bird_songs. With no variables, binding only clears the dirty state.
 */
public class FragmentDownloadedBirdSongsBindingImpl extends FragmentDownloadedBirdSongsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are array slots in put order, from ll_download_list at 1 through
        // view_pay_interests at 8; 0 is the root.
        sViewsWithIds.put(R.id.ll_download_list, 1);
        sViewsWithIds.put(R.id.iv_show_more, 2);
        sViewsWithIds.put(R.id.rv_downloaded_bird_songs, 3);
        sViewsWithIds.put(R.id.ll_empty_download, 4);
        sViewsWithIds.put(R.id.tv_download_song, 5);
        sViewsWithIds.put(R.id.tv_download_more, 6);
        sViewsWithIds.put(R.id.view_mask, 7);
        sViewsWithIds.put(R.id.view_pay_interests, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDownloadedBirdSongsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root and 1 to 8 for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDownloadedBirdSongsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the declared widget type; if the layout used a different class for one of
        // these ids, construction would fail with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[7]
            , (com.landalia.pay_interests.PayInterestsView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1, replacing the all-ones value its initializer set right after
        // super returned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so no observed change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
