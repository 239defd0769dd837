/*
 * Concrete binding for the pin code layout. A static table assigns fourteen view ids to slots 2 to
 * 15 of a 16-entry array; slot 0 is the root, and slot 1 is the included layout_title. mapBindings
 * fills that array from the root view, and the private constructor passes each slot on to the
 * parent's fields. The layout declares no variables, so a rebind only drives the included title
 * binding. mDirtyFlags records pending work: bit 0x1 is set when the title reports a full change,
 * and bit 0x2 is set by invalidateAll.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import binding.BR;

public class ActivityPinCodeSettingBindingImpl extends ActivityPinCodeSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 is the total slot count and must match the 16 passed to mapBindings; the include sits
        // under the root view (index 0) and is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_title"},
            new int[] {1},
            new int[] {com.prinodex.impl_main.R.layout.layout_title});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the bindings index read in the private constructor; for
        // example, ll_old_passwd lands in slot 2, which becomes llOldPasswd.
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_old_passwd, 2);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.pil_old_passwd, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_forget_pwd, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.pil_new_passwd, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_pwd_level, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_v_level, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_low, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_middle, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.v_high, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_pwd_level, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.pil_confirm_new_passwd, 12);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_new_pwd_not_same, 13);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_submit, 14);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_tip, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPinCodeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view with a listed id, plus
        // the include's binding, into its slot before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPinCodeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which reserves field id 0 for the title binding that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (com.landalia.account.widget.PasswordInputLayout) bindings[12]
            , (com.landalia.account.widget.PasswordInputLayout) bindings[5]
            , (com.landalia.account.widget.PasswordInputLayout) bindings[3]
            , (com.prinodex.impl_main.databinding.LayoutTitleBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag below then stores this binding on the root, so a later
        // lookup on the same view can find it.
        this.mboundView0.setTag(null);
        // Registers this object as the container of title, which links the title's rebind requests
        // and field changes to this binding.
        setContainedBinding(this.title);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because bit 0x2 alone stands for a full refresh
                // of this layout; executeBindings clears every bit either way.
                mDirtyFlags = 0x2L;
        }
        // The title is invalidated as well, so a full refresh reaches the included layout.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while either this binding's own flags are non-zero or the title
            // still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and the call reports true for
        // every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same lifecycle owner, so its observers follow the same
        // lifecycle as this one.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title binding reserved in the constructor; any other id is not
        // tracked and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.prinodex.impl_main.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.prinodex.impl_main.databinding.LayoutTitleBinding Title, int fieldId) {
        // Only a change reported as BR._all marks the title dirty by setting bit 0x1. Any other
        // fieldId is ignored, and false tells the caller that no rebind is needed.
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
            // The flags are reset under the lock before the title runs. For example, after
            // onChangeTitle sets 0x1, hasPendingBindings stays true until this reset returns the
            // flags to 0.
            mDirtyFlags = 0;
        }
        // The title binding runs its own pending bindings here, because this layout has none of
        // its own to apply.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
