package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

/**
 * Binds one page of the guard event pager: the player, the event image and the play, function and download menus. It declares no variables, so its dirty state is a single flag.
 */
public class FragmentGuardEventBindingImpl extends FragmentGuardEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.anim_snap, 1);
        sViewsWithIds.put(R.id.cl_player, 2);
        sViewsWithIds.put(R.id.iv_download, 3);
        sViewsWithIds.put(R.id.iv_event_image, 4);
        sViewsWithIds.put(R.id.iv_event_type, 5);
        sViewsWithIds.put(R.id.iv_loading, 6);
        sViewsWithIds.put(R.id.iv_play_status, 7);
        sViewsWithIds.put(R.id.ll_free_complete, 8);
        sViewsWithIds.put(R.id.ll_guide, 9);
        sViewsWithIds.put(R.id.ll_land_download, 10);
        sViewsWithIds.put(R.id.ll_play_menu, 11);
        sViewsWithIds.put(R.id.ll_to_live, 12);
        sViewsWithIds.put(R.id.ll_type_time, 13);
        sViewsWithIds.put(R.id.ll_video_play_bar, 14);
        sViewsWithIds.put(R.id.rv_alarm_types, 15);
        sViewsWithIds.put(R.id.rv_function_menu, 16);
        sViewsWithIds.put(R.id.rv_play_bar, 17);
        sViewsWithIds.put(R.id.seek_duration, 18);
        sViewsWithIds.put(R.id.tv_event_summary, 19);
        sViewsWithIds.put(R.id.tv_event_time, 20);
        sViewsWithIds.put(R.id.tv_free_complete, 21);
        sViewsWithIds.put(R.id.tv_open_card_playback, 22);
        sViewsWithIds.put(R.id.tv_open_cloud, 23);
        sViewsWithIds.put(R.id.tv_play_duration, 24);
        sViewsWithIds.put(R.id.tv_total_duration_portrait, 25);
        sViewsWithIds.put(R.id.v_ai_definition_pop, 26);
        sViewsWithIds.put(R.id.v_ai_definition_progress, 27);
        sViewsWithIds.put(R.id.view_parent, 28);
    }
    public FragmentGuardEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentGuardEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.landalia.snap_anim.SnapAnimView) bindings[1]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.landalia.image.scale_img.PhotoView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.landalia.subsection_seekbar.SubsectionSeekBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (com.landalia.widget_common.widget.TouchWatchFrameLayout) bindings[0]
            , (com.landalia.widget_common.widget.AIDefinitionPopupItemView) bindings[26]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            );
        this.twflFrameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
