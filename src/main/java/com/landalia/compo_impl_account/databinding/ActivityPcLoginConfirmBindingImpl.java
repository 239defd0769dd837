/*
 * Wires a confirmation layout to a PCLoginConfirmActivity so that taps on three views call its
 * backClick, loginClick or cancelClick. The constructor resolves the views with mapBindings,
 * builds one numbered click listener per view and calls invalidateAll. Flag 0x2 then makes
 * executeBindings attach the listeners. setPcLoginActivity only stores the activity, and each
 * listener reads it when the tap arrives. mDirtyFlags is read and written only under
 * synchronized(this).
 */
package com.landalia.compo_impl_account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.account.pc_login_confirm.PCLoginConfirmActivity;
import com.landalia.compo_impl_account.R;

import binding.BR;

import callback.ClickCallback;

public class ActivityPcLoginConfirmBindingImpl extends ActivityPcLoginConfirmBinding implements ClickCallback.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    static {
        sIncludes = null;
        // Slots 4 and 5 of the bindings array are filled by finding these ids. Slot 0, the root,
        // and slots 1 to 3, the clickable views, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pc_iv, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
    }

    public ActivityPcLoginConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array. Index 0 is the root LinearLayout, and the other
        // five go to the superclass in its parameter order, which is not index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityPcLoginConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.backIv.setTag(null);
        this.cancelTv.setTag(null);
        this.loginTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 3);
        // Each listener is built with this class as handler and a numeric id.
        // _internalCallbackOnClick switches on the same ids, and executeBindings gives 1 to
        // backIv, 2 to loginTv and 3 to cancelTv.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // The field initializer set mDirtyFlags to all ones, and this call replaces that with
        // exactly 0x2, so the first executeBindings attaches the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only the pcLoginActivity id is accepted, and any other id returns false. A value of another
     * type makes the cast throw ClassCastException, while null is stored as given.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pcLoginActivity == variableId) {
            setPcLoginActivity((PCLoginConfirmActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: with flags at 0, this call leaves them at 0x1 and asks for a rebind.
     * executeBindings tests only 0x2, so nothing is reattached, and the new activity is used at
     * the next tap.
     */
    @Override
    public void setPcLoginActivity(@Nullable PCLoginConfirmActivity PcLoginActivity) {
        this.mPcLoginActivity = PcLoginActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pcLoginActivity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared together under the lock, so changes made during the pass
     * stay set for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.backIv.setOnClickListener(mCallback1);
            this.cancelTv.setOnClickListener(mCallback3);
            this.loginTv.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPcLoginActivity into a local before the null test, so a concurrent
        // setPcLoginActivity cannot change it between test and call. A tap while no activity is
        // set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // pcLoginActivity
                PCLoginConfirmActivity pcLoginActivity = mPcLoginActivity;
                // pcLoginActivity != null
                boolean pcLoginActivityJavaLangObjectNull = false;



                pcLoginActivityJavaLangObjectNull = (pcLoginActivity) != (null);
                if (pcLoginActivityJavaLangObjectNull) {



                    pcLoginActivity.backClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // pcLoginActivity
                PCLoginConfirmActivity pcLoginActivity = mPcLoginActivity;
                // pcLoginActivity != null
                boolean pcLoginActivityJavaLangObjectNull = false;



                pcLoginActivityJavaLangObjectNull = (pcLoginActivity) != (null);
                if (pcLoginActivityJavaLangObjectNull) {



                    pcLoginActivity.loginClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // pcLoginActivity
                PCLoginConfirmActivity pcLoginActivity = mPcLoginActivity;
                // pcLoginActivity != null
                boolean pcLoginActivityJavaLangObjectNull = false;



                pcLoginActivityJavaLangObjectNull = (pcLoginActivity) != (null);
                if (pcLoginActivityJavaLangObjectNull) {



                    pcLoginActivity.cancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pcLoginActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
