/*
 * Gives typed, non-null references to two image views and two text views of
 * R.layout.item_bird_list. The static bind and inflate factories pass that layout id to
 * ViewDataBinding and cast the result to this type. The overloads without a component supply
 * DataBindingUtil's default one. The concrete subclass passes the mapped views to the constructor,
 * which stores each in a final field.
 */
package com.landalia.compo_impl_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public abstract class ItemBirdListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBirdLogo;
    @NonNull
    public final ImageView ivNext;
    @NonNull
    public final TextView tvBirdName;
    @NonNull
    public final TextView tvBirdSimilarity;

    /**
     * The parameter order (ivBirdLogo, ivNext, tvBirdName, tvBirdSimilarity) must match the order
     * of the subclass's casts, since the arguments are assigned by position.
     */
    public ItemBirdListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBirdLogo, ImageView ivNext, TextView tvBirdName, TextView tvBirdSimilarity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBirdLogo = ivBirdLogo;
        this.ivNext = ivNext;
        this.tvBirdName = tvBirdName;
        this.tvBirdSimilarity = tvBirdSimilarity;
    }

    /**
     * The view must be the root of a tree inflated from R.layout.item_bird_list; the lookup is
     * keyed on that layout id.
     */
    public static ItemBirdListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout params, and the row is added to root only if attachToRoot is true.
     */
    @NonNull
    public static ItemBirdListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBirdListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemBirdListBinding)bind(component, view, R.layout.item_bird_list);
    }

    @Deprecated
    @NonNull
    public static ItemBirdListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemBirdListBinding)inflateInternal(inflater, R.layout.item_bird_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemBirdListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBirdListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemBirdListBinding)inflateInternal(inflater, R.layout.item_bird_list, null, false, component);
    }
}
