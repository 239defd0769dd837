/*
 * Fills the audio mode binding from the inflated view tree and keeps it in step with the nested
 * title binding. The public constructor maps three slots (root, included title, RecyclerView) and
 * hands them to the private constructor. That constructor sets the fields, registers the title
 * binding and marks everything dirty. A change reported by the title sets a bit in mDirtyFlags.
 * executeBindings clears the flags and runs the title's pending bindings, and every read or write
 * of the flags holds the instance lock.
 */
package com.prinodex.impl_main.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import binding.BR;

public class FragmentAudioModeBindingImpl extends FragmentAudioModeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for three binding slots. Slot 0, the root, holds one include of layout_title,
        // whose binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.prinodex.impl_main.R.layout.layout_title});
        sViewsWithIds = new SparseIntArray();
        // The view with id R.id.Ih lands in slot 2, which the constructor casts to the
        // RecyclerView.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.Ih, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentAudioModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAudioModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for watching the title binding, and onFieldChange
        // depends on that id.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.prinodex.impl_main.databinding.LayoutTitleBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setContainedBinding(this.title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending title bit is dropped and bit 0x2 alone
                // marks a full rebind. The nested binding is invalidated separately just below.
                mDirtyFlags = 0x2L;
        }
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
        // Read outside the lock: pending work in the title binding also counts, so a clean parent
        // with a dirty title still returns true.
        if (title.hasPendingBindings()) {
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
        // Forwarded so the nested title binding observes the same lifecycle owner as this one.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only local field and stands for the title binding. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.prinodex.impl_main.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.prinodex.impl_main.databinding.LayoutTitleBinding Title, int fieldId) {
        // Only a whole-object change marks bit 0x1. For example, flags of 0 become 0x1, and
        // hasPendingBindings reports true until executeBindings resets them.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No view in this layout takes data, so the pass resets the flags and lets the title
        // binding run its own pending bindings.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
