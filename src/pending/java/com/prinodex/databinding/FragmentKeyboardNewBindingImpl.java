/*
 * Binds one screen whose root ConstraintLayout holds sixteen views with ids and two nested layout
 * bindings, and keeps those nested bindings in step with its own rebind cycle. The public
 * constructor has mapBindings fill a 19-slot array. The private constructor casts the slots into
 * the parent's fields and then marks everything dirty. This layout has no expressions of its own,
 * so executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner mostly forward to
 * the two nested bindings. mDirtyFlags is the only state this class owns, and every read or write
 * of it is synchronized on the instance.
 */
package com.prinodex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_monitor.ui.widget.snap_anim.SnapAnimView;
import com.landalia.smart_guard.view.KeyBoardImageOrVideoView;
import com.landalia.smart_guard.view.KeyBoardOpenGuardView;
import com.landalia.smart_guard.view.KeyboardTitleView;
import com.landalia.widget_common.widget.SlideRecyclerView;
import com.landalia.widget_webview.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentKeyboardNewBindingImpl extends FragmentKeyboardNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Slot 0 is the root, and its two include tags fill slots 1 and 2. Each slot is paired by
        // position with one layout name and one layout id.
        sIncludes.setIncludes(0,
                new String[]{"layout_keyboard_function", "bar_keyboard_buy_cloud"},
                new int[]{1, 2},
                new int[]{2131559069, 2131558582});
        // Maps a view id to its slot in the bindings array. These take slots 3 to 18, which with
        // the root and includes in slots 0 to 2 gives exactly 19 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365525, 3);
        sViewsWithIds.put(2131366363, 4);
        sViewsWithIds.put(2131364092, 5);
        sViewsWithIds.put(2131363861, 6);
        sViewsWithIds.put(2131364694, 7);
        sViewsWithIds.put(2131366384, 8);
        // Example: the ll_bottom view lands in slot 9, which the private constructor casts to
        // LinearLayout. Moving a slot here without moving that cast makes the cast fail or hand
        // the parent the wrong view.
        sViewsWithIds.put(R.id.ll_bottom, 9);
        sViewsWithIds.put(2131365768, 10);
        sViewsWithIds.put(2131364002, 11);
        sViewsWithIds.put(2131362455, 12);
        sViewsWithIds.put(2131363660, 13);
        sViewsWithIds.put(2131362349, 14);
        sViewsWithIds.put(2131363417, 15);
        sViewsWithIds.put(2131365669, 16);
        sViewsWithIds.put(2131365688, 17);
        sViewsWithIds.put(2131361981, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 0: layoutBuyCloud, bit 1: layoutFunction, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentKeyboardNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 must equal the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentKeyboardNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per nested binding, and matches
        // localFieldId 0 and 1 in onFieldChange. Slots are passed in the parent's parameter order,
        // not in slot order.
        super(bindingComponent, root, 2, (SnapAnimView) bindings[18], (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[12], (ImageView) bindings[15], (ImageView) bindings[13],
                (BarKeyboardBuyCloudBinding) bindings[2], (LayoutKeyboardFunctionBinding) bindings[1],
                (SlideRecyclerView) bindings[6], (LinearLayout) bindings[9], (LinearLayout) bindings[11],
                (PtrFrameLayout) bindings[5], (PtrFrameLayout) bindings[7], (KeyboardTitleView) bindings[3],
                (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[10],
                (KeyBoardImageOrVideoView) bindings[4], (KeyBoardOpenGuardView) bindings[8]);
        // Marks both nested bindings as contained in this one, so their rebind requests go through
        // this binding.
        setContainedBinding(layoutBuyCloud);
        setContainedBinding(layoutFunction);
        mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag that the layout left on the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first pending bind will run executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change that arrives while
            // they run sets a bit again and is not lost.
            mDirtyFlags = 0L;
        }
        // Runs any pending work in the two nested layouts.
        executeBindingsOn(layoutFunction);
        executeBindingsOn(layoutBuyCloud);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first, and the nested bindings
            // are asked only when it is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutFunction.hasPendingBindings()) {
            return true;
        }
        if (layoutBuyCloud.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local id is not observed and returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBuyCloud((com.prinodex.databinding.BarKeyboardBuyCloudBinding) object, fieldId);
            case 1 :
                return onChangeLayoutFunction((com.prinodex.databinding.LayoutKeyboardFunctionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutBuyCloud(com.prinodex.databinding.BarKeyboardBuyCloudBinding LayoutBuyCloud, int fieldId) {
        // fieldId 0 means the nested binding changed as a whole, and returning true lets the base
        // class request a rebind. Example: such a change on layoutBuyCloud turns flags 0x0 into
        // 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFunction(com.prinodex.databinding.LayoutKeyboardFunctionBinding LayoutFunction, int fieldId) {
        // Same rule as for layoutBuyCloud, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the nested bindings observe the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutFunction.setLifecycleOwner(lifecycleOwner);
        layoutBuyCloud.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing drops any single nested-change bits, because a full
            // rebind covers them.
            mDirtyFlags = 0x4L;
        }
        layoutFunction.invalidateAll();
        layoutBuyCloud.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
