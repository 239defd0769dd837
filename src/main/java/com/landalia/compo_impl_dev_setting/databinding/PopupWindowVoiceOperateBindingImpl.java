/*
 * Concrete popup binding. Its constructor lets mapBindings fill a three-slot array in which slot 0
 * is the root LinearLayout and slots 1 and 2 are the rename and delete views, then hands those
 * slots to the parent. It clears the root's tag, ties the root to this binding and marks
 * everything dirty. With no variables bound, the rebind cycle only sets and clears mDirtyFlags.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;

public class PopupWindowVoiceOperateBindingImpl extends PopupWindowVoiceOperateBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set, so a binding is pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_change_name maps to slot 1 and tv_delete to slot 2; the private constructor casts those
    // slots to AppCompatTextView in that order.
    sViewsWithIds.put(R.id.tv_change_name, 1);
    sViewsWithIds.put(R.id.tv_delete, 2);
  }

  public PopupWindowVoiceOperateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PopupWindowVoiceOperateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView)bindings[1], (AppCompatTextView)bindings[2]);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }

  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  public void invalidateAll() {
    // Setting the flag before requestRebind makes hasPendingBindings report true until the
    // scheduled executeBindings clears it.
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing triggers a rebind.
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
