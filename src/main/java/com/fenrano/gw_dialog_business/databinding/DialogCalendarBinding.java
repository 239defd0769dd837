/*
 * Holds final references to the twelve views of the dialog_calendar layout, so callers reach them
 * without looking them up, and offers the static entry points that create or attach the binding.
 * Each inflate and bind overload ends in one of the two deprecated overloads that take a
 * component. Those pass R.layout.dialog_calendar to the ViewDataBinding helpers and cast what
 * comes back. The concrete subclass built there finds the views, and they stay fixed once the
 * constructor returns.
 */
package com.fenrano.gw_dialog_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrano.gw_dialog_business.R;
import com.fenrano.widget_calendar_view.CalendarDateView;

/**
 * Callers see only this abstract type. The instance they get is the concrete binding chosen for
 * R.layout.dialog_calendar.
 */
public abstract class DialogCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarDateView clCalendar;

  @NonNull
  public final ConstraintLayout clSelectTime;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final AppCompatImageView ivNextMonth;

  @NonNull
  public final AppCompatImageView ivPreviousMonth;

  @NonNull
  public final RecyclerView rvWeek;

  @NonNull
  public final AppCompatTextView tvSelectTime;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitleWithClose;

  /**
   * Receives views that have already been found in the inflated tree, ordered by field name rather
   * than by position in the layout, and stores each one once. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  public DialogCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarDateView clCalendar, ConstraintLayout clSelectTime, ConstraintLayout clTitle,
      AppCompatImageView ivArrow, AppCompatImageView ivClose, AppCompatImageView ivConfirm,
      AppCompatImageView ivNextMonth, AppCompatImageView ivPreviousMonth, RecyclerView rvWeek,
      AppCompatTextView tvSelectTime, AppCompatTextView tvTime, AppCompatTextView tvTitleWithClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCalendar = clCalendar;
    this.clSelectTime = clSelectTime;
    this.clTitle = clTitle;
    this.ivArrow = ivArrow;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivNextMonth = ivNextMonth;
    this.ivPreviousMonth = ivPreviousMonth;
    this.rvWeek = rvWeek;
    this.tvSelectTime = tvSelectTime;
    this.tvTime = tvTime;
    this.tvTitleWithClose = tvTitleWithClose;
  }

  /**
   * Binds a view that has already been inflated from dialog_calendar, using the default component
   * from DataBindingUtil. That component stays null unless setDefaultComponent was called.
   */
  public static DialogCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the returned binding's root is
   * not added to it.
   */
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because this layout resource is mapped to this binding's concrete subclass.
    return (DialogCalendarBinding)bind(component, view, R.layout.dialog_calendar);
  }

  @Deprecated
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogCalendarBinding)inflateInternal(inflater, R.layout.dialog_calendar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must place getRoot() in a
   * container or dialog itself.
   */
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogCalendarBinding)inflateInternal(inflater, R.layout.dialog_calendar, null, false, component);
  }
}
