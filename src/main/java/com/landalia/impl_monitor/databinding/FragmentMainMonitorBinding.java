/*
 * Collects twenty-one views of the monitor fragment's layout as final fields: eight FrameLayout
 * containers, three ImageView items, two TextView items, a LinearLayout, a ConstraintLayout, a
 * plain View and five custom widgets. Instances come from inflating that layout or from binding a
 * view inflated from it. The overloads without a component fetch DataBindingUtil's default and
 * forward to the deprecated ones. Those call ViewDataBinding with the fixed layout id, using the
 * generic inflateInternal so that inflate needs no explicit cast, while bind still casts. The
 * constructor is protected, so only subclasses can create an instance directly.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.landalia.bottom_snap.BottomScreenShotView;
import com.landalia.impl_monitor.ui.widget.panorama_view.PanoramaModelPortraitView;
import com.landalia.impl_monitor.ui.widget.white_light_seekbar.WhiteLightSeekBarView;
import com.landalia.snap_anim.SnapAnimView;
import com.landalia.widget_common.custom_guide.GwGuideLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding of fragment_main_monitor: the live-view page's containers (title, video, function bar,
 * events, alarm, bird summon), its guides, float banner and snapshot animation.
 */
public abstract class FragmentMainMonitorBinding extends ViewDataBinding {
    @NonNull
    public final SnapAnimView animSnap;
    @NonNull
    public final BottomScreenShotView btmSnap;
    @NonNull
    public final ConstraintLayout clGuide;
    @NonNull
    public final FrameLayout containerMonitorFloat;
    @NonNull
    public final FrameLayout flVerticalFullScreenContainer;
    @NonNull
    public final FrameLayout fragmentBirdSummon;
    @NonNull
    public final FrameLayout fragmentBottom;
    @NonNull
    public final FrameLayout fragmentFunction;
    @NonNull
    public final FrameLayout fragmentTitle;
    @NonNull
    public final FrameLayout fragmentVideo;
    @NonNull
    public final FrameLayout frameVideo;
    @NonNull
    public final GwGuideLayout guideLayout;
    @NonNull
    public final ImageView icCloseTips;
    @NonNull
    public final ImageView ivCloseFloatBanner;
    @NonNull
    public final ImageView ivFloatBanner;
    @NonNull
    public final LinearLayout llStatusTips;
    @NonNull
    public final TextView tvDownload;
    @NonNull
    public final TextView tvGuide;
    /**
     * A plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View vMonitorFragmentNavigator;
    @NonNull
    public final PanoramaModelPortraitView viewPanoramaModelLand;
    @NonNull
    public final WhiteLightSeekBarView viewWhiteLightSeekbar;

    /**
     * Arguments are in alphabetical field order, not layout order; the subclass reads animSnap
     * from slot 16, btmSnap from 15 and clGuide from 18, so both lists have to change together.
     */
    protected FragmentMainMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SnapAnimView animSnap,
            BottomScreenShotView btmSnap,
            ConstraintLayout clGuide,
            FrameLayout containerMonitorFloat,
            FrameLayout flVerticalFullScreenContainer,
            FrameLayout fragmentBirdSummon,
            FrameLayout fragmentBottom,
            FrameLayout fragmentFunction,
            FrameLayout fragmentTitle,
            FrameLayout fragmentVideo,
            FrameLayout frameVideo,
            GwGuideLayout guideLayout,
            ImageView icCloseTips,
            ImageView ivCloseFloatBanner,
            ImageView ivFloatBanner,
            LinearLayout llStatusTips,
            TextView tvDownload,
            TextView tvGuide,
            View vMonitorFragmentNavigator,
            PanoramaModelPortraitView viewPanoramaModelLand,
            WhiteLightSeekBarView viewWhiteLightSeekbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animSnap = animSnap;
        this.btmSnap = btmSnap;
        this.clGuide = clGuide;
        this.containerMonitorFloat = containerMonitorFloat;
        this.flVerticalFullScreenContainer = flVerticalFullScreenContainer;
        this.fragmentBirdSummon = fragmentBirdSummon;
        this.fragmentBottom = fragmentBottom;
        this.fragmentFunction = fragmentFunction;
        this.fragmentTitle = fragmentTitle;
        this.fragmentVideo = fragmentVideo;
        this.frameVideo = frameVideo;
        this.guideLayout = guideLayout;
        this.icCloseTips = icCloseTips;
        this.ivCloseFloatBanner = ivCloseFloatBanner;
        this.ivFloatBanner = ivFloatBanner;
        this.llStatusTips = llStatusTips;
        this.tvDownload = tvDownload;
        this.tvGuide = tvGuide;
        this.vMonitorFragmentNavigator = vMonitorFragmentNavigator;
        this.viewPanoramaModelLand = viewPanoramaModelLand;
        this.viewWhiteLightSeekbar = viewWhiteLightSeekbar;
    }

    /**
     * attachToParent true adds the inflated tree to parent; false lets parent supply only layout
     * parameters, and a null parent supplies none.
     */
    @NonNull
    public static FragmentMainMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The explicit type argument lets the result be returned without a cast, unlike the bind
        // overload below.
        return ViewDataBinding.<FragmentMainMonitorBinding>inflateInternal(inflater, R.layout.fragment_main_monitor, parent, attachToParent, component);
    }

    @NonNull
    public static FragmentMainMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMainMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the root's layout parameters from XML are not applied
        // and the caller has to attach the view.
        return ViewDataBinding.<FragmentMainMonitorBinding>inflateInternal(inflater, R.layout.fragment_main_monitor, null, false, component);
    }

    /**
     * Attaches to an existing view tree rather than inflating; the fields refer to the views
     * already in that tree.
     */
    public static FragmentMainMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMainMonitorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Passes the component through unchanged, null included, together with this layout's id.
        return (FragmentMainMonitorBinding)bind(component, view, R.layout.fragment_main_monitor);
    }
}
