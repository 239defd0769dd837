/*
 * Concrete binding for the question-feedback layout that keeps the question EditText and the view
 * model's question LiveData in sync both ways. mapBindings fills a ten-slot array, and the
 * constructor distributes it to the fields. setVm and changes to the LiveData set bits in
 * mDirtyFlags and request a rebind. executeBindings takes the bits, re-registers the observer and
 * copies the LiveData value into the EditText. User edits flow back through the inverse listener,
 * which the first full pass installs.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityQuestionFeedbackBindingImpl extends ActivityQuestionFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a view id to its bindings slot. For example, 2 becomes viewTitle, 3
        // clQuestionAndSuggest, 8 clCommit and 9 btnCommit, as the constructor's casts show.
        sViewsWithIds.put(2131366409, 2);
        sViewsWithIds.put(2131362436, 3);
        sViewsWithIds.put(2131363188, 4);
        sViewsWithIds.put(2131364046, 5);
        sViewsWithIds.put(2131365909, 6);
        sViewsWithIds.put(2131363916, 7);
        sViewsWithIds.put(2131362344, 8);
        sViewsWithIds.put(2131362157, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etQuestionAndSuggestandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Becomes active only after executeBindings installs it on a full invalidate. Typed text
        // is discarded without effect when mVm is null or getMQuestionAndSuggest returns null.
        @Override
        public void onChange() {
            // writes the edited text back into vm.getMQuestionAndSuggest()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etQuestionAndSuggest);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getMQuestionAndSuggest()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMQuestionAndSuggest = null;
            // vm.getMQuestionAndSuggest() != null
            boolean vmMQuestionAndSuggestJavaLangObjectNull = false;
            // vm
            com.landalia.user_center.feedback.FeedbackVM vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMQuestionAndSuggest = vm.getMQuestionAndSuggest();

                vmMQuestionAndSuggestJavaLangObjectNull = (vmMQuestionAndSuggest) != (null);
                if (vmMQuestionAndSuggestJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread. It notifies the
                    // observer registered as local field 0, so flag 0x1 is set and a later pass
                    // writes the value back into the EditText.
                    vmMQuestionAndSuggest.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public ActivityQuestionFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the bindings array length. Slot 0 is the root, slot 1 the EditText, and slots 2 to
        // 9 are listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityQuestionFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, which is field 0, the question LiveData that
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[2]
            );
        // Slots 0 and 1 are not in sViewsWithIds, and their tags are cleared after mapping.
        this.etQuestionAndSuggest.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with 0x4 so that the first pass sets the text and
        // attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x4 alone passes both the 0x7 and
                // the 0x4 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from any bit until executeBindings takes the flags and resets them to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 matches the id that setVm passes to notifyPropertyChanged. Other ids return false and
        // leave the binding unchanged, and a value that is not a FeedbackVM fails the cast.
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
        // mVm is written first so that the pass triggered below reads the new model after taking
        // the flags.
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps other pending bits. For example, 0x1 pending plus setVm gives 0x3, so the
            // text is refreshed but the watcher branch, which needs 0x4, is skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed. Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMQuestionAndSuggest((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMQuestionAndSuggest(androidx.lifecycle.MutableLiveData<java.lang.String> VmMQuestionAndSuggest, int fieldId) {
        // Only fieldId 0 marks the value as changed. The true result makes the base class schedule
        // a rebind.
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
        // Taking and clearing the flags under the lock means any change during this pass raises
        // new bits for a later pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.getMQuestionAndSuggest()
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMQuestionAndSuggest = null;
        // vm.getMQuestionAndSuggest() != null
        boolean vmMQuestionAndSuggestJavaLangObjectNull = false;
        // vm.getMQuestionAndSuggest().getValue()
        java.lang.String vmMQuestionAndSuggestGetValue = null;
        // vm
        com.landalia.user_center.feedback.FeedbackVM vm = mVm;

        // Any of the three bits re-reads vm and its LiveData. Registering again each time moves
        // the observer over to the new LiveData after setVm.
        if ((dirtyFlags & 0x7L) != 0) {



                    // read vm != null
                    vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read vm.getMQuestionAndSuggest()
                    vmMQuestionAndSuggest = vm.getMQuestionAndSuggest();
                }
                // a null LiveData drops the previous registration
                updateLiveDataRegistration(0, vmMQuestionAndSuggest);

                // read vm.getMQuestionAndSuggest() != null
                vmMQuestionAndSuggestJavaLangObjectNull = (vmMQuestionAndSuggest) != (null);
                if (vmMQuestionAndSuggestJavaLangObjectNull) {




                    vmMQuestionAndSuggestGetValue = vmMQuestionAndSuggest.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when vm or its LiveData is null, since the value local stays at its
            // initial null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etQuestionAndSuggest, vmMQuestionAndSuggestGetValue);
        }
        // Reached only with 0x4, so the watcher is attached once per invalidateAll and not again
        // on setVm or LiveData updates.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etQuestionAndSuggest, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etQuestionAndSuggestandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mQuestionAndSuggest
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
