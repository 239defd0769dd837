/*
 * Gives typed access to the account EditText and three TextViews in
 * R.layout.prinodex_dialog_nvr_account, with inflate and bind factories for that layout. The
 * factories without a component argument delegate to the deprecated ones using
 * DataBindingUtil.getDefaultComponent(). The deprecated ones call inflateInternal or bind with the
 * fixed layout id.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.prinodex_dialog_nvr_account, the NVR account name dialog: field, limit hint, cancel and save. */
public abstract class PrinodexDialogNvrAccountBinding extends ViewDataBinding {
    @NonNull
    public final EditText etAccount;

    @NonNull
    public final TextView tvAccountLimit;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSave;

    /**
     * tvAccountLimit, tvCancel and tvSave share the type TextView, so the compiler cannot catch
     * them passed in the wrong order. A subclass has to follow this parameter order exactly, as
     * the concrete binding does with slots 2, 3 and 4.
     */
    public PrinodexDialogNvrAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etAccount, TextView tvAccountLimit, TextView tvCancel, TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAccount = etAccount;
        this.tvAccountLimit = tvAccountLimit;
        this.tvCancel = tvCancel;
        this.tvSave = tvSave;
    }

    @NonNull
    public static PrinodexDialogNvrAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PrinodexDialogNvrAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PrinodexDialogNvrAccountBinding>inflateInternal(inflater, R.layout.prinodex_dialog_nvr_account, root, attachToRoot, component);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static PrinodexDialogNvrAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexDialogNvrAccountBinding bind(@NonNull View view, @Nullable Object component) {
        return (PrinodexDialogNvrAccountBinding) bind(component, view, R.layout.prinodex_dialog_nvr_account);
    }
}
