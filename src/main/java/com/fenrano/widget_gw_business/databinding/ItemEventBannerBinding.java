/*
 * Base binding type for item_event_banner, exposing its single id-bearing view,
 * flEventBannerContainer. The static factories either bind an existing view or inflate the layout
 * through inflateInternal, always with the same layout id. Overloads without a component fall back
 * to DataBindingUtil's default component.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for item_event_banner. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class ItemEventBannerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flEventBannerContainer;

    /**
     * The local field count goes straight to ViewDataBinding. The container reference is fixed for
     * the binding's lifetime.
     */
    public ItemEventBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flEventBannerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flEventBannerContainer = flEventBannerContainer;
    }

    /**
     * Delegates to the deprecated overload using the default component.
     */
    public static ItemEventBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEventBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEventBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects item_event_banner's binding, and the cast assumes the view was
        // inflated from that layout.
        return (ItemEventBannerBinding)bind(component, view, R.layout.item_event_banner);
    }

    @Deprecated
    @NonNull
    public static ItemEventBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the new view to root only when attachToRoot is true.
        return (ItemEventBannerBinding)inflateInternal(inflater, R.layout.item_event_banner, root, attachToRoot, component);
    }

    @NonNull
    public static ItemEventBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemEventBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false returns a parentless view that the caller must add
        // to a container.
        return (ItemEventBannerBinding)inflateInternal(inflater, R.layout.item_event_banner, null, false, component);
    }
}
