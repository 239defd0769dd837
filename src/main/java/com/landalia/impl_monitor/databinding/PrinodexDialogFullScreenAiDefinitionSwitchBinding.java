/*
 * Holds the root ConstraintLayout and RecyclerView of the definition switch layout, with static
 * entry points to build or attach the binding. bind wraps an existing view, and inflate creates
 * one. Each short overload fills in DataBindingUtil's default component and forwards to a
 * deprecated-annotated overload, which passes the layout id to the ViewDataBinding base and casts
 * the result.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;

/**
 * Binding for prinodex_dialog_full_screen_ai_definition_switch: the definition list of the full-screen dialog.
 */
public abstract class PrinodexDialogFullScreenAiDefinitionSwitchBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final RecyclerView rvDefinition;

    /**
     * Stores both views as given; a subclass resolves them and passes clRoot first, then
     * rvDefinition.
     */
    public PrinodexDialogFullScreenAiDefinitionSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clRoot,
            RecyclerView rvDefinition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.rvDefinition = rvDefinition;
    }

    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated tree; the layout id selects the binding class to construct.
        return (PrinodexDialogFullScreenAiDefinitionSwitchBinding)bind(component, view, R.layout.prinodex_dialog_full_screen_ai_definition_switch);
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the view is added to root; otherwise root,
        // if any, only provides layout params.
        return (PrinodexDialogFullScreenAiDefinitionSwitchBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_switch, root, attachToRoot, component);
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the view is returned detached and its root gets no parent
        // layout params.
        return (PrinodexDialogFullScreenAiDefinitionSwitchBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_switch, null, false, component);
    }
}
