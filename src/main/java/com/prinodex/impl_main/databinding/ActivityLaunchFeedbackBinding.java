/*
 * Typed holder for the activity_launch_feedback layout. Its public final fields point at the two
 * buttons, the contact input and container, a warning icon and the tip texts, and are set once in
 * the constructor. The static bind and inflate factories either wrap an inflated view or inflate
 * the layout. The shorter overloads fill in the default component, a null parent and no attaching.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

public abstract class ActivityLaunchFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final AppCompatButton btnSkip;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final AppCompatEditText etContactWay;

  @NonNull
  public final AppCompatImageView ivExclamation;

  @NonNull
  public final AppCompatTextView tvConsultTip;

  @NonNull
  public final AppCompatTextView tvConsultTipEmail;

  @NonNull
  public final AppCompatTextView tvContactWay;

  @NonNull
  public final AppCompatTextView tvCrashTip;

  /**
   * The views are supplied by a subclass that has already found them. The Impl passes 0 for
   * _localFieldCount, because no observed fields exist for this layout.
   */
  public ActivityLaunchFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCommit, AppCompatButton btnSkip,
      ConstraintLayout clContact, AppCompatEditText etContactWay,
      AppCompatImageView ivExclamation, AppCompatTextView tvConsultTip,
      AppCompatTextView tvConsultTipEmail, AppCompatTextView tvContactWay,
      AppCompatTextView tvCrashTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.btnSkip = btnSkip;
    this.clContact = clContact;
    this.etContactWay = etContactWay;
    this.ivExclamation = ivExclamation;
    this.tvConsultTip = tvConsultTip;
    this.tvConsultTipEmail = tvConsultTipEmail;
    this.tvContactWay = tvContactWay;
    this.tvCrashTip = tvCrashTip;
  }

  /**
   * Wraps an existing view from activity_launch_feedback using the default binding component,
   * which may be null.
   */
  public static ActivityLaunchFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. Otherwise root, if given,
   * still supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // This layout's id is passed so the data binding runtime builds the binding class registered
    // for it. The cast expects that class to be a subtype of this one.
    return (ActivityLaunchFeedbackBinding)bind(component, view, R.layout.activity_launch_feedback);
  }

  @Deprecated
  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_launch_feedback and creates its binding in a single runtime call.
    return (ActivityLaunchFeedbackBinding)inflateInternal(inflater, R.layout.activity_launch_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with no parent and attachToRoot false, so the result is
    // not placed in any container.
    return (ActivityLaunchFeedbackBinding)inflateInternal(inflater, R.layout.activity_launch_feedback, null, false, component);
  }
}
