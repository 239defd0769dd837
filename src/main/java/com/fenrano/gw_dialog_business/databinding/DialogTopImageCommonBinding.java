/*
 * Gives typed access to the views of the dialog_top_image_common layout: a top image, title and
 * message texts, and left and right texts. Instances come from the static inflate overloads or
 * from bind on a view already inflated from that layout. The library creates the concrete
 * subclass, which passes each located view to the constructor.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrano.gw_dialog_business.R;

public abstract class DialogTopImageCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view once in a final field. The root LinearLayout is not exposed here.
   */
  public DialogTopImageCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivTop, TextView tvLeft, TextView tvMsg, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTop = ivTop;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTopImageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component, so it inflates the same layout as the deprecated
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopImageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogTopImageCommonBinding)inflateInternal(inflater, R.layout.dialog_top_image_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTopImageCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTopImageCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must place.
    return (DialogTopImageCommonBinding)inflateInternal(inflater, R.layout.dialog_top_image_common, null, false, component);
  }

  public static DialogTopImageCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTopImageCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_top_image_common.
    return (DialogTopImageCommonBinding)bind(component, view, R.layout.dialog_top_image_common);
  }
}
