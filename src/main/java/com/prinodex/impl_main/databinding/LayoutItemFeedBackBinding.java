/*
 * Holds typed references to the views of the layout_item_feed_back layout and gives static helpers
 * that build such a holder, either by inflating that layout or by attaching to a view already
 * inflated from it. Every helper ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal
 * with R.layout.layout_item_feed_back. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and passes them to
 * the constructor, so each field is set once and stays fixed for the life of the holder.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.device_setting.SwitchButton;
import com.prinodex.impl_main.R;

public abstract class LayoutItemFeedBackBinding extends ViewDataBinding {

    /**
     * Root view of the layout; the implementation fills it from slot 0 of its mapped view array.
     */
    @NonNull
    public final ConstraintLayout clItemParent;

    @NonNull
    public final ConstraintLayout clRight;

    @NonNull
    public final EditText editText;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final AppCompatImageView ivRedMark;

    @NonNull
    public final SwitchButton switchBtn;

    @NonNull
    public final AppCompatTextView tvItemTitle;

    @NonNull
    public final AppCompatTextView tvRight;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final View viewLine;

    /**
     * Receives views that were already located in the inflated tree. _localFieldCount goes
     * unchanged to ViewDataBinding and sets how many observable fields the holder can watch.
     */
    public LayoutItemFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clItemParent, ConstraintLayout clRight, EditText editText,
        AppCompatImageView ivArrow, AppCompatImageView ivRedMark, SwitchButton switchBtn,
        AppCompatTextView tvItemTitle, AppCompatTextView tvRight, AppCompatTextView tvTips,
        View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clItemParent = clItemParent;
        this.clRight = clRight;
        this.editText = editText;
        this.ivArrow = ivArrow;
        this.ivRedMark = ivRedMark;
        this.switchBtn = switchBtn;
        this.tvItemTitle = tvItemTitle;
        this.tvRight = tvRight;
        this.tvTips = tvTips;
        this.viewLine = viewLine;
    }

    /**
     * Attaches to a view inflated from layout_item_feed_back elsewhere, using the default
     * component.
     */
    public static LayoutItemFeedBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutItemFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which holder type to build for the view,
        // and the cast relies on that id producing this type.
        return (LayoutItemFeedBackBinding)bind(component, view, R.layout.layout_item_feed_back);
    }

    @NonNull
    public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the overload below inflates the tree detached, with a null root
        // and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the new tree is added to root; when it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutItemFeedBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_feed_back, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutItemFeedBackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (LayoutItemFeedBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_feed_back, null, false, component);
    }
}
