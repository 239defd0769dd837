/*
 * Exposes the CheckBox, text view and plain View of item_dialog_device_right_from_title to callers
 * and creates instances through static factories. Every factory ends in the base bind or
 * inflateInternal with that layout's id, the overloads without a component passing
 * DataBindingUtil's default component; the casts narrow the base return type to this class.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for item_dialog_device_right_from_title: one right with its icon, name and separator.
 */
public abstract class ItemDialogDeviceRightFromTitleBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbRightIcon;

    @NonNull
    public final AppCompatTextView tvRightName;

    @NonNull
    public final View vLine;

    /**
     * The three views arrive already found by a concrete subclass, in the order cbRightIcon,
     * tvRightName, vLine, which must match the order the subclass passes them.
     */
    public ItemDialogDeviceRightFromTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbRightIcon,
            AppCompatTextView tvRightName,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbRightIcon = cbRightIcon;
        this.tvRightName = tvRightName;
        this.vLine = vLine;
    }

    public static ItemDialogDeviceRightFromTitleBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of creating a new hierarchy.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // If attachToRoot is true the new view is added to root; with a null root nothing is
        // attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemDialogDeviceRightFromTitleBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemDialogDeviceRightFromTitleBinding)bind(component, view, R.layout.item_dialog_device_right_from_title);
    }

    @Deprecated
    @NonNull
    public static ItemDialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDialogDeviceRightFromTitleBinding)inflateInternal(inflater, R.layout.item_dialog_device_right_from_title, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDialogDeviceRightFromTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the returned root is detached until the
        // caller adds it.
        return (ItemDialogDeviceRightFromTitleBinding)inflateInternal(inflater, R.layout.item_dialog_device_right_from_title, null, false, component);
    }
}
