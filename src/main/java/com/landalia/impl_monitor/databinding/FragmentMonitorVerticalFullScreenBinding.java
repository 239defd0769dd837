/*
 * Declares the typed handle for the fragment_monitor_vertical_full_screen layout. It holds one
 * final public field per view that carries an id in that layout, each set once through the
 * constructor, plus static factories that either inflate the layout or wrap a view already
 * inflated from it. Each inflate and bind overload without a component argument forwards to its
 * sibling with DataBindingUtil's default component, so only the deprecated overloads name the
 * layout resource. The class is abstract: a concrete subclass finds the views and passes them up,
 * and callers then read the fields instead of calling findViewById.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.DragableLinearLayout;
import com.landalia.impl_monitor.ui.widget.MonitorStatusView;
import com.landalia.impl_monitor.ui.widget.VerticalMonitorVideoViewContainer;
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView;
import com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlPanel;
import com.landalia.monitor_seekbar.GwMonitorSeekBar;
import com.landalia.widget_common.seekbar.ArcSeekBar;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_common.widget.AnimalPathView;
import com.landalia.widget_common.widget.TouchWatchFrameLayout;

/**
 * Extends ViewDataBinding, which keeps the root view and the binding component and provides the
 * rebind scheduling that the subclass drives.
 */
public abstract class FragmentMonitorVerticalFullScreenBinding extends ViewDataBinding {
    @NonNull
    public final ArcSeekBar arcSeekBar;
    @NonNull
    public final VerticalMonitorVideoViewContainer bigContainer;
    @NonNull
    public final ConstraintLayout clGuide;
    @NonNull
    public final ConstraintLayout clOptPanel;
    @NonNull
    public final FrameLayout flPtzController;
    @NonNull
    public final PtzControlPanel iotCfv;
    @NonNull
    public final ImageView ivMute;
    @NonNull
    public final ImageView ivPtzControlIcon;
    @NonNull
    public final LottieAnimationView ivRecord;
    @NonNull
    public final ImageView ivSnapShot;
    @NonNull
    public final ImageView ivViewModeIcon;
    @NonNull
    public final LinearLayout llBtttomMenu;
    @NonNull
    public final LinearLayout llMonitorMenu;
    @NonNull
    public final DragableLinearLayout llSubCamera;
    @NonNull
    public final RadioButton rbViewModePanoMix;
    @NonNull
    public final RadioButton rbViewModePmCylinder;
    @NonNull
    public final RadioButton rbViewModePmFourScreen;
    @NonNull
    public final RadioButton rbViewModePmHalfSphere;
    @NonNull
    public final RadioButton rbViewModePmScroll;
    @NonNull
    public final RadioGroup rgViewMode;
    @NonNull
    public final GwMonitorSeekBar seekZoom;
    @NonNull
    public final TextView tvDefinition;
    @NonNull
    public final AppCompatTextView tvDevicePts;
    @NonNull
    public final AppCompatTextView tvGuide;
    @NonNull
    public final TextView tvLive;
    @NonNull
    public final TextView tvRecordTime;
    @NonNull
    public final AppCompatTextView tvToastBottom;
    @NonNull
    public final AppCompatTextView tvToastCenter;
    /**
     * Unlike the other fields, this one is the layout root: the subclass passes bindings[0], the
     * root entry of its view array, here.
     */
    @NonNull
    public final TouchWatchFrameLayout twflFrameRoot;
    @NonNull
    public final AIDefinitionProcessView vAiDefinitionProgress;
    @NonNull
    public final AnimalPathView vAnimalPath;
    @NonNull
    public final View vLandScape;
    @NonNull
    public final MonitorStatusView vMonitorStatus;
    @NonNull
    public final View vPtzControlSpace;
    @NonNull
    public final View vStatusHeight;
    @NonNull
    public final View vViewModeSpace;
    @NonNull
    public final MonitorTalkingView viewTalking;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order, so the
     * subclass must pass each view at the matching position. Swapping two views of the same type,
     * such as two RadioButtons, would compile and bind the wrong view.
     */
    public FragmentMonitorVerticalFullScreenBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ArcSeekBar arcSeekBar, VerticalMonitorVideoViewContainer bigContainer,
            ConstraintLayout clGuide, ConstraintLayout clOptPanel, FrameLayout flPtzController,
            PtzControlPanel iotCfv, ImageView ivMute, ImageView ivPtzControlIcon,
            LottieAnimationView ivRecord, ImageView ivSnapShot, ImageView ivViewModeIcon,
            LinearLayout llBtttomMenu, LinearLayout llMonitorMenu, DragableLinearLayout llSubCamera,
            RadioButton rbViewModePanoMix, RadioButton rbViewModePmCylinder,
            RadioButton rbViewModePmFourScreen, RadioButton rbViewModePmHalfSphere,
            RadioButton rbViewModePmScroll, RadioGroup rgViewMode, GwMonitorSeekBar seekZoom,
            TextView tvDefinition, AppCompatTextView tvDevicePts, AppCompatTextView tvGuide,
            TextView tvLive, TextView tvRecordTime, AppCompatTextView tvToastBottom,
            AppCompatTextView tvToastCenter, TouchWatchFrameLayout twflFrameRoot,
            AIDefinitionProcessView vAiDefinitionProgress, AnimalPathView vAnimalPath, View vLandScape,
            MonitorStatusView vMonitorStatus, View vPtzControlSpace, View vStatusHeight,
            View vViewModeSpace, MonitorTalkingView viewTalking) {
        // The base class must be set up first. _localFieldCount sizes its table of observed
        // fields, and the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment runs once and the fields are final, so a view reference cannot change
        // after construction and callers may keep it for the binding's lifetime.
        this.arcSeekBar = arcSeekBar;
        this.bigContainer = bigContainer;
        this.clGuide = clGuide;
        this.clOptPanel = clOptPanel;
        this.flPtzController = flPtzController;
        this.iotCfv = iotCfv;
        this.ivMute = ivMute;
        this.ivPtzControlIcon = ivPtzControlIcon;
        this.ivRecord = ivRecord;
        this.ivSnapShot = ivSnapShot;
        this.ivViewModeIcon = ivViewModeIcon;
        this.llBtttomMenu = llBtttomMenu;
        this.llMonitorMenu = llMonitorMenu;
        this.llSubCamera = llSubCamera;
        this.rbViewModePanoMix = rbViewModePanoMix;
        this.rbViewModePmCylinder = rbViewModePmCylinder;
        this.rbViewModePmFourScreen = rbViewModePmFourScreen;
        this.rbViewModePmHalfSphere = rbViewModePmHalfSphere;
        this.rbViewModePmScroll = rbViewModePmScroll;
        this.rgViewMode = rgViewMode;
        this.seekZoom = seekZoom;
        this.tvDefinition = tvDefinition;
        this.tvDevicePts = tvDevicePts;
        this.tvGuide = tvGuide;
        this.tvLive = tvLive;
        this.tvRecordTime = tvRecordTime;
        this.tvToastBottom = tvToastBottom;
        this.tvToastCenter = tvToastCenter;
        this.twflFrameRoot = twflFrameRoot;
        this.vAiDefinitionProgress = vAiDefinitionProgress;
        this.vAnimalPath = vAnimalPath;
        this.vLandScape = vLandScape;
        this.vMonitorStatus = vMonitorStatus;
        this.vPtzControlSpace = vPtzControlSpace;
        this.vStatusHeight = vStatusHeight;
        this.vViewModeSpace = vViewModeSpace;
        this.viewTalking = viewTalking;
    }

    @NonNull
    public static FragmentMonitorVerticalFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the component registered through DataBindingUtil.setDefaultComponent, which is null
        // when none was registered.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Follows LayoutInflater semantics: when attachToParent is true the inflated root is added to
     * parent, and when it is false parent only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static FragmentMonitorVerticalFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal goes through DataBindingUtil, which inflates the layout and builds the
        // binding for it. The explicit type argument fixes the return type without a cast.
        return ViewDataBinding.<FragmentMonitorVerticalFullScreenBinding>inflateInternal(inflater, R.layout.fragment_monitor_vertical_full_screen, parent, attachToParent, component);
    }

    @NonNull
    public static FragmentMonitorVerticalFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorVerticalFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent, the root's layout_ attributes have nothing to resolve against, so
        // the caller must set layout parameters when it attaches the root.
        return ViewDataBinding.<FragmentMonitorVerticalFullScreenBinding>inflateInternal(inflater, R.layout.fragment_monitor_vertical_full_screen, null, false, component);
    }

    /**
     * Wraps a view tree that already exists, such as a fragment's view, instead of inflating a new
     * one.
     */
    public static FragmentMonitorVerticalFullScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorVerticalFullScreenBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view passed in must be the root of this layout, because the layout id selects which
        // binding is created. The cast narrows the general ViewDataBinding result.
        return (FragmentMonitorVerticalFullScreenBinding)bind(component, view, R.layout.fragment_monitor_vertical_full_screen);
    }
}
