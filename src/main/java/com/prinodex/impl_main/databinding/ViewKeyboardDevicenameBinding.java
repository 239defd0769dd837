/*
 * Gives typed access to three ImageView buttons, a NoClickRecyclerView of device icons and a
 * device name TextView in R.layout.view_keyboard_devicename. Static inflate and bind factories for
 * that layout default the component through DataBindingUtil.getDefaultComponent(). They delegate
 * to deprecated overloads that call ViewDataBinding with the layout id.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landalia.widget_common.recycleview.NoClickRecyclerView;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.view_keyboard_devicename, the smart guard title: device name, its icons, down, settings and close buttons. */
public abstract class ViewKeyboardDevicenameBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDown;

    @NonNull
    public final ImageView ivSet;

    @NonNull
    public final NoClickRecyclerView rvDevIcons;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * ivClose, ivDown and ivSet are all ImageViews, so the compiler cannot catch them passed out
     * of order. The concrete binding passes slots 1, 2 and 3 in exactly this order.
     */
    public ViewKeyboardDevicenameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, ImageView ivDown, ImageView ivSet, NoClickRecyclerView rvDevIcons, TextView tvDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.ivDown = ivDown;
        this.ivSet = ivSet;
        this.rvDevIcons = rvDevIcons;
        this.tvDeviceName = tvDeviceName;
    }

    @NonNull
    public static ViewKeyboardDevicenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewKeyboardDevicenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal's generic result be returned without a
        // cast expression. The implicit check still throws ClassCastException if the layout maps
        // to another binding class.
        return ViewDataBinding.<ViewKeyboardDevicenameBinding>inflateInternal(inflater, R.layout.view_keyboard_devicename, root, attachToRoot, component);
    }

    public static ViewKeyboardDevicenameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewKeyboardDevicenameBinding bind(@NonNull View view, @Nullable Object component) {
        return (ViewKeyboardDevicenameBinding) bind(component, view, R.layout.view_keyboard_devicename);
    }
}
