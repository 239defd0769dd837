/*
 * Typed access to the views of fragment_connect_nvr_new: a switch, account and password rows with
 * their text views, an arrow icon, and an included title binding. The public fields are final and
 * are filled once by the constructor, in the order the concrete subclass supplies them. inflate
 * creates the view tree from the layout, and bind wraps an existing one. Both short forms use
 * DataBindingUtil's default component and forward to the deprecated overloads that carry the
 * layout id.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentConnectNvrNewBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSetRtspPwd;

    /**
     * This is the binding of the included title layout, not a view; its own fields give access to
     * the title's views.
     */
    @NonNull
    public final com.prinodex.impl_main.databinding.LayoutTitleBinding includeTitle;

    @NonNull
    public final android.widget.ImageView ivAccountArrow;

    @NonNull
    public final android.widget.LinearLayout llSetRtspAccount;

    /**
     * The concrete subclass casts the switch_rtsp view to this SwitchButton type, so the layout
     * element must be that class.
     */
    @NonNull
    public final com.landalia.device_setting.SwitchButton switchRtsp;

    @NonNull
    public final android.widget.TextView tvRtspAccount;

    @NonNull
    public final android.widget.TextView tvRtspModifyAccount;

    @NonNull
    public final android.widget.TextView tvRtspModifyPwd;

    @NonNull
    public final android.widget.TextView tvRtspPwd;

    /**
     * Parameters are in alphabetical order of field name. The concrete subclass reads its slots in
     * a different order to match it.
     */
    public FragmentConnectNvrNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clSetRtspPwd
        , com.prinodex.impl_main.databinding.LayoutTitleBinding includeTitle
        , android.widget.ImageView ivAccountArrow
        , android.widget.LinearLayout llSetRtspAccount
        , com.landalia.device_setting.SwitchButton switchRtsp
        , android.widget.TextView tvRtspAccount
        , android.widget.TextView tvRtspModifyAccount
        , android.widget.TextView tvRtspModifyPwd
        , android.widget.TextView tvRtspPwd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSetRtspPwd = clSetRtspPwd;
        this.includeTitle = includeTitle;
        this.ivAccountArrow = ivAccountArrow;
        this.llSetRtspAccount = llSetRtspAccount;
        this.switchRtsp = switchRtsp;
        this.tvRtspAccount = tvRtspAccount;
        this.tvRtspModifyAccount = tvRtspModifyAccount;
        this.tvRtspModifyPwd = tvRtspModifyPwd;
        this.tvRtspPwd = tvRtspPwd;
    }

    @NonNull
    public static FragmentConnectNvrNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component DataBindingUtil currently holds as its default.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectNvrNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConnectNvrNewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentConnectNvrNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters. When it is true, the
        // new tree is added to root.
        return androidx.databinding.ViewDataBinding.<FragmentConnectNvrNewBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_connect_nvr_new, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static FragmentConnectNvrNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller places the returned root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentConnectNvrNewBinding>inflateInternal(inflater, com.prinodex.impl_main.R.layout.fragment_connect_nvr_new, null, false, component);
    }
    @Deprecated
    public static FragmentConnectNvrNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of an inflated fragment_connect_nvr_new.
        return (FragmentConnectNvrNewBinding)bind(component, view, com.prinodex.impl_main.R.layout.fragment_connect_nvr_new);
    }
}
