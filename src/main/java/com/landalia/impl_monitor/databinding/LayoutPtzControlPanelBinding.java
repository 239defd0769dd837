/*
 * Holds references to every view of the PTZ control panel layout, grouped as a zoom column, a
 * focus column and a centre direction control. Static bind overloads wrap an already inflated
 * view, and inflate overloads create layout_ptz_control_panel. The short overloads use
 * DataBindingUtil's default component and forward to the longer ones, which ask the
 * ViewDataBinding base for the concrete binding and cast it.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.direction_control.DirectionControlView;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.ptz_control.PtzControlBtn;

/**
 * Binding for layout_ptz_control_panel: the zoom and focus buttons, their labels and the direction
 * control of PtzControlPanel.
 */
public abstract class LayoutPtzControlPanelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final LinearLayout llFocus;

    @NonNull
    public final LinearLayout llZoom;

    @NonNull
    public final PtzControlBtn pcbFocusDown;

    @NonNull
    public final PtzControlBtn pcbFocusUp;

    @NonNull
    public final PtzControlBtn pcbZoomDown;

    @NonNull
    public final PtzControlBtn pcbZoomUp;

    @NonNull
    public final TextView tvFocus;

    @NonNull
    public final TextView tvZoom;

    @NonNull
    public final View vFocusBottom;

    @NonNull
    public final View vFocusTop;

    @NonNull
    public final DirectionControlView vPtzCenter;

    @NonNull
    public final View vZoomBottom;

    @NonNull
    public final View vZoomTop;

    /**
     * Takes fourteen views in alphabetical order of field name and stores them without checking. A
     * subclass must resolve the views and pass them in exactly this order, since neighbouring
     * parameters often share a type and a swap would still compile.
     */
    public LayoutPtzControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clRoot, LinearLayout llFocus, LinearLayout llZoom,
            PtzControlBtn pcbFocusDown, PtzControlBtn pcbFocusUp, PtzControlBtn pcbZoomDown,
            PtzControlBtn pcbZoomUp, TextView tvFocus, TextView tvZoom, View vFocusBottom,
            View vFocusTop, DirectionControlView vPtzCenter, View vZoomBottom, View vZoomTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.llFocus = llFocus;
        this.llZoom = llZoom;
        this.pcbFocusDown = pcbFocusDown;
        this.pcbFocusUp = pcbFocusUp;
        this.pcbZoomDown = pcbZoomDown;
        this.pcbZoomUp = pcbZoomUp;
        this.tvFocus = tvFocus;
        this.tvZoom = tvZoom;
        this.vFocusBottom = vFocusBottom;
        this.vFocusTop = vFocusTop;
        this.vPtzCenter = vPtzCenter;
        this.vZoomBottom = vZoomBottom;
        this.vZoomTop = vZoomTop;
    }

    public static LayoutPtzControlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPtzControlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPtzControlPanelBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view tree that already exists instead of inflating; the layout id tells the
        // library which binding class to construct.
        return (LayoutPtzControlPanelBinding)bind(component, view, R.layout.layout_ptz_control_panel);
    }

    @Deprecated
    @NonNull
    public static LayoutPtzControlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated panel is added to root; with
        // false, root only supplies layout params.
        return (LayoutPtzControlPanelBinding)inflateInternal(inflater, R.layout.layout_ptz_control_panel, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPtzControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPtzControlPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout_width and layout_height get no parent
        // layout params until the caller attaches it.
        return (LayoutPtzControlPanelBinding)inflateInternal(inflater, R.layout.layout_ptz_control_panel, null, false, component);
    }
}
