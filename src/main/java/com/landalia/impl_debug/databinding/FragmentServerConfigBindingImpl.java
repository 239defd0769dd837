/*
 * Concrete binding for the server configuration layout. It maps 17 view ids to slots, lets
 * mapBindings fill an 18-slot array from the inflated tree, and passes the cast views to the
 * abstract parent, which stores them in its public fields. With no variables or observable fields,
 * its dirty flag only records whether a rebind is pending, and executeBindings simply clears it.
 */
package com.landalia.impl_debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;

public class FragmentServerConfigBindingImpl extends FragmentServerConfigBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the constructor below. For example, btApply maps to 16, and
        // bindings[16] is the first view passed, so it lands in the parent's btApply field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleOneText, 1);
        sViewsWithIds.put(R.id.dialogContent, 2);
        sViewsWithIds.put(R.id.etP2pHost, 3);
        sViewsWithIds.put(R.id.titleTwoText, 4);
        sViewsWithIds.put(R.id.dialogContent2, 5);
        sViewsWithIds.put(R.id.etIndexHost, 6);
        sViewsWithIds.put(R.id.titleThreeText, 7);
        sViewsWithIds.put(R.id.dialogContent3, 8);
        sViewsWithIds.put(R.id.etValueAddedHost, 9);
        sViewsWithIds.put(R.id.btTmpSave, 10);
        sViewsWithIds.put(R.id.btUseDefaultTestServer, 11);
        sViewsWithIds.put(R.id.svMsgNoticeTestServer, 12);
        sViewsWithIds.put(R.id.svAdSdkTestServer, 13);
        sViewsWithIds.put(R.id.svHelperCenterTestServer, 14);
        sViewsWithIds.put(R.id.svPaasServer, 15);
        sViewsWithIds.put(R.id.btApply, 16);
        sViewsWithIds.put(R.id.btReleaseServer, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentServerConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: slot 0 for the tagged root plus slots 1 to 17 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentServerConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters (btApply, btReleaseServer, and so on), not slot
        // order, and each cast must match the layout's view type. The 0 means no observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (com.landalia.switch_view.SwitchView) bindings[13]
            , (com.landalia.switch_view.SwitchView) bindings[14]
            , (com.landalia.switch_view.SwitchView) bindings[12]
            , (com.landalia.switch_view.SwitchView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The root LinearLayout is kept here because the parent has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Attaches this instance to the root so a later bind on that view returns it.
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, which keeps hasPendingBindings true
        // until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observables were registered that could change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings return false once the scheduled
            // pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
