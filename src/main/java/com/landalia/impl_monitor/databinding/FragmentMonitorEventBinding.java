/*
 * Declares typed references for the fragment_monitor_event layout plus the static inflate and bind
 * entry points, which all resolve to R.layout.fragment_monitor_event. Unlike the view fields,
 * eventRecyclerView holds the binding of an included layout, so its views are reached through that
 * binding and the subclass keeps it in step. The overloads without a component use
 * DataBindingUtil's default one, and the single-argument inflate passes a null parent and does not
 * attach.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.impl_monitor.R;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.landalia.widget_event_type_view.EventTypeView;
import com.landalia.widget_open_guard_view.KeyBoardOpenGuardView;

public abstract class FragmentMonitorEventBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEventRetry;
    @NonNull
    public final ConstraintLayout clEvent;
    /**
     * A nested binding, not a view; the subclass registers it so changes and pending work in the
     * included layout reach this binding.
     */
    @NonNull
    public final LayoutMonitorRecyclerViewBinding eventRecyclerView;
    @NonNull
    public final GwHorizontalScrollview eventScroll;
    @NonNull
    public final AppCompatImageView ivEventError;
    @NonNull
    public final AppCompatImageView ivShowMore;
    @NonNull
    public final LottieAnimationView lottieEventLoading;
    @NonNull
    public final TextView tvEventError;
    /**
     * Typed as a plain View, so only base View methods are available without a cast.
     */
    @NonNull
    public final View vEventLoadingTile;
    @NonNull
    public final ConstraintLayout viewEventError;
    @NonNull
    public final ConstraintLayout viewEventLoading;
    @NonNull
    public final EventTypeView viewEventType;
    @NonNull
    public final KeyBoardOpenGuardView viewOpenGuard;

    /**
     * Argument order must match the subclass's positional casts. Several parameters share a type
     * (three ConstraintLayouts, two AppCompatImageViews, two TextViews), so a swap would compile
     * but bind the wrong views.
     */
    public FragmentMonitorEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnEventRetry, ConstraintLayout clEvent,
        LayoutMonitorRecyclerViewBinding eventRecyclerView,
        GwHorizontalScrollview eventScroll, AppCompatImageView ivEventError,
        AppCompatImageView ivShowMore, LottieAnimationView lottieEventLoading, TextView tvEventError,
        View vEventLoadingTile, ConstraintLayout viewEventError,
        ConstraintLayout viewEventLoading, EventTypeView viewEventType,
        KeyBoardOpenGuardView viewOpenGuard) {
        // The subclass passes a local field count of one, the slot used to observe
        // eventRecyclerView.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEventRetry = btnEventRetry;
        this.clEvent = clEvent;
        this.eventRecyclerView = eventRecyclerView;
        this.eventScroll = eventScroll;
        this.ivEventError = ivEventError;
        this.ivShowMore = ivShowMore;
        this.lottieEventLoading = lottieEventLoading;
        this.tvEventError = tvEventError;
        this.vEventLoadingTile = vEventLoadingTile;
        this.viewEventError = viewEventError;
        this.viewEventLoading = viewEventLoading;
        this.viewEventType = viewEventType;
        this.viewOpenGuard = viewOpenGuard;
    }

    @NonNull
    public static FragmentMonitorEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMonitorEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // All inflate paths end here or in the next overload, with the same layout id.
        return ViewDataBinding.<FragmentMonitorEventBinding>inflateInternal(inflater, R.layout.fragment_monitor_event, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorEventBinding>inflateInternal(inflater, R.layout.fragment_monitor_event, null, false, component);
    }

    public static FragmentMonitorEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorEventBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the general binding returned for the layout id to this type.
        return (FragmentMonitorEventBinding)bind(component, view, R.layout.fragment_monitor_event);
    }
}
