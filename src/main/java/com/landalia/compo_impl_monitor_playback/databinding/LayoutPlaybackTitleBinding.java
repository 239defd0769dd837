/*
 * Holds typed references to the views of the playback title layout and gives static ways to
 * inflate it or attach to an existing tree. The overloads without a component argument take
 * DataBindingUtil's default component and forward to the overloads that take one. Those overloads
 * hand R.layout.layout_playback_title to ViewDataBinding's bind or inflateInternal and cast the
 * result to this type. A concrete subclass supplies the views once through the constructor, and
 * the final fields keep them for the binding's lifetime.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for layout_playback_title: back, the cloud and card tabs and the download entry with its count.
 */
public abstract class LayoutPlaybackTitleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayout llCloudTab;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llSdcardTab;

    @NonNull
    public final AppCompatTextView tvCloudPlayback;

    @NonNull
    public final AppCompatTextView tvDownloadRedPoint;

    @NonNull
    public final AppCompatTextView tvSdcardPlayback;

    /**
     * Typed as plain View, so only View methods are reachable without a cast; viewSdcardPlayback
     * is the same.
     */
    @NonNull
    public final View viewCloudPlayback;

    @NonNull
    public final View viewSdcardPlayback;

    /**
     * Views arrive in field-name order and are stored unchanged; the local field count goes
     * straight to ViewDataBinding.
     */
    public LayoutPlaybackTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivBack,
            LinearLayout llCloudTab,
            LinearLayout llDownload,
            LinearLayout llSdcardTab,
            AppCompatTextView tvCloudPlayback,
            AppCompatTextView tvDownloadRedPoint,
            AppCompatTextView tvSdcardPlayback,
            View viewCloudPlayback,
            View viewSdcardPlayback) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llCloudTab = llCloudTab;
        this.llDownload = llDownload;
        this.llSdcardTab = llSdcardTab;
        this.tvCloudPlayback = tvCloudPlayback;
        this.tvDownloadRedPoint = tvDownloadRedPoint;
        this.tvSdcardPlayback = tvSdcardPlayback;
        this.viewCloudPlayback = viewCloudPlayback;
        this.viewSdcardPlayback = viewSdcardPlayback;
    }

    /**
     * Attaches to a view already inflated from layout_playback_title rather than inflating anew.
     */
    public static LayoutPlaybackTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPlaybackTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new tree is added to root or only takes its layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPlaybackTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding ViewDataBinding builds, and the cast depends on that
        // binding being this type.
        return (LayoutPlaybackTitleBinding)bind(component, view, R.layout.layout_playback_title);
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates its binding in one call.
        return (LayoutPlaybackTitleBinding)inflateInternal(inflater, R.layout.layout_playback_title, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPlaybackTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPlaybackTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the tree detached and without parent
        // layout params.
        return (LayoutPlaybackTitleBinding)inflateInternal(inflater, R.layout.layout_playback_title, null, false, component);
    }
}
