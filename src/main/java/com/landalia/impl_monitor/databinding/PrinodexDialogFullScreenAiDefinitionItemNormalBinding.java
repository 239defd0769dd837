/*
 * Holds the four views of one plain definition row and static entry points that build a binding
 * for that layout. bind attaches to a view already inflated, and inflate creates one. Short
 * overloads supply DataBindingUtil's default component and forward to the deprecated-annotated
 * overloads, which pass the layout id to the ViewDataBinding base and cast what it returns.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

/**
 * Binding for prinodex_dialog_full_screen_ai_definition_item_normal: one plain definition row of the full-screen dialog.
 */
public abstract class PrinodexDialogFullScreenAiDefinitionItemNormalBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbChecked;

    @NonNull
    public final AppCompatTextView tvDefinition;

    @NonNull
    public final ConstraintLayout vItemContent;

    @NonNull
    public final View vLine;

    /**
     * Stores the views without lookup or checks, so a subclass must resolve them and pass them in
     * this order, cbChecked first and vLine last.
     */
    public PrinodexDialogFullScreenAiDefinitionItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbChecked,
            AppCompatTextView tvDefinition,
            ConstraintLayout vItemContent,
            View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbChecked = cbChecked;
        this.tvDefinition = tvDefinition;
        this.vItemContent = vItemContent;
        this.vLine = vLine;
    }

    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing tree; the layout id picks the concrete binding class.
        return (PrinodexDialogFullScreenAiDefinitionItemNormalBinding)bind(component, view, R.layout.prinodex_dialog_full_screen_ai_definition_item_normal);
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot true adds the row to root immediately. With false,
        // root is used only for layout params and the caller attaches the row.
        return (PrinodexDialogFullScreenAiDefinitionItemNormalBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_item_normal, root, attachToRoot, component);
    }

    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PrinodexDialogFullScreenAiDefinitionItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attach, so the row stands alone and its root gets no
        // parent layout params.
        return (PrinodexDialogFullScreenAiDefinitionItemNormalBinding)inflateInternal(inflater, R.layout.prinodex_dialog_full_screen_ai_definition_item_normal, null, false, component);
    }
}
