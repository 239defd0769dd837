/*
 * Gives typed access to the content panel and to the name, id, cancel and delete views of
 * dialog_delete_dev. The constructor fills the final fields from the subclass. The static inflate
 * and bind methods create the binding from a LayoutInflater or from an inflated root, and their
 * short forms use the default binding component.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.dialog_delete_dev, the delete-device confirmation: name, id, cancel and delete. */
public abstract class DialogDeleteDevBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDevId;

    @NonNull
    public final TextView tvDevName;

    /**
     * Parameter order is llContent, tvCancel, tvDelete, tvDevId, tvDevName; the subclass passes
     * slots 1, 4, 5, 3 and 2 to match.
     */
    public DialogDeleteDevBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llContent, TextView tvCancel, TextView tvDelete, TextView tvDevId, TextView tvDevName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llContent = llContent;
        this.tvCancel = tvCancel;
        this.tvDelete = tvDelete;
        this.tvDevId = tvDevId;
        this.tvDevName = tvDevName;
    }

    @NonNull
    public static DialogDeleteDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogDeleteDevBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true.
        return ViewDataBinding.<DialogDeleteDevBinding>inflateInternal(inflater, R.layout.dialog_delete_dev, root, attachToRoot, component);
    }

    public static DialogDeleteDevBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDeleteDevBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a tree inflated from dialog_delete_dev, since the result is cast to
        // this type.
        return (DialogDeleteDevBinding) bind(component, view, R.layout.dialog_delete_dev);
    }
}
