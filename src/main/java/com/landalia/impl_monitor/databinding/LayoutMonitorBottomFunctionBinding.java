/*
 * Declares the bottom-function layout's binding type. It holds references to image views and to
 * the containers lltPortraitControl, rlLandscapeControl and lControl, each filled once through the
 * constructor by a concrete subclass. Static factories bind an existing view or inflate
 * layout_monitor_bottom_function and cast the result to this type. The overloads without a
 * component supply DataBindingUtil's default component and route to the deprecated ones, which
 * call into ViewDataBinding.
 */
package com.landalia.impl_monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

public abstract class LayoutMonitorBottomFunctionBinding extends ViewDataBinding {
    /**
     * ivL-prefixed fields are separate views from their unprefixed namesakes; ivLSpeak and
     * ivSpeak, for example, come from the distinct ids iv_l_speak and iv_speak.
     */
    @NonNull
    public final ImageView ivHangup;

    @NonNull
    public final ImageView ivLScreenshot;

    @NonNull
    public final ImageView ivLSpeak;

    @NonNull
    public final ImageView ivLVideo;

    @NonNull
    public final ImageView ivLVoice;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivScreenshot;

    @NonNull
    public final ImageView ivSpeak;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final ImageView ivVoice;

    /**
     * All fields are final and assigned once in the constructor, so a binding always points at the
     * views it was created with.
     */
    @NonNull
    public final LinearLayout lControl;

    @NonNull
    public final LinearLayoutCompat lltPortraitControl;

    @NonNull
    public final RelativeLayout rlLandscapeControl;

    /**
     * Parameters are sorted by field name, not by layout order. The subclass passes views from its
     * slot array in this order, so adding a view means changing this list and that call together.
     */
    public LayoutMonitorBottomFunctionBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount, ImageView ivHangup, ImageView ivLScreenshot, ImageView ivLSpeak,
                                                 ImageView ivLVideo, ImageView ivLVoice, ImageView ivMore, ImageView ivScreenshot,
                                                 ImageView ivSpeak, ImageView ivVideo, ImageView ivVoice, LinearLayout lControl,
                                                 LinearLayoutCompat lltPortraitControl, RelativeLayout rlLandscapeControl) {
        // The local field count is passed straight up, and the subclass uses 0 since nothing is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHangup = ivHangup;
        this.ivLScreenshot = ivLScreenshot;
        this.ivLSpeak = ivLSpeak;
        this.ivLVideo = ivLVideo;
        this.ivLVoice = ivLVoice;
        this.ivMore = ivMore;
        this.ivScreenshot = ivScreenshot;
        this.ivSpeak = ivSpeak;
        this.ivVideo = ivVideo;
        this.ivVoice = ivVoice;
        this.lControl = lControl;
        this.lltPortraitControl = lltPortraitControl;
        this.rlLandscapeControl = rlLandscapeControl;
    }

    public static LayoutMonitorBottomFunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMonitorBottomFunctionBinding bind(@NonNull View view,
                                                          @Nullable Object component) {
        // The cast assumes the binding made for this layout id is of this type.
        return (LayoutMonitorBottomFunctionBinding) bind(component, view, R.layout.layout_monitor_bottom_function);
    }

    @NonNull
    public static LayoutMonitorBottomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMonitorBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the view is added to root; when it is false, a non-null root
        // still supplies layout params.
        return (LayoutMonitorBottomFunctionBinding) inflateInternal(inflater, R.layout.layout_monitor_bottom_function, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static LayoutMonitorBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // With no parent, layout attributes on the XML root are ignored until the caller adds the
        // view.
        return (LayoutMonitorBottomFunctionBinding) inflateInternal(inflater, R.layout.layout_monitor_bottom_function, null,
                false, component);
    }
}
