/*
 * Declares the typed view references for the fragment_monitor layout and the static entry points
 * that create them. The inflate overloads without a component fill in DataBindingUtil's default
 * component. The single-argument form also passes a null parent with attachToRoot false. Every
 * inflate path ends in inflateInternal with R.layout.fragment_monitor, which builds the concrete
 * subclass. bind attaches to an already inflated view of that layout instead of inflating, and
 * each view field is final and set once in the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.GMonitorDirectionControlView;
import com.landalia.impl_monitor.ui.widget.MonitorBottomControlView;
import com.landalia.impl_monitor.ui.widget.SpeakingView;
import com.landalia.impl_monitor.ui.widget.VideoStatusView;
import com.landalia.mobile_flow_tip_view.MobileFlowTipView;
import com.landalia.monitor.monitor_title_view.MonitorTitleView;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;
import com.landalia.widget_common.widget.AIDefinitionProcessView;

public abstract class FragmentMonitorBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clDirection;
    @NonNull
    public final ConstraintLayout clMoreFunctionControl;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ConstraintLayout clStatus;
    @NonNull
    public final ConstraintLayout clTitleBar;
    @NonNull
    public final FragmentContainerView fcvAlarm;
    @NonNull
    public final FrameLayout flAbnormalStatusContainer;
    @NonNull
    public final FrameLayout flPlayerContainer;
    @NonNull
    public final FrameLayout flPlayerLayerContainer;
    @NonNull
    public final FrameLayout flPlayerRoot;
    @NonNull
    public final SpeakingView ivTalking;
    /**
     * landBottomControlView and porBottomControlView share one type and differ only by which
     * mapped slot the subclass passes for each.
     */
    @NonNull
    public final MonitorBottomControlView landBottomControlView;
    @NonNull
    public final MonitorBottomControlView porBottomControlView;
    @NonNull
    public final RelativeLayout rlScreenShot;
    @NonNull
    public final MobileFlowTipView topHintView;
    @NonNull
    public final AIDefinitionProcessView vAiDefinitionProgress;
    @NonNull
    public final PrinodexImmersiveView vNavigator;
    @NonNull
    public final GMonitorDirectionControlView viewDirection;
    @NonNull
    public final MonitorTitleView viewLandMonitorTitle;
    @NonNull
    public final VideoStatusView viewVideoStatus;

    /**
     * Parameter order must match the positional casts in the subclass constructor. Several
     * parameters share a type (five ConstraintLayouts, four FrameLayouts, two
     * MonitorBottomControlViews), so a swap would still compile yet leave fields pointing at the
     * wrong views.
     */
    public FragmentMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clDirection, ConstraintLayout clMoreFunctionControl,
        ConstraintLayout clRoot, ConstraintLayout clStatus, ConstraintLayout clTitleBar,
        FragmentContainerView fcvAlarm, FrameLayout flAbnormalStatusContainer,
        FrameLayout flPlayerContainer, FrameLayout flPlayerLayerContainer,
        FrameLayout flPlayerRoot, SpeakingView ivTalking,
        MonitorBottomControlView landBottomControlView,
        MonitorBottomControlView porBottomControlView, RelativeLayout rlScreenShot,
        MobileFlowTipView topHintView, AIDefinitionProcessView vAiDefinitionProgress,
        PrinodexImmersiveView vNavigator, GMonitorDirectionControlView viewDirection,
        MonitorTitleView viewLandMonitorTitle, VideoStatusView viewVideoStatus) {
        // _localFieldCount tells the base class how many observed fields to track; the subclass
        // for this layout passes zero.
        super(_bindingComponent, _root, _localFieldCount);
        this.clDirection = clDirection;
        this.clMoreFunctionControl = clMoreFunctionControl;
        this.clRoot = clRoot;
        this.clStatus = clStatus;
        this.clTitleBar = clTitleBar;
        this.fcvAlarm = fcvAlarm;
        this.flAbnormalStatusContainer = flAbnormalStatusContainer;
        this.flPlayerContainer = flPlayerContainer;
        this.flPlayerLayerContainer = flPlayerLayerContainer;
        this.flPlayerRoot = flPlayerRoot;
        this.ivTalking = ivTalking;
        this.landBottomControlView = landBottomControlView;
        this.porBottomControlView = porBottomControlView;
        this.rlScreenShot = rlScreenShot;
        this.topHintView = topHintView;
        this.vAiDefinitionProgress = vAiDefinitionProgress;
        this.vNavigator = vNavigator;
        this.viewDirection = viewDirection;
        this.viewLandMonitorTitle = viewLandMonitorTitle;
        this.viewVideoStatus = viewVideoStatus;
    }

    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths
        // inflate the same layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached and gets no parent
        // layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_monitor and returns the binding built for it;
        // the type argument fixes the return type without an explicit cast.
        return ViewDataBinding.<FragmentMonitorBinding>inflateInternal(inflater, R.layout.fragment_monitor, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorBinding>inflateInternal(inflater, R.layout.fragment_monitor, null, false, component);
    }

    public static FragmentMonitorBinding bind(@NonNull View view) {
        // Uses the default component, matching the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // The library bind call returns a general ViewDataBinding for the layout id, and the cast
        // narrows it to this type.
        return (FragmentMonitorBinding)bind(component, view, R.layout.fragment_monitor);
    }
}
