/*
 * Gives typed fields for the three id'd views of activity_all_bird_songs, plus the ways to create
 * the binding. Overloads without a component fill in DataBindingUtil.getDefaultComponent() and
 * call the overloads that take one. Those pass R.layout.activity_all_bird_songs to
 * ViewDataBinding's bind or inflateInternal and cast the result. ActivityAllBirdSongsBindingImpl
 * supplies the views to the constructor.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;
import com.landalia.widget_common.titleview.GwCommonTitleView;

/**
 * Binding for activity_all_bird_songs: the title, the bird-song list and the maximum-count hint.
 */
public abstract class ActivityAllBirdSongsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvBirdSongs;

    @NonNull
    public final AppCompatTextView tvMaxBirdSong;

    @NonNull
    public final GwCommonTitleView tvTitle;

    /**
     * _localFieldCount is the number of observed local fields; ActivityAllBirdSongsBindingImpl
     * passes 0.
     */
    public ActivityAllBirdSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView rvBirdSongs,
            AppCompatTextView tvMaxBirdSong,
            GwCommonTitleView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBirdSongs = rvBirdSongs;
        this.tvMaxBirdSong = tvMaxBirdSong;
        this.tvTitle = tvTitle;
    }

    /**
     * The view must be the root of an inflated activity_all_bird_songs layout.
     */
    public static ActivityAllBirdSongsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllBirdSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the view is not added
        // to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAllBirdSongsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAllBirdSongsBinding)bind(component, view, R.layout.activity_all_bird_songs);
    }

    @Deprecated
    @NonNull
    public static ActivityAllBirdSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityAllBirdSongsBinding)inflateInternal(inflater, R.layout.activity_all_bird_songs, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAllBirdSongsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAllBirdSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root element's layout_ attributes are not applied.
        return (ActivityAllBirdSongsBinding)inflateInternal(inflater, R.layout.activity_all_bird_songs, null, false, component);
    }
}
