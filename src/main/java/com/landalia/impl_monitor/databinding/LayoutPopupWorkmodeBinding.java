/*
 * Holds the two text views of the work-mode popup layout, with static entry points that either
 * inflate that layout or attach to a view already inflated from it. Each short overload fills in
 * DataBindingUtil's default component and forwards to a longer overload. That overload hands the
 * layout id to the ViewDataBinding base and casts the binding the base returns.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for layout_popup_workmode: the work-mode text and its go-to link.
 */
public abstract class LayoutPopupWorkmodeBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvGoToWorkMode;

    @NonNull
    public final AppCompatTextView tvWorkMode;

    /**
     * Stores the views it is given and looks nothing up, so a subclass must resolve each view
     * first and pass it in this parameter order. _localFieldCount goes straight to the base class.
     */
    public LayoutPopupWorkmodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvGoToWorkMode,
            AppCompatTextView tvWorkMode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGoToWorkMode = tvGoToWorkMode;
        this.tvWorkMode = tvWorkMode;
    }

    public static LayoutPopupWorkmodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPopupWorkmodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutPopupWorkmodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view tree rather than inflating one; the layout id tells the library
        // which binding class to build for it.
        return (LayoutPopupWorkmodeBinding)bind(component, view, R.layout.layout_popup_workmode);
    }

    @Deprecated
    @NonNull
    public static LayoutPopupWorkmodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutPopupWorkmodeBinding)inflateInternal(inflater, R.layout.layout_popup_workmode, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutPopupWorkmodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutPopupWorkmodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the new view is not added anywhere and
        // no parent supplies layout params for its root; the caller must attach it.
        return (LayoutPopupWorkmodeBinding)inflateInternal(inflater, R.layout.layout_popup_workmode, null, false, component);
    }
}
