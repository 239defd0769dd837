/*
 * Concrete binding for the settings layout. A static table maps 45 view ids to slots 1 to 45 of a
 * bindings array, and mapBindings fills that array from the inflated tree. The private constructor
 * casts each slot and passes it to the parent in the parent's parameter order. A single dirty flag
 * tracks whether a rebind is pending. With no variables or observable fields, a rebind only resets
 * that flag.
 */
package com.prinodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.widget_webview.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means there are no included layouts to resolve during mapping.
        sIncludes = null;
        // Keys are view ids and values are slot numbers; ids may come from several R classes
        // because only the numeric value has to match a view in the tree. For example,
        // R.id.cl_title goes to slot 2, R.id.iv_close to slot 20, and com.gw.player.R.id.line1 to
        // slot 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363366, 1);
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(2131365420, 3);
        sViewsWithIds.put(2131365419, 4);
        sViewsWithIds.put(2131365833, 5);
        sViewsWithIds.put(2131363349, 6);
        sViewsWithIds.put(2131362072, 7);
        sViewsWithIds.put(2131362328, 8);
        sViewsWithIds.put(2131363490, 9);
        sViewsWithIds.put(2131366100, 10);
        sViewsWithIds.put(2131362747, 11);
        sViewsWithIds.put(2131362071, 12);
        sViewsWithIds.put(2131364854, 13);
        sViewsWithIds.put(2131363888, 14);
        sViewsWithIds.put(2131363481, 15);
        sViewsWithIds.put(2131365632, 16);
        sViewsWithIds.put(2131365633, 17);
        sViewsWithIds.put(2131365025, 18);
        sViewsWithIds.put(2131363079, 19);
        sViewsWithIds.put(R.id.iv_close, 20);
        sViewsWithIds.put(2131365022, 21);
        sViewsWithIds.put(2131365418, 22);
        sViewsWithIds.put(2131363211, 23);
        sViewsWithIds.put(com.gw.player.R.id.line1, 24);
        sViewsWithIds.put(2131363948, 25);
        sViewsWithIds.put(2131364746, 26);
        sViewsWithIds.put(2131363207, 27);
        sViewsWithIds.put(2131364095, 28);
        sViewsWithIds.put(2131364751, 29);
        sViewsWithIds.put(2131363210, 30);
        sViewsWithIds.put(2131364779, 31);
        sViewsWithIds.put(2131362137, 32);
        sViewsWithIds.put(2131363630, 33);
        sViewsWithIds.put(R.id.line2, 34);
        sViewsWithIds.put(2131364741, 35);
        sViewsWithIds.put(2131363205, 36);
        sViewsWithIds.put(2131363172, 37);
        sViewsWithIds.put(2131364748, 38);
        sViewsWithIds.put(2131363208, 39);
        sViewsWithIds.put(2131366186, 40);
        sViewsWithIds.put(2131364874, 41);
        sViewsWithIds.put(2131363203, 42);
        sViewsWithIds.put(2131365716, 43);
        sViewsWithIds.put(2131362272, 44);
        sViewsWithIds.put(2131363196, 45);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 is the array length: slot 0 for the root plus the 45 mapped ids. It must grow
        // whenever a put is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentSettingBinding's parameter order, not slot order. For example,
        // bindings[2] is the sixth view argument and becomes clTitle, bindings[20] becomes
        // ivClose, and bindings[24] and bindings[34] become line1 and line2. Each cast must match
        // the view's real class, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.RelativeLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[37]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.landalia.widget_common.circle_img.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[33]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[34]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[41]
            , (com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView) bindings[21]
            , (com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.TextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[40]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used while mapping the root; setRootTag then links this binding to root
        // for later lookup.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first requested rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the binding dirty; hasPendingBindings only checks for nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writes in invalidateAll and executeBindings.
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
        synchronized(this) {
            // Nothing is bound from variables, so clearing the flag completes the rebind.
            // hasPendingBindings then stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
