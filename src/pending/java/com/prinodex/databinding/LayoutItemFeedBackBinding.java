/*
 * Holds typed references to the ten views of one feedback list item and gives static ways to
 * obtain them. The bind overloads wrap a view hierarchy that already exists, and the inflate
 * overloads create the hierarchy first. Each overload without a component argument forwards to its
 * deprecated twin with DataBindingUtil's default component. Both paths pass the same integer
 * constant to the library, so bind and inflate resolve the same layout. Fields are final and set
 * once in the constructor, so callers read them directly instead of looking views up by id.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.SwitchButton;

public abstract class LayoutItemFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItemParent;

  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivRedMark;

  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final AppCompatTextView tvItemTitle;

  @NonNull
  public final AppCompatTextView tvRight;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final View viewLine;

  /**
   * Receives views that a subclass has already found and stores each one in its field. The base
   * constructor gets the component, the root and the count of observed local fields; the subclass
   * in this package passes zero for that count.
   */
  public LayoutItemFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clItemParent, ConstraintLayout clRight, EditText editText,
      AppCompatImageView ivArrow, AppCompatImageView ivRedMark, SwitchButton switchBtn,
      AppCompatTextView tvItemTitle, AppCompatTextView tvRight, AppCompatTextView tvTips,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clItemParent = clItemParent;
    this.clRight = clRight;
    this.editText = editText;
    this.ivArrow = ivArrow;
    this.ivRedMark = ivRedMark;
    this.switchBtn = switchBtn;
    this.tvItemTitle = tvItemTitle;
    this.tvRight = tvRight;
    this.tvTips = tvTips;
    this.viewLine = viewLine;
  }

  /**
   * Uses the app-wide default component; it is null unless one was installed through
   * DataBindingUtil.
   */
  public static LayoutItemFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemFeedBackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates no views and only casts the library result. The constant must stay equal to the one
    // in the inflate overloads, or bind and inflate would refer to different layouts.
    return (LayoutItemFeedBackBinding)bind(component, view, 2131559068);
  }

  @NonNull
  public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The attachToRoot flag has the usual LayoutInflater meaning: false makes root supply only
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one call; when attachToRoot is false the caller must
    // add the returned root view to a parent itself.
    return (LayoutItemFeedBackBinding)inflateInternal(inflater, 2131559068, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root gets no layout parameters from a parent and
    // is attached nowhere.
    return (LayoutItemFeedBackBinding)inflateInternal(inflater, 2131559068, null, false, component);
  }
}
