/*
 * Holds three AppCompatTextView references for one dialog layout and creates them either by
 * inflating the layout or by binding a view that was already inflated from it. The overloads
 * without a component argument fetch DataBindingUtil's default component and delegate to the
 * deprecated ones. Those call ViewDataBinding's bind or inflateInternal with the fixed layout id
 * and cast the result down to this class.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for dialog_pin_code_setting: the device id and the later / to-settings buttons.
 */
public abstract class DialogPinCodeSettingBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvDevId;

    @NonNull
    public final AppCompatTextView tvLater;

    @NonNull
    public final AppCompatTextView tvToSetting;

    /**
     * Argument order has to match the subclass call: tvDevId, tvLater and tvToSetting, which it
     * takes from slots 1, 2 and 3.
     */
    public DialogPinCodeSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvDevId,
            AppCompatTextView tvLater,
            AppCompatTextView tvToSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDevId = tvDevId;
        this.tvLater = tvLater;
        this.tvToSetting = tvToSetting;
    }

    /**
     * Binds a view that was inflated from this layout without creating new views; the fields then
     * refer to that view's existing children.
     */
    public static DialogPinCodeSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPinCodeSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPinCodeSettingBinding)bind(component, view, R.layout.dialog_pin_code_setting);
    }

    @Deprecated
    @NonNull
    public static DialogPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogPinCodeSettingBinding)inflateInternal(inflater, R.layout.dialog_pin_code_setting, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root is null and attachToRoot false, so the caller has to add the returned root view to a
     * container itself.
     */
    @Deprecated
    @NonNull
    public static DialogPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogPinCodeSettingBinding)inflateInternal(inflater, R.layout.dialog_pin_code_setting, null, false, component);
    }
}
