/*
 * Gives typed access to the two views of the item_event_interval_hint layout, an
 * AppCompatImageView and a TextView. It also offers static entry points that either inflate that
 * layout or attach to a view already inflated from it. Each entry point ends in one of two
 * base-class calls, bind or inflateInternal, with the layout id fixed, and casts the result back
 * to this type. The overloads that take no component pass DataBindingUtil's default one.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

public abstract class ItemEventIntervalHintBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivEventIntervalHint;

    @NonNull
    public final TextView tvEventIntervalHint;

    /**
     * Stores the views a subclass hands in. The subclass finds them in the inflated tree and
     * passes them in this parameter order.
     */
    public ItemEventIntervalHintBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView ivEventIntervalHint,
            TextView tvEventIntervalHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEventIntervalHint = ivEventIntervalHint;
        this.tvEventIntervalHint = tvEventIntervalHint;
    }

    public static ItemEventIntervalHintBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root. When it is false, root only
     * supplies layout parameters, and a null root supplies none.
     */
    @NonNull
    public static ItemEventIntervalHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemEventIntervalHintBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemEventIntervalHintBinding)bind(component, view, R.layout.item_event_interval_hint);
    }

    @Deprecated
    @NonNull
    public static ItemEventIntervalHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemEventIntervalHintBinding)inflateInternal(inflater, R.layout.item_event_interval_hint, root, attachToRoot, component);
    }

    @NonNull
    public static ItemEventIntervalHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add the returned root
     * to a container itself.
     */
    @Deprecated
    @NonNull
    public static ItemEventIntervalHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemEventIntervalHintBinding)inflateInternal(inflater, R.layout.item_event_interval_hint, null, false, component);
    }
}
