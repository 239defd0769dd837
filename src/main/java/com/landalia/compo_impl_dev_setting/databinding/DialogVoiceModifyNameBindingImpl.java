/*
 * Concrete binding for the rename dialog. The constructor has mapBindings walk the inflated tree
 * once and fill an array in which slot 0 is the root LinearLayout and slots 1 to 6 hold the views
 * in the id table. It then passes those slots to the parent's fields. No variables or observable
 * fields are bound, so the rebind cycle only toggles a dirty flag: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package com.landalia.compo_impl_dev_setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_dev_setting.R;
import com.landalia.widget_common.clear_edittext.ClearEditText;

public class DialogVoiceModifyNameBindingImpl extends DialogVoiceModifyNameBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set so a binding counts as pending before the first executeBindings; only
   * zero means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mboundView0;

  static {
    sIncludes = null;
    // Maps view ids to array slots. For example, R.id.btn_left goes to slot 5, which the private
    // constructor casts to TextView for btnLeft.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_title, 1);
    sViewsWithIds.put(R.id.edit_name, 2);
    sViewsWithIds.put(R.id.tv_max_length, 3);
    sViewsWithIds.put(R.id.view_line, 4);
    sViewsWithIds.put(R.id.btn_left, 5);
    sViewsWithIds.put(R.id.btn_right, 6);
  }

  public DialogVoiceModifyNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the array size: the root plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogVoiceModifyNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[5], (TextView)bindings[6], (AppCompatTextView)bindings[1], (ClearEditText)bindings[2], (AppCompatTextView)bindings[3], (View)bindings[4]);
    this.mboundView0 = (LinearLayout)bindings[0];
    // Clears the root's tag now that its views are mapped; setRootTag then links the root to this
    // binding.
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
    synchronized (this) {
      this.mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever asks for a rebind.
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variable id without storing anything.
    return true;
  }
}
