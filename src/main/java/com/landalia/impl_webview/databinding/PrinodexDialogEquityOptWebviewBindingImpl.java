/*
 * Binds the dialog's layout: a LinearLayout root holding a PrinodexImmersiveView navigator and a
 * CommonWebView. The layout declares no variables or observed fields, so the binding looks the
 * views up once and keeps a dirty flag. executeBindings has nothing to write back and only clears
 * that flag.
 */
package com.landalia.impl_webview.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.landalia.impl_webview.R;

/**
 * PrinodexDialogEquityOptWebviewBindingImpl
 */
public class PrinodexDialogEquityOptWebviewBindingImpl extends PrinodexDialogEquityOptWebviewBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers in the bindings array that mapBindings fills: the root lands in slot 0, the
    // navigator in 1 and the web view in 2, which the private constructor then casts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_navigator, 1);
    sViewsWithIds.put(R.id.webview, 2);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public PrinodexDialogEquityOptWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the slot count, one more than the highest id slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PrinodexDialogEquityOptWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[1]
        , (com.landalia.widget_webview.webview.CommonWebView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
