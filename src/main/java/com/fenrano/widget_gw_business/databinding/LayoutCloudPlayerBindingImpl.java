/*
 * Binds layout_cloud_player, which holds nine id-bearing views and two included layouts with their
 * own bindings. Static tables put the ids in slots 1–9 and the includes in slots 10 and 11, with
 * the root at slot 0. The constructor casts these into the superclass and registers both children
 * as contained bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * all forward to both children, so the parent and its includes move through each step together.
 */
package com.fenrano.widget_gw_business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenrano.widget_gw_business.R;

/**
 * Concrete binding for layout_cloud_player: the four video cells, the switch icons and the two
 * included landscape guides. With no variables, binding only runs the included bindings.
 */
public class LayoutCloudPlayerBindingImpl extends LayoutCloudPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 is the slot count: it must cover the root, nine ids and the two include slots.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Index 0 places both includes inside the root view. Names, slots and layout ids pair by
        // position: layout_land_guide goes to slot 10 and layout_land_four_guide to slot 11.
        sIncludes.setIncludes(0,
            new String[] {"layout_land_guide", "layout_land_four_guide"},
            new int[] {10, 11},
            new int[] {R.layout.layout_land_guide, R.layout.layout_land_four_guide});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_first_view, 1);
        sViewsWithIds.put(R.id.cl_second_view, 2);
        sViewsWithIds.put(R.id.cl_third_view, 3);
        sViewsWithIds.put(R.id.cl_fourth_view, 4);
        sViewsWithIds.put(R.id.line_view, 5);
        sViewsWithIds.put(R.id.iv_top_bottom_change, 6);
        sViewsWithIds.put(R.id.iv_top_bottom_change_left, 7);
        sViewsWithIds.put(R.id.iv_top_center_change, 8);
        sViewsWithIds.put(R.id.tv_device_pts, 9);
    }

    public LayoutCloudPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = slot 0 (root) + slots 1–9 + include slots 10 and 11, matching the IncludedLayouts
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutCloudPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: slot 4 comes before slots 2
        // and 3, and slot 11 before slot 10. Slots 1 to 4 are all ConstraintLayouts, so a
        // reordering would compile and give fields the wrong views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.fenrano.widget_gw_business.databinding.LayoutLandFourGuideBinding) bindings[11]
            , (com.fenrano.widget_gw_business.databinding.LayoutLandGuideBinding) bindings[10]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Links each included binding to this one, so a rebind the child requests is routed
        // through this binding instead of running on its own.
        setContainedBinding(this.layoutLandFourVideoGuide);
        setContainedBinding(this.layoutLandVideoGuide);
        // Clears the tag on videoParent before setRootTag stores this binding on root.
        this.videoParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Children are invalidated before requestRebind, so the pass it schedules finds them dirty
        // and rebinds them too.
        layoutLandVideoGuide.invalidateAll();
        layoutLandFourVideoGuide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty child keeps the parent pending even when mDirtyFlags is 0. A caller waiting on
        // hasPendingBindings therefore also waits for the includes.
        if (layoutLandVideoGuide.hasPendingBindings()) {
            return true;
        }
        if (layoutLandFourVideoGuide.hasPendingBindings()) {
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
        // The owner is set on this binding first and then passed to each include, so all three
        // observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        layoutLandVideoGuide.setLifecycleOwner(lifecycleOwner);
        layoutLandFourVideoGuide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the includes are handled by their own bindings; this binding observes no
        // fields.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The parent clears its flag first, then runs each child's pending bindings in turn:
            // land guide, then four-guide.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutLandVideoGuide);
        executeBindingsOn(layoutLandFourVideoGuide);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
