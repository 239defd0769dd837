/*
 * Concrete audio fragment binding that stores its root ConstraintLayout in the inherited
 * idRootLayout field rather than in a private field. The constructor maps the tree into a
 * three-slot array, assigns the slots, tags the root and marks everything dirty. After that,
 * executeBindings only clears the flag, because there are no variables or observed fields to push
 * into views.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public class FragmentAudioBindingImpl extends FragmentAudioBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set so the first check reports pending bindings; executeBindings sets it
   * to zero.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fragment_audio_title, 1);
    // Slot 0 holds the root, so fragment_audio_title lands in slot 1 and recycler_alarm_voice in
    // slot 2.
    sViewsWithIds.put(R.id.recycler_alarm_voice, 2);
  }

  public FragmentAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus the two mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (GwCommonTitleView)bindings[1], (ConstraintLayout)bindings[0], (RecyclerView)bindings[2]);
    // The root is reached through idRootLayout because slot 0 was passed into that field.
    this.idRootLayout.setTag(null);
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
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this always reports no change.
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
