/*
 * Fills ViewEventTypeBinding from an inflated view_event_type tree. mapBindings walks the root
 * into a 14-slot array: slot 0 is the RelativeLayout root, kept privately, and slots 1 to 13 are
 * the ids listed in sViewsWithIds. The private constructor casts each slot into the matching
 * parent field. The layout declares no variables, so the bind cycle reduces to one dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;
import com.landalia.widget_common.widget.FlowLayout;

public class ViewEventTypeBindingImpl extends ViewEventTypeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow this list, and the constructor must cast the same numbers, e.g. R.id.tv_human
    // maps to 4, which becomes tvHuman, and R.id.iv_human_lock maps to 13, which becomes
    // ivHumanLock.
    sViewsWithIds.put(R.id.flow_type, 1);
    sViewsWithIds.put(R.id.tv_all, 2);
    sViewsWithIds.put(R.id.tv_picture, 3);
    sViewsWithIds.put(R.id.tv_human, 4);
    sViewsWithIds.put(R.id.tv_bell, 5);
    sViewsWithIds.put(R.id.tv_call, 6);
    sViewsWithIds.put(R.id.tv_pet, 7);
    sViewsWithIds.put(R.id.tv_car, 8);
    sViewsWithIds.put(R.id.tv_fire, 9);
    sViewsWithIds.put(R.id.tv_smoke, 10);
    sViewsWithIds.put(R.id.iv_pet_lock, 11);
    sViewsWithIds.put(R.id.iv_car_lock, 12);
    sViewsWithIds.put(R.id.iv_human_lock, 13);
  }

  /**
   * The root is kept here because the public class exposes no field for it.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ViewEventTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 slots: the root plus thirteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  /**
   * Only clears the flag. No view depends on a variable, so there is nothing to write.
   */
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
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // There are no variables, so nothing is stored and every id reports true.
    boolean variableSet = true;
    return variableSet;
  }

  private ViewEventTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, so the slot numbers look shuffled: tvAll 2,
    // tvBell 5, tvCall 6, tvCar 8, tvFire 9, tvHuman 4, tvPet 7, tvPicture 3, tvSmoke 10.
    super(bindingComponent, root, 0
        , (FlowLayout) bindings[1]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (ImageView) bindings[11]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[10]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root's plain tag. setRootTag then stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
