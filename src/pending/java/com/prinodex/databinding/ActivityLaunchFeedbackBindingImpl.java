/*
 * Concrete binding for the launch-feedback layout that keeps the contact-way EditText and the view
 * model's contact LiveData in sync both ways. mapBindings fills a ten-slot array and the
 * constructor hands it out to the fields. Writes to mVm or to the LiveData set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes the bits, re-registers the LiveData observer
 * and pushes its value into the EditText. Text typed by the user travels back through the inverse
 * listener, which the first bind pass installs.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.raltara.GWAdSDK.R;

public class ActivityLaunchFeedbackBindingImpl extends ActivityLaunchFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array that mapBindings fills. The constructor
        // reads the slots back by index, so for example slot 7 becomes btnSkip, slot 2 clContact
        // and slot 6 btnCommit.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362345, 2);
        sViewsWithIds.put(2131365656, 3);
        sViewsWithIds.put(2131363451, 4);
        sViewsWithIds.put(2131365648, 5);
        sViewsWithIds.put(2131362157, 6);
        sViewsWithIds.put(R.id.btn_skip, 7);
        sViewsWithIds.put(2131365644, 8);
        sViewsWithIds.put(2131365645, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etContactWayandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Installed by executeBindings only on a full invalidate. The typed text is dropped
        // without effect when mVm is null or its LiveData is null.
        @Override
        public void onChange() {
            // writes the edited text back into vm.getMContactWay()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContactWay);
            // localize variables for thread safety
            // vm.getMContactWay() != null
            boolean vmMContactWayJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getMContactWay()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMContactWay = null;
            // vm
            com.landalia.user_center.feedback.FeedbackVM vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMContactWay = vm.getMContactWay();

                vmMContactWayJavaLangObjectNull = (vmMContactWay) != (null);
                if (vmMContactWayJavaLangObjectNull) {




                    // MutableLiveData.setValue has to run on the main thread. It notifies the
                    // observer registered as local field 0, which sets flag 0x1 and schedules a
                    // pass that writes the value back into the EditText.
                    vmMContactWay.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public ActivityLaunchFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the bindings array length. Slot 0 is the root, slot 1 the EditText, and slots 2 to
        // 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLaunchFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields. Field 0 is the contact LiveData that
        // updateLiveDataRegistration and onFieldChange refer to.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, and their tags are cleared once
        // mapBindings has placed them.
        this.etContactWay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run, and invalidateAll replaces it with just
        // 0x4. The first pass then both sets the text and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier 0x1 or 0x2 bit is still covered, because
                // every branch of executeBindings tests 0x7, which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, until executeBindings takes and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setVm announces through notifyPropertyChanged. Any other id
        // returns false and changes nothing, and an object that is not a FeedbackVM fails the
        // cast.
        if (3 == variableId) {
            setVm((com.landalia.user_center.feedback.FeedbackVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.landalia.user_center.feedback.FeedbackVM Vm) {
        // The field is written before the flag so that the next executeBindings, which reads mVm
        // after taking the flags, sees the new model.
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps pending bits. For example, with 0x1 pending, setVm makes the flags 0x3; the
            // next pass re-reads vm and the text, and since 0x4 is clear it does not reinstall the
            // watcher.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The contact LiveData is the only observed object. Any other localFieldId returns
            // false, so no rebind is requested.
            case 0 :
                return onChangeVmMContactWay((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMContactWay(androidx.lifecycle.MutableLiveData<java.lang.String> VmMContactWay, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true tells the base class to request a
        // rebind, and returning false leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // this pass sets new bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // Vm.getMContactWay() != null
        boolean vmMContactWayJavaLangObjectNull = false;
        // Vm != null
        boolean vmJavaLangObjectNull = false;
        // Vm.getMContactWay()
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMContactWay = null;
        // Vm.getMContactWay().getValue()
        java.lang.String vmMContactWayGetValue = null;
        // Vm
        com.landalia.user_center.feedback.FeedbackVM vm = mVm;

        // 0x7 covers all three flags, so any change re-reads vm and its LiveData. Registering
        // again on each pass also moves the observer to a different LiveData after setVm.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read Vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read Vm.getMContactWay()
                    vmMContactWay = vm.getMContactWay();
                }
                // a null LiveData drops the previous registration
                updateLiveDataRegistration(0, vmMContactWay);

                // read Vm.getMContactWay() != null
                vmMContactWayJavaLangObjectNull = (vmMContactWay) != (null);
                if (vmMContactWayJavaLangObjectNull) {




                    vmMContactWayGetValue = vmMContactWay.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When vm or its LiveData is null, vmMContactWayGetValue stays null and null is what
            // gets passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContactWay, vmMContactWayGetValue);
        }
        // Only the 0x4 bit reaches this branch, so the watcher is attached once per invalidateAll
        // and not again after setVm or value changes.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContactWay, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContactWayandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mContactWay
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
