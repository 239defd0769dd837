/*
 * Typed access to the views of layout_dev_config_type: a card, two linear sections with their
 * icons, and title, content, name and time texts. The constructor stores the nine references into
 * final fields, in the alphabetical order of its parameters. inflate builds a new tree from the
 * layout and bind wraps one already inflated. The forms without a component supply
 * DataBindingUtil's default and delegate to the deprecated overloads that carry the layout id.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDevConfigTypeBinding extends ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView cdConfigType;

    @NonNull
    public final android.widget.ImageView ivConfigType;

    @NonNull
    public final android.widget.ImageView ivService;

    @NonNull
    public final android.widget.LinearLayout llConfigType;

    @NonNull
    public final android.widget.LinearLayout llService;

    @NonNull
    public final android.widget.TextView tvConfigTypeContent;

    @NonNull
    public final android.widget.TextView tvConfigTypeTitle;

    @NonNull
    public final android.widget.TextView tvServiceName;

    @NonNull
    public final android.widget.TextView tvServiceTime;

    public LayoutDevConfigTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cdConfigType
        , android.widget.ImageView ivConfigType
        , android.widget.ImageView ivService
        , android.widget.LinearLayout llConfigType
        , android.widget.LinearLayout llService
        , android.widget.TextView tvConfigTypeContent
        , android.widget.TextView tvConfigTypeTitle
        , android.widget.TextView tvServiceName
        , android.widget.TextView tvServiceTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cdConfigType = cdConfigType;
        this.ivConfigType = ivConfigType;
        this.ivService = ivService;
        this.llConfigType = llConfigType;
        this.llService = llService;
        this.tvConfigTypeContent = tvConfigTypeContent;
        this.tvConfigTypeTitle = tvConfigTypeTitle;
        this.tvServiceName = tvServiceName;
        this.tvServiceTime = tvServiceTime;
    }

    @NonNull
    public static LayoutDevConfigTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short form passes the default component and lets the deprecated overload inflate the
        // layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDevConfigTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add the returned root view to
        // a hierarchy.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutDevConfigTypeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutDevConfigTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters. When it is true, the
        // inflated tree is added to root.
        return androidx.databinding.ViewDataBinding.<LayoutDevConfigTypeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_dev_config_type, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutDevConfigTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root view gets no parent layout parameters from the inflation.
        return androidx.databinding.ViewDataBinding.<LayoutDevConfigTypeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.layout_dev_config_type, null, false, component);
    }
    @Deprecated
    public static LayoutDevConfigTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an inflated layout_dev_config_type.
        return (LayoutDevConfigTypeBinding)bind(component, view, com.prinodex.impl_main.R.layout.layout_dev_config_type);
    }
}
