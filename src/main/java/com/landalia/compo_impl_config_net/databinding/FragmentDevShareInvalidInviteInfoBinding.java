/*
 * Declares the abstract binding for the invalid-invite layout, holding its root ConstraintLayout,
 * an image view and two text views as public final fields. The non-deprecated bind and inflate
 * overloads pass DataBindingUtil's default component to the deprecated ones. Those call
 * ViewDataBinding's bind or inflateInternal with R.layout.fragment_dev_share_invalid_invite_info
 * and cast the result to this type.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

/**
 * All four views are final and set only in the constructor, so one binding always refers to the
 * views of a single inflated hierarchy.
 */
public abstract class FragmentDevShareInvalidInviteInfoBinding extends ViewDataBinding {
    /**
     * clRoot is the layout's root view itself, taken from slot 0 of the mapped array, not a child
     * view.
     */
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final AppCompatImageView ivDevice;
    @NonNull
    public final AppCompatTextView tvDeviceName;
    @NonNull
    public final AppCompatTextView tvInvalidInvite;

    /**
     * Arguments are positional and must follow the order in which the subclass casts its mapped
     * array.
     */
    public FragmentDevShareInvalidInviteInfoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout clRoot, AppCompatImageView ivDevice,
            AppCompatTextView tvDeviceName, AppCompatTextView tvInvalidInvite) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvInvalidInvite = tvInvalidInvite;
    }

    /**
     * Binds an already inflated view with the default component, delegating to the two-argument
     * bind.
     */
    public static FragmentDevShareInvalidInviteInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDevShareInvalidInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated root is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDevShareInvalidInviteInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDevShareInvalidInviteInfoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast depends on this layout id selecting this class's binding.
        return (FragmentDevShareInvalidInviteInfoBinding)bind(component, view, R.layout.fragment_dev_share_invalid_invite_info);
    }

    @NonNull
    @Deprecated
    public static FragmentDevShareInvalidInviteInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDevShareInvalidInviteInfoBinding)inflateInternal(inflater, R.layout.fragment_dev_share_invalid_invite_info, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentDevShareInvalidInviteInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root no parent layout parameters are applied, so the caller must attach the
        // returned root view.
        return (FragmentDevShareInvalidInviteInfoBinding)inflateInternal(inflater, R.layout.fragment_dev_share_invalid_invite_info, null, false, component);
    }
}
