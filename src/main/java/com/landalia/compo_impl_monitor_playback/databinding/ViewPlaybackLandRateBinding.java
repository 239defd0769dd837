/*
 * Holds the four playback speed text views of view_playback_land_rate and gives static ways to
 * inflate that layout or attach to an existing tree. Overloads without a component argument
 * forward with DataBindingUtil's default component. The overloads that take one pass the layout id
 * to ViewDataBinding's bind or inflateInternal and cast the result to this type. The fields are
 * final and filled once by a concrete subclass through the constructor.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

/**
 * Binding for view_playback_land_rate: the four playback speeds.
 */
public abstract class ViewPlaybackLandRateBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvEightSpeed;

    @NonNull
    public final AppCompatTextView tvFourSpeed;

    @NonNull
    public final AppCompatTextView tvOneSpeed;

    @NonNull
    public final AppCompatTextView tvTwoSpeed;

    /**
     * Views come in field-name order (eight, four, one, two), not speed order, and are stored
     * unchanged.
     */
    public ViewPlaybackLandRateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvEightSpeed,
            AppCompatTextView tvFourSpeed,
            AppCompatTextView tvOneSpeed,
            AppCompatTextView tvTwoSpeed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEightSpeed = tvEightSpeed;
        this.tvFourSpeed = tvFourSpeed;
        this.tvOneSpeed = tvOneSpeed;
        this.tvTwoSpeed = tvTwoSpeed;
    }

    /**
     * Attaches to a view already inflated from view_playback_land_rate.
     */
    public static ViewPlaybackLandRateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPlaybackLandRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the tree stays detached and root only lends layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPlaybackLandRateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on ViewDataBinding building this layout's binding for the id.
        return (ViewPlaybackLandRateBinding)bind(component, view, R.layout.view_playback_land_rate);
    }

    @Deprecated
    @NonNull
    public static ViewPlaybackLandRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and binds it in one call.
        return (ViewPlaybackLandRateBinding)inflateInternal(inflater, R.layout.view_playback_land_rate, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPlaybackLandRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPlaybackLandRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent, so the inflated root gets no parent layout params.
        return (ViewPlaybackLandRateBinding)inflateInternal(inflater, R.layout.view_playback_land_rate, null, false, component);
    }
}
