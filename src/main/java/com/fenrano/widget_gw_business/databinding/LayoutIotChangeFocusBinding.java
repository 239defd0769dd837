/*
 * Base binding type for layout_iot_change_focus, exposing one direction control view, ten
 * ImageViews and two TextViews as non-null fields. Static factories either bind an existing view
 * or inflate the layout through inflateInternal, always with the same layout id. Overloads without
 * a component use DataBindingUtil's default component. The concrete subclass supplies the thirteen
 * views through the constructor.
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

/**
 * Declares no binding variables. The thirteen fields are the whole public surface apart from the
 * factories.
 */
public abstract class LayoutIotChangeFocusBinding extends ViewDataBinding {
    /**
     * The only field typed as a custom view rather than a framework ImageView or TextView.
     */
    @NonNull
    public final com.landalia.direction_control.DirectionControlView directionView;

    @NonNull
    public final android.widget.ImageView ivAddFocus;

    @NonNull
    public final android.widget.ImageView ivAddZoom;

    /**
     * Filled from slot 4, which the concrete class's table assigns to R.id.s0.
     */
    @NonNull
    public final android.widget.ImageView ivFocusAddBg;

    @NonNull
    public final android.widget.ImageView ivFocusLeftBg;

    /**
     * Filled from slot 6, which the concrete class's table assigns to R.id.u0.
     */
    @NonNull
    public final android.widget.ImageView ivFocusReduceBg;

    @NonNull
    public final android.widget.ImageView ivFocusRightBg;

    @NonNull
    public final android.widget.ImageView ivReduceFocus;

    @NonNull
    public final android.widget.ImageView ivReduceZoom;

    @NonNull
    public final android.widget.ImageView ivZoomAddBg;

    /**
     * Along with ivZoomAddBg, this is filled from slot 11 and slot 10, which the concrete class
     * maps to R.id.X0 and R.id.W0.
     */
    @NonNull
    public final android.widget.ImageView ivZoomReduceBg;

    @NonNull
    public final android.widget.TextView tvFocus;

    @NonNull
    public final android.widget.TextView tvZoom;

    /**
     * Parameter order defines the slot order the subclass must follow. Ten parameters are
     * ImageViews, so a misordered argument compiles but binds the wrong view.
     */
    public LayoutIotChangeFocusBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.landalia.direction_control.DirectionControlView directionView
        , android.widget.ImageView ivAddFocus
        , android.widget.ImageView ivAddZoom
        , android.widget.ImageView ivFocusAddBg
        , android.widget.ImageView ivFocusLeftBg
        , android.widget.ImageView ivFocusReduceBg
        , android.widget.ImageView ivFocusRightBg
        , android.widget.ImageView ivReduceFocus
        , android.widget.ImageView ivReduceZoom
        , android.widget.ImageView ivZoomAddBg
        , android.widget.ImageView ivZoomReduceBg
        , android.widget.TextView tvFocus
        , android.widget.TextView tvZoom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionView = directionView;
        this.ivAddFocus = ivAddFocus;
        this.ivAddZoom = ivAddZoom;
        this.ivFocusAddBg = ivFocusAddBg;
        this.ivFocusLeftBg = ivFocusLeftBg;
        this.ivFocusReduceBg = ivFocusReduceBg;
        this.ivFocusRightBg = ivFocusRightBg;
        this.ivReduceFocus = ivReduceFocus;
        this.ivReduceZoom = ivReduceZoom;
        this.ivZoomAddBg = ivZoomAddBg;
        this.ivZoomReduceBg = ivZoomReduceBg;
        this.tvFocus = tvFocus;
        this.tvZoom = tvZoom;
    }

    /**
     * Uses DataBindingUtil's default component for a view that is already inflated.
     */
    public static LayoutIotChangeFocusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutIotChangeFocusBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id requests layout_iot_change_focus's binding, and the cast assumes the view
        // came from that layout.
        return (LayoutIotChangeFocusBinding)bind(component, view, R.layout.layout_iot_change_focus);
    }

    @NonNull
    public static LayoutIotChangeFocusBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIotChangeFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form keeps the caller's root and attach choice and only adds the
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutIotChangeFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true.
        return (LayoutIotChangeFocusBinding)inflateInternal(inflater, R.layout.layout_iot_change_focus, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutIotChangeFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false attach return a view with no parent, which the caller must place.
        return (LayoutIotChangeFocusBinding)inflateInternal(inflater, R.layout.layout_iot_change_focus, null, false, component);
    }
}
