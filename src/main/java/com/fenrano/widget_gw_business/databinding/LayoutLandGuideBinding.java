/*
 * Gives callers static ways to inflate layout_land_guide or to wrap an existing root of it in a
 * binding object. The overloads without a component look up DataBindingUtil's default component
 * and delegate to the deprecated overloads that take one. Those pass R.layout.layout_land_guide to
 * ViewDataBinding's bind or inflateInternal and cast what comes back. No view fields are declared.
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
 * Binding for layout_land_guide. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutLandGuideBinding extends ViewDataBinding {
    /**
     * Only subclasses call this; the count says how many observable slots the base class tracks.
     */
    public LayoutLandGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The view must be the root of a layout_land_guide; the component passed on is null unless a
     * default was set.
     */
    public static LayoutLandGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLandGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLandGuideBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutLandGuideBinding)bind(component, view, R.layout.layout_land_guide);
    }

    @Deprecated
    @NonNull
    public static LayoutLandGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutLandGuideBinding)inflateInternal(inflater, R.layout.layout_land_guide, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutLandGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLandGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the root's layout_* attributes are not applied and the view stays
        // detached until the caller adds it.
        return (LayoutLandGuideBinding)inflateInternal(inflater, R.layout.layout_land_guide, null, false, component);
    }
}
