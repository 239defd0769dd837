/*
 * Concrete binding for item_night_vision_mode: it finds each view once by id, hands the views to
 * the superclass fields and tags the root with the binding. The binding has no variables or
 * expressions, so the dirty-flag methods only keep the base class's rebind bookkeeping consistent.
 * invalidateAll sets a flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public class ItemNightVisionModeBindingImpl extends ItemNightVisionModeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps view ids to their slots in the bindings array.
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the casts in the private constructor. For example, cb_checked goes
    // to slot 6, and bindings[6] becomes cbChecked.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_mode_item, 1);
    sViewsWithIds.put(R.id.iv_mode_icon, 2);
    sViewsWithIds.put(R.id.ll_content, 3);
    sViewsWithIds.put(R.id.tv_mode_name, 4);
    sViewsWithIds.put(R.id.tv_mode_desc, 5);
    sViewsWithIds.put(R.id.cb_checked, 6);
    sViewsWithIds.put(R.id.ll_right, 7);
    sViewsWithIds.put(R.id.tv_right_name, 8);
    sViewsWithIds.put(R.id.view_divider, 9);
  }

  /**
   * Starts with every bit set, so the binding already counts as dirty before invalidateAll runs in
   * the constructor.
   */
  private long mDirtyFlags = -1L;

  public ItemNightVisionModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and returns 10 slots. Slot 0 is absent from the id map
    // and becomes llItem.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemNightVisionModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[6]
        , (ImageView) bindings[2]
        , (LinearLayoutCompat) bindings[3]
        , (LinearLayoutCompat) bindings[0]
        , (LinearLayoutCompat) bindings[1]
        , (LinearLayout) bindings[7]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[4]
        , (TextView) bindings[8]
        , (View) bindings[9]
        );
    // Clears the plain tag on the outer item view once mapping is done. The binding itself is
    // attached to root by setRootTag next.
    this.llItem.setTag(null);
    setRootTag(root);
    // Runs last, so the first rebind is requested only after every field is assigned and the root
    // is tagged.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock makes this flag write visible to executeBindings and hasPendingBindings on
    // whichever thread calls them.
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
