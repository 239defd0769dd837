/*
 * Gives typed access to the close icon, rights list and title text of one dialog layout, obtained
 * either by inflating that layout or by attaching to a view already inflated from it. Each short
 * factory supplies DataBindingUtil's default component and forwards to a deprecated overload. That
 * overload passes the fixed layout id to the ViewDataBinding helpers and casts the result to this
 * type. The views arrive through the constructor, so the final fields keep the same views for the
 * life of the binding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;

/**
 * Binding for dialog_device_right_from_title: the device name and its list of rights.
 */
public abstract class DialogDeviceRightFromTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvRightList;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The localFieldCount argument is the number of observable fields the base class tracks; the
     * concrete subclass passes 0.
     */
    public DialogDeviceRightFromTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose,
            RecyclerView rvRightList,
            AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.rvRightList = rvRightList;
        this.tvTitle = tvTitle;
    }

    public static DialogDeviceRightFromTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only provides
     * layout parameters for the new root view.
     */
    @NonNull
    public static DialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDeviceRightFromTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogDeviceRightFromTitleBinding)bind(component, view, R.layout.dialog_device_right_from_title);
    }

    @Deprecated
    @NonNull
    public static DialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogDeviceRightFromTitleBinding)inflateInternal(inflater, R.layout.dialog_device_right_from_title, root, attachToRoot, component);
    }

    /**
     * No parent is given, so layout parameters declared on the layout's root element are not
     * applied until the view is added to a container.
     */
    @NonNull
    public static DialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogDeviceRightFromTitleBinding)inflateInternal(inflater, R.layout.dialog_device_right_from_title, null, false, component);
    }
}
