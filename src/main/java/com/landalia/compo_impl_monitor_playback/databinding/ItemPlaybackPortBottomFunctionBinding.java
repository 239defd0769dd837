/*
 * Typed holder for the views of the item_playback_port_bottom_function layout: four ImageViews,
 * one TextView and the root LinearLayout. A binding comes from one of two routes: inflating that
 * layout through an inflate overload, or attaching with bind to a view that already holds it. Both
 * routes reach ViewDataBinding with this layout's resource id and cast what comes back. The
 * non-deprecated overloads fill in the default DataBindingComponent before delegating to their
 * deprecated counterparts.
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

import com.landalia.compo_impl_monitor_playback.R;

public abstract class ItemPlaybackPortBottomFunctionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHalfScreen;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPlaybackFast;
    @NonNull
    public final ImageView ivPlaybackMute;
    @NonNull
    public final LinearLayout lltRoot;
    @NonNull
    public final TextView tvPlaybackFast;

    /**
     * Four parameters are ImageView, so a swapped pair compiles silently and wires one field to
     * another view; the subclass must keep this declared order.
     */
    public ItemPlaybackPortBottomFunctionBinding(Object obj, View view, int i, ImageView ivHalfScreen, ImageView ivPlay, ImageView ivPlaybackFast, ImageView ivPlaybackMute, LinearLayout lltRoot, TextView tvPlaybackFast) {
        super(obj, view, i);
        this.ivHalfScreen = ivHalfScreen;
        this.ivPlay = ivPlay;
        this.ivPlaybackFast = ivPlaybackFast;
        this.ivPlaybackMute = ivPlaybackMute;
        this.lltRoot = lltRoot;
        this.tvPlaybackFast = tvPlaybackFast;
    }

    /**
     * Delegates with DataBindingUtil's default component, which stays null unless the app
     * registers one.
     */
    public static ItemPlaybackPortBottomFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPlaybackPortBottomFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlaybackPortBottomFunctionBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ItemPlaybackPortBottomFunctionBinding) ViewDataBinding.bind(obj, view, R.layout.item_playback_port_bottom_function);
    }

    @Deprecated
    @NonNull
    public static ItemPlaybackPortBottomFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ItemPlaybackPortBottomFunctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_playback_port_bottom_function, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ItemPlaybackPortBottomFunctionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlaybackPortBottomFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ItemPlaybackPortBottomFunctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_playback_port_bottom_function, null, false, obj);
    }
}
