/*
 * Holds typed references to the two text views of bar_keyboard_buy_cloud. Its static inflate and
 * bind methods create the concrete binding from a LayoutInflater or from an already inflated root,
 * and the subclass constructor fills the final fields. Both short forms pass the default binding
 * component.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.bar_keyboard_buy_cloud, the smart guard cloud storage bar: tip and open button. */
public abstract class BarKeyboardBuyCloudBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBuyCloud;

    @NonNull
    public final TextView tvBuyCloudTip;

    /**
     * The subclass passes views in this parameter order, tvBuyCloud then tvBuyCloudTip; reordering
     * either side would swap the two fields.
     */
    public BarKeyboardBuyCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvBuyCloud, TextView tvBuyCloudTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBuyCloud = tvBuyCloud;
        this.tvBuyCloudTip = tvBuyCloudTip;
    }

    @NonNull
    public static BarKeyboardBuyCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BarKeyboardBuyCloudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root, attaching only when attachToRoot is true, and returns the binding
        // for the inflated tree.
        return ViewDataBinding.<BarKeyboardBuyCloudBinding>inflateInternal(inflater, R.layout.bar_keyboard_buy_cloud, root, attachToRoot, component);
    }

    public static BarKeyboardBuyCloudBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BarKeyboardBuyCloudBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a tree inflated from this layout, which the cast relies
        // on.
        return (BarKeyboardBuyCloudBinding) bind(component, view, R.layout.bar_keyboard_buy_cloud);
    }
}
