/*
 * Concrete binding for activity_confirm_4g. Its static tables tell mapBindings into which of 9
 * array slots each view found in the tree goes, and the constructor hands those slots to the base
 * class and registers the two included bindings as its children. A long of dirty bits records
 * pending work: invalidateAll and the field-change callbacks set it, and executeBindings clears
 * it. Each of these steps also forwards invalidation, the lifecycle owner and execution to the
 * child bindings, so the nested layouts refresh together with this one. No expressions are bound,
 * so a rebind only clears the flags and runs the children.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BR;

public class ActivityConfirm4gBindingImpl extends ActivityConfirm4gBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slots are: 0 for the root LinearLayout, 1 for the ConstraintLayout that holds the
        // includes, 2 and 3 for the included layouts, and 4 to 8 for the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // Inside the view at slot 1, the includes named hint1 and hint2 go to slots 2 and 3 and
        // use the listed layout ids; the three arrays must stay in the same order.
        sIncludes.setIncludes(1, 
            new String[] {"activity_confirm_4g_hint1", "activity_confirm_4g_hint2"},
            new int[] {2, 3},
            new int[] {com.landalia.compo_impl_config_net.R.layout.activity_confirm_4g_hint1,
                com.landalia.compo_impl_config_net.R.layout.activity_confirm_4g_hint2});
        // Views with an id are found by that id and stored at the given slot; for example
        // R.id.next_tv lands in bindings[6] and becomes nextTv.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.tv_title, 4);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.cl_bottom, 5);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.next_tv, 6);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.config_cb, 7);
        sViewsWithIds.put(com.landalia.compo_impl_config_net.R.id.tv_hint, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityConfirm4gBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityConfirm4gBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the order of the base constructor, not slot order. The 2 sets local
        // field 0 to confirm4gFlow and field 1 to confirm4gFragment, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint2Binding) bindings[3]
            , (com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint1Binding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[4]
            );
        // Registering each child makes this binding its container, so the child routes its rebind
        // requests through this binding.
        setContainedBinding(this.confirm4gFlow);
        setContainedBinding(this.confirm4gFragment);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag held the marker that mapBindings used to find this view; clearing it frees the
        // tag once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so later bind calls on the same root return it instead
        // of mapping again.
        setRootTag(root);
        // This runs last because it touches both child bindings, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any per-child bits with the single bit for everything;
                // the children are invalidated directly just below.
                mDirtyFlags = 0x4L;
        }
        confirm4gFragment.invalidateAll();
        confirm4gFlow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock covers only this binding's own flags; each child checks its own state
            // separately.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (confirm4gFragment.hasPendingBindings()) {
            return true;
        }
        if (confirm4gFlow.hasPendingBindings()) {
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
        // The children get the same owner, so the included layouts follow the same lifecycle as
        // this one.
        super.setLifecycleOwner(lifecycleOwner);
        confirm4gFragment.setLifecycleOwner(lifecycleOwner);
        confirm4gFlow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than 0 or 1 is ignored and reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeConfirm4gFlow((com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint2Binding) object, fieldId);
            case 1 :
                return onChangeConfirm4gFragment((com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfirm4gFlow(com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint2Binding Confirm4gFlow, int fieldId) {
        // Only BR.change marks this binding dirty. For example, a change on confirm4gFragment sets
        // 0x2 and returns true, which reports the change as handled.
        if (fieldId == BR.change) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirm4gFragment(com.landalia.compo_impl_config_net.databinding.ActivityConfirm4gHint1Binding Confirm4gFragment, int fieldId) {
        if (fieldId == BR.change) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during their
            // execution sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the child's pending bindings right away, so the included views
        // update in the same pass.
        executeBindingsOn(confirm4gFragment);
        executeBindingsOn(confirm4gFlow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): confirm4gFlow
        flag 1 (0x2L): confirm4gFragment
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
