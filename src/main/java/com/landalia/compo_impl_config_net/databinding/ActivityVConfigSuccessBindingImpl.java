/*
 * Concrete binding for the configuration success screen. mapBindings walks the root view and fills
 * an eleven-slot array using the id-to-index table, and the private constructor casts the slots
 * into the parent's fields. One dirty-flag word, read and written under the instance lock, records
 * a pending rebind. The layout has no variables or observed fields, so a binding pass only clears
 * that flag.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityVConfigSuccessBindingImpl extends ActivityVConfigSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is reserved for the root LinearLayout; the ten named views take 1 to 10, which
        // matches the array size of 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_dev_img, 1);
        sViewsWithIds.put(R.id.tv_dev_name, 2);
        sViewsWithIds.put(R.id.ll_server, 3);
        sViewsWithIds.put(R.id.ll_server_info, 4);
        sViewsWithIds.put(R.id.tv_server_date, 5);
        sViewsWithIds.put(R.id.tv_server_name, 6);
        sViewsWithIds.put(R.id.tv_server_end_time, 7);
        sViewsWithIds.put(R.id.tv_server_tip, 8);
        sViewsWithIds.put(R.id.tv_btn1, 9);
        sViewsWithIds.put(R.id.tv_btn2, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVConfigSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Casts must agree with the table: for example tv_btn1 is slot 9 and feeds the tvBtn1
     * parameter, while tv_dev_name at slot 2 feeds tvDevName.
     */
    private ActivityVConfigSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // The root LinearLayout sits in slot 0 and is kept here because the parent declares no
        // field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind() on that view returns it instead of
        // mapping the tree again.
        setRootTag(root);
        // Starts the binding dirty and schedules its first pass.
        invalidateAll();
    }

    /**
     * Writes the one dirty bit under the lock before requesting a rebind, so the scheduled pass
     * and hasPendingBindings see a nonzero flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a pass is pending; reading under the lock pairs with the locked
        // writes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change notices never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass has no expressions to evaluate and only resets the flag to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
