/*
 * Holds typed references to the back ImageView and the two TextViews of layout_title, with static
 * factories that inflate or bind that layout. Every path ends in inflateInternal or bind with
 * R.layout.layout_title. The forms without a component use DataBindingUtil.getDefaultComponent().
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

/** Typed views of R.layout.layout_title, the settings pages' title bar: back, title, right action. */
public abstract class LayoutTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvSetting;

    /**
     * Parameters come in backBtn, tvRight, tvSetting order, which the subclass's casts must
     * follow.
     */
    public LayoutTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backBtn, TextView tvRight, TextView tvSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.tvRight = tvRight;
        this.tvSetting = tvSetting;
    }

    @NonNull
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTitleBinding>inflateInternal(inflater, R.layout.layout_title, root, attachToRoot, component);
    }

    public static LayoutTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a layout_title inflation.
        return (LayoutTitleBinding) bind(component, view, R.layout.layout_title);
    }
}
