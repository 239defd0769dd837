/*
 * Binds the invite-info layout. A static table maps view ids to array slots, and each slot is cast
 * into the matching field of the parent class; one dirty flag is tracked. The layout declares no
 * variables or observable fields, so a rebind has no values to push and executeBindings only
 * clears the flag. Construction runs in a fixed order: views are mapped first, then the root tag
 * is set, then invalidateAll marks the binding dirty and requests a rebind.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class FragmentDevShareNormalInviteInfoBindingImpl extends FragmentDevShareNormalInviteInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_device, 1);
    sViewsWithIds.put(R.id.tv_device_name, 2);
    sViewsWithIds.put(R.id.tv_master_info, 3);
    sViewsWithIds.put(R.id.sv_t_permission_info, 4);
    sViewsWithIds.put(R.id.cl_t_permission_info, 5);
    sViewsWithIds.put(R.id.cl_t_permission1, 6);
    sViewsWithIds.put(R.id.iv_t_permission1, 7);
    sViewsWithIds.put(R.id.tv_t_permission1_title, 8);
    sViewsWithIds.put(R.id.tv_t_permission1_details, 9);
    sViewsWithIds.put(R.id.cl_t_permission2, 10);
    sViewsWithIds.put(R.id.iv_t_permission2, 11);
    sViewsWithIds.put(R.id.tv_t_permission2_title, 12);
    sViewsWithIds.put(R.id.tv_t_permission2_details, 13);
    sViewsWithIds.put(R.id.cl_t_permission3, 14);
    sViewsWithIds.put(R.id.iv_t_permission3, 15);
    sViewsWithIds.put(R.id.tv_t_permission3_title, 16);
    sViewsWithIds.put(R.id.tv_t_permission3_details, 17);
    sViewsWithIds.put(R.id.sv_g_permission_info, 18);
    sViewsWithIds.put(R.id.cl_g_permission_info, 19);
    sViewsWithIds.put(R.id.cl_g_permission_monitor, 20);
    sViewsWithIds.put(R.id.iv_g_permission_monitor, 21);
    sViewsWithIds.put(R.id.tv_g_permission_monitor, 22);
    sViewsWithIds.put(R.id.cl_g_permission_shake_head, 23);
    sViewsWithIds.put(R.id.iv_g_permission_shake_head, 24);
    sViewsWithIds.put(R.id.tv_g_permission_shake_head, 25);
    sViewsWithIds.put(R.id.cl_g_permission_speak, 26);
    sViewsWithIds.put(R.id.iv_g_permission_speak, 27);
    sViewsWithIds.put(R.id.tv_g_permission_speak, 28);
    sViewsWithIds.put(R.id.cl_g_permission_playback, 29);
    sViewsWithIds.put(R.id.iv_g_permission_playback, 30);
    sViewsWithIds.put(R.id.tv_g_permission_playback, 31);
    sViewsWithIds.put(R.id.cl_g_permission_set_defence, 32);
    sViewsWithIds.put(R.id.iv_g_permission_set_defence, 33);
    sViewsWithIds.put(R.id.tv_g_permission_set_defence, 34);
    sViewsWithIds.put(R.id.cl_g_permission_unlock, 35);
    sViewsWithIds.put(R.id.iv_g_permission_unlock, 36);
    sViewsWithIds.put(R.id.tv_g_permission_unlock, 37);
    sViewsWithIds.put(R.id.cl_g_permission_alarm_msg, 38);
    sViewsWithIds.put(R.id.iv_g_permission_alarm_msg, 39);
    sViewsWithIds.put(R.id.tv_g_permission_alarm_msg, 40);
    sViewsWithIds.put(R.id.tv_accept, 41);
    sViewsWithIds.put(R.id.tv_remain_time, 42);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before construction finishes.
   * invalidateAll in the constructor narrows it to bit 0, and only that bit is set afterwards.
   */
  private long mDirtyFlags = -1;

  @SuppressWarnings("unchecked")
  public FragmentDevShareNormalInviteInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks mapBindings for 43 slots: one for the root plus one for each of the 42 mapped ids. This
    // count must grow whenever an id is added to the table, or the new index has no slot in the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
  }

  private FragmentDevShareNormalInviteInfoBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Passes 0 as the local field count, matching onFieldChange, which observes nothing. The casts
    // follow the parent constructor's parameter order, not slot order. For example, bindings[0] is
    // the ninth argument, so it lands in clRoot.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
        , (android.widget.ScrollView) bindings[18]
        , (android.widget.ScrollView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        );
    // Resets the root view's tag before setRootTag attaches this binding to root, so a later bind
    // on that view can find it.
    this.clRoot.setTag(null);
    setRootTag(root);
    // Marks the binding dirty as the last step of construction, so a rebind is requested once all
    // fields are in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Flag writes are guarded by this object's monitor, while requestRebind runs after the lock is
    // released.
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
