/*
 * Holds typed, final references to each named view of one settings-style layout, so callers use
 * fields instead of findViewById. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the same layout resource id. Every bind overload ends in ViewDataBinding.bind with that id.
 * The single-argument forms fill in DataBindingUtil.getDefaultComponent(). A concrete subclass
 * supplies the views by calling the constructor, which stores each one once. There is no mutable
 * state beyond what ViewDataBinding itself keeps.
 */
package com.prinodex.databinding;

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

import com.landalia.widget_common.circle_img.CircleImageView;
import com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    /**
     * Each view field is final, assigned exactly once in the constructor, and annotated non-null,
     * so callers may use it without checks after construction.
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

    @NonNull
    public final AppCompatImageView ivAiRebot;

    @NonNull
    public final AppCompatImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final AppCompatImageView ivGoldenBean;

    @NonNull
    public final CircleImageView ivHeadimg;

    @NonNull
    public final ImageView ivRecommendProductArrow;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LinearLayoutCompat llCoins;

    @NonNull
    public final LinearLayout llMall;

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
    public final TextView txAccount;

    @NonNull
    public final TextView txOnlineProblem;

    /**
     * Views arrive by position, so any subclass must pass them in exactly this order. Swapping two
     * parameters of the same type silently exchanges the views; swapping ones of different types
     * fails at the cast in the caller. _localFieldCount tells ViewDataBinding how many observable
     * fields to track, and the subclass passes 0.
     */
    public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, @NonNull Barrier barrierInfo, @NonNull Barrier barrierTitle, @NonNull ImageView btSystemMessage, @NonNull RelativeLayout centerAbout, @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clTitle, @NonNull TextView deviceCountTv, @NonNull FrameLayout frameLayout, @NonNull TextView helpText, @NonNull ImageView iconAbout, @NonNull ImageView iconFeedback, @NonNull ImageView iconHelp, @NonNull ImageView iconMall, @NonNull ImageView iconOnlineProblem, @NonNull ImageView iconRecommendProduct, @NonNull ImageView iconSysAlarmIngo, @NonNull AppCompatImageView ivAiRebot, @NonNull AppCompatImageView ivBg, @NonNull ImageView ivClose, @NonNull AppCompatImageView ivGoldenBean, @NonNull CircleImageView ivHeadimg, @NonNull ImageView ivRecommendProductArrow, @NonNull View line1, @NonNull View line2, @NonNull LinearLayoutCompat llCoins, @NonNull LinearLayout llMall, @NonNull TextView mallText, @NonNull RelativeLayout rHelp, @NonNull RelativeLayout rMall, @NonNull RelativeLayout rOnlineProblem, @NonNull RelativeLayout rRecommendProduct, @NonNull TextView recommendProductText, @NonNull ConstraintLayout rlCoins, @NonNull RelativeLayout rlFeedback, @NonNull NonScrollableRecyclerView rvEquityOrders, @NonNull NonScrollableRecyclerView rvFunction, @NonNull RelativeLayout systemAlarmInfo, @NonNull AppCompatImageView systemMessage, @NonNull AppCompatImageView systemSet, @NonNull AppCompatTextView tvCoins, @NonNull AppCompatTextView tvCoinsHint, @NonNull TextView tvFeedback, @NonNull AppCompatTextView tvMsgNew, @NonNull TextView txAccount, @NonNull TextView txOnlineProblem) {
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
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.ivGoldenBean = ivGoldenBean;
        this.ivHeadimg = ivHeadimg;
        this.ivRecommendProductArrow = ivRecommendProductArrow;
        this.line1 = line1;
        this.line2 = line2;
        this.llCoins = llCoins;
        this.llMall = llMall;
        this.mallText = mallText;
        this.rHelp = rHelp;
        this.rMall = rMall;
        this.rOnlineProblem = rOnlineProblem;
        this.rRecommendProduct = rRecommendProduct;
        this.recommendProductText = recommendProductText;
        this.rlCoins = rlCoins;
        this.rlFeedback = rlFeedback;
        this.rvEquityOrders = rvEquityOrders;
        this.rvFunction = rvFunction;
        this.systemAlarmInfo = systemAlarmInfo;
        this.systemMessage = systemMessage;
        this.systemSet = systemSet;
        this.tvCoins = tvCoins;
        this.tvCoinsHint = tvCoinsHint;
        this.tvFeedback = tvFeedback;
        this.tvMsgNew = tvMsgNew;
        this.txAccount = txAccount;
        this.txOnlineProblem = txOnlineProblem;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload below, which inflates with a null parent and
        // attachToRoot false. The layout is therefore created detached, and the caller must add
        // its root to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Only supplies the default component; parent and attach behave as in
        // LayoutInflater.inflate, so a null root with attachToRoot true has nothing to attach to.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout with this resource id and returns the binding built
        // for it. This id must match the one used in bind and the other inflate overload, or the
        // view and binding type disagree.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, 2131558855, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the overload above with no parent and no attaching, so layout params from the
        // root element are not resolved against a container.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, 2131558855, null, false, component);
    }

    public static FragmentSettingBinding bind(@NonNull View view) {
        // Wraps an already inflated view rather than inflating a new one; view should be the root
        // of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the view. The cast
        // assumes that binding belongs to this class, which holds when view came from this same
        // layout.
        return (FragmentSettingBinding)bind(component, view, 2131558855);
    }
}
