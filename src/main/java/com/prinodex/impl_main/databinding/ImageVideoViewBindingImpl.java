/*
 * Builds the image_video_view binding by walking the inflated tree once with mapBindings. The
 * static tables place every view at a fixed index of a 13-slot array, and those objects are passed
 * to the abstract parent constructor. The class declares no layout variables, so its only state is
 * mDirtyFlags, a bit set read and written under synchronized(this). Bits 0 to 2 mark one of the
 * three child bindings as changed, and bit 3 requests a full rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each pass their work on to the three
 * children, which keeps the included layouts in step with this one.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BR;

public class ImageVideoViewBindingImpl extends ImageVideoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 13 slots are laid out as index 0 for the root, 1 to 3 for the included layouts and 4
        // to 12 for views with ids, so 1 + 3 + 9 = 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The three includes sit under the view at index 0. The name, index and layout arrays line
        // up by position, so keyboard_video_play goes to slot 1, keyboard_img_view to slot 2 and
        // layout_event_switch to slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"keyboard_video_play", "keyboard_img_view", "layout_event_switch"},
            new int[] {1, 2, 3},
            new int[] {com.prinodex.impl_main.R.layout.keyboard_video_play, com.prinodex.impl_main.R.layout.keyboard_img_view, com.prinodex.impl_main.R.layout.layout_event_switch});
        // Maps each view id to its array slot, for example iv_download to slot 7. A view whose id
        // is neither here nor in the includes is not captured.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.fl_back, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_back, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_share, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_download, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_no_msg, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_no_message, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_no_message, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_cloud, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.fv_cloud, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImageVideoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 must equal the number of slots the two tables use. A smaller value would
        // leave no room for the higher indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ImageVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 3 is the local field count: video is id 0, event switch is id 1 and image is
        // id 2, as onFieldChange reads them. Arguments follow the parent constructor's order, not
        // the slot order; for example slot 7 is cast to LottieAnimationView for ivDownload.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.landalia.mobile_flow_tip_view.MobileFlowTipView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.prinodex.impl_main.databinding.LayoutEventSwitchBinding) bindings[3]
            , (com.prinodex.impl_main.databinding.KeyboardImgViewBinding) bindings[2]
            , (com.prinodex.impl_main.databinding.KeyboardVideoPlayBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Each included binding is registered as contained by this one so that the base class
        // treats it as a child binding.
        setContainedBinding(this.layoutEventSwitch);
        setContainedBinding(this.layoutImage);
        setContainedBinding(this.layoutVideo);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, which lets a later bind call on the
        // same view find it.
        setRootTag(root);
        // Sets the rebind bit at construction so the first frame runs a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is bit 3, the full-rebind bit. It is assigned, not ORed in, because a full
                // pass covers the child bits as well.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated directly, since bit 3 on this binding does not mark them
        // dirty.
        layoutVideo.invalidateAll();
        layoutImage.invalidateAll();
        layoutEventSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then asks each child outside the lock. The
        // method returns true as soon as any of them has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutVideo.hasPendingBindings()) {
            return true;
        }
        if (layoutImage.hasPendingBindings()) {
            return true;
        }
        if (layoutEventSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and every variableId returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the order of the child bindings in the constructor. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutVideo((com.prinodex.impl_main.databinding.KeyboardVideoPlayBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEventSwitch((com.prinodex.impl_main.databinding.LayoutEventSwitchBinding) object, fieldId);
            case 2 :
                return onChangeLayoutImage((com.prinodex.impl_main.databinding.KeyboardImgViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutVideo(com.prinodex.impl_main.databinding.KeyboardVideoPlayBinding LayoutVideo, int fieldId) {
        // Only a change reported as BR._all marks the child. A change to one specific field of the
        // child returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 is the layout_video child.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEventSwitch(com.prinodex.impl_main.databinding.LayoutEventSwitchBinding LayoutEventSwitch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 1 is the layout_event_switch child.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutImage(com.prinodex.impl_main.databinding.KeyboardImgViewBinding LayoutImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 2 is the layout_image child.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class gets the owner first, then each child, so the whole tree observes the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutVideo.setLifecycleOwner(lifecycleOwner);
        layoutImage.setLifecycleOwner(lifecycleOwner);
        layoutEventSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run. A change flagged while they execute sets
            // a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // No bit selects which children run: each of the three runs on every pass, in the order
        // video, image, event switch.
        executeBindingsOn(layoutVideo);
        executeBindingsOn(layoutImage);
        executeBindingsOn(layoutEventSwitch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layout_video
        flag 1 (0x2L): layout_event_switch
        flag 2 (0x4L): layout_image
        flag 3 (0x8L): null
    flag mapping end*/
}
