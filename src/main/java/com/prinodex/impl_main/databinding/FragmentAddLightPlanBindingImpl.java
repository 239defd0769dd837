/*
 * Concrete binding for fragment_add_light_plan that ties an included title layout into the
 * parent's binding lifecycle. mapBindings fills a six-slot array in one pass: slot 0 is the root
 * LinearLayout, slot 1 the included title binding, and slots 2 to 5 the pickers and check boxes.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and on title, so the two stay in step.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAddLightPlanBindingImpl extends FragmentAddLightPlanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // Says the view in slot 0, the root, holds one include of layout_title, whose binding goes
        // into slot 1. The size 6 matches the count passed to mapBindings.
        sIncludes.setIncludes(0,
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.prinodex.impl_main.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
                // Slots start at 2 because the root and the include take slots 0 and 1. For
                // example, cb_close maps to 5, which the private constructor passes as cbClose.
                sViewsWithIds.put(com.prinodex.impl_main.R.id.wheelPicker_hour, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.wheelPicker_min, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_open, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.cb_close, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAddLightPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddLightPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 5 becomes cbClose
        // and slot 4 becomes cbOpen. Reordering one list without the other would swap the check
        // boxes.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[2]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[3]
            , (com.prinodex.impl_main.databinding.LayoutTitleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers title as a child of this binding. This has to happen before invalidateAll,
        // which calls into title.
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full rebind also refreshes the title.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in title counts as pending here, even when this binding's own flag is
        // clear.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner as its parent.
        title.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings after this binding's own flags are cleared.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
