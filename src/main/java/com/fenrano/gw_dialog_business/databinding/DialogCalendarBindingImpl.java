/*
 * Concrete binding for dialog_calendar. It maps the inflated tree into an array indexed by a fixed
 * id table, hands the typed views to the parent constructor and tracks a single dirty flag. The
 * layout binds no variables or observables, so a rebind only clears that flag. invalidateAll sets
 * it and schedules a rebind, executeBindings clears it and hasPendingBindings reads it, each under
 * the instance lock.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.gw_dialog_business.R;

public class DialogCalendarBindingImpl extends DialogCalendarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each view id a fixed slot in the bindings array. Slot 0 is kept for the root, so ids
    // fill slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_title, 1);
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.tv_title_with_close, 3);
    sViewsWithIds.put(R.id.iv_next_month, 4);
    sViewsWithIds.put(R.id.iv_previous_month, 5);
    sViewsWithIds.put(R.id.iv_confirm, 6);
    sViewsWithIds.put(R.id.rv_week, 7);
    sViewsWithIds.put(R.id.cl_calendar, 8);
    sViewsWithIds.put(R.id.cl_select_time, 9);
    sViewsWithIds.put(R.id.tv_select_time, 10);
    sViewsWithIds.put(R.id.iv_arrow, 11);
    sViewsWithIds.put(R.id.tv_time, 12);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public DialogCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array length: one root slot plus twelve id slots. mapBindings walks the tree once
    // and fills every slot it finds a view for.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DialogCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots come from sViewsWithIds, not from argument order. clCalendar is the first argument but
    // reads slot 8, because R.id.cl_calendar was put at 8.
    super(bindingComponent, root, 0
        , (com.fenrano.widget_calendar_view.CalendarDateView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag mapBindings used to recognise the root, which leaves the view's tag free for
    // other use.
    this.mboundView0.setTag(null);
    // Links this binding to root so it can be found again from the view, for example through
    // DataBindingUtil.getBinding.
    setRootTag(root);
    // Runs after the field initializer has set mDirtyFlags to all ones. It drops the flags to 1
    // and schedules the first rebind.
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
   * Only bit 0 is used, and any nonzero value means a rebind is pending. Reads and writes go
   * through synchronized blocks, since requestRebind may run the rebind later on another thread.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
