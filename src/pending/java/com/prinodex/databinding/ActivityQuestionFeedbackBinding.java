/*
 * Declares a typed handle to the question-feedback layout. It exposes nine views, including the
 * question EditText, photo scroller and containers, length label and title view, plus a bindable
 * FeedbackVM slot that getVm reads. Instances come only from the static inflate and bind
 * overloads. All of them resolve to one layout constant and pass the work to ViewDataBinding,
 * using DataBindingUtil's default component when the caller gives none. setVm is abstract, so the
 * subclass decides how a new view model reaches the views.
 */
package com.prinodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.user_center.feedback.FeedbackVM;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class ActivityQuestionFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ConstraintLayout clCommit;

  @NonNull
  public final ConstraintLayout clQuestionAndSuggest;

  @NonNull
  public final AppCompatEditText etQuestionAndSuggest;

  @NonNull
  public final HorizontalScrollView hsvPhoto;

  @NonNull
  public final LinearLayoutCompat llFeedItemParent;

  @NonNull
  public final LinearLayoutCompat lltPhotoContainer;

  @NonNull
  public final AppCompatTextView tvQuestionLength;

  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * Protected so the subclass's setVm can write it. getVm returns the last stored value, which is
   * null until one is set.
   */
  @Bindable
  protected FeedbackVM mVm;

  /**
   * The subclass passes each view cast from a fixed bindings slot, so the argument order must stay
   * aligned with that call. Swapping the two ConstraintLayout or the two LinearLayoutCompat
   * arguments would compile but wire the wrong view.
   */
  public ActivityQuestionFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCommit, ConstraintLayout clCommit,
      ConstraintLayout clQuestionAndSuggest, AppCompatEditText etQuestionAndSuggest,
      HorizontalScrollView hsvPhoto, LinearLayoutCompat llFeedItemParent,
      LinearLayoutCompat lltPhotoContainer, AppCompatTextView tvQuestionLength,
      GwCommonTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCommit = btnCommit;
    this.clCommit = clCommit;
    this.clQuestionAndSuggest = clQuestionAndSuggest;
    this.etQuestionAndSuggest = etQuestionAndSuggest;
    this.hsvPhoto = hsvPhoto;
    this.llFeedItemParent = llFeedItemParent;
    this.lltPhotoContainer = lltPhotoContainer;
    this.tvQuestionLength = tvQuestionLength;
    this.viewTitle = viewTitle;
  }

  public abstract void setVm(@Nullable FeedbackVM vm);

  @Nullable
  public FeedbackVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this call and the component-taking form behave the
    // same when no component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout constant is shared by all six factories here, so a change to it must be made in
    // each. With attachToRoot false, root only supplies layout params and the new view comes back
    // unattached.
    return ViewDataBinding.<ActivityQuestionFeedbackBinding>inflateInternal(inflater, 2131558521, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityQuestionFeedbackBinding>inflateInternal(inflater, 2131558521, null, false, component);
  }

  public static ActivityQuestionFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this same layout. The cast relies on the base bind
    // returning a binding of this type for that constant.
    return (ActivityQuestionFeedbackBinding)bind(component, view, 2131558521);
  }
}
