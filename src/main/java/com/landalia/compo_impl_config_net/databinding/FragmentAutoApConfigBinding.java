package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_config_net.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

import ptr.PtrRefreshFrameLayout;

/**
 * Typed holder for layout R.layout.fragment_auto_ap_config. It holds a list, a title bar, a pull-to-refresh frame and an
 * empty-state text.
 */
public abstract class FragmentAutoApConfigBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView apRv;
    @NonNull
    public final GwCommonTitleView ctvTitle;
    @NonNull
    public final PtrRefreshFrameLayout mPtrFrame;
    @NonNull
    public final TextView tvNoDevice;

    /**
     * The subclass passes views from fixed slots in this order. Reordering the parameters breaks
     * its casts.
     */
    public FragmentAutoApConfigBinding(Object obj, View view, int localFieldCount, RecyclerView apRv, GwCommonTitleView ctvTitle, PtrRefreshFrameLayout mPtrFrame, TextView tvNoDevice) {
        super(obj, view, localFieldCount);
        this.apRv = apRv;
        this.ctvTitle = ctvTitle;
        this.mPtrFrame = mPtrFrame;
        this.tvNoDevice = tvNoDevice;
    }

    /**
     * Binds to a view that is already inflated, using the default component. The view must be the
     * root of R.layout.fragment_auto_ap_config.
     */
    public static FragmentAutoApConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAutoApConfigBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast holds only while R.layout.fragment_auto_ap_config maps to this binding class.
        return (FragmentAutoApConfigBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_auto_ap_config);
    }

    @NonNull
    public static FragmentAutoApConfigBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is false, a non-null viewGroup only provides layout params and does not
     * receive the root.
     */
    @NonNull
    public static FragmentAutoApConfigBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAutoApConfigBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // Inflates R.layout.fragment_auto_ap_config and returns its binding. The result is never null.
        return (FragmentAutoApConfigBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_auto_ap_config, viewGroup, attachToParent, obj);
    }

    @NonNull
    @Deprecated
    public static FragmentAutoApConfigBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent, so no container layout params are applied to the root.
        return (FragmentAutoApConfigBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_auto_ap_config, null, false, obj);
    }
}
