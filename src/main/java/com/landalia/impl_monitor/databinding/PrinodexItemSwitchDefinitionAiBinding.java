/*
 * Holds one image view, two text views and one plain view of an AI row in the definition switch,
 * plus static entry points to build a binding for that layout. bind wraps an existing view, and
 * inflate creates one. Short overloads add DataBindingUtil's default component and forward to the
 * deprecated-annotated overloads, which pass the layout id to the ViewDataBinding base and cast
 * its result.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for prinodex_item_switch_definition_ai: one AI definition row of the definition switch.
 */
public abstract class PrinodexItemSwitchDefinitionAiBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatTextView tvAiTitle;

    @NonNull
    public final AppCompatTextView tvTryExperience;

    @NonNull
    public final View vLine;

    /**
     * Stores the views without lookup, so a subclass must pass them in this order. tvAiTitle and
     * tvTryExperience share a type, so swapping them compiles but wires the wrong text.
     */
    public PrinodexItemSwitchDefinitionAiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivCheck,
            AppCompatTextView tvAiTitle,
            AppCompatTextView tvTryExperience,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.tvAiTitle = tvAiTitle;
        this.tvTryExperience = tvTryExperience;
        this.vLine = vLine;
    }

    public static PrinodexItemSwitchDefinitionAiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrinodexItemSwitchDefinitionAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexItemSwitchDefinitionAiBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree that already exists; the layout id picks the binding class.
        return (PrinodexItemSwitchDefinitionAiBinding)bind(component, view, R.layout.prinodex_item_switch_definition_ai);
    }

    @Deprecated
    @NonNull
    public static PrinodexItemSwitchDefinitionAiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot true adds the row to root; with false, root only
        // supplies layout params.
        return (PrinodexItemSwitchDefinitionAiBinding)inflateInternal(inflater, R.layout.prinodex_item_switch_definition_ai, root, attachToRoot, component);
    }

    @NonNull
    public static PrinodexItemSwitchDefinitionAiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrinodexItemSwitchDefinitionAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and no attach: the row comes back detached, with no parent layout params on
        // its root.
        return (PrinodexItemSwitchDefinitionAiBinding)inflateInternal(inflater, R.layout.prinodex_item_switch_definition_ai, null, false, component);
    }
}
