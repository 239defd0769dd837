/*
 * Holds typed references to the thirteen views of a function bar that combines date selection, an
 * event type strip and a search row. Each static factory either binds an existing hierarchy or
 * inflates a new one. Overloads without a component argument use DataBindingUtil's default
 * component and delegate to the deprecated versions that take one explicitly. Every path passes
 * the same integer constant to the library, so all factories return bindings for one layout. After
 * construction the fields never change, and callers reach each view through them without any
 * lookup.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.ui.widget.GwHorizontalScrollview;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_event_type_view.EventTypeView;

public abstract class LayoutKeyboardFunctionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clFunction;

  @NonNull
  public final ConstraintLayout clRvType;

  /**
   * Search text input; ivClearSearch and tvSearchCancel sit beside it in llSearchLayout.
   */
  @NonNull
  public final EditText etAlarmtypeSearch;

  @NonNull
  public final GwHorizontalScrollview eventScroll;

  @NonNull
  public final EventTypeView flType;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivShowMore;

  @NonNull
  public final LinearLayout llSearchLayout;

  @NonNull
  public final DateScrollView rvDate;

  @NonNull
  public final TextView tvFilterDate;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final View viewLine;

  /**
   * The parameter order differs from the order in which the subclass reads the bindings array, so
   * each argument must be matched by name, not by slot. For example, clFunction is the second
   * parameter but comes from slot 0.
   */
  public LayoutKeyboardFunctionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clDate, ConstraintLayout clFunction,
      ConstraintLayout clRvType, EditText etAlarmtypeSearch, GwHorizontalScrollview eventScroll,
      EventTypeView flType, ImageView ivClearSearch, AppCompatImageView ivShowMore,
      LinearLayout llSearchLayout, DateScrollView rvDate, TextView tvFilterDate,
      TextView tvSearchCancel, View viewLine) {
    // The local field count goes to the base class, which sizes its tracking for observed fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.clFunction = clFunction;
    this.clRvType = clRvType;
    this.etAlarmtypeSearch = etAlarmtypeSearch;
    this.eventScroll = eventScroll;
    this.flType = flType;
    this.ivClearSearch = ivClearSearch;
    this.ivShowMore = ivShowMore;
    this.llSearchLayout = llSearchLayout;
    this.rvDate = rvDate;
    this.tvFilterDate = tvFilterDate;
    this.tvSearchCancel = tvSearchCancel;
    this.viewLine = viewLine;
  }

  /**
   * Forwards with the default component, which is null unless one was installed through
   * DataBindingUtil.
   */
  public static LayoutKeyboardFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutKeyboardFunctionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates no views and only casts the library result; it relies on the view having been
    // inflated from the layout that matches this constant.
    return (LayoutKeyboardFunctionBinding)bind(component, view, 2131559069);
  }

  @NonNull
  public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps its LayoutInflater meaning: with true the new hierarchy is added to root
    // at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The constant here must match the one in bind, otherwise a view inflated here could not be
    // bound again through bind.
    return (LayoutKeyboardFunctionBinding)inflateInternal(inflater, 2131559069, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits cases where no parent exists yet, for example content built before it is placed in a
    // dialog.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means no layout parameters from a parent, so the caller sets them
    // when adding the view.
    return (LayoutKeyboardFunctionBinding)inflateInternal(inflater, 2131559069, null, false, component);
  }
}
