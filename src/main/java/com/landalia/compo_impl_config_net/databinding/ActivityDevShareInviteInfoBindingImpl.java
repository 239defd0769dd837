/*
 * Fills ActivityDevShareInviteInfoBinding's four view fields from the inflated tree; the layout
 * has no variables or observable fields. mapBindings gives the root slot 0 and three ids slots 1
 * to 3, and the constructor hands all four slots to the parent, with the root becoming clRoot.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityDevShareInviteInfoBindingImpl extends ActivityDevShareInviteInfoBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * R.id.M2 takes slot 1 and becomes rlTitle, R.id.h takes slot 2 and becomes backBtn, and R.id.A0
   * takes slot 3 and becomes fcvContainer.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.h, 2);
    sViewsWithIds.put(R.id.A0, 3);
    sViewsWithIds.put(R.id.M2, 1);
  }

  public ActivityDevShareInviteInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Four slots: the root plus the three mapped ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityDevShareInviteInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
          , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
          , (androidx.fragment.app.FragmentContainerView) bindings[3]
          , (android.widget.RelativeLayout) bindings[1]
          );
      // clRoot is the root, so its tag is the one cleared here before setRootTag records this
      // binding on root.
      this.clRoot.setTag(null);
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
          // Nothing is bound, so running the bindings only resets the dirty flags to 0.
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
