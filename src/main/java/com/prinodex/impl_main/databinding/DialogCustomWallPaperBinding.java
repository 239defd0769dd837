/*
 * Gives typed access to the close icon, the list of system images and the custom text of
 * dialog_custom_wall_paper. Static inflate methods build the binding from a LayoutInflater, with
 * or without a parent, and bind wraps an already inflated root. The short forms pass the default
 * binding component, and the concrete subclass fills the final fields.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCustomWallPaperBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSystemImage;

    @NonNull
    public final android.widget.TextView tvCustom;

    /**
     * Parameters run ivClose, rvSystemImage, tvCustom; the subclass passes its slots 1, 3 and 2 in
     * that order, so both sides must change together.
     */
    public DialogCustomWallPaperBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivClose
        , androidx.recyclerview.widget.RecyclerView rvSystemImage
        , android.widget.TextView tvCustom
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.rvSystemImage = rvSystemImage;
        this.tvCustom = tvCustom;
    }

    @NonNull
    public static DialogCustomWallPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogCustomWallPaperBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogCustomWallPaperBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DialogCustomWallPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogCustomWallPaperBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.dialog_custom_wall_paper, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static DialogCustomWallPaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach, matching the one-argument inflate.
        return androidx.databinding.ViewDataBinding.<DialogCustomWallPaperBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.dialog_custom_wall_paper, null, false, component);
    }
    @Deprecated
    public static DialogCustomWallPaperBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a tree inflated from dialog_custom_wall_paper, since the
        // result is cast to this type.
        return (DialogCustomWallPaperBinding)bind(component, view, com.prinodex.impl_main.R.layout.dialog_custom_wall_paper);
    }
}
