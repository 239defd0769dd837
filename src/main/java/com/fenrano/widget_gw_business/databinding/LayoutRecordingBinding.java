/*
 * Offers static bind and inflate helpers for layout_recording and exposes its iv_anim image view
 * as ivAnim. Overloads without a component look up DataBindingUtil's default component and forward
 * to the deprecated variants that take one. Those pass R.layout.layout_recording to
 * ViewDataBinding's bind or inflateInternal and cast the concrete binding returned. ivAnim is
 * fixed once the constructor has run.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for layout_recording. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class LayoutRecordingBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view mapped for R.id.iv_anim.
     */
    @NonNull
    public final ImageView ivAnim;

    /**
     * Called by the concrete subclass, which supplies zero observable slots and the mapped
     * ImageView.
     */
    public LayoutRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAnim) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAnim = ivAnim;
    }

    /**
     * The view must be the root of an inflated layout_recording; the default component is null
     * unless one was set.
     */
    public static LayoutRecordingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRecordingBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutRecordingBinding)bind(component, view, R.layout.layout_recording);
    }

    @Deprecated
    @NonNull
    public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRecordingBinding)inflateInternal(inflater, R.layout.layout_recording, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the root's layout_* attributes are not applied, and the caller attaches
        // the view.
        return (LayoutRecordingBinding)inflateInternal(inflater, R.layout.layout_recording, null, false, component);
    }
}
