/*
 * Concrete header binding whose constructor maps the inflated tree into five slots, keeps slot 0
 * as the root ConstraintLayout and passes the other four to the parent's fields. It then clears
 * the root's tag, ties the root to this binding and marks the binding dirty. Because nothing is
 * bound from data, executeBindings only resets the flag that hasPendingBindings reads.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.device_setting.SwitchButton;

public class FragmentAudioHeaderBindingImpl extends FragmentAudioHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * All bits set at the start means a rebind is pending before the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this table: view_space 1, rl_right 2, tv_name 3, sv_switch 4. The private
    // constructor reads them back by the same numbers.
    sViewsWithIds.put(R.id.view_space, 1);
    sViewsWithIds.put(R.id.rl_right, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.sv_switch, 4);
  }

  public FragmentAudioHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentAudioHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout)bindings[2], (SwitchButton)bindings[4], (TextView)bindings[3], (View)bindings[1]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which then only clears the flag.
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
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every variable id and stores nothing.
    return true;
  }
}
