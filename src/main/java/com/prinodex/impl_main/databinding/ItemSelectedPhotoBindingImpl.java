/*
 * Concrete binding for item_selected_photo: it maps the two named views to slots by id and passes
 * them to the superclass. It keeps the outer ConstraintLayout privately and tags the root with
 * this binding. Nothing is computed on rebind, so the dirty flag just tracks whether a scheduled
 * rebind is still pending.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.round_image_view.RoundImageView;
import com.prinodex.impl_main.R;

public class ItemSelectedPhotoBindingImpl extends ItemSelectedPhotoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slots in the bindings array.
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1 becomes ivPhoto and slot 2 becomes ivDelete. The casts in the private constructor
    // rely on these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_photo, 1);
    sViewsWithIds.put(R.id.iv_delete, 2);
  }

  /**
   * -1 sets every bit, marking the binding dirty until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemSelectedPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the outer view at 0 plus the two mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemSelectedPhotoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the superclass parameters, ivDelete then ivPhoto. That is the reverse
    // of their slot order.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (RoundImageView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This is the last step, so the first rebind is requested only once all fields and the root
    // tag are set.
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
    // No variable fields exist, so the value is ignored and true is returned for every id.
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
}
