/*
 * Gives typed access to the fragment_local_playback layout. It holds non-null references to its
 * views and to the bindings of nested layouts, plus one bindable variable holding a
 * LocalPlaybackFragment. A subclass constructor passes the views to the constructor here in a
 * fixed order, and they are stored once in final fields. The static inflate and bind factories
 * take the default component or an explicit one, call ViewDataBinding with
 * R.layout.fragment_local_playback and cast to this type. The fragment is supplied through the
 * abstract setView and read back through getView.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landalia.compo_impl_monitor_playback.R;
import com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment;
import com.landalia.compo_impl_monitor_playback.ui.widget.PlayBackFastLayout;
import com.landalia.compo_impl_monitor_playback.ui.widget.VideoProTextView;
import com.landalia.impl_monitor.ui.widget.VideoStatusView;
import com.landalia.widget_common.date_recycle.DateScrollView;
import com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview;
import com.landalia.widget_common.widget.AIDefinitionProcessView;
import com.landalia.widget_event_type_view.EventTypeView;

public abstract class FragmentLocalPlaybackBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final ConstraintLayout clTimeScroll;
    @NonNull
    public final DateScrollView dateRv;
    @NonNull
    public final EventTypeView evAlarmType;
    @NonNull
    public final GwHorizontalScrollview eventScroll;
    @NonNull
    public final FrameLayout flLandscapeTimeRulerContainer;
    @NonNull
    public final FrameLayout flPlayerContainer;
    @NonNull
    public final FrameLayout flPorTimeRulerContainer;
    @NonNull
    public final LinearLayout layoutAiQualityTrialBubble;
    /**
     * Fields typed as a Binding class hold other binding objects, so the views under them are
     * reached through those objects' own fields and not directly from this class.
     */
    @NonNull
    public final LayoutGestureViewBinding layoutGestureView;
    @NonNull
    public final ItemPlaybackLandFunctionBinding layoutLandscapeFunctionBar;
    @NonNull
    public final LayoutNoSdcardBinding layoutNoSdcard;
    @NonNull
    public final LayoutNoVideoBinding layoutNoVideo;
    @NonNull
    public final ItemPlaybackPortBottomFunctionBinding layoutPortraitFunctionBar;
    @NonNull
    public final ItemPlaybackCommonRightFunctionBinding layoutRightFunction;
    @NonNull
    public final PlayBackFastLayout playBackFastLayout;
    @NonNull
    public final RelativeLayout rlDown;
    @NonNull
    public final LinearLayout rlPlaybackTimefilterbar;
    @NonNull
    public final RelativeLayout rlScreenShot;
    @NonNull
    public final RecyclerView rvEvent;
    @NonNull
    public final NestedScrollView slTip;
    @NonNull
    public final TextView tvAiQualityTrialCount;
    @NonNull
    public final VideoProTextView tvCurtime;
    @NonNull
    public final TextView tvFilterDate;
    @NonNull
    public final TextView tvInsertSdcard;
    @NonNull
    public final AIDefinitionProcessView vAiProgress;
    @NonNull
    public final View vAiQualityLock;
    @NonNull
    public final VideoStatusView viewVideoStatus;
    @Bindable
    protected LocalPlaybackFragment mView;

    /**
     * getView returns mView, so it reflects this setter only if the implementation assigns mView.
     */
    public abstract void setView(@Nullable LocalPlaybackFragment localPlaybackFragment);

    /**
     * Order sets the mapping: textView, textView2 and textView3 become tvAiQualityTrialCount,
     * tvFilterDate and tvInsertSdcard. Same-type arguments (two ConstraintLayouts, three
     * FrameLayouts, two LinearLayouts, two RelativeLayouts, three TextViews) can be swapped
     * without a compile error.
     */
    public FragmentLocalPlaybackBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, DateScrollView dateScrollView, EventTypeView eventTypeView, GwHorizontalScrollview gwHorizontalScrollview, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, LinearLayout linearLayout, LayoutGestureViewBinding layoutGestureViewBinding, ItemPlaybackLandFunctionBinding itemPlaybackLandFunctionBinding, LayoutNoSdcardBinding layoutNoSdcardBinding, LayoutNoVideoBinding layoutNoVideoBinding, ItemPlaybackPortBottomFunctionBinding itemPlaybackPortBottomFunctionBinding, ItemPlaybackCommonRightFunctionBinding itemPlaybackCommonRightFunctionBinding, PlayBackFastLayout playBackFastLayout2, RelativeLayout relativeLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout2, RecyclerView recyclerView, NestedScrollView nestedScrollView, TextView textView, VideoProTextView videoProTextView, TextView textView2, TextView textView3, AIDefinitionProcessView aIDefinitionProcessView, View view2, VideoStatusView videoStatusView) {
        // The int is the local observable field count that ViewDataBinding uses to size its
        // listener storage.
        super(obj, view, i);
        this.clBottom = constraintLayout;
        this.clTimeScroll = constraintLayout2;
        this.dateRv = dateScrollView;
        this.evAlarmType = eventTypeView;
        this.eventScroll = gwHorizontalScrollview;
        this.flLandscapeTimeRulerContainer = frameLayout;
        this.flPlayerContainer = frameLayout2;
        this.flPorTimeRulerContainer = frameLayout3;
        this.layoutAiQualityTrialBubble = linearLayout;
        this.layoutGestureView = layoutGestureViewBinding;
        this.layoutLandscapeFunctionBar = itemPlaybackLandFunctionBinding;
        this.layoutNoSdcard = layoutNoSdcardBinding;
        this.layoutNoVideo = layoutNoVideoBinding;
        this.layoutPortraitFunctionBar = itemPlaybackPortBottomFunctionBinding;
        this.layoutRightFunction = itemPlaybackCommonRightFunctionBinding;
        this.playBackFastLayout = playBackFastLayout2;
        this.rlDown = relativeLayout;
        this.rlPlaybackTimefilterbar = linearLayout2;
        this.rlScreenShot = relativeLayout2;
        this.rvEvent = recyclerView;
        this.slTip = nestedScrollView;
        this.tvAiQualityTrialCount = textView;
        this.tvCurtime = videoProTextView;
        this.tvFilterDate = textView2;
        this.tvInsertSdcard = textView3;
        this.vAiProgress = aIDefinitionProcessView;
        this.vAiQualityLock = view2;
        this.viewVideoStatus = videoStatusView;
    }

    @NonNull
    public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is attachToParent; with a non-null viewGroup the parent also supplies the root's
        // layout params.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout_ attributes stay unresolved until the view is
        // added somewhere.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLocalPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocalPlaybackBinding bind(@NonNull View view, @Nullable Object obj) {
        // Nothing is inflated; view should be the root inflated from fragment_local_playback,
        // because the lookup is keyed by that layout id.
        return (FragmentLocalPlaybackBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_local_playback);
    }

    @Deprecated
    @NonNull
    public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // The cast holds because the object created for this layout id extends this class.
        return (FragmentLocalPlaybackBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_local_playback, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentLocalPlaybackBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (FragmentLocalPlaybackBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_local_playback, null, false, obj);
    }

    @Nullable
    public LocalPlaybackFragment getView() {
        return this.mView;
    }
}
