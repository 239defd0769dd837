package com.landalia.impl_ap_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_ap_mode.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import ptr.PtrRefreshFrameLayout;

/**
 * Abstract binding for the activity_ap_mode_dev_list layout. Each field holds a view that has an
 * id in that layout, and none is null once the binding is built.
 */
public abstract class ActivityApModeDevListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivChangeMode;
    @NonNull
    public final PtrRefreshFrameLayout mPtrFrame;
    @NonNull
    public final RecyclerView rcApDevList;
    @NonNull
    public final GwCommonTitleView tlTitle;

    public ActivityApModeDevListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivChangeMode, PtrRefreshFrameLayout mPtrFrame, RecyclerView rcApDevList, GwCommonTitleView tlTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivChangeMode = ivChangeMode;
        this.mPtrFrame = mPtrFrame;
        this.rcApDevList = rcApDevList;
        this.tlTitle = tlTitle;
    }

    /**
     * Binds with the default component. The view must be the root of activity_ap_mode_dev_list, or
     * the cast of the result fails.
     */
    public static ActivityApModeDevListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApModeDevListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityApModeDevListBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind reuses a binding already tagged on the view before it creates a new
        // one.
        return (ActivityApModeDevListBinding) ViewDataBinding.bind(component, view, R.layout.activity_ap_mode_dev_list);
    }

    @NonNull
    @Deprecated
    public static ActivityApModeDevListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ActivityApModeDevListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_ap_mode_dev_list, parent, attachToParent, component);
    }

    @NonNull
    public static ActivityApModeDevListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityApModeDevListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the XML root's layout params are not applied until the caller adds
        // the view to a container.
        return (ActivityApModeDevListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_ap_mode_dev_list, (ViewGroup) null, false, component);
    }
}
