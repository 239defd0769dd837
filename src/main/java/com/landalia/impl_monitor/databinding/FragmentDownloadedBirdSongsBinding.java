/*
 * Exposes eight views of a fragment layout as final fields: an AppCompatImageView, two
 * LinearLayout containers, a RecyclerView, two AppCompatTextView items, a plain View and a
 * PayInterestsView. Instances come from inflating the layout or from binding a view already
 * inflated from it. Each overload that lacks a component argument takes DataBindingUtil's default
 * one and delegates to its deprecated counterpart. Those counterparts call ViewDataBinding's bind
 * or inflateInternal with the fixed layout id and cast the result to this type.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.impl_monitor.R;
import com.landalia.pay_interests.PayInterestsView;

/**
 * Binding for fragment_downloaded_bird_songs: the downloaded list, its empty state, the download buttons and the pay overlay.
 */
public abstract class FragmentDownloadedBirdSongsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivShowMore;

    @NonNull
    public final LinearLayout llDownloadList;

    @NonNull
    public final LinearLayout llEmptyDownload;

    @NonNull
    public final RecyclerView rvDownloadedBirdSongs;

    @NonNull
    public final AppCompatTextView tvDownloadMore;

    @NonNull
    public final AppCompatTextView tvDownloadSong;

    /**
     * Typed only as View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View viewMask;

    @NonNull
    public final PayInterestsView viewPayInterests;

    /**
     * Order matters: the subclass passes slots 2, 1, 4, 3, 6, 5, 7 and 8, so each argument lands
     * in the field of the same name.
     */
    public FragmentDownloadedBirdSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivShowMore,
            LinearLayout llDownloadList,
            LinearLayout llEmptyDownload,
            RecyclerView rvDownloadedBirdSongs,
            AppCompatTextView tvDownloadMore,
            AppCompatTextView tvDownloadSong,
            View viewMask,
            PayInterestsView viewPayInterests) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShowMore = ivShowMore;
        this.llDownloadList = llDownloadList;
        this.llEmptyDownload = llEmptyDownload;
        this.rvDownloadedBirdSongs = rvDownloadedBirdSongs;
        this.tvDownloadMore = tvDownloadMore;
        this.tvDownloadSong = tvDownloadSong;
        this.viewMask = viewMask;
        this.viewPayInterests = viewPayInterests;
    }

    public static FragmentDownloadedBirdSongsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDownloadedBirdSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component may be null; it goes to the library unchanged, together with this layout's id.
     */
    @Deprecated
    public static FragmentDownloadedBirdSongsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentDownloadedBirdSongsBinding)bind(component, view, R.layout.fragment_downloaded_bird_songs);
    }

    @Deprecated
    @NonNull
    public static FragmentDownloadedBirdSongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentDownloadedBirdSongsBinding)inflateInternal(inflater, R.layout.fragment_downloaded_bird_songs, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDownloadedBirdSongsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root is null and attachToRoot false, so the returned root has no parent and has to be added
     * by the caller.
     */
    @Deprecated
    @NonNull
    public static FragmentDownloadedBirdSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentDownloadedBirdSongsBinding)inflateInternal(inflater, R.layout.fragment_downloaded_bird_songs, null, false, component);
    }
}
