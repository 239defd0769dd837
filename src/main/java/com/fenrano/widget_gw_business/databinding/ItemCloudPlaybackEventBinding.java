/*
 * Keeps fourteen views of item_cloud_playback_event in final fields: a MaterialCardView, two
 * ConstraintLayouts, five ImageViews, two RecyclerViews, two TextViews, an AlarmSeekBar and a
 * plain View. The subclass constructor fills them once. The static inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in ViewDataBinding.bind. Each uses this
 * layout's id and DataBindingUtil's default component unless one is passed.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import com.landalia.alarm_seek_bar.AlarmSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for item_cloud_playback_event. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class ItemCloudPlaybackEventBinding extends ViewDataBinding {
    /**
     * Every field is set once in the constructor and never changes, so callers can keep references
     * to these views for the binding's life.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final ConstraintLayout clCloudPlaybackEvent;

    @NonNull
    public final ConstraintLayout clSdcardPlaybackEvent;

    @NonNull
    public final ImageView ivBreakEvent;

    @NonNull
    public final ImageView ivBreakEventQa;

    @NonNull
    public final ImageView ivEvent;

    @NonNull
    public final ImageView ivEventSelect;

    @NonNull
    public final ImageView ivEventType;

    /**
     * This class sets no adapter or layout manager on either RecyclerView.
     */
    @NonNull
    public final RecyclerView rvCloudEventType;

    @NonNull
    public final RecyclerView rvLocalEventType;

    @NonNull
    public final TextView tvEventTime;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final AlarmSeekBar videoSeek;

    @NonNull
    public final View viewSelectMask;

    /**
     * Arguments are assigned by position. The five ImageView parameters share a type, so a swapped
     * order is not caught by types and fills the wrong fields.
     */
    public ItemCloudPlaybackEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialCardView cardView,
            ConstraintLayout clCloudPlaybackEvent,
            ConstraintLayout clSdcardPlaybackEvent,
            ImageView ivBreakEvent,
            ImageView ivBreakEventQa,
            ImageView ivEvent,
            ImageView ivEventSelect,
            ImageView ivEventType,
            RecyclerView rvCloudEventType,
            RecyclerView rvLocalEventType,
            TextView tvEventTime,
            TextView tvTime,
            AlarmSeekBar videoSeek,
            View viewSelectMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.clCloudPlaybackEvent = clCloudPlaybackEvent;
        this.clSdcardPlaybackEvent = clSdcardPlaybackEvent;
        this.ivBreakEvent = ivBreakEvent;
        this.ivBreakEventQa = ivBreakEventQa;
        this.ivEvent = ivEvent;
        this.ivEventSelect = ivEventSelect;
        this.ivEventType = ivEventType;
        this.rvCloudEventType = rvCloudEventType;
        this.rvLocalEventType = rvLocalEventType;
        this.tvEventTime = tvEventTime;
        this.tvTime = tvTime;
        this.videoSeek = videoSeek;
        this.viewSelectMask = viewSelectMask;
    }

    public static ItemCloudPlaybackEventBinding bind(@NonNull View view) {
        // Binds an already inflated tree with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCloudPlaybackEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // As in LayoutInflater, attachToRoot true adds the tree to root, while false uses root
        // only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCloudPlaybackEventBinding bind(@NonNull View view, @Nullable Object component) {
        // Deprecated form taking an explicit component.
        return (ItemCloudPlaybackEventBinding)bind(component, view, R.layout.item_cloud_playback_event);
    }

    @Deprecated
    @NonNull
    public static ItemCloudPlaybackEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The single inflating path for the overloads that take a parent.
        return (ItemCloudPlaybackEventBinding)inflateInternal(inflater, R.layout.item_cloud_playback_event, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCloudPlaybackEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCloudPlaybackEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the root view gets no parent layout parameters until
        // it is added somewhere.
        return (ItemCloudPlaybackEventBinding)inflateInternal(inflater, R.layout.item_cloud_playback_event, null, false, component);
    }
}
