/*
 * Gives typed access to the four views of the normal definition row and the static ways to obtain
 * it: bind attaches to an already inflated root, and inflate creates the layout. The overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * ones, which do the work with this layout's id and cast the result to this type.
 */
package com.landalia.impl_monitor.databinding;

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

import com.landalia.impl_monitor.R;

/**
 * Binding for prinodex_item_switch_definition_normal: one plain definition row of the definition switch.
 */
public abstract class PrinodexItemSwitchDefinitionNormalBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatTextView tvOriginalDefinition;

    @NonNull
    public final ConstraintLayout vItemContent;

    @NonNull
    public final View vLine;

    /**
     * Takes the views already cast by the implementation's constructor; _localFieldCount is the
     * number of observed fields, which is 0 for this layout.
     */
    public PrinodexItemSwitchDefinitionNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivCheck,
            AppCompatTextView tvOriginalDefinition,
            ConstraintLayout vItemContent,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheck = ivCheck;
        this.tvOriginalDefinition = tvOriginalDefinition;
        this.vItemContent = vItemContent;
        this.vLine = vLine;
    }

    public static PrinodexItemSwitchDefinitionNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrinodexItemSwitchDefinitionNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; the binding is returned either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexItemSwitchDefinitionNormalBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of prinodex_item_switch_definition_normal, since that layout
        // id is passed along with it.
        return (PrinodexItemSwitchDefinitionNormalBinding)bind(component, view, R.layout.prinodex_item_switch_definition_normal);
    }

    @Deprecated
    @NonNull
    public static PrinodexItemSwitchDefinitionNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PrinodexItemSwitchDefinitionNormalBinding)inflateInternal(inflater, R.layout.prinodex_item_switch_definition_normal, root, attachToRoot, component);
    }

    @NonNull
    public static PrinodexItemSwitchDefinitionNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrinodexItemSwitchDefinitionNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the inflated root comes back unattached and its
        // layout params are not resolved against any parent.
        return (PrinodexItemSwitchDefinitionNormalBinding)inflateInternal(inflater, R.layout.prinodex_item_switch_definition_normal, null, false, component);
    }
}
