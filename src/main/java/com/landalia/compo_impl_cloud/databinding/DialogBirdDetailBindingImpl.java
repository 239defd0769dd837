/*
 * Builds the dialog_bird_detail binding from an inflated view. An id table maps each of the
 * thirteen child ids to a slot, and the public constructor collects the tree into a fourteen-slot
 * array. The private constructor casts each slot to its field type, keeps the FrameLayout root and
 * schedules a rebind. The layout binds no variables, so the dirty state is one flag that
 * executeBindings only clears.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Binds dialog_bird_detail. It declares no variables, so its dirty state is a single flag.
 */
public class DialogBirdDetailBindingImpl extends DialogBirdDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot; slot 0 is kept for the root, so the numbers run from 1 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_bird_logo, 2);
        sViewsWithIds.put(R.id.iv_land_bird_img, 3);
        sViewsWithIds.put(R.id.ll_land_bird_img_name, 4);
        sViewsWithIds.put(R.id.ll_parent, 5);
        sViewsWithIds.put(R.id.ll_por_bird_img_name, 6);
        sViewsWithIds.put(R.id.tv_bird_important_detail, 7);
        sViewsWithIds.put(R.id.tv_bird_land_similarity, 8);
        sViewsWithIds.put(R.id.tv_bird_name, 9);
        sViewsWithIds.put(R.id.tv_bird_similarity, 10);
        sViewsWithIds.put(R.id.tv_bird_unimportant_detail, 11);
        sViewsWithIds.put(R.id.tv_land_bird_name, 12);
        sViewsWithIds.put(R.id.tv_to_wiki_detail, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DialogBirdDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 14 is the thirteen id slots plus slot 0 for the root; it must grow if the
        // table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogBirdDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts rely on the table. For example, tv_bird_name is put at 9, so bindings[9] is
        // cast to TextView and becomes tvBirdName.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.landalia.widget_common.round_image_view.GwRoundImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // The root is held here rather than in a public field because the parent declares no field
        // for it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; the rebind then clears the flag through
        // executeBindings.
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

    /**
     * No variable is stored; the method returns true whatever id or value it is given.
     */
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
