/*
 * Gives typed access to the four views of the activity_question_feedback_result layout: a back
 * button, a container, an image view and a title view. The inflate overloads build the tree from
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing
 * tree. Overloads without a component argument forward DataBindingUtil's default component to the
 * deprecated variants. The constructor stores each view in a final field.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.titleview.GwCommonTitleView;
import com.prinodex.impl_main.R;

public abstract class ActivityQuestionFeedbackResultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnBack;

  @NonNull
  public final ConstraintLayout clSubmitSuccess;

  @NonNull
  public final AppCompatImageView ivSubmitSuccess;

  /**
   * This field is a plain custom view rather than a nested binding, so nothing inside it is
   * observed by this binding.
   */
  @NonNull
  public final GwCommonTitleView viewTitle;

  /**
   * _localFieldCount goes to the superclass as the number of observable fields to track.
   */
  public ActivityQuestionFeedbackResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnBack, ConstraintLayout clSubmitSuccess,
      AppCompatImageView ivSubmitSuccess, GwCommonTitleView viewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.clSubmitSuccess = clSubmitSuccess;
    this.ivSubmitSuccess = ivSubmitSuccess;
    this.viewTitle = viewTitle;
  }

  @NonNull
  public static ActivityQuestionFeedbackResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false returns a tree that has no parent.
    return (ActivityQuestionFeedbackResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_question_feedback_result, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityQuestionFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller picks the parent and attachment, and the default component is supplied here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityQuestionFeedbackResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is also added to root.
    return (ActivityQuestionFeedbackResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_question_feedback_result, root, attachToRoot, bindingComponent);
  }

  /**
   * The view should be the root of a tree inflated from activity_question_feedback_result.
   */
  public static ActivityQuestionFeedbackResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityQuestionFeedbackResultBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id lets the superclass lookup choose the binding for this layout.
    return (ActivityQuestionFeedbackResultBinding)bind(bindingComponent, view, R.layout.activity_question_feedback_result);
  }
}
