/*
 * Holds typed references to the input field, clear icon and search text of layout_iis_search, with
 * static factories that inflate or bind that layout. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.layout_iis_search. The forms without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.layout_iis_search, the smart guard event search bar: input, clear and search buttons. */
public abstract class LayoutIisSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvSearch;

    /**
     * The three views are passed in by the concrete subclass from its mapped bindings array and
     * are final once set.
     */
    public LayoutIisSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etSearch, ImageView ivClear, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static LayoutIisSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutIisSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutIisSearchBinding>inflateInternal(inflater, R.layout.layout_iis_search, root, attachToRoot, component);
    }

    public static LayoutIisSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutIisSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_iis_search inflation.
        return (LayoutIisSearchBinding) bind(component, view, R.layout.layout_iis_search);
    }
}
