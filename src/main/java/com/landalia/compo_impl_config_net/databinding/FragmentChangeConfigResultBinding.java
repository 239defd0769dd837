/*
 * Declares an abstract data-binding holder for the change-config result layout, with its views as
 * public final fields and static factories that inflate or bind that layout. The overloads without
 * a component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads hand R.layout.fragment_change_config_result to ViewDataBinding's bind or
 * inflateInternal and cast the returned binding to this type. A concrete subclass supplies the
 * view instances through the constructor.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Typed holder for the views with ids in layout R.layout.fragment_change_config_result. Each public field is one of those
 * views, set once in the constructor and never reassigned.
 */
public abstract class FragmentChangeConfigResultBinding extends ViewDataBinding {
    /**
     * Marked non-null because the concrete subclass fills every field from its mapped view array,
     * so callers can use each view without a null check.
     */
    @NonNull
    public final CardView cardFirstCheckNetError;
    @NonNull
    public final CardView cardFirstCheckSimcardError;
    @NonNull
    public final CheckBox configCb;
    @NonNull
    public final LinearLayout llConfirmStepSuccess;
    @NonNull
    public final LottieAnimationView lottieFirst;
    @NonNull
    public final LottieAnimationView lottieSecond;
    @NonNull
    public final LottieAnimationView lottieThird;
    @NonNull
    public final GwCommonTitleView titleConfigResult;
    @NonNull
    public final TextView tvConfirmChange;
    @NonNull
    public final TextView tvReadyHint;
    /**
     * Typed as AppCompatTextView, unlike the other text fields, which are plain TextView.
     */
    @NonNull
    public final AppCompatTextView tvResultHint;
    @NonNull
    public final TextView tvSecondsHint;
    @NonNull
    public final TextView tvSimNetworkMore;
    @NonNull
    public final TextView tvThirdHint;
    @NonNull
    public final TextView tvTopUp;
    /**
     * viewLine1 through viewSecondLineTop are typed as TextView, so TextView methods can be called
     * on them; only viewThirdLineTop is a plain View.
     */
    @NonNull
    public final TextView viewLine1;
    @NonNull
    public final TextView viewLine2;
    @NonNull
    public final TextView viewSecondLineBottom;
    @NonNull
    public final TextView viewSecondLineTop;
    @NonNull
    public final View viewThirdLineTop;

    /**
     * Arguments are positional: the subclass casts its array slots in exactly this order, so
     * adding, removing or reordering a parameter must be matched there. _localFieldCount is
     * forwarded to ViewDataBinding as the number of observable fields it tracks.
     */
    public FragmentChangeConfigResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cardFirstCheckNetError, CardView cardFirstCheckSimcardError, CheckBox configCb,
            LinearLayout llConfirmStepSuccess, LottieAnimationView lottieFirst, LottieAnimationView lottieSecond,
            LottieAnimationView lottieThird, GwCommonTitleView titleConfigResult, TextView tvConfirmChange,
            TextView tvReadyHint, AppCompatTextView tvResultHint, TextView tvSecondsHint, TextView tvSimNetworkMore,
            TextView tvThirdHint, TextView tvTopUp, TextView viewLine1, TextView viewLine2, TextView viewSecondLineBottom,
            TextView viewSecondLineTop, View viewThirdLineTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardFirstCheckNetError = cardFirstCheckNetError;
        this.cardFirstCheckSimcardError = cardFirstCheckSimcardError;
        this.configCb = configCb;
        this.llConfirmStepSuccess = llConfirmStepSuccess;
        this.lottieFirst = lottieFirst;
        this.lottieSecond = lottieSecond;
        this.lottieThird = lottieThird;
        this.titleConfigResult = titleConfigResult;
        this.tvConfirmChange = tvConfirmChange;
        this.tvReadyHint = tvReadyHint;
        this.tvResultHint = tvResultHint;
        this.tvSecondsHint = tvSecondsHint;
        this.tvSimNetworkMore = tvSimNetworkMore;
        this.tvThirdHint = tvThirdHint;
        this.tvTopUp = tvTopUp;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewSecondLineBottom = viewSecondLineBottom;
        this.viewSecondLineTop = viewSecondLineTop;
        this.viewThirdLineTop = viewThirdLineTop;
    }

    /**
     * Binds an already inflated view with DataBindingUtil's default component, which may be null,
     * by delegating to the two-argument overload.
     */
    public static FragmentChangeConfigResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChangeConfigResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on this layout id selecting this class's binding.
        return (FragmentChangeConfigResultBinding)bind(component, view, R.layout.fragment_change_config_result);
    }

    @NonNull
    public static FragmentChangeConfigResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated hierarchy is added to root; a non-null root also
        // supplies layout parameters for the inflated root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChangeConfigResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the overload that passes a null root and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChangeConfigResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentChangeConfigResultBinding)inflateInternal(inflater, R.layout.fragment_change_config_result, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentChangeConfigResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null root no parent layout parameters are applied and nothing is attached, so the
        // caller must add the returned root view itself.
        return (FragmentChangeConfigResultBinding)inflateInternal(inflater, R.layout.fragment_change_config_result, null, false, component);
    }
}
