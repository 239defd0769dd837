/*
 * Lets callers inflate view_layout_screen_shot or bind an existing root of it, and exposes three
 * of its views as final fields. The overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated variants that take one. Those pass
 * R.layout.view_layout_screen_shot to ViewDataBinding's bind or inflateInternal and cast the
 * concrete binding that comes back. The fields are set once, in the constructor, and never
 * reassigned.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for view_layout_screen_shot: the shot's thumbnail, its text and the close icon.
 */
public abstract class ViewLayoutScreenShotBinding extends ViewDataBinding {
    /**
     * Mapped from R.id.iv_screen_close; the class attaches no click handling, so callers add their
     * own.
     */
    @NonNull
    public final ImageView ivScreenClose;

    /**
     * Mapped from R.id.riv_screen_shot and typed as an ImageView.
     */
    @NonNull
    public final ImageView rivScreenShot;

    /**
     * Mapped from R.id.tv_screen_shot; its text is never set by the binding.
     */
    @NonNull
    public final TextView tvScreenShot;

    /**
     * The concrete subclass passes the views in the order close icon, image, text, matching
     * binding slots 1, 2 and 3.
     */
    public ViewLayoutScreenShotBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivScreenClose, ImageView rivScreenShot,
            TextView tvScreenShot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivScreenClose = ivScreenClose;
        this.rivScreenShot = rivScreenShot;
        this.tvScreenShot = tvScreenShot;
    }

    /**
     * The view must be the root of an inflated view_layout_screen_shot; the default component is
     * null unless one was set.
     */
    public static ViewLayoutScreenShotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewLayoutScreenShotBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ViewLayoutScreenShotBinding)bind(component, view, R.layout.view_layout_screen_shot);
    }

    @Deprecated
    @NonNull
    public static ViewLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewLayoutScreenShotBinding)inflateInternal(inflater, R.layout.view_layout_screen_shot, root, attachToRoot, component);
    }

    @NonNull
    public static ViewLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Without a parent the root's layout_* attributes are ignored and the returned view is not
        // attached to anything.
        return (ViewLayoutScreenShotBinding)inflateInternal(inflater, R.layout.view_layout_screen_shot, null, false, component);
    }
}
