/*
 * Declares the foot layout's binding type, with one text view field and static factories that
 * either bind an existing view or inflate layout_event_foot. Each factory casts the result to this
 * type. Overloads without a component fill in DataBindingUtil's default component and delegate to
 * the deprecated overloads that take one.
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

public abstract class LayoutEventFootBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvFoot;

    public LayoutEventFootBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView tvFoot) {
        super(_bindingComponent, _root, _localFieldCount);
        // Final and set only here, so the field always points at the view the binding was built
        // with.
        this.tvFoot = tvFoot;
    }

    public static LayoutEventFootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutEventFootBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding made for the layout_event_foot id is of this type.
        return (LayoutEventFootBinding)bind(component, view, R.layout.layout_event_foot);
    }

    @NonNull
    public static LayoutEventFootBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the result is never attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEventFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutEventFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; when it is false, a
        // non-null root only supplies layout params.
        return (LayoutEventFootBinding)inflateInternal(inflater, R.layout.layout_event_foot, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutEventFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root stands alone until the
        // caller adds it to a view tree.
        return (LayoutEventFootBinding)inflateInternal(inflater, R.layout.layout_event_foot, null, false, component);
    }
}
