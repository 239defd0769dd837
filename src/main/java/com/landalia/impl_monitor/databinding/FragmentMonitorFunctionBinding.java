/*
 * Holds typed references to the eight id-tagged views of the monitor function layout, and offers
 * static ways to inflate that layout or bind an existing tree of it. The overloads without a
 * component parameter fetch DataBindingUtil's default component and forward to the overloads that
 * take one. Those overloads call ViewDataBinding.inflateInternal or bind with this layout's
 * resource id. A subclass maps the views out of the tree and passes them to the constructor, which
 * first sets up ViewDataBinding with the root and component and then stores each view.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landalia.custom.GwCustomScrollbar;
import com.landalia.impl_monitor.R;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.fenrano.widget_dynamic_linearlayout.DynamicLinearLayout;

/**
 * Binding for layout R.layout.fragment_monitor_function. The eight view fields are final and are set once by the generated
 * subclass from the inflated tree, so they stay the same for the life of the binding.
 */
public abstract class FragmentMonitorFunctionBinding extends ViewDataBinding {
    @NonNull
    public final GwCustomScrollbar cScrollBar;
    @NonNull
    public final ConstraintLayout clSeeMonitor;
    @NonNull
    public final DynamicLinearLayout dlFunction;
    @NonNull
    public final GwHorizontalScrollview ehsScroll;
    @NonNull
    public final FrameLayout flSeeMonitor;
    @NonNull
    public final LinearLayout llFunction;
    @NonNull
    public final LottieAnimationView lottieSeeMonitor;
    @NonNull
    public final View viewGuide;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields
     * the subclass tracks; the Impl passes zero because this layout observes none.
     */
    public FragmentMonitorFunctionBinding(Object _bindingComponent, View _root,
            int _localFieldCount, GwCustomScrollbar cScrollBar, ConstraintLayout clSeeMonitor,
            DynamicLinearLayout dlFunction, GwHorizontalScrollview ehsScroll,
            FrameLayout flSeeMonitor, LinearLayout llFunction, LottieAnimationView lottieSeeMonitor,
            View viewGuide) {
        // The superclass is built first, so the view fields are still unassigned while
        // ViewDataBinding's constructor runs and must not be read from there.
        super(_bindingComponent, _root, _localFieldCount);
        this.cScrollBar = cScrollBar;
        this.clSeeMonitor = clSeeMonitor;
        this.dlFunction = dlFunction;
        this.ehsScroll = ehsScroll;
        this.flSeeMonitor = flSeeMonitor;
        this.llFunction = llFunction;
        this.lottieSeeMonitor = lottieSeeMonitor;
        this.viewGuide = viewGuide;
    }

    @NonNull
    public static FragmentMonitorFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root. When it is false, root
        // only supplies layout parameters and the caller adds the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorFunctionBinding>inflateInternal(inflater, R.layout.fragment_monitor_function, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMonitorFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorFunctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The parent is null and attach is false, so the returned root has no parent and no layout
        // parameters taken from one; the caller must place it in a container.
        return ViewDataBinding.<FragmentMonitorFunctionBinding>inflateInternal(inflater, R.layout.fragment_monitor_function, null, false, component);
    }

    public static FragmentMonitorFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorFunctionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view's tree was inflated from this same layout.
        return (FragmentMonitorFunctionBinding)bind(component, view, R.layout.fragment_monitor_function);
    }
}
