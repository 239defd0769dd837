/*
 * Gives typed access to the ten views that have ids in the widget_open_guard_view layout:
 * TextViews, ImageViews and three ConstraintLayout containers. A caller inflates the layout
 * through an inflate overload or wraps a view that is already inflated through bind. The overloads
 * without a component forward to deprecated ones with DataBindingUtil.getDefaultComponent(). The
 * Impl subclass finds the views and passes them to the constructor, which keeps them in final
 * fields.
 */
package com.fenrano.widget_gw_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Binding for widget_open_guard_view. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class WidgetOpenGuardViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnOpen;

    @NonNull
    public final TextView btnOpenCloud;

    /**
     * The three container fields are typed ConstraintLayout. If the layout switches any of these
     * views to another class, both this type and the cast in the Impl constructor must change, or
     * construction fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout clNoMessage;

    @NonNull
    public final ConstraintLayout clOpenCloudSave;

    @NonNull
    public final ConstraintLayout clOpenGuard;

    @NonNull
    public final ImageView ivGuard;

    @NonNull
    public final ImageView ivNoMessage;

    @NonNull
    public final TextView tvCloudTip;

    @NonNull
    public final TextView tvGuard;

    @NonNull
    public final TextView tvNoMessage;

    /**
     * Only the concrete subclass calls this. The ten views arrive in the same order as the slot
     * numbers assigned in the Impl's id table. _localFieldCount is the base class's count of
     * observed fields, and the subclass passes 0.
     */
    public WidgetOpenGuardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnOpen,
            TextView btnOpenCloud,
            ConstraintLayout clNoMessage,
            ConstraintLayout clOpenCloudSave,
            ConstraintLayout clOpenGuard,
            ImageView ivGuard,
            ImageView ivNoMessage,
            TextView tvCloudTip,
            TextView tvGuard,
            TextView tvNoMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpen = btnOpen;
        this.btnOpenCloud = btnOpenCloud;
        this.clNoMessage = clNoMessage;
        this.clOpenCloudSave = clOpenCloudSave;
        this.clOpenGuard = clOpenGuard;
        this.ivGuard = ivGuard;
        this.ivNoMessage = ivNoMessage;
        this.tvCloudTip = tvCloudTip;
        this.tvGuard = tvGuard;
        this.tvNoMessage = tvNoMessage;
    }

    public static WidgetOpenGuardViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WidgetOpenGuardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetOpenGuardViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated widget_open_guard_view tree instead of inflating, and
        // narrows the ViewDataBinding result with a cast.
        return (WidgetOpenGuardViewBinding)bind(component, view, R.layout.widget_open_guard_view);
    }

    @Deprecated
    @NonNull
    public static WidgetOpenGuardViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // LayoutInflater rules apply. When attachToRoot is false, root only provides layout params
        // and the new view stays detached. When it is true, the new view is added to root.
        return (WidgetOpenGuardViewBinding)inflateInternal(inflater, R.layout.widget_open_guard_view, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetOpenGuardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WidgetOpenGuardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false. The returned root has no parent and
        // no layout params until the caller adds getRoot() to a container.
        return (WidgetOpenGuardViewBinding)inflateInternal(inflater, R.layout.widget_open_guard_view, null, false, component);
    }
}
