/*
 * Typed access to the seven views of layout_event: a PtrFrameLayout, an EventTypeRecyclerView, two
 * LinearLayouts, an AppCompatImageView and two TextViews. An instance comes from inflating the
 * layout or from binding to an existing view. Each non-deprecated overload fills in
 * DataBindingUtil's default component and forwards to a deprecated one, which calls
 * ViewDataBinding with the layout resource id and casts the result. The field types come from the
 * in.srain ptr library and the impl_monitor package as well as the platform, so both must be on
 * the classpath.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.impl_monitor.ui.widget.event_view.EventTypeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class LayoutEventBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEventRetry;
    @NonNull
    public final AppCompatImageView ivEventError;
    @NonNull
    public final PtrFrameLayout layoutPtr;
    @NonNull
    public final EventTypeRecyclerView rvEvent;
    @NonNull
    public final TextView tvEventError;
    @NonNull
    public final LinearLayout viewEventError;
    @NonNull
    public final LinearLayout viewEventLoading;

    /**
     * The two TextViews share a type, as do the two LinearLayouts, so a swapped pair compiles but
     * wires the wrong view; the subclass must keep this order.
     */
    public LayoutEventBinding(Object obj, View view, int i, TextView btnEventRetry, AppCompatImageView ivEventError, PtrFrameLayout layoutPtr, EventTypeRecyclerView rvEvent, TextView tvEventError, LinearLayout viewEventError, LinearLayout viewEventLoading) {
        super(obj, view, i);
        this.btnEventRetry = btnEventRetry;
        this.ivEventError = ivEventError;
        this.layoutPtr = layoutPtr;
        this.rvEvent = rvEvent;
        this.tvEventError = tvEventError;
        this.viewEventError = viewEventError;
        this.viewEventLoading = viewEventLoading;
    }

    /**
     * Binds to a view that already holds layout_event, with the default component.
     */
    public static LayoutEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEventBinding bind(@NonNull View view, @Nullable Object obj) {
        return (LayoutEventBinding) ViewDataBinding.bind(obj, view, R.layout.layout_event);
    }

    @Deprecated
    @NonNull
    public static LayoutEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (LayoutEventBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_event, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static LayoutEventBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (LayoutEventBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_event, null, false, obj);
    }
}
