/*
 * Declares a typed handle to the launch-feedback layout. It exposes nine views taken from an
 * inflated hierarchy and a bindable FeedbackVM slot that getVm reads. Instances come only from the
 * static inflate and bind overloads. Every overload resolves to the same layout constant and
 * passes the work to ViewDataBinding, using DataBindingUtil's default component when the caller
 * gives none. setVm is abstract, so the concrete subclass decides how a new view model reaches the
 * views.
 */
package com.prinodex.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.user_center.feedback.FeedbackVM;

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
   * Protected so the subclass's setVm can store into it. getVm returns whatever was stored last,
   * which is null before any set.
   */
  @Bindable
  protected FeedbackVM mVm;

  /**
   * The subclass passes each view cast from a fixed slot of its bindings array, so the argument
   * order here must match that call. Swapping two same-typed arguments, such as any two of the
   * four text views, still compiles but wires the wrong view to the field.
   */
  public ActivityLaunchFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCommit, AppCompatButton btnSkip, ConstraintLayout clContact,
      AppCompatEditText etContactWay, AppCompatImageView ivExclamation,
      AppCompatTextView tvConsultTip, AppCompatTextView tvConsultTipEmail,
      AppCompatTextView tvContactWay, AppCompatTextView tvCrashTip) {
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

  public abstract void setVm(@Nullable FeedbackVM vm);

  @Nullable
  public FeedbackVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a caller that never sets one gets the same result
    // as passing it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All six factories in this class use this one layout constant, so a change to it must be made
    // in each. With attachToRoot false, root only supplies layout params and the new view is
    // returned unattached.
    return ViewDataBinding.<ActivityLaunchFeedbackBinding>inflateInternal(inflater, 2131558487, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLaunchFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is detached and gets no parent layout params.
    return ViewDataBinding.<ActivityLaunchFeedbackBinding>inflateInternal(inflater, 2131558487, null, false, component);
  }

  public static ActivityLaunchFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLaunchFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this same layout. The cast relies on the base bind returning a
    // binding of this type for that constant.
    return (ActivityLaunchFeedbackBinding)bind(component, view, 2131558487);
  }
}
