/*
 * Exposes the two ImageViews and the parent LinearLayout of layout_confirm_down_load as final
 * fields. Instances come from inflating that layout or from binding to a view already inflated
 * from it. The convenience overloads supply DataBindingUtil's default component and forward to the
 * deprecated ones, which call ViewDataBinding with the layout resource id and cast the result.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;

public abstract class LayoutConfirmDownLoadBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCancelDownload;
    @NonNull
    public final ImageView ivConfirmDownload;
    @NonNull
    public final LinearLayout llConfirmDownloadParent;

    /**
     * Both image parameters share a type, so passing them in the wrong order compiles yet swaps
     * ivCancelDownload and ivConfirmDownload.
     */
    public LayoutConfirmDownLoadBinding(Object obj, View view, int i, ImageView ivCancelDownload, ImageView ivConfirmDownload, LinearLayout llConfirmDownloadParent) {
        super(obj, view, i);
        this.ivCancelDownload = ivCancelDownload;
        this.ivConfirmDownload = ivConfirmDownload;
        this.llConfirmDownloadParent = llConfirmDownloadParent;
    }

    /**
     * Binds an existing view using the default component, which is null unless one was registered.
     */
    public static LayoutConfirmDownLoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutConfirmDownLoadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutConfirmDownLoadBinding bind(@NonNull View view, @Nullable Object obj) {
        return (LayoutConfirmDownLoadBinding) ViewDataBinding.bind(obj, view, R.layout.layout_confirm_down_load);
    }

    @Deprecated
    @NonNull
    public static LayoutConfirmDownLoadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (LayoutConfirmDownLoadBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_confirm_down_load, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static LayoutConfirmDownLoadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutConfirmDownLoadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (LayoutConfirmDownLoadBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_confirm_down_load, null, false, obj);
    }
}
