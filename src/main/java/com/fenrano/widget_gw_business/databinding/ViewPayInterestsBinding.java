/*
 * Gives typed access to the five views that have ids in the view_pay_interests layout, as a
 * subclass of the data binding library's ViewDataBinding. A caller gets an instance in one of two
 * ways: an inflate overload inflates the layout, or a bind overload attaches to a view that is
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The generated
 * Impl subclass finds the views and hands them to the constructor, which stores them once.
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
 * Binding for view_pay_interests. It exposes the layout's views with ids as non-null fields and declares no
 * variables.
 */
public abstract class ViewPayInterestsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPayInterestsBig;

    @NonNull
    public final ImageView ivPayInterestsSmall;

    @NonNull
    public final TextView tvPayInterestsDesc;

    @NonNull
    public final TextView tvPayInterestsTitle;

    @NonNull
    public final TextView tvPayNow;

    /**
     * Only the concrete subclass calls this, with views it has already found in the inflated tree.
     * _localFieldCount goes to the base class as the number of observed fields, and the subclass
     * passes 0. Every view lands in a final field, so these references stay the same for the
     * binding's whole life.
     */
    public ViewPayInterestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivPayInterestsBig,
            ImageView ivPayInterestsSmall,
            TextView tvPayInterestsDesc,
            TextView tvPayInterestsTitle,
            TextView tvPayNow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPayInterestsBig = ivPayInterestsBig;
        this.ivPayInterestsSmall = ivPayInterestsSmall;
        this.tvPayInterestsDesc = tvPayInterestsDesc;
        this.tvPayInterestsTitle = tvPayInterestsTitle;
        this.tvPayNow = tvPayNow;
    }

    public static ViewPayInterestsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewPayInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewPayInterestsBinding bind(@NonNull View view, @Nullable Object component) {
        // bind inflates nothing; it works on an existing view inflated from view_pay_interests.
        // The cast is needed because the base method is typed to return ViewDataBinding.
        return (ViewPayInterestsBinding)bind(component, view, R.layout.view_pay_interests);
    }

    @Deprecated
    @NonNull
    public static ViewPayInterestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // These are LayoutInflater rules. With attachToRoot false, root only supplies layout
        // params and the new view is not added to it. With true, the inflated view becomes a child
        // of root.
        return (ViewPayInterestsBinding)inflateInternal(inflater, R.layout.view_pay_interests, root, attachToRoot, component);
    }

    @NonNull
    public static ViewPayInterestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewPayInterestsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false. The inflated root therefore has no parent
        // and no layout params, and the caller must add getRoot() to a container itself.
        return (ViewPayInterestsBinding)inflateInternal(inflater, R.layout.view_pay_interests, null, false, component);
    }
}
