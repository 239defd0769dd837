/*
 * Binds the event-control layout. The constructor resolves its views into an 11-slot array, hands
 * them to the superclass fields, links in the included title layout and then schedules a first
 * rebind. A long of dirty bits records pending work, and invalidateAll, onFieldChange and
 * executeBindings set or clear it under the object's lock. The included title binding acts as a
 * child, so invalidating, checking pending work, setting a lifecycle owner and executing bindings
 * also reach it. No data variables are bound, so executing only clears the flags and runs the
 * child's bindings.
 */
package com.landalia.impl_monitor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.R;

import binding.BR;

public class LayoutEventControlBindingImpl extends LayoutEventControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 11 slots that mapBindings fills below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slot 1 is a view that includes layout_title_center, and that child binding lands in slot
        // 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_title_center"},
            new int[] {2},
            new int[] {R.layout.layout_title_center});
        // Views found by id fill slots 3 to 10, while slots 0 to 2 come from the root, the tagged
        // container and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.cl_change_event, 4);
        sViewsWithIds.put(R.id.iv_mute, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.cl_pic_bottom_bg, 7);
        sViewsWithIds.put(R.id.iv_back, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.lav_loading, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public LayoutEventControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 11-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutEventControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the included title binding at local
        // id 0. Arguments must follow the superclass constructor's parameter order, so slots and
        // positions change together; bindings[10], for example, is cast to LottieAnimationView and
        // must stay the fourth view argument.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.landalia.impl_monitor.databinding.LayoutTitleCenterBinding) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view.
        this.clFullTitle.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        // Links the child so that its rebind requests go through this binding.
        setContainedBinding(this.viewTitleCenter);
        setRootTag(root);
        // The field initializer set every dirty bit after super returned, and this call narrows it
        // to 0x2 and asks for the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full rebind. The child is invalidated separately because
                // its flags live in its own object.
                mDirtyFlags = 0x2L;
        }
        viewTitleCenter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, and it is checked outside this lock.
        if (viewTitleCenter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variables exist, so the value is not stored and true is returned for any id.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding too, so both observe with the same lifecycle.
        viewTitleCenter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the included title binding, and any other id falls through to
                // false.
                return onChangeViewTitleCenter((com.landalia.impl_monitor.databinding.LayoutTitleCenterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewTitleCenter(com.landalia.impl_monitor.databinding.LayoutTitleCenterBinding ViewTitleCenter, int fieldId) {
        // Only BR._all marks viewTitleCenter dirty. Any other field id is reported as no
        // change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets flag 0 (0x1): with 0x2 already pending, the flags become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before executing, so a change during the child's pass sets fresh
            // bits instead of being wiped.
            mDirtyFlags = 0;
        }
        // The child runs its own pending bindings, and no flag value is read here.
        executeBindingsOn(viewTitleCenter);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewTitleCenter
        flag 1 (0x2L): null
    flag mapping end*/
}
