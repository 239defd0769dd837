/*
 * Binds a fragment layout whose root is a ConstraintLayout. The static table maps 22 view ids to
 * slots 1 to 22 of a bindings array. The constructor has mapBindings fill that array from the
 * inflated tree, then passes each slot to the parent class. A single dirty flag records whether a
 * rebind is pending. There are no variables or observable fields, so a rebind only clears that
 * flag.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltara.GWAdSDK.R;

public class FragmentRssiBindingImpl extends FragmentRssiBinding  {

    /**
     * Null here means the layout declares no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. For example, the view with
        // id R.id.tv_title goes to slot 1, which the constructor casts to GwCommonTitleView. Slot
        // 0 holds the root and is never listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(2131362468, 2);
        sViewsWithIds.put(2131362386, 3);
        sViewsWithIds.put(2131366013, 4);
        sViewsWithIds.put(2131366407, 5);
        sViewsWithIds.put(2131362482, 6);
        sViewsWithIds.put(2131365570, 7);
        sViewsWithIds.put(2131366330, 8);
        sViewsWithIds.put(2131365658, 9);
        sViewsWithIds.put(2131362448, 10);
        sViewsWithIds.put(2131362447, 11);
        sViewsWithIds.put(2131365952, 12);
        sViewsWithIds.put(2131363836, 13);
        sViewsWithIds.put(2131365037, 14);
        sViewsWithIds.put(2131362470, 15);
        sViewsWithIds.put(2131365950, 16);
        sViewsWithIds.put(2131363648, 17);
        sViewsWithIds.put(2131365949, 18);
        sViewsWithIds.put(2131366027, 19);
        sViewsWithIds.put(2131365951, 20);
        sViewsWithIds.put(2131362408, 21);
        sViewsWithIds.put(2131364083, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public FragmentRssiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array length: one slot for the root plus the 22 ids registered above. Adding a
        // mapped view needs a new put and a larger count, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentRssiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and follow the parent constructor's parameter order, not slot
        // order; reordering them hands views to the wrong fields or fails a cast. The 0 is the
        // count of observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (com.landalia.device_setting.tdevice.view.LineChartView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.landalia.widget_common.titleview.GwCommonTitleView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried while being mapped. setRootTag then attaches this
        // binding to root so it can be found from the view later.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Runs last so every field is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; one bit is enough because nothing
                // is tracked separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag, so a check never sees a half-finished update.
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
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to evaluate, clearing the flag is the whole rebind. After it,
        // hasPendingBindings returns false until invalidateAll sets the bit again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
