/*
 * Gives typed access to the five views that have ids in the view_play_complete layout: three
 * TextViews and two ImageViews. An instance comes from inflating the layout through an inflate
 * overload, or from bind on a view that is already inflated. The overloads without a component
 * delegate to the deprecated ones, passing DataBindingUtil.getDefaultComponent(). The Impl
 * subclass locates the views and passes them in through the constructor.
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
 * Binding for view_play_complete. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class ViewPlayCompleteBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnOpenCardPlayback;

    @NonNull
    public final TextView btnOpenCloud;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final ImageView ivQuitFull;

    @NonNull
    public final TextView tvOpenTips;

    /**
     * Called by the concrete subclass with views already found in the tree. _localFieldCount is
     * handed to the base class as the count of observed fields, and the subclass passes 0. The
     * final fields keep these references fixed for the life of the binding.
     */
    public ViewPlayCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnOpenCardPlayback,
            TextView btnOpenCloud,
            ImageView ivQuestion,
            ImageView ivQuitFull,
            TextView tvOpenTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOpenCardPlayback = btnOpenCardPlayback;
        this.btnOpenCloud = btnOpenCloud;
        this.ivQuestion = ivQuestion;
        this.ivQuitFull = ivQuitFull;
        this.tvOpenTips = tvOpenTips;
    }

    public static ViewPlayCompleteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPlayCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPlayCompleteBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an existing view inflated from view_play_complete and does not inflate. The
        // cast narrows the base method's ViewDataBinding result.
        return (ViewPlayCompleteBinding)bind(component, view, R.layout.view_play_complete);
    }

    @Deprecated
    @NonNull
    public static ViewPlayCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater rules. attachToRoot false uses root only for layout params and
        // leaves the new view detached; true adds the new view to root.
        return (ViewPlayCompleteBinding)inflateInternal(inflater, R.layout.view_play_complete, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPlayCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPlayCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false attach flag leave the inflated root detached and without
        // layout params, so the caller must place getRoot() in a container.
        return (ViewPlayCompleteBinding)inflateInternal(inflater, R.layout.view_play_complete, null, false, component);
    }
}
