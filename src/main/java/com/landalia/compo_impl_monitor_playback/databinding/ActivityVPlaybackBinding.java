/*
 * Gives typed access to the activity_v_playback layout: five non-null view fields set once by a
 * subclass constructor, plus static factories that inflate that layout or bind a view already
 * inflated from it. The short factories pass DataBindingUtil's default component to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_v_playback and cast the result to this abstract type, such as the
 * ActivityVPlaybackBindingImpl subclass.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackTitle;
import com.landalia.widget_common.immersive.PrinodexImmersiveView;

public abstract class ActivityVPlaybackBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final AppCompatImageView ivDownloadPointBottom;
    @NonNull
    public final PlaybackTitle playbackTitle;
    @NonNull
    public final PrinodexImmersiveView vNavigator;
    @NonNull
    public final PrinodexImmersiveView vStatus;

    /**
     * Arguments are positional. The first PrinodexImmersiveView becomes vNavigator and the second
     * becomes vStatus. Swapping them still compiles but exchanges the two fields.
     */
    public ActivityVPlaybackBinding(Object obj, View view, int i, FrameLayout frameLayout, AppCompatImageView appCompatImageView, PlaybackTitle playbackTitle2, PrinodexImmersiveView prinodexImmersiveView, PrinodexImmersiveView prinodexImmersiveView2) {
        // The int is the local observable field count handed to ViewDataBinding; the subclass
        // passes 0 because this layout observes nothing.
        super(obj, view, i);
        this.fragmentContainer = frameLayout;
        this.ivDownloadPointBottom = appCompatImageView;
        this.playbackTitle = playbackTitle2;
        this.vNavigator = prinodexImmersiveView;
        this.vStatus = prinodexImmersiveView2;
    }

    @NonNull
    public static ActivityVPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is attachToParent: when it is true and viewGroup is non-null, the inflated root is
        // added to viewGroup; the parent also supplies the root's layout params.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes have nothing to resolve against until the
        // caller adds the view to a container.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVPlaybackBinding bind(@NonNull View view, @Nullable Object obj) {
        // Nothing is inflated here; view should be the root of a hierarchy inflated from
        // activity_v_playback, since the lookup is keyed by that layout id.
        return (ActivityVPlaybackBinding) ViewDataBinding.bind(obj, view, R.layout.activity_v_playback);
    }

    @Deprecated
    @NonNull
    public static ActivityVPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (ActivityVPlaybackBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_v_playback, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static ActivityVPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActivityVPlaybackBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_v_playback, null, false, obj);
    }
}
