/*
 * Declares the view references for the work-mode fragment layout and the static methods that
 * inflate it or bind an existing view to it. A subclass locates and casts the views and passes
 * them to the constructor, which stores each one in a final public field. The non-deprecated
 * methods add DataBindingUtil's default component and call the deprecated overloads, which pass
 * fragment_work_mode to ViewDataBinding.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentWorkModeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView rvRecycler;

    @NonNull
    public final TextView tvBatteryTip;

    @NonNull
    public final TextView tvChargeTip;

    @NonNull
    public final TextView tvNotSleepTip;

    @NonNull
    public final GwCommonTitleView tvTitle;

    /**
     * The views arrive in alphabetical order of field name; the subclass relies on this order and
     * passes 0 local fields.
     */
    public FragmentWorkModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvRecycler
        , TextView tvBatteryTip
        , TextView tvChargeTip
        , TextView tvNotSleepTip
        , GwCommonTitleView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvRecycler = rvRecycler;
        this.tvBatteryTip = tvBatteryTip;
        this.tvChargeTip = tvChargeTip;
        this.tvNotSleepTip = tvNotSleepTip;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false: the caller must add the returned root to a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWorkModeBinding bind(@NonNull View view) {
        // Binds a view already inflated from fragment_work_mode instead of inflating it again.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root.
        return androidx.databinding.ViewDataBinding.<FragmentWorkModeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_work_mode, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentWorkModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentWorkModeBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_work_mode, null, false, component);
    }
    @Deprecated
    public static FragmentWorkModeBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the class for the layout id and returns the base type,
        // hence the cast.
        return (FragmentWorkModeBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_work_mode);
    }
}
