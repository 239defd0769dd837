/*
 * Fills the view fields of ActivityConnectBleBinding from a view tree whose root is a
 * LinearLayout; there are no variables or observable fields to bind. mapBindings places the root
 * in slot 0 and the eight ids in slots 1 to 8. The private constructor then casts each slot to its
 * field's type, and invalidateAll marks the binding dirty; executeBindings only clears
 * mDirtyFlags.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityConnectBleBindingImpl extends ActivityConnectBleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers are tied to the constructor's casts: R.id.d goes to slot 4, which becomes
   * animationConnect, and R.id.h0 goes to slot 1, which becomes ctTitle.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.h0, 1);
    sViewsWithIds.put(R.id.Y1, 2);
    sViewsWithIds.put(R.id.v1, 3);
    sViewsWithIds.put(R.id.d, 4);
    sViewsWithIds.put(R.id.b1, 5);
    sViewsWithIds.put(R.id.x3, 6);
    sViewsWithIds.put(R.id.f4, 7);
    sViewsWithIds.put(R.id.n4, 8);
  }

  /**
   * The root sits in slot 0 but has no public field in the parent, so it is held here.
   */
  private final android.widget.LinearLayout mboundView0;

  public ActivityConnectBleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityConnectBleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (com.airbnb.lottie.LottieAnimationView) bindings[4]
          , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
          , (android.widget.ImageView) bindings[5]
          , (android.widget.ImageView) bindings[3]
          , (android.widget.LinearLayout) bindings[2]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
          , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
          );
      this.mboundView0 = (android.widget.LinearLayout) bindings[0];
      this.mboundView0.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Replaces the all-ones start value with bit 0 alone; any nonzero value makes
              // hasPendingBindings return true.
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
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
