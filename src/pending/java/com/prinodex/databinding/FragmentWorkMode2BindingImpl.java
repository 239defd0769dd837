/*
 * Concrete binding for the work mode layout, which nests one included layout. Construction maps
 * five slots: the root, an inner container at slot 1 that holds the include, the include's own
 * binding at slot 2, and two id-tagged views. The child binding is registered as observed local
 * field 0, so its changes raise bit 0 here. Invalidation, pending checks, the lifecycle owner and
 * executeBindings are all forwarded to the child so both refresh together.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWorkMode2BindingImpl extends FragmentWorkMode2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five entries match the five binding slots. setIncludes says the view at slot 1 contains
        // one include named layout_auto_workmode_rule, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_auto_workmode_rule"},
            new int[] {2},
            new int[] {2131559028});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 3 because slots 0, 1 and 2 are taken by the root, the include's
        // container and the include itself.
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.tv_title, 3);
        sViewsWithIds.put(com.raltara.GWAdSDK.R.id.rv_work_mode2, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentWorkMode2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWorkMode2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding.
        super(bindingComponent, root, 1
            , (LayoutAutoWorkmodeRuleBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[3]
            );
        // Registers lRule as this binding's child so that its notifications reach onFieldChange as
        // field 0 and it is rebound along with this binding.
        setContainedBinding(this.lRule);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the general flag and bit 0 is left for child changes. The child is
                // invalidated too, so its views are refreshed in the same pass.
                mDirtyFlags = 0x2L;
        }
        lRule.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (lRule.hasPendingBindings()) {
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
        // Forwarded so the included binding observes with the same lifecycle owner as this one.
        lRule.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id falls through to
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLRule((LayoutAutoWorkmodeRuleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLRule(LayoutAutoWorkmodeRuleBinding LRule, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Raising bit 0 and returning true makes the library schedule a rebind of this
                    // binding.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A change to any single property of the child is left for the child to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears this binding's flags first, then runs the child's pending bindings, so a child
        // change marked by bit 0 is applied in this same pass.
        executeBindingsOn(lRule);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LRule
        flag 1 (0x2L): null
    flag mapping end*/
}
