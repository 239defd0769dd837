/*
 * Concrete binding for item_bird_song. A static table gives each of five view ids a slot from 1 to
 * 5, and mapBindings fills a 6-element array in one walk of the inflated tree. The private
 * constructor passes those slots to the parent and keeps the root LinearLayout, slot 0, in its own
 * private field. Only a dirty flag is tracked: invalidateAll sets it and requests a rebind,
 * executeBindings clears it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.impl_monitor.R;

public class ItemBirdSongBindingImpl extends ItemBirdSongBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are five ids plus the root at slot 0, hence the array size of 6 given to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_bird, 1);
        sViewsWithIds.put(R.id.tv_bird_name, 2);
        sViewsWithIds.put(R.id.lottie_audition, 3);
        sViewsWithIds.put(R.id.tv_bird_song_duration, 4);
        sViewsWithIds.put(R.id.iv_song_state, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemBirdSongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this(...) call so the array is ready before the super
        // constructor casts its slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemBirdSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The root LinearLayout has no entry in the id table and no public field in the parent, so
        // it is kept only here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate the root during mapping, before setRootTag stores this
        // binding on that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding as pending, so one executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set and is narrowed to one bit here; any nonzero
                // value means a rebind is pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, every id falls to the default branch and returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
