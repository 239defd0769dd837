/*
 * Binds the progress layout: a FrameLayout root holding the Lottie animation and the centre image.
 * Construction maps the tree once, sets the typed fields and marks the binding dirty. With no
 * variables, the later rebind only clears the flag.
 */
package com.landalia.widget_common.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.widget_common.R;

public class PrinodexViewAiDefinitionProgressBindingImpl extends PrinodexViewAiDefinitionProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lav_bg, 1);
        sViewsWithIds.put(R.id.iv_center, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PrinodexViewAiDefinitionProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // There are 3 slots: the root at 0, lav_bg at 1 and iv_center at 2, matching the table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrinodexViewAiDefinitionProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The parent takes the image before the animation, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // The walk has already read the root's tag, so it is cleared before setRootTag links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // No variables exist, so any id and value are accepted and nothing is stored.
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
