/*
 * Binds the local playback fragment's layout. A static table of 29 slots holds the root at slot 0,
 * the date filter text at slot 1, six included sub-layouts at slots 2 to 7, and views found by id
 * at 8 to 28; the constructor hands those views to the parent class. One long of dirty bits
 * records what needs rebinding: bits 0 to 5 follow the six included bindings, bit 6 the fragment
 * variable, and bit 7 a full invalidate. setView and invalidateAll set bits and request a rebind.
 * executeBindings then takes and clears the bits, points the date text's click listener at the
 * fragment, and runs the included bindings.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * The parent class receives every public view field through super(...); this class keeps only the
 * root view, the cached click listener and the dirty bits.
 */
public class FragmentLocalPlaybackBindingImpl extends FragmentLocalPlaybackBinding {

    /**
     * The slot table for mapBindings has 29 entries. Row 0 (the root) includes six layouts by
     * name, placed at slots 2 through 7 in the same order as the layout ids, so the three arrays
     * must stay aligned entry by entry.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0,
            new String[] {"item_playback_common_right_function", "item_playback_port_bottom_function", "item_playback_land_function", "layout_no_video", "layout_no_sdcard", "layout_gesture_view"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.landalia.compo_impl_monitor_playback.R.layout.item_playback_common_right_function, com.landalia.compo_impl_monitor_playback.R.layout.item_playback_port_bottom_function, com.landalia.compo_impl_monitor_playback.R.layout.item_playback_land_function, com.landalia.compo_impl_monitor_playback.R.layout.layout_no_video, com.landalia.compo_impl_monitor_playback.R.layout.layout_no_sdcard, com.landalia.compo_impl_monitor_playback.R.layout.layout_gesture_view});
        // Views located by resource id go to slots 8 to 28. Slot 1 has no entry here, so the date
        // filter text is located by its tag, which the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.fl_video_parent, 8);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.layout_fast_playback, 9);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.layout_bottom, 10);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.tv_title, 11);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.view_line, 12);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.v_ai_progress, 13);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.cl_content, 14);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.rl_date_parent, 15);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ll_date_parent, 16);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.view_date_scroll, 17);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.tv_video_pro, 18);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.fl_por_time_parent, 19);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.event_scroll, 20);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ev_alarm_type, 21);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.fl_land_time_parent, 22);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.rl_player_parent, 23);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.view_status, 24);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.cl_bottom, 25);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.rv_video_list, 26);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.nested_scroll_view, 27);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.tv_empty, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private CalendarClickListener calendarClickListener;

    public FragmentLocalPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 29-slot array filled according to the
        // two tables above, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentLocalPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, one per included binding, matching
        // localFieldId cases 0 to 5 in onFieldChange. Each cast index must match the slot given in
        // the static tables; for example bindings[25] is the id cl_bottom.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.landalia.widget_common.date_recycle.DateScrollView) bindings[17]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[21]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[20]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutGestureViewBinding) bindings[7]
            , (com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackLandFunctionBinding) bindings[4]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutNoSdcardBinding) bindings[6]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutNoVideoBinding) bindings[5]
            , (com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackPortBottomFunctionBinding) bindings[3]
            , (com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackCommonRightFunctionBinding) bindings[2]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.PlayBackFastLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.core.widget.NestedScrollView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.VideoProTextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[13]
            , (android.view.View) bindings[12]
            , (com.landalia.impl_monitor.ui.widget.VideoStatusView) bindings[24]
            );
        // Registers each included binding as contained in this one, so the six sub-layouts rebind
        // as part of this binding.
        setContainedBinding(this.layoutGestureView);
        setContainedBinding(this.layoutLandscapeFunctionBar);
        setContainedBinding(this.layoutNoSdcard);
        setContainedBinding(this.layoutNoVideo);
        setContainedBinding(this.layoutPortraitFunctionBar);
        setContainedBinding(this.layoutRightFunction);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to find the root and the date text during mapping are cleared once the
        // views are held in fields.
        this.mboundView0.setTag(null);
        this.tvFilterDate.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Queues the first full bind. Until this runs, mDirtyFlags still holds the all-bits-set
        // value from its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any child bits. Bit 7 alone makes
                // executeBindings redo its own work, including the click listener through the 0xc0
                // mask.
                mDirtyFlags = 0x80L;
        }
        // Each included binding is invalidated too, so a full refresh reaches all six sub-layouts
        // before the single rebind request below.
        layoutRightFunction.invalidateAll();
        layoutPortraitFunctionBar.invalidateAll();
        layoutLandscapeFunctionBar.invalidateAll();
        layoutNoVideo.invalidateAll();
        layoutNoSdcard.invalidateAll();
        layoutGestureView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first; then the children are asked in turn, and the
        // first one with work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutRightFunction.hasPendingBindings()) {
            return true;
        }
        if (layoutPortraitFunctionBar.hasPendingBindings()) {
            return true;
        }
        if (layoutLandscapeFunctionBar.hasPendingBindings()) {
            return true;
        }
        if (layoutNoVideo.hasPendingBindings()) {
            return true;
        }
        if (layoutNoSdcard.hasPendingBindings()) {
            return true;
        }
        if (layoutGestureView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view variable is accepted. A value that is not a LocalPlaybackFragment fails
        // the cast with ClassCastException, and any other id returns false so the caller knows
        // nothing was set.
        if (binding.BR.view == variableId) {
            setView((com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setView(@Nullable com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment View) {
        // The field is stored before the bit is set, so executeBindings, which reads mView after
        // taking the bits, sees the new fragment. A null fragment removes the click listener on
        // the next bind.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the view property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(binding.BR.view);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed to all six included bindings so their lifecycle-bound observers follow the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        layoutRightFunction.setLifecycleOwner(lifecycleOwner);
        layoutPortraitFunctionBar.setLifecycleOwner(lifecycleOwner);
        layoutLandscapeFunctionBar.setLifecycleOwner(lifecycleOwner);
        layoutNoVideo.setLifecycleOwner(lifecycleOwner);
        layoutNoSdcard.setLifecycleOwner(lifecycleOwner);
        layoutGestureView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId numbers the six observed included bindings in an order that differs from
        // the constructor's; for instance 3 is layoutRightFunction and sets bit 0x8. Unknown ids
        // return false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPortraitFunctionBar((com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackPortBottomFunctionBinding) object, fieldId);
            case 1 :
                return onChangeLayoutGestureView((com.landalia.compo_impl_monitor_playback.databinding.LayoutGestureViewBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNoVideo((com.landalia.compo_impl_monitor_playback.databinding.LayoutNoVideoBinding) object, fieldId);
            case 3 :
                return onChangeLayoutRightFunction((com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackCommonRightFunctionBinding) object, fieldId);
            case 4 :
                return onChangeLayoutNoSdcard((com.landalia.compo_impl_monitor_playback.databinding.LayoutNoSdcardBinding) object, fieldId);
            case 5 :
                return onChangeLayoutLandscapeFunctionBar((com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackLandFunctionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPortraitFunctionBar(com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackPortBottomFunctionBinding LayoutPortraitFunctionBar, int fieldId) {
        // Only a change of all properties (BR._all) marks the bit; other field ids are ignored.
        // The child bits keep hasPendingBindings true until the next executeBindings, which itself
        // tests only bits 6 and 7.
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutGestureView(com.landalia.compo_impl_monitor_playback.databinding.LayoutGestureViewBinding LayoutGestureView, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNoVideo(com.landalia.compo_impl_monitor_playback.databinding.LayoutNoVideoBinding LayoutNoVideo, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRightFunction(com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackCommonRightFunctionBinding LayoutRightFunction, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutNoSdcard(com.landalia.compo_impl_monitor_playback.databinding.LayoutNoSdcardBinding LayoutNoSdcard, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutLandscapeFunctionBar(com.landalia.compo_impl_monitor_playback.databinding.ItemPlaybackLandFunctionBinding LayoutLandscapeFunctionBar, int fieldId) {
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and reset under the lock, so a setView arriving during this pass
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment view = mView;
        CalendarClickListener viewCalendarClickListenerJavaLangObjectNull = null;

        // 0xc0 is bit 6 (view) plus bit 7 (full invalidate), so the listener is rebuilt when the
        // fragment changes or everything is invalidated. Example: after setView(fragment) the
        // flags are 0x40; 0x40 & 0xc0 is nonzero, so the cached listener is given that fragment.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (view != null) {
                // reuse the cached click listener, creating it on first use
                CalendarClickListener calendarClickListenerJavaLangObjectNull1 = calendarClickListener;
                if (calendarClickListenerJavaLangObjectNull1 == null) {
                    calendarClickListenerJavaLangObjectNull1 = new CalendarClickListener();
                    calendarClickListener = calendarClickListenerJavaLangObjectNull1;
                }

                // withFragment returns null for a null fragment, but view is non-null here, so the
                // listener itself comes back.
                viewCalendarClickListenerJavaLangObjectNull = calendarClickListenerJavaLangObjectNull1.withFragment(view);
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // When view is null the variable stays null, and the date text's click listener is
            // removed.
            this.tvFilterDate.setOnClickListener(viewCalendarClickListenerJavaLangObjectNull);
        }
        // The included bindings run after this binding's own work, in the fixed order shown.
        executeBindingsOn(layoutRightFunction);
        executeBindingsOn(layoutPortraitFunctionBar);
        executeBindingsOn(layoutLandscapeFunctionBar);
        executeBindingsOn(layoutNoVideo);
        executeBindingsOn(layoutNoSdcard);
        executeBindingsOn(layoutGestureView);
    }
    /**
     * One instance is cached per binding and re-pointed at the current fragment on each bind, so
     * the same object stays installed as the date text's listener.
     */
    public static class CalendarClickListener implements android.view.View.OnClickListener{
        public com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment fragment;

        public CalendarClickListener withFragment(com.landalia.compo_impl_monitor_playback.ui.fragment.LocalPlaybackFragment fragment){
            this.fragment = fragment;
            // Returning null for a null fragment lets the caller install no listener at all,
            // rather than one with no fragment to call.
            return fragment == null ? null : this;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(android.view.View arg0) {
            // Opens the fragment's calendar dialog with the clicked view, then reports the click
            // to the analytics helper. The fragment field must be non-null here, which the view
            // check in executeBindings ensures.
            fragment.showCalenderDialog(arg0);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPortraitFunctionBar
        flag 1 (0x2L): layoutGestureView
        flag 2 (0x4L): layoutNoVideo
        flag 3 (0x8L): layoutRightFunction
        flag 4 (0x10L): layoutNoSdcard
        flag 5 (0x20L): layoutLandscapeFunctionBar
        flag 6 (0x40L): view
        flag 7 (0x80L): null
    flag mapping end*/
}
