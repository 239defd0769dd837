/*
 * Fills the bird info dialog binding from its view tree and keeps its two included child bindings
 * in step with it. mapBindings builds a six-slot array: slot 0 is the root, and slots 1 and 2 are
 * the list and detail FrameLayouts. Slots 3 and 4 hold the bindings of the layouts included inside
 * those FrameLayouts, and slot 5 holds the close icon. The children are observed as local fields 0
 * and 1, so a change either reports lands in onFieldChange and sets its dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass through to both children.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public class PrinodexDialogFullScreenBirdInfoBindingImpl extends PrinodexDialogFullScreenBirdInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 1, flBirdList, includes dialog_bird_list, whose binding is stored at slot 3; the
        // three arrays line up by position, one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"dialog_bird_list"},
            new int[] {3},
            new int[] {R.layout.dialog_bird_list});
        sIncludes.setIncludes(2, 
            new String[] {"dialog_bird_detail"},
            new int[] {4},
            new int[] {R.layout.dialog_bird_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_close has no include, so it is found by id and stored at slot 5.
        sViewsWithIds.put(R.id.iv_close, 5);
    }

    public PrinodexDialogFullScreenBirdInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrinodexDialogFullScreenBirdInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, with birdList as field 0 and birdDetail as
        // field 1, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.landalia.compo_impl_cloud.databinding.DialogBirdDetailBinding) bindings[4]
            , (com.landalia.compo_impl_cloud.databinding.DialogBirdListBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        // Makes this binding the container of each child, which routes the children's changes back
        // to this binding's onFieldChange.
        setContainedBinding(this.birdDetail);
        setContainedBinding(this.birdList);
        this.clRoot.setTag(null);
        this.flBirdDetail.setTag(null);
        this.flBirdList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit; the children are invalidated separately because
                // their own flags are not held here.
                mDirtyFlags = 0x4L;
        }
        birdList.invalidateAll();
        birdDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with work pending counts as pending here, since executeBindings is what runs the
        // children.
        if (birdList.hasPendingBindings()) {
            return true;
        }
        if (birdDetail.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so whatever they observe follows the same lifecycle as
        // this binding.
        birdList.setLifecycleOwner(lifecycleOwner);
        birdDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other field id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBirdList((com.landalia.compo_impl_cloud.databinding.DialogBirdListBinding) object, fieldId);
            case 1 :
                return onChangeBirdDetail((com.landalia.compo_impl_cloud.databinding.DialogBirdDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBirdList(DialogBirdListBinding BirdList, int fieldId) {
        // Only the field id held in binding.BR._all marks birdList dirty, as 0x1. If
        // both children report it, the flags become 0x3.
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirdDetail(DialogBirdDetailBinding BirdDetail, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change reported during their
            // execution sets a fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(birdList);
        executeBindingsOn(birdDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): birdList
        flag 1 (0x2L): birdDetail
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
