/*
 * Typed access to the views of fragment_add_light_plan: two check boxes, hour and minute wheel
 * pickers, and an included title layout. The title is exposed as its own binding rather than as a
 * view. Callers get an instance through inflate, which builds a new view tree, or through bind,
 * which wraps a tree already inflated. The overloads without a component pass DataBindingUtil's
 * default on to the deprecated ones, which name the layout id. The constructor only stores the
 * references the subclass hands it.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddLightPlanBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.CheckBox cbClose;

    @NonNull
    public final android.widget.CheckBox cbOpen;

    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerHour;

    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker pickerMin;

    /**
     * This is the binding of the included layout_title, so its views are reached through this
     * object. The concrete subclass forwards invalidation and rebinding to it.
     */
    @NonNull
    public final com.prinodex.impl_main.databinding.LayoutTitleBinding title;

    /**
     * Parameters follow the alphabetical order of the field names. The subclass must supply the
     * views in this order, whatever their slots are.
     */
    public FragmentAddLightPlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.CheckBox cbClose
        , android.widget.CheckBox cbOpen
        , com.aigestudio.wheelpicker.WheelPicker pickerHour
        , com.aigestudio.wheelpicker.WheelPicker pickerMin
        , com.prinodex.impl_main.databinding.LayoutTitleBinding title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbClose = cbClose;
        this.cbOpen = cbOpen;
        this.pickerHour = pickerHour;
        this.pickerMin = pickerMin;
        this.title = title;
    }

    @NonNull
    public static FragmentAddLightPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddLightPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddLightPlanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAddLightPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root. With false, root is only
        // consulted for layout parameters.
        return androidx.databinding.ViewDataBinding.<FragmentAddLightPlanBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_add_light_plan, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentAddLightPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root view has no parent layout parameters until the
        // caller adds it somewhere.
        return androidx.databinding.ViewDataBinding.<FragmentAddLightPlanBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_add_light_plan, null, false, component);
    }
    @Deprecated
    public static FragmentAddLightPlanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of an inflated fragment_add_light_plan.
        return (FragmentAddLightPlanBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_add_light_plan);
    }
}
