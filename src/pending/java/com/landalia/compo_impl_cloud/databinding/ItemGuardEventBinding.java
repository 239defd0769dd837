/*
 * Gives a typed, non-null reference to the single text view tvEvent in R.layout.item_guard_event.
 * The static bind and inflate factories pass that layout id to ViewDataBinding and cast the
 * result. The overloads without a component use DataBindingUtil's default one, and the concrete
 * subclass supplies the mapped view to the constructor.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public abstract class ItemGuardEventBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEvent;

    /**
     * Stores the view passed by the subclass; _localFieldCount sizes the parent's table of
     * observable-field listeners.
     */
    public ItemGuardEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvEvent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEvent = tvEvent;
    }

    public static ItemGuardEventBinding bind(@NonNull View view) {
        // The view must be the root of a tree inflated from R.layout.item_guard_event.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGuardEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGuardEventBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the binding registered for this layout id is a subclass of this
        // type.
        return (ItemGuardEventBinding)bind(component, view, R.layout.item_guard_event);
    }

    @Deprecated
    @NonNull
    public static ItemGuardEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemGuardEventBinding)inflateInternal(inflater, R.layout.item_guard_event, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGuardEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGuardEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemGuardEventBinding)inflateInternal(inflater, R.layout.item_guard_event, null, false, component);
    }
}
