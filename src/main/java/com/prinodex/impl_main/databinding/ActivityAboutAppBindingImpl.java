/*
 * Concrete binding for activity_about_app. The construction path is: mapBindings walks the
 * inflated view tree into a 25-slot array, the private constructor casts the slots into the
 * parent's fields, and the included title binding is linked to this one. Pending work is tracked
 * in mDirtyFlags under this object's lock. Change notices from title set bit 0x1, and
 * invalidateAll sets 0x2. executeBindings clears the flags and runs the title binding's pending
 * work, because this layout declares no variables of its own.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAboutAppBindingImpl extends ActivityAboutAppBinding  {

    /**
     * Describes the one include in this layout: the layout_title layout, placed inside the view at
     * slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // Reads as: within the parent at slot 1, the include named layout_title goes to slot 2 and
        // uses R.layout.layout_title. That is why bindings[2] is cast to LayoutTitleBinding below.
        sIncludes.setIncludes(1, 
            new String[] {"layout_title"},
            new int[] {2},
            new int[] {com.prinodex.impl_main.R.layout.layout_title});
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
        // those two views are not looked up by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_about, 3);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tx_version, 4);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.rl_score, 5);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.line, 6);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.check_update, 7);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tx_appversion, 8);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_new_version_right_arrow, 9);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_new_version, 10);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tx_update, 11);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.view_line, 12);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_follow, 13);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_vas_buy, 14);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_explanation, 15);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_follow, 16);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_no_wechat_follow, 17);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.iv_wechat_qrcode, 18);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_save_qrcode, 19);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.ll_privacy, 20);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_user_agreement, 21);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_privacy, 22);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_icp_hint, 23);
        sViewsWithIds.put(com.prinodex.impl_main.R.id.tv_copyright, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityAboutAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 25 must cover the highest slot used, 24 (tv_copyright). A smaller size would
        // leave no room for the highest slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityAboutAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks the slot assigned to that id above. For example, R.id.check_update
        // maps to 7, so bindings[7] becomes checkUpdate, and R.id.tx_version maps to 4, so
        // bindings[4] becomes txVersion. The 1 is the number of observed local fields; title is
        // local field 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.prinodex.impl_main.databinding.LayoutTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[12]
            );
        // Slots 0 and 1 are the root LinearLayout and the ConstraintLayout that holds the include.
        // They are kept privately and their tags are cleared once mapping has used them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);

        // Links the title binding to this one, so that the title's rebind requests are routed
        // through this binding.
        setContainedBinding(this.title);
        // Records this binding on the root view, so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty, so the first frame runs executeBindings even though nothing has
        // changed yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them in; 0x2 is the general invalidate
                // bit from the flag mapping.
                mDirtyFlags = 0x2L;
        }
        // The title's own state is invalidated as well, because a full rebind must cover the
        // include.
        title.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that writers use, so a concurrent change
            // notice is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title binding also counts as pending here, even when this
        // binding's own flags are clear.
        if (title.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so nothing is stored, and true is returned
        // for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included title binding observes the same lifecycle as this one.
        title.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is title. Any other localFieldId is not tracked and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.prinodex.impl_main.databinding.LayoutTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.prinodex.impl_main.databinding.LayoutTitleBinding Title, int fieldId) {
        // Only a change whose fieldId equals app.playback.SettingCounter.count sets dirty bit 0x1
        // and returns true. Other ids on title are ignored.
        if (fieldId == app.playback.SettingCounter.count) {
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
            // The flags are cleared before the title binding is run, so a change that arrives
            // meanwhile sets a fresh bit and is not wiped out.
            mDirtyFlags = 0;
        }
        // This runs the title binding's pending bindings as part of this binding's pass; there are
        // no expressions of this layout's own to evaluate.
        executeBindingsOn(title);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
}
