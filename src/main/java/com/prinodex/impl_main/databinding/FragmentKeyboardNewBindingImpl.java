/*
 * Concrete binding for fragment_keyboard_new: mapBindings fills a twenty-two-slot array from the
 * inflated tree, and the private constructor casts the slots into the inherited fields.
 * setVariable stores nothing, so the class mostly coordinates three included bindings:
 * layoutFunction, layoutSearchLoading and layoutBuyCloud. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings forward to all three. onFieldChange turns a change in one
 * of them into a bit of mDirtyFlags, a long that is read and written only under
 * synchronized(this).
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.prinodex.impl_main.R;

import binding.BR;

public class FragmentKeyboardNewBindingImpl extends FragmentKeyboardNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 22 matches the count given to mapBindings; slot indexes run from 0 to 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The view in slot 0 holds two includes, whose bindings go to slot 2
        // (layout_keyboard_function) and slot 4 (bar_keyboard_buy_cloud). Names, slots and layout
        // ids are matched by position across the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"layout_keyboard_function", "bar_keyboard_buy_cloud"},
            new int[] {2, 4},
            new int[] {R.layout.layout_keyboard_function, R.layout.bar_keyboard_buy_cloud});
        // The view in slot 1 holds layout_search_loading, whose binding goes into slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"layout_search_loading"},
            new int[] {3},
            new int[] {R.layout.layout_search_loading});
        // Slots 5 to 21 cover the seventeen plain views. For example, R.id.m_ptrFrame maps to slot
        // 7 and R.id.ptr_frame_guard to slot 11, which the constructor casts to mPtrFrame and
        // ptrFrameGuard.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.view_img_video, 6);
        sViewsWithIds.put(R.id.m_ptrFrame, 7);
        sViewsWithIds.put(R.id.tv_iis_search_size, 8);
        sViewsWithIds.put(R.id.list_allarm, 9);
        sViewsWithIds.put(R.id.anim_snap, 10);
        sViewsWithIds.put(R.id.ptr_frame_guard, 11);
        sViewsWithIds.put(R.id.view_open_guard, 12);
        sViewsWithIds.put(R.id.ll_bottom, 13);
        sViewsWithIds.put(R.id.tv_iis_generate, 14);
        sViewsWithIds.put(R.id.ll_select, 15);
        sViewsWithIds.put(R.id.cl_select_all, 16);
        sViewsWithIds.put(R.id.iv_select_all, 17);
        sViewsWithIds.put(R.id.cl_delete, 18);
        sViewsWithIds.put(R.id.iv_delete, 19);
        sViewsWithIds.put(R.id.tv_delete, 20);
        sViewsWithIds.put(R.id.tv_download, 21);
    }
    /**
     * Slots 0 and 1 are the views holding the includes, and they are kept only in these private
     * fields.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentKeyboardNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentKeyboardNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of watched local fields, matching the three onFieldChange cases 0 to
        // 2. Arguments follow the superclass parameter order, not slot order: slot 10 comes first
        // as animSnap, then slot 18 as clDelete.
        super(bindingComponent, root, 3
            , (com.landalia.snap_anim.SnapAnimView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (com.prinodex.impl_main.databinding.BarKeyboardBuyCloudBinding) bindings[4]
            , (com.prinodex.impl_main.databinding.LayoutKeyboardFunctionBinding) bindings[2]
            , (com.prinodex.impl_main.databinding.LayoutSearchLoadingBinding) bindings[3]
            , (com.landalia.widget_common.widget.SlideRecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (in.srain.cube.views.ptr.PtrFrameLayout) bindings[7]
            , (in.srain.cube.views.ptr.PtrFrameLayout) bindings[11]
            , (com.landalia.smart_guard.view.KeyboardTitleView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (com.landalia.smart_guard.view.KeyBoardImageOrVideoView) bindings[6]
            , (com.landalia.widget_open_guard_view.KeyBoardOpenGuardView) bindings[12]
            );
        // Links each included binding to this one, so their rebind requests go through this
        // binding.
        setContainedBinding(this.layoutBuyCloud);
        setContainedBinding(this.layoutFunction);
        setContainedBinding(this.layoutSearchLoading);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so later bind calls on that root return this instance.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x8 and invalidates the children, once every
        // field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is the full-refresh bit. Assigning it rather than OR-ing drops bits
                // 0 to 2, and the three children are invalidated right after.
                mDirtyFlags = 0x8L;
        }
        layoutFunction.invalidateAll();
        layoutSearchLoading.invalidateAll();
        layoutBuyCloud.invalidateAll();
        requestRebind();
    }

    /**
     * Checks this binding's own flags, then layoutFunction, layoutSearchLoading and
     * layoutBuyCloud, returning true at the first pending one. So zero flags with only
     * layoutBuyCloud pending still yield true, after two false checks.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutFunction.hasPendingBindings()) {
            return true;
        }
        if (layoutSearchLoading.hasPendingBindings()) {
            return true;
        }
        if (layoutBuyCloud.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The same owner goes to this binding and then to each of the three children.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutFunction.setLifecycleOwner(lifecycleOwner);
        layoutSearchLoading.setLifecycleOwner(lifecycleOwner);
        layoutBuyCloud.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids follow a different order from invalidateAll: 0 is layoutBuyCloud, 1 is
     * layoutFunction and 2 is layoutSearchLoading. Unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutBuyCloud((com.prinodex.impl_main.databinding.BarKeyboardBuyCloudBinding) object, fieldId);
            case 1 :
                return onChangeLayoutFunction((com.prinodex.impl_main.databinding.LayoutKeyboardFunctionBinding) object, fieldId);
            case 2 :
                return onChangeLayoutSearchLoading((com.prinodex.impl_main.databinding.LayoutSearchLoadingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all counts as a change: it sets bit 0 and returns true. Any other field id returns
     * false and leaves the flags untouched.
     */
    private boolean onChangeLayoutBuyCloud(com.prinodex.impl_main.databinding.BarKeyboardBuyCloudBinding LayoutBuyCloud, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 1 for layoutFunction; after a buy-cloud change (0x1), this leaves 0x3.
     */
    private boolean onChangeLayoutFunction(com.prinodex.impl_main.databinding.LayoutKeyboardFunctionBinding LayoutFunction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 2 for layoutSearchLoading; with all three children changed, the flags read 0x7.
     */
    private boolean onChangeLayoutSearchLoading(com.prinodex.impl_main.databinding.LayoutSearchLoadingBinding LayoutSearchLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before the children run, so a change reported while
        // they execute sets a fresh bit rather than being erased.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each child executes its own pending bindings, in the same order as invalidateAll; this
        // binding sets no view values itself.
        executeBindingsOn(layoutFunction);
        executeBindingsOn(layoutSearchLoading);
        executeBindingsOn(layoutBuyCloud);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutBuyCloud
        flag 1 (0x2L): layoutFunction
        flag 2 (0x4L): layoutSearchLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
