/*
 * Exposes the four id-tagged views of the monitor title layout: a GwMonitorTitle, two
 * PrinodexImmersiveView instances and a LinearLayout. It also offers static inflate and bind
 * helpers. The overloads without a component fetch DataBindingUtil's default component and forward
 * to the overloads that take one. Those overloads call ViewDataBinding with this layout's id. The
 * subclass maps the views from the tree and passes them to the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;
import com.landalia.impl_monitor.ui.widget.monitor_title.GwMonitorTitle;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

/**
 * Binding for layout R.layout.fragment_monitor_title. The four view fields are final and are set once by the generated
 * subclass.
 */
public abstract class FragmentMonitorTitleBinding extends ViewDataBinding {
    @NonNull
    public final GwMonitorTitle mtTitle;
    @NonNull
    public final PrinodexImmersiveView vGuideStatus;
    @NonNull
    public final PrinodexImmersiveView vTitleStatus;
    @NonNull
    public final LinearLayout viewGuide;

    /**
     * vGuideStatus and vTitleStatus share a type, so a caller relies on argument order alone to
     * tell them apart. The superclass is built before any field is stored.
     */
    public FragmentMonitorTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            GwMonitorTitle mtTitle, PrinodexImmersiveView vGuideStatus, PrinodexImmersiveView vTitleStatus,
            LinearLayout viewGuide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mtTitle = mtTitle;
        this.vGuideStatus = vGuideStatus;
        this.vTitleStatus = vTitleStatus;
        this.viewGuide = viewGuide;
    }

    @NonNull
    public static FragmentMonitorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // When attachToRoot is true the tree is added to root. When it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMonitorTitleBinding>inflateInternal(inflater, R.layout.fragment_monitor_title, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMonitorTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMonitorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the caller must place the returned view in a
        // container.
        return ViewDataBinding.<FragmentMonitorTitleBinding>inflateInternal(inflater, R.layout.fragment_monitor_title, null, false, component);
    }

    public static FragmentMonitorTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMonitorTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a tree inflated from this layout.
        return (FragmentMonitorTitleBinding)bind(component, view, R.layout.fragment_monitor_title);
    }
}
