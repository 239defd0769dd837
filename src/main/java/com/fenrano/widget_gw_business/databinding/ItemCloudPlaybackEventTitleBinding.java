/*
 * Base binding type for item_cloud_playback_event_title, holding four view references plus static
 * factories. Every factory ends in one of two library calls with the same layout id: bind for an
 * existing view, or inflateInternal for a new one. Overloads without a component use
 * DataBindingUtil's default component. The concrete subclass passes the view references into the
 * constructor.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for item_cloud_playback_event_title. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class ItemCloudPlaybackEventTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivChangeMode;

    @NonNull
    public final LinearLayout llTimeArrow;

    @NonNull
    public final TextView tvEventHour;

    /**
     * _localFieldCount is handed to ViewDataBinding unchanged. The four views are assigned once
     * into final fields, so a binding never switches to other views.
     */
    public ItemCloudPlaybackEventTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivArrow,
            ImageView ivChangeMode,
            LinearLayout llTimeArrow,
            TextView tvEventHour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivChangeMode = ivChangeMode;
        this.llTimeArrow = llTimeArrow;
        this.tvEventHour = tvEventHour;
    }

    /**
     * Forwards to the deprecated overload with DataBindingUtil's default component. This is the
     * entry point for a view that is already inflated.
     */
    public static ItemCloudPlaybackEventTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCloudPlaybackEventTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCloudPlaybackEventTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing this layout id asks for the binding of item_cloud_playback_event_title. The cast
        // relies on the view having come from that layout.
        return (ItemCloudPlaybackEventTitleBinding)bind(component, view, R.layout.item_cloud_playback_event_title);
    }

    @Deprecated
    @NonNull
    public static ItemCloudPlaybackEventTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, and attaches it only when attachToRoot is true. The
        // result is the binding of the new view.
        return (ItemCloudPlaybackEventTitleBinding)inflateInternal(inflater, R.layout.item_cloud_playback_event_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCloudPlaybackEventTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCloudPlaybackEventTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attach, the inflated view has no parent and the caller must add
        // it. The XML root's layout params are not applied.
        return (ItemCloudPlaybackEventTitleBinding)inflateInternal(inflater, R.layout.item_cloud_playback_event_title, null, false, component);
    }
}
