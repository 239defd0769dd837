/*
 * Declares the binding for R.layout.fragment_setting. It holds fifty-four public final view
 * references, each set once by the constructor, and offers static factories that inflate the
 * layout or bind an existing view. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which hand the
 * layout id to ViewDataBinding. A subclass calls the constructor with the views it has looked up,
 * after which the references never change.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;
import com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView;
import com.prinodex.impl_main.R;

/**
 * Base binding for R.layout.fragment_setting. It keeps a final reference to each view with an id, supplied once
 * through the constructor.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Barrier is a ConstraintLayout helper that positions other views rather than drawing content,
   * yet it is exposed like any other reference.
   */
  @NonNull
  public final Barrier barrierInfo;

  @NonNull
  public final Barrier barrierTitle;

  @NonNull
  public final ImageView btSystemMessage;

  @NonNull
  public final RelativeLayout centerAbout;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final TextView deviceCountTv;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView iconAbout;

  @NonNull
  public final ImageView iconFeedback;

  @NonNull
  public final ImageView iconHelp;

  @NonNull
  public final ImageView iconMall;

  @NonNull
  public final ImageView iconOnlineProblem;

  @NonNull
  public final ImageView iconRecommendProduct;

  @NonNull
  public final ImageView iconSysAlarmIngo;

  /**
   * Typed as LottieAnimationView so callers can reach its animation calls without a cast.
   */
  @NonNull
  public final LottieAnimationView ivAiRebot;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGoldenBean;

  /**
   * CircleImageView from the hdodenhof library draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView ivHeadimg;

  @NonNull
  public final ImageView ivOfficialWebsiteAndCommunity;

  @NonNull
  public final ImageView ivRecommendProductArrow;

  @NonNull
  public final ImageView ivSystemAlarmInfoNext;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayoutCompat llCoins;

  @NonNull
  public final LinearLayout llMall;

  @NonNull
  public final LinearLayout llOfficialWebsiteAndCommunity;

  @NonNull
  public final LinearLayout llSvip;

  @NonNull
  public final TextView mallText;

  @NonNull
  public final RelativeLayout rHelp;

  @NonNull
  public final RelativeLayout rMall;

  @NonNull
  public final RelativeLayout rOnlineProblem;

  @NonNull
  public final RelativeLayout rRecommendProduct;

  @NonNull
  public final TextView recommendProductText;

  @NonNull
  public final ConstraintLayout rlCoins;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlOfficialWebsiteAndCommunity;

  /**
   * Declared with the concrete NonScrollableRecyclerView type rather than RecyclerView, so its own
   * methods are reachable without a cast; the same holds for rvFunction.
   */
  @NonNull
  public final NonScrollableRecyclerView rvEquityOrders;

  @NonNull
  public final NonScrollableRecyclerView rvFunction;

  @NonNull
  public final RelativeLayout systemAlarmInfo;

  @NonNull
  public final AppCompatImageView systemMessage;

  @NonNull
  public final AppCompatImageView systemSet;

  @NonNull
  public final AppCompatTextView tvCoins;

  @NonNull
  public final AppCompatTextView tvCoinsHint;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final AppCompatTextView tvMsgNew;

  @NonNull
  public final TextView tvSvipContent;

  @NonNull
  public final TextView tvSvipEntrance;

  @NonNull
  public final TextView tvSvipTitle;

  @NonNull
  public final TextView txAccount;

  @NonNull
  public final TextView txOnlineProblem;

  /**
   * Last field in sorted name order, and so the last constructor argument.
   */
  @NonNull
  public final PrinodexImmersiveView vSettingStatus;

  /**
   * Parameters follow the field names in ASCII order, with capitals first, so rRecommendProduct
   * comes before recommendProductText. A subclass must pass views in exactly that order. Swapping
   * two arguments of the same type, such as two TextViews, still compiles but binds each field to
   * the other view. _localFieldCount goes straight to ViewDataBinding as the number of observed
   * fields.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierInfo, Barrier barrierTitle, ImageView btSystemMessage,
      RelativeLayout centerAbout, ConstraintLayout clAccount, ConstraintLayout clTitle,
      TextView deviceCountTv, FrameLayout frameLayout, TextView helpText, ImageView iconAbout,
      ImageView iconFeedback, ImageView iconHelp, ImageView iconMall, ImageView iconOnlineProblem,
      ImageView iconRecommendProduct, ImageView iconSysAlarmIngo, LottieAnimationView ivAiRebot,
      ImageView ivArrowRight, AppCompatImageView ivBg, ImageView ivClose,
      AppCompatImageView ivGoldenBean, CircleImageView ivHeadimg,
      ImageView ivOfficialWebsiteAndCommunity, ImageView ivRecommendProductArrow,
      ImageView ivSystemAlarmInfoNext, View line2, LinearLayoutCompat llCoins, LinearLayout llMall,
      LinearLayout llOfficialWebsiteAndCommunity, LinearLayout llSvip, TextView mallText,
      RelativeLayout rHelp, RelativeLayout rMall, RelativeLayout rOnlineProblem,
      RelativeLayout rRecommendProduct, TextView recommendProductText,
      ConstraintLayout rlCoins, RelativeLayout rlFeedback,
      RelativeLayout rlOfficialWebsiteAndCommunity, NonScrollableRecyclerView rvEquityOrders,
      NonScrollableRecyclerView rvFunction, RelativeLayout systemAlarmInfo,
      AppCompatImageView systemMessage, AppCompatImageView systemSet, AppCompatTextView tvCoins,
      AppCompatTextView tvCoinsHint, TextView tvFeedback, AppCompatTextView tvMsgNew,
      TextView tvSvipContent, TextView tvSvipEntrance, TextView tvSvipTitle, TextView txAccount,
      TextView txOnlineProblem, PrinodexImmersiveView vSettingStatus) {
    // Java requires the base constructor to run before any field assignment. After it, each
    // argument is stored unchanged, with no null check despite the @NonNull annotations.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierInfo = barrierInfo;
    this.barrierTitle = barrierTitle;
    this.btSystemMessage = btSystemMessage;
    this.centerAbout = centerAbout;
    this.clAccount = clAccount;
    this.clTitle = clTitle;
    this.deviceCountTv = deviceCountTv;
    this.frameLayout = frameLayout;
    this.helpText = helpText;
    this.iconAbout = iconAbout;
    this.iconFeedback = iconFeedback;
    this.iconHelp = iconHelp;
    this.iconMall = iconMall;
    this.iconOnlineProblem = iconOnlineProblem;
    this.iconRecommendProduct = iconRecommendProduct;
    this.iconSysAlarmIngo = iconSysAlarmIngo;
    this.ivAiRebot = ivAiRebot;
    this.ivArrowRight = ivArrowRight;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivGoldenBean = ivGoldenBean;
    this.ivHeadimg = ivHeadimg;
    this.ivOfficialWebsiteAndCommunity = ivOfficialWebsiteAndCommunity;
    this.ivRecommendProductArrow = ivRecommendProductArrow;
    this.ivSystemAlarmInfoNext = ivSystemAlarmInfoNext;
    this.line2 = line2;
    this.llCoins = llCoins;
    this.llMall = llMall;
    this.llOfficialWebsiteAndCommunity = llOfficialWebsiteAndCommunity;
    this.llSvip = llSvip;
    this.mallText = mallText;
    this.rHelp = rHelp;
    this.rMall = rMall;
    this.rOnlineProblem = rOnlineProblem;
    this.rRecommendProduct = rRecommendProduct;
    this.recommendProductText = recommendProductText;
    this.rlCoins = rlCoins;
    this.rlFeedback = rlFeedback;
    this.rlOfficialWebsiteAndCommunity = rlOfficialWebsiteAndCommunity;
    this.rvEquityOrders = rvEquityOrders;
    this.rvFunction = rvFunction;
    this.systemAlarmInfo = systemAlarmInfo;
    this.systemMessage = systemMessage;
    this.systemSet = systemSet;
    this.tvCoins = tvCoins;
    this.tvCoinsHint = tvCoinsHint;
    this.tvFeedback = tvFeedback;
    this.tvMsgNew = tvMsgNew;
    this.tvSvipContent = tvSvipContent;
    this.tvSvipEntrance = tvSvipEntrance;
    this.tvSvipTitle = tvSvipTitle;
    this.txAccount = txAccount;
    this.txOnlineProblem = txOnlineProblem;
    this.vSettingStatus = vSettingStatus;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds only the default component and keeps the no-parent path below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false return a detached root, and LayoutInflater ignores the
    // root element's layout attributes because there is no parent to build them from.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only shapes its
    // layout parameters.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_setting, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the binding found for view belongs to R.layout.fragment_setting; a view
    // inflated from another layout would not yield this type.
    return (FragmentSettingBinding)bind(bindingComponent, view, R.layout.fragment_setting);
  }
}
