/*
 * Base binding type for layout_event_play, giving typed access to its four id-bearing views: seek
 * bar view, play-complete view, cloud player layout and scroll view. The static factories either
 * bind an existing view or inflate the layout through inflateInternal, always passing the same
 * layout id. Overloads without a component fall back to DataBindingUtil's default component.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;
import com.landalia.event_play.bottom_seek.EventVideoPlayBottomSeekView;
import com.landalia.event_play_complete.KeyboardPlayCompleteView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_common.scroll.GwScrollView;

/**
 * Binding for layout_event_play. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutEventPlayBinding extends ViewDataBinding {
    @NonNull
    public final EventVideoPlayBottomSeekView bsvSeek;

    @NonNull
    public final KeyboardPlayCompleteView cvFreePlayComplete;

    @NonNull
    public final CloudPlayerLayout flVideoView;

    @NonNull
    public final GwScrollView scrollVideo;

    /**
     * Parameters arrive in field order: bsvSeek, cvFreePlayComplete, flVideoView, scrollVideo. The
     * subclass must cast its slots into this order. Each field is assigned once and is final.
     */
    public LayoutEventPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EventVideoPlayBottomSeekView bsvSeek, KeyboardPlayCompleteView cvFreePlayComplete,
            CloudPlayerLayout flVideoView, GwScrollView scrollVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bsvSeek = bsvSeek;
        this.cvFreePlayComplete = cvFreePlayComplete;
        this.flVideoView = flVideoView;
        this.scrollVideo = scrollVideo;
    }

    /**
     * Entry point for a view that is already inflated; it uses DataBindingUtil's default
     * component.
     */
    public static LayoutEventPlayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEventPlayBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id requests layout_event_play's binding, and the cast assumes the view came
        // from that layout.
        return (LayoutEventPlayBinding)bind(component, view, R.layout.layout_event_play);
    }

    @Deprecated
    @NonNull
    public static LayoutEventPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true; otherwise root only
        // supplies layout params.
        return (LayoutEventPlayBinding)inflateInternal(inflater, R.layout.layout_event_play, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutEventPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEventPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false attach return a detached view. The caller must add it to a
        // container.
        return (LayoutEventPlayBinding)inflateInternal(inflater, R.layout.layout_event_play, null, false, component);
    }
}
