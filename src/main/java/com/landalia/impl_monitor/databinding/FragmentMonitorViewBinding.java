/*
 * Typed handle for the fragment_monitor_view layout. It holds one final field per view that has an
 * id, plus one field for an included layout, all set once through the constructor. The static
 * inflate and bind overloads without a component forward to DataBindingUtil's default component.
 * The deprecated overloads name the layout resource and call into ViewDataBinding. The concrete
 * subclass must pass the views in the constructor's parameter order.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.direction_control.IoTChangeFocusView;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.MonitorStatusView;
import com.landalia.impl_monitor.ui.widget.function_view.landscape.MonitorLandFunctionView;
import com.landalia.impl_monitor.ui.widget.function_view.portrait.MonitorPortraitFunctionView;
import com.landalia.impl_monitor.ui.widget.monitor_talking.MonitorTalkingView;
import com.landalia.record.RecordingAnimView;
import com.landalia.widget_cloud_player.CloudPlayerLayout;
import com.landalia.widget_common.scroll.GwScrollView;
import com.landalia.widget_common.seekbar.ArcSeekBar;
import com.landalia.widget_common.widget.AIDefinitionProcessView;

public abstract class FragmentMonitorViewBinding extends ViewDataBinding {
    @NonNull
    public final RecordingAnimView animRecording;
    @NonNull
    public final ArcSeekBar arcSeekBar;
    @NonNull
    public final ConstraintLayout clMonitorFunction;
    @NonNull
    public final ConstraintLayout clMonitorRoot;
    /**
     * Holds a nested binding object rather than a view: the included PTZ guide layout has its own
     * binding class, and its views are reached through this field.
     */
    @NonNull
    public final LayoutPtzGuideBinding layoutPtzGuide;
    @NonNull
    public final GwScrollView scrollVideo;
    @NonNull
    public final AppCompatTextView tvToastBottom;
    @NonNull
    public final AppCompatTextView tvToastCenter;
    @NonNull
    public final AIDefinitionProcessView vAiDefinitionProgress;
    @NonNull
    public final CloudPlayerLayout videoView;
    @NonNull
    public final MonitorLandFunctionView viewFunctionLand;
    @NonNull
    public final MonitorPortraitFunctionView viewPorFunction;
    @NonNull
    public final IoTChangeFocusView viewPtzChangeFocus;
    @NonNull
    public final MonitorStatusView viewStatus;
    @NonNull
    public final MonitorTalkingView viewTalking;

    /**
     * Parameters follow the alphabetical order of the field names, so the subclass must line up
     * each view with its position. Same-typed neighbours such as the two toast text views can be
     * swapped without a compile error.
     */
    public FragmentMonitorViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecordingAnimView animRecording, ArcSeekBar arcSeekBar,
            ConstraintLayout clMonitorFunction, ConstraintLayout clMonitorRoot,
            LayoutPtzGuideBinding layoutPtzGuide, GwScrollView scrollVideo,
            AppCompatTextView tvToastBottom, AppCompatTextView tvToastCenter,
            AIDefinitionProcessView vAiDefinitionProgress, CloudPlayerLayout videoView,
            MonitorLandFunctionView viewFunctionLand, MonitorPortraitFunctionView viewPorFunction,
            IoTChangeFocusView viewPtzChangeFocus, MonitorStatusView viewStatus,
            MonitorTalkingView viewTalking) {
        // Base initialisation must come first; _localFieldCount sizes the base class's table of
        // observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Final fields assigned once, so a view or the nested binding cannot be replaced after
        // construction.
        this.animRecording = animRecording;
        this.arcSeekBar = arcSeekBar;
        this.clMonitorFunction = clMonitorFunction;
        this.clMonitorRoot = clMonitorRoot;
        this.layoutPtzGuide = layoutPtzGuide;
        this.scrollVideo = scrollVideo;
        this.tvToastBottom = tvToastBottom;
        this.tvToastCenter = tvToastCenter;
        this.vAiDefinitionProgress = vAiDefinitionProgress;
        this.videoView = videoView;
        this.viewFunctionLand = viewFunctionLand;
        this.viewPorFunction = viewPorFunction;
        this.viewPtzChangeFocus = viewPtzChangeFocus;
        this.viewStatus = viewStatus;
        this.viewTalking = viewTalking;
    }

    @NonNull
    public static FragmentMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component, which is null unless one was registered with
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is false, parent only supplies layout parameters for the inflated
        // root.
        return ViewDataBinding.<FragmentMonitorViewBinding>inflateInternal(inflater, R.layout.fragment_monitor_view, parent, attachToParent, component);
    }

    @NonNull
    public static FragmentMonitorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must attach the root and give it layout
        // parameters.
        return ViewDataBinding.<FragmentMonitorViewBinding>inflateInternal(inflater, R.layout.fragment_monitor_view, null, false, component);
    }

    public static FragmentMonitorViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_monitor_view, because the layout id selects the
        // binding that is built; the cast narrows the general result.
        return (FragmentMonitorViewBinding)bind(component, view, R.layout.fragment_monitor_view);
    }
}
