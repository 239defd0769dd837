package com.landalia.compo_impl_cloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_cloud.R;

public class FragmentGuardEventBindingImpl extends FragmentGuardEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each of the 28 child view ids to a slot. Slot 0 is the root TouchWatchFrameLayout,
        // reached without an id entry, which gives 29 slots in all.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewParent, 1);
        sViewsWithIds.put(R.id.clPlayer, 2);
        sViewsWithIds.put(R.id.llFreeComplete, 3);
        sViewsWithIds.put(R.id.tvFreeComplete, 4);
        sViewsWithIds.put(R.id.tvOpenCloud, 5);
        sViewsWithIds.put(R.id.tvOpenCardPlayback, 6);
        sViewsWithIds.put(R.id.ivEventImage, 7);
        sViewsWithIds.put(R.id.llLandDownload, 8);
        sViewsWithIds.put(R.id.ivDownload, 9);
        sViewsWithIds.put(R.id.llTypeTime, 10);
        sViewsWithIds.put(R.id.tvEventTime, 11);
        sViewsWithIds.put(R.id.ivEventType, 12);
        sViewsWithIds.put(R.id.rvAlarmTypes, 13);
        sViewsWithIds.put(R.id.llPlayMenu, 14);
        sViewsWithIds.put(R.id.llVideoPlayBar, 15);
        sViewsWithIds.put(R.id.ivPlayStatus, 16);
        sViewsWithIds.put(R.id.tvPlayDuration, 17);
        sViewsWithIds.put(R.id.seekDuration, 18);
        sViewsWithIds.put(R.id.tvTotalDurationPortrait, 19);
        sViewsWithIds.put(R.id.rvPlayBar, 20);
        sViewsWithIds.put(R.id.rvFunctionMenu, 21);
        sViewsWithIds.put(R.id.vAiDefinitionPop, 22);
        sViewsWithIds.put(R.id.llToLive, 23);
        sViewsWithIds.put(R.id.tvEventSummary, 24);
        sViewsWithIds.put(R.id.ivLoading, 25);
        sViewsWithIds.put(R.id.animSnap, 26);
        sViewsWithIds.put(R.id.vAiDefinitionProgress, 27);
        sViewsWithIds.put(R.id.llGuide, 28);
    }

    public FragmentGuardEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 must equal the highest slot plus one. Adding an id at slot 29 without raising it
        // leaves that view out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentGuardEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its field declares. If the layout puts a different view
        // class under an id, construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.landalia.snap_anim.SnapAnimView) bindings[26]
            , (com.landalia.widget_cloud_player.CloudPlayerLayout) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (com.landalia.image.scale_img.PhotoView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.landalia.subsection_seekbar.SubsectionSeekBar) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (com.landalia.widget_common.widget.TouchWatchFrameLayout) bindings[0]
            , (com.landalia.widget_common.widget.AIDefinitionPopupItemView) bindings[22]
            , (com.landalia.widget_common.widget.AIDefinitionProcessView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Slot 0 is the root, so its tag is cleared through twflFrameRoot before setRootTag marks
        // root with this binding.
        this.twflFrameRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit, so any non-zero value just means a rebind is
                // pending.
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

    /**
     * Nothing is bound from variables. This only clears the flags, so hasPendingBindings reports
     * false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
