/*
 * Holds references to a RecyclerView and to the holder of an included title layout in the
 * layout_recycler layout, and gives static helpers to inflate that layout or attach to a view
 * already inflated from it. Every helper ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.layout_recycler. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinodex.impl_main.R;

public abstract class LayoutRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvRecycler;

    /**
     * Holder of an included layout rather than a plain view, with bindings of its own.
     */
    @NonNull
    public final LayoutTitleBinding title;

    /**
     * Receives the list view and the included holder already located in the tree. _localFieldCount
     * goes unchanged to ViewDataBinding.
     */
    public LayoutRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvRecycler, LayoutTitleBinding title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRecycler = rvRecycler;
        this.title = title;
    }

    /**
     * Attaches to a view inflated from layout_recycler elsewhere, using the default component.
     */
    public static LayoutRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the holder type the library builds, and the cast relies on that id
        // producing this type.
        return (LayoutRecyclerBinding)bind(component, view, R.layout.layout_recycler);
    }

    @NonNull
    public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, through the overload below with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRecyclerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_recycler, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutRecyclerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LayoutRecyclerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_recycler, null, false, component);
    }
}
