/*
 * Supplies static bind and inflate helpers for layout_snap_anim and exposes its view_anim view as
 * viewAnim. Overloads without a component fetch DataBindingUtil's default component and call the
 * deprecated variants that accept one. Those pass R.layout.layout_snap_anim to ViewDataBinding's
 * bind or inflateInternal and cast the concrete binding returned. viewAnim is typed as a plain
 * View, so no widget-specific methods are available through it.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for layout_snap_anim. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutSnapAnimBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view mapped for R.id.view_anim.
     */
    @NonNull
    public final View viewAnim;

    /**
     * Used by the concrete subclass, which passes zero observable slots and the mapped View.
     */
    public LayoutSnapAnimBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View viewAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewAnim = viewAnim;
    }

    /**
     * Expects the root of an inflated layout_snap_anim; the default component is null unless one
     * was installed.
     */
    public static LayoutSnapAnimBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSnapAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true places the view inside root; false only borrows root's layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSnapAnimBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutSnapAnimBinding)bind(component, view, R.layout.layout_snap_anim);
    }

    @Deprecated
    @NonNull
    public static LayoutSnapAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutSnapAnimBinding)inflateInternal(inflater, R.layout.layout_snap_anim, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutSnapAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutSnapAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is supplied, so the root's layout_* attributes are dropped and the caller must
        // attach the view.
        return (LayoutSnapAnimBinding)inflateInternal(inflater, R.layout.layout_snap_anim, null, false, component);
    }
}
