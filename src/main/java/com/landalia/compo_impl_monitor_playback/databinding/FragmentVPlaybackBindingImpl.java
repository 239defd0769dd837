/*
 * Binds the playback fragment layout. The constructor collects 32 slots into an array and passes
 * 29 views and two included-layout bindings to the superclass. It keeps the RelativeLayout in slot
 * 1 in a private field. One long, mDirtyFlags, records pending work: invalidateAll and the change
 * callbacks set bits under the instance lock, and executeBindings clears it before running the two
 * included bindings. Invalidation, lifecycle owner and pending-binding checks are all forwarded to
 * those includes, so they stay in step with this parent.
 */
package com.landalia.compo_impl_monitor_playback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentVPlaybackBindingImpl extends FragmentVPlaybackBinding  {

    /**
     * Its size of 32 matches the slot count given to mapBindings. Each setIncludes call names the
     * slot of the view holding an include, the include's tag name, the slot it fills and its
     * layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // The root, slot 0, holds layout_confirm_down_load, whose binding lands in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"layout_confirm_down_load"},
            new int[] {3},
            new int[] {com.landalia.compo_impl_monitor_playback.R.layout.layout_confirm_down_load});
        // The view in slot 1 holds layout_event, whose binding lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_event"},
            new int[] {2},
            new int[] {com.landalia.compo_impl_monitor_playback.R.layout.layout_event});
        // Maps view ids to slots 4 to 31, and mapBindings puts each view with one of these ids
        // into the listed slot. Each index must agree with the cast in the private constructor;
        // for example iv_back goes to slot 12 and is passed as an ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.rl_player_container, 4);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.scroll_view, 5);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.cloud_player_layout, 6);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.playback_status_view, 7);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.portrait_fun_view, 8);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.land_fun_view, 9);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.land_rate_view, 10);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_close, 11);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_back, 12);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.video_pro_text_view, 13);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ai_definition_process_view, 14);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.playback_image_viewer, 15);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.fl_player, 16);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ll_player_bottom, 17);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.date_scroll_view, 18);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.tv_time, 19);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.fl_rule, 20);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.time_rule_view, 21);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.view_divider, 22);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ll_event_title, 23);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_event_arrow, 24);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.event_horizontal_scroll_view, 25);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.event_type_view, 26);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.playback_bottom_view, 27);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.ll_content, 28);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.iv_fullscreen, 29);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.tv_tip, 30);
        sViewsWithIds.put(com.landalia.compo_impl_monitor_playback.R.id.snap_anim_view, 31);
    }
    /**
     * Slot 1 holds the parent of the layout_event include. It is kept here because the superclass
     * takes no argument for it.
     */
    @NonNull
    private final android.widget.RelativeLayout boundView1;

    /**
     * mapBindings walks root and fills a 32-slot array using the include table and id map above;
     * the private constructor then reads views from that array.
     */
    public FragmentVPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentVPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of watched local fields, one per include. Each cast must match the
        // object in its slot, or the constructor throws ClassCastException; for example slot 0
        // must be a RelativeLayout.
        super(bindingComponent, root, 2
            , (com.landalia.snap_anim.SnapAnimView) bindings[31]
            , (com.landalia.widget_event_type_view.EventTypeView) bindings[26]
            , (com.landalia.widget_common.horizontal_scroll.GwHorizontalScrollview) bindings[25]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutConfirmDownLoadBinding) bindings[3]
            , (com.landalia.compo_impl_monitor_playback.databinding.LayoutEventBinding) bindings[2]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackBottomView) bindings[27]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[28]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackImageViewer) bindings[15]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.VideoProTextView) bindings[13]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[14]
            , (com.landalia.widget_common.scroll.GwScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.landalia.widget_common.date_recycle.DateScrollView) bindings[18]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.function_view.PlaybackLandFunView) bindings[9]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.rate_view.PlaybackLandRateView) bindings[10]
            , (android.view.View) bindings[22]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.function_view.PlaybackPortraitFunView) bindings[8]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TimeRuleView) bindings[21]
            , (com.landalia.compo_impl_monitor_playback.ui.widget.PlaybackStatusView) bindings[7]
            );
        // Links each included binding to this one as its container, so a rebind the include
        // requests is routed through this binding.
        setContainedBinding(this.layoutConfirmDownload);
        setContainedBinding(this.layoutEvent);
        this.boundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the tags mapBindings used to find these two views.
        this.boundView1.setTag(null);
        this.viewContainer.setTag(null);
        // Stores this binding on root, so a later bind on the same view finds it.
        setRootTag(root);
        // Sets the flags and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, leaving only bit 2 (0x4), which the
                // mapping below leaves unassigned; the all-ones starting value is overwritten
                // here.
                mDirtyFlags = 0x4L;
        }
        // The includes are invalidated before requestRebind schedules the pass, so that pass finds
        // work pending in all three bindings.
        layoutEvent.invalidateAll();
        layoutConfirmDownload.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flag read is under the lock. Example: right after construction
        // the flags are 0x4, so this returns true until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutEvent.hasPendingBindings()) {
            return true;
        }
        if (layoutConfirmDownload.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner, null included, is set on this binding and on both includes.
        super.setLifecycleOwner(lifecycleOwner);
        layoutEvent.setLifecycleOwner(lifecycleOwner);
        layoutConfirmDownload.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is layoutConfirmDownload and 1 is layoutEvent, matching flag bits 0x1 and
        // 0x2. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutConfirmDownload((com.landalia.compo_impl_monitor_playback.databinding.LayoutConfirmDownLoadBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEvent((com.landalia.compo_impl_monitor_playback.databinding.LayoutEventBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutConfirmDownload(com.landalia.compo_impl_monitor_playback.databinding.LayoutConfirmDownLoadBinding LayoutConfirmDownload, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which asks for a
        // rebind. Any other field id is ignored and returns false.
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeLayoutEvent(com.landalia.compo_impl_monitor_playback.databinding.LayoutEventBinding LayoutEvent, int fieldId) {
        // Same rule as above, but the bit set is 0x2 for layoutEvent.
        if (fieldId == binding.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }

    @Override
    public void executeBindings() {
        // Flags are zeroed under the lock before any work starts, so a change that arrives during
        // the pass sets fresh bits instead of being wiped. The bits are not read here: both
        // includes are run every time, event first and then confirm-download.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutEvent);
        executeBindingsOn(layoutConfirmDownload);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutConfirmDownload
        flag 1 (0x2L): layoutEvent
        flag 2 (0x4L): null
    flag mapping end*/
}
