/*
 * Fills LayoutTDeviceMonitorBinding from an inflated tree. mapBindings walks the root once into an
 * 8-slot array, with slot 0 as the root and slots 1 to 7 as the ids listed in sViewsWithIds. The
 * private constructor then casts each slot into its field. The layout has no variables or observed
 * fields, so the bind cycle only tracks one dirty flag: construction ends in invalidateAll, which
 * marks it and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gw.player.render.GwVideoView;
import com.landalia.widget_cloud_player.MonitorSelectView;
import com.fenrano.widget_gw_business.R;

public class LayoutTDeviceMonitorBindingImpl extends LayoutTDeviceMonitorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot. The numbers must match the indices the private constructor
    // casts, e.g. R.id.iv_change goes to slot 7, which becomes ivChange.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_video_normal, 1);
    sViewsWithIds.put(R.id.video_normal, 2);
    sViewsWithIds.put(R.id.normal_select_bg, 3);
    sViewsWithIds.put(R.id.cl_video_ball, 4);
    sViewsWithIds.put(R.id.video_ball, 5);
    sViewsWithIds.put(R.id.ball_select_bg, 6);
    sViewsWithIds.put(R.id.iv_change, 7);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true from construction until the
   * first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public LayoutTDeviceMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 is the slot count: the root plus the seven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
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
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings for later instead of running it inline, so this call
    // returns with the flag still set.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  private LayoutTDeviceMonitorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the parent constructor's parameters, so the slots look shuffled:
    // ballSelectBg takes 6, clVideoBall 4, clVideoNormal 1, videoNormal 2.
    super(bindingComponent, root, 0
        , (MonitorSelectView) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (AppCompatImageView) bindings[7]
        , (MonitorSelectView) bindings[3]
        , (GwVideoView) bindings[5]
        , (GwVideoView) bindings[2]
        );
    // bindings[0] is the root itself. Its plain tag is cleared here, and setRootTag then stores
    // this binding on it so the view can be looked up later.
    this.clVideoParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
