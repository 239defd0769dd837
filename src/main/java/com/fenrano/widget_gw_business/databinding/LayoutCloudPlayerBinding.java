/*
 * Gives typed access to the layout_cloud_player layout. This covers five ConstraintLayouts, three
 * AppCompatImageViews, an AppCompatTextView and a plain View, plus the bindings of two nested
 * layouts. Static entry points inflate this layout or attach to a view already inflated from it.
 * Each one ends in the base-class bind or inflateInternal with the layout id fixed, then casts the
 * result to this type. The overloads that take no component pass DataBindingUtil's default one.
 */
package com.fenrano.widget_gw_business.databinding;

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

import com.fenrano.widget_gw_business.R;

public abstract class LayoutCloudPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clFirstView;

    @NonNull
    public final ConstraintLayout clFourthView;

    @NonNull
    public final ConstraintLayout clSecondView;

    @NonNull
    public final ConstraintLayout clThirdView;

    @NonNull
    public final AppCompatImageView ivTopBottomChange;

    @NonNull
    public final AppCompatImageView ivTopBottomChangeLeft;

    @NonNull
    public final AppCompatImageView ivTopCenterChange;

    /**
     * Unlike most fields, this holds a binding rather than a view. The nested layout's views are
     * reached through that binding's own fields, and its root through getRoot().
     */
    @NonNull
    public final LayoutLandFourGuideBinding layoutLandFourVideoGuide;

    @NonNull
    public final LayoutLandGuideBinding layoutLandVideoGuide;

    @NonNull
    public final View lineView;

    @NonNull
    public final AppCompatTextView tvDevicePts;

    @NonNull
    public final ConstraintLayout videoParent;

    /**
     * Takes twelve views and bindings in field declaration order, which a subclass must follow
     * when it passes them in. _localFieldCount goes straight to ViewDataBinding as the number of
     * observed fields.
     */
    public LayoutCloudPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clFirstView, ConstraintLayout clFourthView,
            ConstraintLayout clSecondView, ConstraintLayout clThirdView,
            AppCompatImageView ivTopBottomChange, AppCompatImageView ivTopBottomChangeLeft,
            AppCompatImageView ivTopCenterChange, LayoutLandFourGuideBinding layoutLandFourVideoGuide,
            LayoutLandGuideBinding layoutLandVideoGuide, View lineView, AppCompatTextView tvDevicePts,
            ConstraintLayout videoParent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clFirstView = clFirstView;
        this.clFourthView = clFourthView;
        this.clSecondView = clSecondView;
        this.clThirdView = clThirdView;
        this.ivTopBottomChange = ivTopBottomChange;
        this.ivTopBottomChangeLeft = ivTopBottomChangeLeft;
        this.ivTopCenterChange = ivTopCenterChange;
        this.layoutLandFourVideoGuide = layoutLandFourVideoGuide;
        this.layoutLandVideoGuide = layoutLandVideoGuide;
        this.lineView = lineView;
        this.tvDevicePts = tvDevicePts;
        this.videoParent = videoParent;
    }

    /**
     * Binds an already inflated view tree with the default component.
     */
    public static LayoutCloudPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root. When it is false, root only
     * supplies layout parameters, and a null root supplies none.
     */
    @NonNull
    public static LayoutCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutCloudPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutCloudPlayerBinding)bind(component, view, R.layout.layout_cloud_player);
    }

    @Deprecated
    @NonNull
    public static LayoutCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutCloudPlayerBinding)inflateInternal(inflater, R.layout.layout_cloud_player, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * itself.
     */
    @NonNull
    public static LayoutCloudPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and attachToRoot false to inflateInternal, along with the given
     * component.
     */
    @Deprecated
    @NonNull
    public static LayoutCloudPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (LayoutCloudPlayerBinding)inflateInternal(inflater, R.layout.layout_cloud_player, null, false, component);
    }
}
