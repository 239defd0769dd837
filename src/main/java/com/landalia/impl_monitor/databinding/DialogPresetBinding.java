/*
 * Holds the seven view references of the preset dialog layout: three ConstraintLayout sections,
 * two AppCompatImageView icons, a RecyclerView and an AppCompatTextView. It builds them by
 * inflating that layout or by binding an existing view. The component-free overloads pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding with the
 * fixed layout id and cast the result. The fields are final and are set only in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;

/**
 * Binding for dialog_preset: the preset list with its edit, delete and back controls.
 */
public abstract class DialogPresetBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clDelete;

    @NonNull
    public final ConstraintLayout clEdit;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivCancelEdit;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView tvEditTip;

    /**
     * Parameters follow the alphabetical field order, not the layout order; the subclass passes
     * slots 5, 7, 6, 1, 2, 4 and 3 to match.
     */
    public DialogPresetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clBottom,
            ConstraintLayout clDelete,
            ConstraintLayout clEdit,
            AppCompatImageView ivBack,
            AppCompatImageView ivCancelEdit,
            RecyclerView recyclerView,
            AppCompatTextView tvEditTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBottom = clBottom;
        this.clDelete = clDelete;
        this.clEdit = clEdit;
        this.ivBack = ivBack;
        this.ivCancelEdit = ivCancelEdit;
        this.recyclerView = recyclerView;
        this.tvEditTip = tvEditTip;
    }

    /**
     * Reuses a view inflated from dialog_preset; the component is whatever DataBindingUtil
     * currently holds as its default, possibly null.
     */
    public static DialogPresetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot true adds the new tree to root; false uses root only for the inflated view's
     * layout parameters.
     */
    @NonNull
    public static DialogPresetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogPresetBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPresetBinding)bind(component, view, R.layout.dialog_preset);
    }

    @Deprecated
    @NonNull
    public static DialogPresetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DialogPresetBinding)inflateInternal(inflater, R.layout.dialog_preset, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPresetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the caller is responsible for adding the returned root view to
     * a container.
     */
    @Deprecated
    @NonNull
    public static DialogPresetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DialogPresetBinding)inflateInternal(inflater, R.layout.dialog_preset, null, false, component);
    }
}
