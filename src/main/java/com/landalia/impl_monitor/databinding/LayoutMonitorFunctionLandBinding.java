/*
 * Declares the landscape monitor-function layout's binding type. It has public final fields for
 * containers, image views, text views, plain background views, custom widgets and one included
 * layout binding, all set once by a constructor that a concrete subclass calls. Static factories
 * bind an existing view or inflate layout_monitor_function_land and cast the result to this type.
 * The overloads without a component use DataBindingUtil's default component and delegate to the
 * deprecated overloads, which call into ViewDataBinding. No factory keeps state of its own.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.direction_control.IoTChangeFocusView;
import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.PanoramaModeLandView;
import com.landalia.monitor_seekbar.GwMonitorSeekBar;

public abstract class LayoutMonitorFunctionLandBinding extends ViewDataBinding {
    /**
     * The ConstraintLayout containers. clExpelParent and clExpel are separate fields, each holding
     * its own view.
     */
    @NonNull
    public final ConstraintLayout clExpel;

    @NonNull
    public final ConstraintLayout clExpelParent;

    @NonNull
    public final ConstraintLayout clLaser;

    @NonNull
    public final ConstraintLayout clNormalLand;

    @NonNull
    public final ConstraintLayout clRecord;

    @NonNull
    public final ConstraintLayout clTalk;

    @NonNull
    public final ConstraintLayout clVideoCall;

    @NonNull
    public final ConstraintLayout clWhiteLight;

    /**
     * Image views. The fields are final, so each keeps the view passed in at construction.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCall;

    @NonNull
    public final AppCompatImageView ivChangeLandSize;

    @NonNull
    public final AppCompatImageView ivExpel;

    @NonNull
    public final AppCompatImageView ivLaser;

    @NonNull
    public final AppCompatImageView ivMute;

    @NonNull
    public final AppCompatImageView ivPanorama;

    @NonNull
    public final AppCompatImageView ivPtz;

    @NonNull
    public final AppCompatImageView ivRecord;

    @NonNull
    public final AppCompatImageView ivSnap;

    @NonNull
    public final AppCompatImageView ivVideoCall;

    @NonNull
    public final AppCompatImageView ivWhiteLight;

    /**
     * PanoramaModeLandView, GwMonitorSeekBar and IoTChangeFocusView are widget types imported from
     * other packages; this class only holds references to them.
     */
    @NonNull
    public final PanoramaModeLandView pmlModeLand;

    @NonNull
    public final GwMonitorSeekBar seekZoom;

    /**
     * Text views, typed as AppCompatTextView.
     */
    @NonNull
    public final AppCompatTextView tvDefinition;

    @NonNull
    public final AppCompatTextView tvExpel;

    @NonNull
    public final AppCompatTextView tvLive;

    @NonNull
    public final AppCompatTextView tvRecord;

    /**
     * vTopFunctionBg and viewBottomFunctionBg are typed as plain View, so only View methods are
     * available without a cast.
     */
    @NonNull
    public final View vTopFunctionBg;

    @NonNull
    public final View viewBottomFunctionBg;

    @NonNull
    public final IoTChangeFocusView viewPtzChangeFocus;

    /**
     * Holds the binding of an included layout rather than a view; it has the same type as
     * viewTitleCenter in the event-control binding, and its views are reached through its own
     * fields.
     */
    @NonNull
    public final LayoutTitleCenterBinding viewWatchSpeed;

    /**
     * Parameters are sorted by field name, so the subclass must pass views in exactly this order.
     * Adding or removing a view changes this signature, the field list and the subclass call
     * together.
     */
    public LayoutMonitorFunctionLandBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, ConstraintLayout clExpel, ConstraintLayout clExpelParent,
                                               ConstraintLayout clLaser, ConstraintLayout clNormalLand, ConstraintLayout clRecord,
                                               ConstraintLayout clTalk, ConstraintLayout clVideoCall, ConstraintLayout clWhiteLight,
                                               AppCompatImageView ivBack, AppCompatImageView ivCall,
                                               AppCompatImageView ivChangeLandSize, AppCompatImageView ivExpel,
                                               AppCompatImageView ivLaser, AppCompatImageView ivMute,
                                               AppCompatImageView ivPanorama, AppCompatImageView ivPtz,
                                               AppCompatImageView ivRecord, AppCompatImageView ivSnap,
                                               AppCompatImageView ivVideoCall, AppCompatImageView ivWhiteLight,
                                               PanoramaModeLandView pmlModeLand, GwMonitorSeekBar seekZoom,
                                               AppCompatTextView tvDefinition, AppCompatTextView tvExpel,
                                               AppCompatTextView tvLive, AppCompatTextView tvRecord, View vTopFunctionBg,
                                               View viewBottomFunctionBg, IoTChangeFocusView viewPtzChangeFocus,
                                               LayoutTitleCenterBinding viewWatchSpeed) {
        // The local field count goes to ViewDataBinding unchanged, and ViewDataBinding sizes its
        // field listeners by it.
        super(_bindingComponent, _root, _localFieldCount);
        this.clExpel = clExpel;
        this.clExpelParent = clExpelParent;
        this.clLaser = clLaser;
        this.clNormalLand = clNormalLand;
        this.clRecord = clRecord;
        this.clTalk = clTalk;
        this.clVideoCall = clVideoCall;
        this.clWhiteLight = clWhiteLight;
        this.ivBack = ivBack;
        this.ivCall = ivCall;
        this.ivChangeLandSize = ivChangeLandSize;
        this.ivExpel = ivExpel;
        this.ivLaser = ivLaser;
        this.ivMute = ivMute;
        this.ivPanorama = ivPanorama;
        this.ivPtz = ivPtz;
        this.ivRecord = ivRecord;
        this.ivSnap = ivSnap;
        this.ivVideoCall = ivVideoCall;
        this.ivWhiteLight = ivWhiteLight;
        this.pmlModeLand = pmlModeLand;
        this.seekZoom = seekZoom;
        this.tvDefinition = tvDefinition;
        this.tvExpel = tvExpel;
        this.tvLive = tvLive;
        this.tvRecord = tvRecord;
        this.vTopFunctionBg = vTopFunctionBg;
        this.viewBottomFunctionBg = viewBottomFunctionBg;
        this.viewPtzChangeFocus = viewPtzChangeFocus;
        this.viewWatchSpeed = viewWatchSpeed;
    }

    public static LayoutMonitorFunctionLandBinding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorFunctionLandBinding bind(@NonNull View view,
                                                        @Nullable Object component) {
        // The cast relies on the binding made for layout_monitor_function_land being of this type.
        return (LayoutMonitorFunctionLandBinding) bind(component, view, R.layout.layout_monitor_function_land);
    }

    @NonNull
    public static LayoutMonitorFunctionLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorFunctionLandBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorFunctionLandBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout params; with
        // true, the view is added to root.
        return (LayoutMonitorFunctionLandBinding) inflateInternal(inflater, R.layout.layout_monitor_function_land, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorFunctionLandBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // A null parent means layout attributes on the XML root are not applied until the caller
        // adds the view.
        return (LayoutMonitorFunctionLandBinding) inflateInternal(inflater, R.layout.layout_monitor_function_land, null,
                false, component);
    }
}
