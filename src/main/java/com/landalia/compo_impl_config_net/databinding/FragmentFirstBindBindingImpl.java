/*
 * Binds fragment_first_bind. A static id-to-slot table drives mapBindings, the slots are cast into
 * the parent's fields, and the root LinearLayout is kept in a private field. The layout has no
 * variables or observed fields, so the dirty flag set during construction only marks a pending
 * rebind, which executeBindings clears.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class FragmentFirstBindBindingImpl extends FragmentFirstBindBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ctv_title, 1);
    sViewsWithIds.put(R.id.tv_vas_title, 2);
    sViewsWithIds.put(R.id.tv_vas_tip, 3);
    sViewsWithIds.put(R.id.rl_img, 4);
    sViewsWithIds.put(R.id.tv_img_tip1, 5);
    sViewsWithIds.put(R.id.tv_img_tip2, 6);
    sViewsWithIds.put(R.id.tv_buy_tip, 7);
    sViewsWithIds.put(R.id.ll_vas_advantage, 8);
    sViewsWithIds.put(R.id.ll_4g_advantage, 9);
    sViewsWithIds.put(R.id.iv_tip, 10);
    sViewsWithIds.put(R.id.ll_buy_vas, 11);
    sViewsWithIds.put(R.id.later_btn, 12);
    sViewsWithIds.put(R.id.buy_vas_btn, 13);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * All bits are set until invalidateAll in the constructor narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1;

  @SuppressWarnings("unchecked")
  public FragmentFirstBindBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fourteen slots: the root plus the 13 mapped ids. Adding an id to the table means raising
    // this count too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentFirstBindBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[13]
        , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.Button) bindings[12]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Assigned after super because the parent constructor takes no root view. Its tag is cleared
    // before setRootTag links this binding to root.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests a rebind once construction is done; executeBindings then has only the flag to
    // clear.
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
      mDirtyFlags = 0;
    }
  }
}
