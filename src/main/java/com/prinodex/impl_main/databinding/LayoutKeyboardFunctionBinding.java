/*
 * Holds typed references to the views of the layout_keyboard_function layout and gives static
 * helpers to inflate that layout or attach to an existing tree. Besides plain views and several
 * custom widgets, one field is the holder of an included layout, iisSearch, which has its own
 * bindings. Every helper ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.layout_keyboard_function. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass supplies all references through the
 * constructor, and they never change afterwards.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.landalia.widget_event_type_view.EventTypeView;
import com.prinodex.impl_main.R;

public abstract class LayoutKeyboardFunctionBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clDate;

    /**
     * Root view of the layout, taken from slot 0 of the mapped array.
     */
    @NonNull
    public final ConstraintLayout clFunction;

    @NonNull
    public final ConstraintLayout clRvType;

    @NonNull
    public final GwHorizontalScrollview eventScroll;

    @NonNull
    public final EventTypeView flType;

    /**
     * Holder of an included layout, not a plain view; the implementation drives its pending work,
     * invalidation and lifecycle owner together with its own.
     */
    @NonNull
    public final LayoutIisSearchBinding iisSearch;

    @NonNull
    public final AppCompatImageView ivShowMore;

    @NonNull
    public final DateScrollView rvDate;

    @NonNull
    public final TextView tvFilterDate;

    @NonNull
    public final View viewLine;

    /**
     * Receives views and the included holder already located in the tree. _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    public LayoutKeyboardFunctionBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout clDate, ConstraintLayout clFunction,
        ConstraintLayout clRvType, GwHorizontalScrollview eventScroll, EventTypeView flType,
        LayoutIisSearchBinding iisSearch, AppCompatImageView ivShowMore, DateScrollView rvDate,
        TextView tvFilterDate, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDate = clDate;
        this.clFunction = clFunction;
        this.clRvType = clRvType;
        this.eventScroll = eventScroll;
        this.flType = flType;
        this.iisSearch = iisSearch;
        this.ivShowMore = ivShowMore;
        this.rvDate = rvDate;
        this.tvFilterDate = tvFilterDate;
        this.viewLine = viewLine;
    }

    /**
     * Attaches to a view inflated from layout_keyboard_function elsewhere, using the default
     * component.
     */
    public static LayoutKeyboardFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutKeyboardFunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the holder type the library builds, and the cast relies on that id
        // producing this type.
        return (LayoutKeyboardFunctionBinding)bind(component, view, R.layout.layout_keyboard_function);
    }

    @NonNull
    public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, through the overload below with a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new tree to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutKeyboardFunctionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_keyboard_function, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutKeyboardFunctionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LayoutKeyboardFunctionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_keyboard_function, null, false, component);
    }
}
