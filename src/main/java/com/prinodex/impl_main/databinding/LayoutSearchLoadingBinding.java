/*
 * Holds typed references to the ProgressBar and TextView of layout_search_loading, with static
 * inflate and bind factories for that layout. All factories end in inflateInternal or bind with
 * R.layout.layout_search_loading. The forms without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.layout_search_loading, shown while an event search runs. */
public abstract class LayoutSearchLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar pbSearch;

    @NonNull
    public final TextView tvSearchLoading;

    /**
     * The concrete subclass supplies both views from its mapped bindings array.
     */
    public LayoutSearchLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ProgressBar pbSearch, TextView tvSearchLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbSearch = pbSearch;
        this.tvSearchLoading = tvSearchLoading;
    }

    @NonNull
    public static LayoutSearchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutSearchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutSearchLoadingBinding>inflateInternal(inflater, R.layout.layout_search_loading, root, attachToRoot, component);
    }

    public static LayoutSearchLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutSearchLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_search_loading inflation.
        return (LayoutSearchLoadingBinding) bind(component, view, R.layout.layout_search_loading);
    }
}
