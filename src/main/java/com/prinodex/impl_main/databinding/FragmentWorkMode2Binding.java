/*
 * Declares the view references for the work-mode-2 fragment layout and the static entry points
 * that inflate or bind it. lRule is a child binding for an included layout, not a view, and the
 * subclass tracks it as an observed field. The non-deprecated inflate and bind calls supply
 * DataBindingUtil's default component to the deprecated overloads. Those overloads hand
 * fragment_work_mode2 to ViewDataBinding.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.device_setting.SwitchButton;
import com.landalia.widget_common.titleview.GwCommonTitleView;

public abstract class FragmentWorkMode2Binding extends ViewDataBinding {

    // views
    @NonNull
    public final LayoutAutoWorkmodeRuleBinding lRule;

    @NonNull
    public final LinearLayout llWorkmodeTypeChange;

    @NonNull
    public final RecyclerView rvWorkMode2;

    @NonNull
    public final SwitchButton svSwitch;

    @NonNull
    public final GwCommonTitleView tvTitle;

    /**
     * The subclass passes 1 for _localFieldCount because it observes lRule. The view parameters
     * come in alphabetical order of field name.
     */
    public FragmentWorkMode2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutAutoWorkmodeRuleBinding lRule
        , LinearLayout llWorkmodeTypeChange
        , RecyclerView rvWorkMode2
        , SwitchButton svSwitch
        , GwCommonTitleView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // lRule gives access to the views of the included rule layout through its own fields.
        this.lRule = lRule;
        this.llWorkmodeTypeChange = llWorkmodeTypeChange;
        this.rvWorkMode2 = rvWorkMode2;
        this.svSwitch = svSwitch;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToRoot false, the caller must attach the returned root itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentWorkMode2Binding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the inflated root is added to root.
        return androidx.databinding.ViewDataBinding.<FragmentWorkMode2Binding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_work_mode2, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentWorkMode2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null here, so no parent layout params are applied.
        return androidx.databinding.ViewDataBinding.<FragmentWorkMode2Binding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_work_mode2, null, false, component);
    }
    @Deprecated
    public static FragmentWorkMode2Binding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base type that ViewDataBinding.bind returns for the fragment_work_mode2 layout
        // id.
        return (FragmentWorkMode2Binding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_work_mode2);
    }
}
