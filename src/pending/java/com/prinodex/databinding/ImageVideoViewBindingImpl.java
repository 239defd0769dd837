/*
 * Builds the binding for a layout that includes three other layouts. mapBindings fills a 13-slot
 * array: slot 0 is the root, slots 1 to 3 get the nested bindings and slots 4 to 12 get the views
 * by id. The private constructor hands these to the superclass and registers each nested binding
 * as contained. A dirty-flag word keeps bit 0x8 for invalidate-all and bits 0x1, 0x2 and 0x4 for
 * changes reported by the video, event-switch and image bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings act on this binding and then on all
 * three nested ones, keeping them in step.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.widget_webview.R;

public class ImageVideoViewBindingImpl extends ImageVideoViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the slot count given to mapBindings. setIncludes(0, ...) places the
        // three included layouts directly under the root; each name, slot and layout resource id
        // is matched by position.
        sIncludes = new IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"keyboard_video_play", "keyboard_img_view", "layout_event_switch"},
            new int[] {1, 2, 3},
            new int[] {2131559024, 2131559023, 2131559058});
        // View ids map to slots 4 through 12, after the root and the included bindings, so no slot
        // is used twice.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363007, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(2131363673, 6);
        sViewsWithIds.put(2131363435, 7);
        sViewsWithIds.put(2131363962, 8);
        sViewsWithIds.put(2131363550, 9);
        sViewsWithIds.put(2131365847, 10);
        sViewsWithIds.put(2131364851, 11);
        sViewsWithIds.put(2131363094, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set at first; the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ImageVideoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ImageVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observed local field per nested binding, matching cases 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.landalia.mobile_flow_tip_view.MobileFlowTipView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (LayoutEventSwitchBinding) bindings[3]
            , (KeyboardImgViewBinding) bindings[2]
            , (KeyboardVideoPlayBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Registering each nested binding as contained routes its rebind requests through this
        // binding and lets executeBindings drive it.
        setContainedBinding(this.layoutEventSwitch);
        setContainedBinding(this.layoutImage);
        setContainedBinding(this.layoutVideo);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, dropping any pending 0x1, 0x2 or 0x4 bits. The
                // nested bindings are invalidated before a single rebind is requested.
                mDirtyFlags = 0x8L;
        }
        layoutVideo.invalidateAll();
        layoutImage.invalidateAll();
        layoutEventSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending if any nested binding still is, even when its own flags are
        // 0.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested bindings observe with the same lifecycle as the parent.
        layoutVideo.setLifecycleOwner(lifecycleOwner);
        layoutImage.setLifecycleOwner(lifecycleOwner);
        layoutEventSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the slot order of the constructor's superclass call: 0 is video,
        // 1 is event switch and 2 is image. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutVideo((com.prinodex.databinding.KeyboardVideoPlayBinding) object, fieldId);
            case 1 :
                return onChangeLayoutEventSwitch((com.prinodex.databinding.LayoutEventSwitchBinding) object, fieldId);
            case 2 :
                return onChangeLayoutImage((com.prinodex.databinding.KeyboardImgViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutVideo(KeyboardVideoPlayBinding LayoutVideo, int fieldId) {
        // Only field id 0, the catch-all change id, marks this binding dirty; any other field id
        // returns false and leaves the flags alone. For example, flags of 0x8 after construction
        // become 0x9 here.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutEventSwitch(LayoutEventSwitchBinding LayoutEventSwitch, int fieldId) {
        // Same rule as for the video binding, with bit 0x2: flags of 0x8 become 0xA.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutImage(KeyboardImgViewBinding LayoutImage, int fieldId) {
        // Bit 0x4 here: flags of 0x8 become 0xC, and a later video change makes them 0xD.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change reported while they
            // execute sets a fresh bit and keeps this binding pending.
            mDirtyFlags = 0;
        }
        // Runs the nested bindings in the same order invalidateAll uses: video, image, then event
        // switch.
        executeBindingsOn(layoutVideo);
        executeBindingsOn(layoutImage);
        executeBindingsOn(layoutEventSwitch);
    }
}
