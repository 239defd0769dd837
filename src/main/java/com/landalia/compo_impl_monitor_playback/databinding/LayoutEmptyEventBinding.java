/*
 * Binding type for layout_empty_event. It exposes no views as fields, yet it still lets the layout
 * be inflated or bound and then handled as a ViewDataBinding. The non-deprecated entry points add
 * DataBindingUtil's default component and delegate to the deprecated ones. Those pass the layout
 * resource id to ViewDataBinding and cast the binding that comes back.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public abstract class LayoutEmptyEventBinding extends ViewDataBinding {
    /**
     * Only forwards the component, the root view and the local field count to ViewDataBinding;
     * there are no view fields to set.
     */
    public LayoutEmptyEventBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    /**
     * Attaches to an already inflated view using the default component.
     */
    public static LayoutEmptyEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmptyEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutEmptyEventBinding bind(@NonNull View view, @Nullable Object obj) {
        return (LayoutEmptyEventBinding) ViewDataBinding.bind(obj, view, R.layout.layout_empty_event);
    }

    @Deprecated
    @NonNull
    public static LayoutEmptyEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (LayoutEmptyEventBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_empty_event, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static LayoutEmptyEventBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEmptyEventBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (LayoutEmptyEventBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_empty_event, null, false, obj);
    }
}
