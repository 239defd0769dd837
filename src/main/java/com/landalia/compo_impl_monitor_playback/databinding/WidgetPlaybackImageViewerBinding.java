/*
 * Holds typed references to the image pager and its top and bottom bars, each bar with an index
 * text and a download icon, plus the full-screen enter and exit icons. It gives static ways to
 * inflate widget_playback_image_viewer or attach to an existing tree. Overloads without a
 * component argument take DataBindingUtil's default component and forward to the component-taking
 * overloads. Those pass the layout id to ViewDataBinding's bind or inflateInternal and cast the
 * result to this type. The final fields are filled once by a concrete subclass through the
 * constructor.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for widget_playback_image_viewer: the image pager with its top and bottom bars.
 */
public abstract class WidgetPlaybackImageViewerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivDownloadTop;

    @NonNull
    public final ImageView ivExitFullScreen;

    @NonNull
    public final ImageView ivFullscreen;

    @NonNull
    public final LinearLayout llBottomBar;

    @NonNull
    public final LinearLayout llTopBar;

    @NonNull
    public final TextView tvImageIndex;

    @NonNull
    public final TextView tvImageIndexTop;

    /**
     * A ViewPager2 from androidx, so pages come from an adapter set on it.
     */
    @NonNull
    public final ViewPager2 vpImage;

    /**
     * Views arrive in field-name order and are stored unchanged; the local field count goes
     * straight to ViewDataBinding.
     */
    public WidgetPlaybackImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivDownload,
            ImageView ivDownloadTop,
            ImageView ivExitFullScreen,
            ImageView ivFullscreen,
            LinearLayout llBottomBar,
            LinearLayout llTopBar,
            TextView tvImageIndex,
            TextView tvImageIndexTop,
            ViewPager2 vpImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDownload = ivDownload;
        this.ivDownloadTop = ivDownloadTop;
        this.ivExitFullScreen = ivExitFullScreen;
        this.ivFullscreen = ivFullscreen;
        this.llBottomBar = llBottomBar;
        this.llTopBar = llTopBar;
        this.tvImageIndex = tvImageIndex;
        this.tvImageIndexTop = tvImageIndexTop;
        this.vpImage = vpImage;
    }

    /**
     * Attaches to a view already inflated from widget_playback_image_viewer.
     */
    public static WidgetPlaybackImageViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetPlaybackImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the tree joins root or only takes its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetPlaybackImageViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on ViewDataBinding building this layout's binding for the id.
        return (WidgetPlaybackImageViewerBinding)bind(component, view, R.layout.widget_playback_image_viewer);
    }

    @Deprecated
    @NonNull
    public static WidgetPlaybackImageViewerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates and binds in one step.
        return (WidgetPlaybackImageViewerBinding)inflateInternal(inflater, R.layout.widget_playback_image_viewer, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetPlaybackImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetPlaybackImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent returns the tree detached, with no parent layout params on its root.
        return (WidgetPlaybackImageViewerBinding)inflateInternal(inflater, R.layout.widget_playback_image_viewer, null, false, component);
    }
}
