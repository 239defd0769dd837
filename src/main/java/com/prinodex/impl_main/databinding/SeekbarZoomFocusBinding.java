/*
 * Exposes the zoom TextSeekBar and its three AppCompatTextView labels from
 * R.layout.seekbar_zoom_focus, with factories that inflate the layout or wrap an existing view.
 * Each non-deprecated factory adds DataBindingUtil.getDefaultComponent() and forwards to a
 * deprecated overload. That overload passes the layout id to ViewDataBinding and casts the result
 * to this type.
 */
package com.prinodex.impl_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_text_seekbar.TextSeekBar;
import com.prinodex.impl_main.R;

/**
 * Binding for seekbar_zoom_focus: the zoom seek bar with its current value and range labels.
 */
public abstract class SeekbarZoomFocusBinding extends ViewDataBinding {
    @NonNull
    public final TextSeekBar sbZoom;

    @NonNull
    public final AppCompatTextView tvZoom;

    @NonNull
    public final AppCompatTextView tvZoomMax;

    @NonNull
    public final AppCompatTextView tvZoomMin;

    /**
     * The three labels share one type, so only the parameter order (current, max, min) tells them
     * apart. A subclass that swapped the max and min arguments would compile and leave tvZoomMax
     * pointing at the minimum label.
     */
    public SeekbarZoomFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextSeekBar sbZoom,
            AppCompatTextView tvZoom,
            AppCompatTextView tvZoomMax,
            AppCompatTextView tvZoomMin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sbZoom = sbZoom;
        this.tvZoom = tvZoom;
        this.tvZoomMax = tvZoomMax;
        this.tvZoomMin = tvZoomMin;
    }

    public static SeekbarZoomFocusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeekbarZoomFocusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeekbarZoomFocusBinding bind(@NonNull View view, @Nullable Object component) {
        return (SeekbarZoomFocusBinding)bind(component, view, R.layout.seekbar_zoom_focus);
    }

    @Deprecated
    @NonNull
    public static SeekbarZoomFocusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SeekbarZoomFocusBinding)inflateInternal(inflater, R.layout.seekbar_zoom_focus, root, attachToRoot, component);
    }

    @NonNull
    public static SeekbarZoomFocusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeekbarZoomFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the root detached. LayoutInflater then
        // drops the root's XML layout parameters, so they come from whoever later adds the view to
        // a parent.
        return (SeekbarZoomFocusBinding)inflateInternal(inflater, R.layout.seekbar_zoom_focus, null, false, component);
    }
}
