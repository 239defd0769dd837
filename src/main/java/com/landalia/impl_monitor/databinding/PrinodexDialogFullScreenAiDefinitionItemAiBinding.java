/*
 * Holds the seven views of one AI definition row and the static entry points that produce a
 * binding for that row layout. bind wraps a view that is already inflated, and inflate creates a
 * new tree. Each short overload supplies DataBindingUtil's default component and forwards to an
 * overload marked deprecated, which calls the ViewDataBinding base with the layout id and casts
 * the result.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for prinodex_dialog_full_screen_ai_definition_item_ai: one AI definition row of the full-screen dialog.
 */
public abstract class PrinodexDialogFullScreenAiDefinitionItemAiBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbChecked;

    @NonNull
    public final AppCompatImageView ivFinger;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayout llBgContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTryExperience;

    @NonNull
    public final View vLine;

    /**
     * Stores the views exactly as passed and looks nothing up, so a subclass must pass them in
     * this order. ivFinger and ivIcon share a type, as do tvTitle and tvTryExperience, so swapped
     * arguments would compile but wire the wrong views.
     */
    public PrinodexDialogFullScreenAiDefinitionItemAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbChecked,
            AppCompatImageView ivFinger,
            AppCompatImageView ivIcon,
            LinearLayout llBgContent,
            AppCompatTextView tvTitle,
            AppCompatTextView tvTryExperience,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbChecked = cbChecked;
        this.ivFinger = ivFinger;
        this.ivIcon = ivIcon;
        this.llBgContent = llBgContent;
        this.tvTitle = tvTitle;
        this.tvTryExperience = tvTryExperience;
        this.vLine = vLine;
    }

    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds the existing view rather than inflating; the layout id tells the library which
        // concrete binding to build.
        return (PrinodexDialogFullScreenAiDefinitionItemAiBinding)bind(component, view, R.layout.prinodex_dialog_full_screen_ai_definition_item_ai);
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true with a non-null root adds the row to root at once; false lets root
        // only provide layout params.
        return (PrinodexDialogFullScreenAiDefinitionItemAiBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_item_ai, root, attachToRoot, component);
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the row comes back detached and its root gets no
        // parent layout params.
        return (PrinodexDialogFullScreenAiDefinitionItemAiBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_item_ai, null, false, component);
    }
}
