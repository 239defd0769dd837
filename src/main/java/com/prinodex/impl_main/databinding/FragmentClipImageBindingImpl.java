/*
 * Fills the clip image binding from the inflated view tree by mapping five views by id plus the
 * root. The layout binds no data. Its only state is a dirty-flag word guarded by the instance
 * lock: set by invalidateAll, read by hasPendingBindings and cleared by executeBindings. The
 * public constructor maps the slots, and the private one casts them into the fields.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentClipImageBindingImpl extends FragmentClipImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow this order rather than the field order: v_clip_image 1, ll_clip_rect
        // 2, iv_cancel 3, iv_ok 4, v_navigator 5.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_clip_image, 1);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_clip_rect, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_cancel, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_ok, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_navigator, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentClipImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Six slots: the root plus the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentClipImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments are reordered to match the fields. For example, ivOk comes from R.id.iv_ok via
        // slot 4 yet is the second view argument, and vClipImage comes from slot 1 yet is the
        // fourth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.landalia.image.scale_img.PhotoView) bindings[1]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It makes hasPendingBindings true until executeBindings
                // runs.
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
        // The local field count is 0, so no field can report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
