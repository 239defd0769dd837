/*
 * Gives typed access to the nine views of the activity_question_feedback layout, including an
 * editable text box, a length label, a horizontal scroll view, two linear containers, a commit
 * button and a title view. The inflate overloads create the tree from that layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that was inflated earlier.
 * Overloads without a component argument forward DataBindingUtil.getDefaultComponent() to the
 * deprecated ones. The constructor only stores the views, so these references never change once
 * set.
 */
package com.prinodex.impl_main.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class ActivityQuestionFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ConstraintLayout clCommit;

  @NonNull
  public final ConstraintLayout clQuestionAndSuggest;

  /**
   * This is an AppCompatEditText, so callers read and watch the user's text through this view
   * directly, since the binding holds no variables.
   */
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

  /**
   * This field is a plain custom view, not a nested binding, so changes inside it are not tracked
   * here.
   */
  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * The order of the view parameters follows the field order and not the layout's slot order; the
   * concrete subclass casts each slot to the matching position.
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

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflating with no parent means the root's layout parameters are not resolved against a
    // container.
    return (ActivityQuestionFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_question_feedback, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller chooses the parent and attachment, while the default component is supplied here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the tree is added to root in addition to being returned wrapped.
    return (ActivityQuestionFeedbackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_question_feedback, root, attachToRoot, bindingComponent);
  }

  /**
   * The given view is expected to be the root of an activity_question_feedback tree.
   */
  public static ActivityQuestionFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionFeedbackBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id lets the superclass lookup pick the binding for this layout.
    return (ActivityQuestionFeedbackBinding)bind(bindingComponent, view, R.layout.activity_question_feedback);
  }
}
