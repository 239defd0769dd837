/*
 * Concrete binding for activity_modify_name: it finds the views once, hands them to the abstract
 * parent and tracks a single dirty flag. The constructor maps the view tree into an array, casts
 * each slot to its field type, tags the root and then calls invalidateAll. That call marks the
 * binding dirty and asks for a rebind. executeBindings later only clears the flag, because no view
 * property here is bound to data.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;
import com.landalia.compo_impl_confignet.view.TagLayout;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public class ActivityModifyNameBindingImpl extends ActivityModifyNameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the root,
    // so the ids use 1 to 6 and mapBindings needs an array of size 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ctv_title, 1);
    sViewsWithIds.put(R.id.ll_master, 2);
    sViewsWithIds.put(R.id.iv_dev, 3);
    sViewsWithIds.put(R.id.et_name, 4);
    sViewsWithIds.put(R.id.device_name, 5);
    sViewsWithIds.put(R.id.bt_add, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings reports true even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityModifyNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityModifyNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to fit the parent's parameter list; for example bindings[6], the view
    // with id bt_add, becomes btAdd. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (GwCommonTitleView) bindings[1]
        , (TagLayout) bindings[5]
        , (EditText) bindings[4]
        , (ImageView) bindings[3]
        , (FrameLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Attaches this binding to the root view so that a later bind call on the same view can find
    // it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // Accepts any id and stores nothing, because executeBindings reads no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable field is ever registered, so there is nothing to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
