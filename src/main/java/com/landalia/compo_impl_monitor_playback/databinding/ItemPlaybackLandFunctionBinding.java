/*
 * Gives typed access to the seven views of the item_playback_land_function layout: five
 * ImageViews, one TextView and the root LinearLayout. A caller gets an instance in one of two
 * ways: it inflates the layout through an inflate overload, or it attaches to an already inflated
 * view with bind. Each non-deprecated overload fills in DataBindingUtil's default component and
 * forwards to a deprecated one. That one calls ViewDataBinding with the layout resource id and
 * casts the binding it returns. The view fields are final and set once by the constructor, so they
 * stay fixed for the life of the binding.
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

public abstract class ItemPlaybackLandFunctionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivExitActivity;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivPlaybackFast;
    @NonNull
    public final ImageView ivPlaybackMute;
    @NonNull
    public final ImageView ivPortraitScreen;
    @NonNull
    public final LinearLayout lltRoot;
    @NonNull
    public final TextView tvPlaybackFastLandscape;

    /**
     * Five of the parameters are ImageView, so swapped arguments still compile but wire a field to
     * the wrong view; the subclass must pass them in this declared order. obj and i go straight to
     * ViewDataBinding as the component and the count of observed local fields.
     */
    public ItemPlaybackLandFunctionBinding(Object obj, View view, int i, ImageView ivExitActivity, ImageView ivPlay, ImageView ivPlaybackFast, ImageView ivPlaybackMute, ImageView ivPortraitScreen, LinearLayout lltRoot, TextView tvPlaybackFastLandscape) {
        super(obj, view, i);
        this.ivExitActivity = ivExitActivity;
        this.ivPlay = ivPlay;
        this.ivPlaybackFast = ivPlaybackFast;
        this.ivPlaybackMute = ivPlaybackMute;
        this.ivPortraitScreen = ivPortraitScreen;
        this.lltRoot = lltRoot;
        this.tvPlaybackFastLandscape = tvPlaybackFastLandscape;
    }

    /**
     * Binds to a view already inflated from this layout, using the process-wide default component
     * from DataBindingUtil, which stays null unless one was registered.
     */
    public static ItemPlaybackLandFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPlaybackLandFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlaybackLandFunctionBinding bind(@NonNull View view, @Nullable Object obj) {
        return (ItemPlaybackLandFunctionBinding) ViewDataBinding.bind(obj, view, R.layout.item_playback_land_function);
    }

    @Deprecated
    @NonNull
    public static ItemPlaybackLandFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (ItemPlaybackLandFunctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_playback_land_function, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ItemPlaybackLandFunctionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPlaybackLandFunctionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ItemPlaybackLandFunctionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_playback_land_function, null, false, obj);
    }
}
