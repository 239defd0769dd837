/*
 * Concrete binding for dialog_common. It maps the inflated tree into a slot array from a fixed id
 * table and passes the typed views to the parent constructor. The root is the named field
 * llDialog, so no separate root field is kept. No variables are bound: invalidateAll sets a single
 * dirty flag and schedules a rebind, and executeBindings clears it.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.gw_dialog_business.R;

public class DialogCommonBindingImpl extends DialogCommonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids fill slots 1 to 13. Slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialog_title, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.dialog_content, 3);
    sViewsWithIds.put(R.id.content_text, 4);
    sViewsWithIds.put(R.id.rl_no_remind, 5);
    sViewsWithIds.put(R.id.cb_choose, 6);
    sViewsWithIds.put(R.id.tv_no_remind, 7);
    sViewsWithIds.put(R.id.view_line, 8);
    sViewsWithIds.put(R.id.ll_bottom, 9);
    sViewsWithIds.put(R.id.rl_cancel, 10);
    sViewsWithIds.put(R.id.button2_text, 11);
    sViewsWithIds.put(R.id.rl_div, 12);
    sViewsWithIds.put(R.id.button1_text, 13);
  }

  public DialogCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the array length: one root slot plus thirteen id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private DialogCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // button1Text is the first argument but reads slot 13, the last id put. llDialog reads slot 0
    // because it is the root.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.view.View) bindings[12]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[8]
        );
    // Clears the mapping tag on the root, reached here through the parent's llDialog field.
    this.llDialog.setTag(null);
    // Links the binding to root so it can be looked up from the view.
    setRootTag(root);
    // Takes the flags from all ones down to 1 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
  /**
   * Nonzero means a rebind is pending, and only bit 0 is ever set after construction.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
