/*
 * Binds the debug tools layout to typed view references, with no binding expressions. The static
 * table gives each view id a slot. The public constructor has mapBindings fill a 43-slot array
 * from the inflated tree. The private constructor casts those slots, hands them to the superclass
 * and keeps the root LinearLayout from slot 0 for itself. After that, the dirty-flag methods only
 * track whether a rebind is pending, and executeBindings just clears the flag because there is
 * nothing to write into the views.
 */
package com.landalia.impl_debug.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.impl_debug.R;

public class FragmentDebugToolsBindingImpl extends FragmentDebugToolsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to build for this tree.
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array, and each slot here must
        // match the index the private constructor reads. For example, R.id.toolM45 goes to slot
        // 18, and bindings[18] is the first view passed to super. Slot 0 is left out because it
        // belongs to the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolCloseNoise, 1);
        sViewsWithIds.put(R.id.toolConnectDevice, 2);
        sViewsWithIds.put(R.id.toolConnectPlugin, 3);
        sViewsWithIds.put(R.id.toolCorrectGPS, 4);
        sViewsWithIds.put(R.id.noChangeTitle, 5);
        sViewsWithIds.put(R.id.umSetting, 6);
        sViewsWithIds.put(R.id.toolDeviceInfo, 7);
        sViewsWithIds.put(R.id.toolDeviceList, 8);
        sViewsWithIds.put(R.id.toolCloneM45, 9);
        sViewsWithIds.put(R.id.fontSetting, 10);
        sViewsWithIds.put(R.id.toolFormat, 11);
        sViewsWithIds.put(R.id.toolGenerateFaceGroup, 12);
        sViewsWithIds.put(R.id.toolGetCallLog, 13);
        sViewsWithIds.put(R.id.toolGreenTech, 14);
        sViewsWithIds.put(R.id.toolH264, 15);
        sViewsWithIds.put(R.id.toolGreenTechInputInvalidity, 16);
        sViewsWithIds.put(R.id.toolKuaishou, 17);
        sViewsWithIds.put(R.id.toolM45, 18);
        sViewsWithIds.put(R.id.toolM56, 19);
        sViewsWithIds.put(R.id.toolMSCOpt, 20);
        sViewsWithIds.put(R.id.restartApp, 21);
        sViewsWithIds.put(R.id.releaseBuild, 22);
        sViewsWithIds.put(R.id.toolNetDiagnosis, 23);
        sViewsWithIds.put(R.id.toolNetInfo, 24);
        sViewsWithIds.put(R.id.toolNetwork, 25);
        sViewsWithIds.put(R.id.toolOTATestServer, 26);
        sViewsWithIds.put(R.id.toolOnlineMsgLog, 27);
        sViewsWithIds.put(R.id.toolOpenGLSettings, 28);
        sViewsWithIds.put(R.id.toolOpenMSgGroupCall, 29);
        sViewsWithIds.put(R.id.toolH265, 30);
        sViewsWithIds.put(R.id.toolP2PDebug, 31);
        sViewsWithIds.put(R.id.toolPlaybackDownloadSpeedLimit, 32);
        sViewsWithIds.put(R.id.toolPushOfflinePush, 33);
        sViewsWithIds.put(R.id.toolPush, 34);
        sViewsWithIds.put(R.id.toolPushToken, 35);
        sViewsWithIds.put(R.id.toolQuick, 36);
        sViewsWithIds.put(R.id.toolQuickTimeStamp, 37);
        sViewsWithIds.put(R.id.toolTestLog, 38);
        sViewsWithIds.put(R.id.toolUseCacheDeviceList, 39);
        sViewsWithIds.put(R.id.toolZipLog, 40);
        sViewsWithIds.put(R.id.toolSocket, 41);
        sViewsWithIds.put(R.id.turnServer, 42);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The size 43 is one slot for the root plus the 42 id-mapped views in slots 1 to 42, so the
     * array is just long enough for slot 42 (turnServer).
     */
    public FragmentDebugToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private FragmentDebugToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type the layout declares for that id, or a
        // ClassCastException is thrown during construction. Arguments follow the superclass
        // parameter order, not slot order. The 0 is the number of observable local fields, since
        // this layout watches none.
        super(bindingComponent, root, 0
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[18]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[15]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[7]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[1]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[4]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[2]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[3]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[8]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[9]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[16]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[13]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[14]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[17]
            , (com.landalia.widget_arrow_text_view.ArrowTextView) bindings[19]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[11]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.landalia.switch_view.SwitchView) bindings[42]
            , (com.landalia.switch_view.SwitchView) bindings[24]
            , (com.landalia.switch_view.SwitchView) bindings[26]
            , (com.landalia.switch_view.SwitchView) bindings[6]
            , (com.landalia.switch_view.SwitchView) bindings[40]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[32]
            );
        // Slot 0 holds the layout root, which mapBindings finds through its binding tag rather
        // than through an id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root, so the root's tag no
        // longer carries it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same view finds this
        // instance instead of building a new one.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag bit is used because there are no variables; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; the scheduled pass later calls executeBindings.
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
        // No variables are declared, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever marks this
        // binding dirty.
        return false;
    }

    /**
     * Has no views to update, so its whole effect is resetting the dirty flags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that hasPendingBindings takes keeps the two calls
            // consistent across threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
