/*
 * Holds direct references to the views of the settings screen and hands them to the parent binding
 * class, with no data variables to bind. The static table maps each view id to a slot in the array
 * that mapBindings fills from the inflated view tree, and slot 0 holds the root. The private
 * constructor casts each slot to its widget type and passes it up to the parent. mDirtyFlags is
 * the only mutable state and is guarded by synchronized(this): invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, so a rebind request counts as pending
 * until executeBindings runs.
 */
package com.prinodex.impl_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinodex.impl_main.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    /**
     * No included layouts are declared, so mapBindings is given no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the bindings array. Indexes 1 to 54 are
        // each used exactly once, and 0 is left for the root view. For example, R.id.tv_call maps
        // to 13, so the view carrying that id is placed in bindings[13].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_background, 1);
        sViewsWithIds.put(R.id.title_settings, 2);
        sViewsWithIds.put(R.id.only_show_explorer_filed_title_view, 3);
        sViewsWithIds.put(R.id.setting_title_switch, 4);
        sViewsWithIds.put(R.id.setting_title_back_home_page, 5);
        sViewsWithIds.put(R.id.setting_cl_userinfo, 6);
        sViewsWithIds.put(R.id.setting_avatar_loading_bg, 7);
        sViewsWithIds.put(R.id.iv_avatar_loading, 8);
        sViewsWithIds.put(R.id.fl_message, 9);
        sViewsWithIds.put(R.id.setting_devicelist_tv_device_manage, 10);
        sViewsWithIds.put(R.id.iv_manage_indicator, 11);
        sViewsWithIds.put(R.id.iv_call_divider, 12);
        sViewsWithIds.put(R.id.tv_call, 13);
        sViewsWithIds.put(R.id.media_select, 14);
        sViewsWithIds.put(R.id.ll_location, 15);
        sViewsWithIds.put(R.id.setting_fl_timezone, 16);
        sViewsWithIds.put(R.id.setting_tv_timezone, 17);
        sViewsWithIds.put(R.id.iv_select_language, 18);
        sViewsWithIds.put(R.id.tv_select_language, 19);
        sViewsWithIds.put(R.id.setting_rl_refresh_device_list, 20);
        sViewsWithIds.put(R.id.show_device_state_switch, 21);
        sViewsWithIds.put(R.id.user_button, 22);
        sViewsWithIds.put(R.id.cl_nickname, 23);
        sViewsWithIds.put(R.id.cl_account, 24);
        sViewsWithIds.put(R.id.cl_add_payment, 25);
        sViewsWithIds.put(R.id.tv_payment_id, 26);
        sViewsWithIds.put(R.id.cl_payments, 27);
        sViewsWithIds.put(R.id.cl_alerted_subscription, 28);
        sViewsWithIds.put(R.id.tv_preferences, 29);
        sViewsWithIds.put(R.id.fl_preferences_expand, 30);
        sViewsWithIds.put(R.id.cl_playback, 31);
        sViewsWithIds.put(R.id.cl_cloud_storage_providers, 32);
        sViewsWithIds.put(R.id.cl_pay_cloud_storage, 33);
        sViewsWithIds.put(R.id.cl_add_sdcard_btn, 34);
        sViewsWithIds.put(R.id.cl_local_sdcard, 35);
        sViewsWithIds.put(R.id.cl_gateway, 36);
        sViewsWithIds.put(R.id.zigbee_device_tv, 37);
        sViewsWithIds.put(R.id.network, 38);
        sViewsWithIds.put(R.id.time_zone, 39);
        sViewsWithIds.put(R.id.wifi, 40);
        sViewsWithIds.put(R.id.cl_address_info, 41);
        sViewsWithIds.put(R.id.cl_timezone, 42);
        sViewsWithIds.put(R.id.tv_timezone, 43);
        sViewsWithIds.put(R.id.more_fl, 44);
        sViewsWithIds.put(R.id.cl_about, 45);
        sViewsWithIds.put(R.id.setting_help, 46);
        sViewsWithIds.put(R.id.must_read_tv_title, 47);
        sViewsWithIds.put(R.id.logout_textview, 48);
        sViewsWithIds.put(R.id.version_name, 49);
        sViewsWithIds.put(R.id.common_title_view, 50);
        sViewsWithIds.put(R.id.iv_bottom_icon, 51);
        sViewsWithIds.put(R.id.tv_bottom_item, 52);
        sViewsWithIds.put(R.id.rl_bottom_item, 53);
        sViewsWithIds.put(R.id.iv_bottom_arrow, 54);
    }
    /**
     * The layout's root view is kept here because it is not one of the views passed to the parent
     * constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * 55 is the size of the bindings array: one slot for the root plus the 54 ids in
     * sViewsWithIds. It must stay one more than the largest index in that table.
     */
    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Casts are listed in the order of the parent constructor's parameters, so the argument
     * position, not the slot number, decides which field gets which view. For example, tv_call
     * maps to slot 13, and bindings[13] is the seventh argument, cast to TextView. If a view's
     * real type does not match its cast, a ClassCastException is thrown here. The 0 tells the
     * parent that no observable local fields are tracked.
     */
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.RelativeLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[32]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[33]
            , (android.view.View) bindings[43]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView) bindings[27]
            , (com.landalia.widget_common.no_scroll_recycle.NonScrollableRecyclerView) bindings[24]
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[49]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[2]
            );
        // Slot 0 is the root, so the layout's root element must be a ConstraintLayout for this
        // cast to succeed.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first. setRootTag then ties this binding to the root view so
        // it can be looked up from the view later. Finally, invalidateAll marks the binding dirty
        // so that a first executeBindings is scheduled.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit while holding the lock. requestRebind is called only after the
     * lock is released, and it asks the library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, from construction until executeBindings clears the
     * flags. It then returns false until invalidateAll runs again.
     */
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
     * Returns true for any variable id and value, but stores nothing and does not request a
     * rebind.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * With zero local fields registered, no observable is watched, and this method reports no
     * change for any input.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is written to here. The method only resets the flags to 0, after which
     * hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
