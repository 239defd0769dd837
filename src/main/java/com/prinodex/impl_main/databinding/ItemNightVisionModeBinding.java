/*
 * Exposes the views of the item_night_vision_mode layout as typed public fields, so callers can
 * reach them without findViewById, and offers static factories that create the binding. Each
 * factory either inflates the layout or wraps a view tree that already exists. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() and forward to the
 * component-taking ones. Those call the library's bind or inflateInternal with
 * R.layout.item_night_vision_mode and cast the result to this type. ItemNightVisionModeBindingImpl
 * fills in the fields.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class ItemNightVisionModeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final ImageView ivModeIcon;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llItem;

  @NonNull
  public final LinearLayoutCompat llModeItem;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final AppCompatTextView tvModeDesc;

  @NonNull
  public final AppCompatTextView tvModeName;

  @NonNull
  public final TextView tvRightName;

  @NonNull
  public final View viewDivider;

  /**
   * Stores each view reference once, and the fields are final, so a binding always points at the
   * views it was built with. _localFieldCount tells the base class how many observable fields it
   * must track.
   */
  public ItemNightVisionModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbChecked, ImageView ivModeIcon, LinearLayoutCompat llContent,
      LinearLayoutCompat llItem, LinearLayoutCompat llModeItem, LinearLayout llRight,
      AppCompatTextView tvModeDesc, AppCompatTextView tvModeName, TextView tvRightName,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChecked = cbChecked;
    this.ivModeIcon = ivModeIcon;
    this.llContent = llContent;
    this.llItem = llItem;
    this.llModeItem = llModeItem;
    this.llRight = llRight;
    this.tvModeDesc = tvModeDesc;
    this.tvModeName = tvModeName;
    this.tvRightName = tvRightName;
    this.viewDivider = viewDivider;
  }

  /**
   * Wraps an existing view tree inflated from item_night_vision_mode. The overload below casts the
   * result to this type, so a view from another layout is not a valid argument.
   */
  public static ItemNightVisionModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a fresh item view. With attachToRoot false the view is returned without being added
   * to root, but a non-null root still supplies its layout params.
   */
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds through the given component, or through none when it is null, always using this class's
   * layout id.
   */
  @Deprecated
  public static ItemNightVisionModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemNightVisionModeBinding)bind(component, view, R.layout.item_night_vision_mode);
  }

  @Deprecated
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemNightVisionModeBinding)inflateInternal(inflater, R.layout.item_night_vision_mode, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root carries no parent layout params until it is
   * added to a container.
   */
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNightVisionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here is what separates this overload from the four-argument one.
    return (ItemNightVisionModeBinding)inflateInternal(inflater, R.layout.item_night_vision_mode, null, false, component);
  }
}
