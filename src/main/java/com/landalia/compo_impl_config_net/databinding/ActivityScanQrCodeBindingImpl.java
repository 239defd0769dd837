/*
 * Builds the concrete scan screen binding by mapping the layout's view tree into an array and
 * handing each slot to the parent constructor. The static sViewsWithIds table gives each view id
 * its array index. mapBindings fills the array, and the private constructor casts the slots into
 * fields. A single dirty-flag word, guarded by synchronizing on the instance, records whether a
 * rebind is pending. The layout declares no variables or observed fields, so executeBindings only
 * clears that flag.
 */
package com.landalia.compo_impl_config_net.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landalia.compo_impl_config_net.R;

public class ActivityScanQrCodeBindingImpl extends ActivityScanQrCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; index 0 is left for the root, so
        // the ids take 1 through 31.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_view, 1);
        sViewsWithIds.put(R.id.view_bg_scan, 2);
        sViewsWithIds.put(R.id.v_status, 3);
        sViewsWithIds.put(R.id.cl_title, 4);
        sViewsWithIds.put(R.id.iv_back, 5);
        sViewsWithIds.put(R.id.tx_title, 6);
        sViewsWithIds.put(R.id.iv_web, 7);
        sViewsWithIds.put(R.id.iv_scan_ble_title, 8);
        sViewsWithIds.put(R.id.capture_crop_view, 9);
        sViewsWithIds.put(R.id.cl_scan_layout, 10);
        sViewsWithIds.put(R.id.capture_scan_line, 11);
        sViewsWithIds.put(R.id.view_left, 12);
        sViewsWithIds.put(R.id.view_bottom, 13);
        sViewsWithIds.put(R.id.view_right, 14);
        sViewsWithIds.put(R.id.capture_mask_bottom, 15);
        sViewsWithIds.put(R.id.tv_scan_qr_code_hint, 16);
        sViewsWithIds.put(R.id.tv_scan_qr_code_btn, 17);
        sViewsWithIds.put(R.id.view_top_capture, 18);
        sViewsWithIds.put(R.id.view_bottom_capture, 19);
        sViewsWithIds.put(R.id.tv_scan_bar_code, 20);
        sViewsWithIds.put(R.id.iv_grallery, 21);
        sViewsWithIds.put(R.id.iv_open_light, 22);
        sViewsWithIds.put(R.id.cl_device_type, 23);
        sViewsWithIds.put(R.id.cl_no_qrcode, 24);
        sViewsWithIds.put(R.id.tv_no_qrcode, 25);
        sViewsWithIds.put(R.id.iv_down_up, 26);
        sViewsWithIds.put(R.id.cl_type, 27);
        sViewsWithIds.put(R.id.tv_wifi_device, 28);
        sViewsWithIds.put(R.id.tv_4g_device, 29);
        sViewsWithIds.put(R.id.tv_bell_device, 30);
        sViewsWithIds.put(R.id.iv_fly_ble_logo, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityScanQrCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 32 is the root slot plus the 31 indexed views; a view added to the table without
        // raising this count would get an index outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; each cast must match the view stored at that index, for example
     * slot 9 is capture_crop_view and goes into the first ConstraintLayout parameter,
     * captureCropView.
     */
    private ActivityScanQrCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because nothing in this layout is observed, which is why
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (com.gw.lib_qrcode_google.QRCodeScanView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (com.landalia.widget_common.immersive.PrinodexImmersiveView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            );
        // Slot 0 holds the root ConstraintLayout, which is kept here because the parent declares
        // no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that the inflated layout carried; setRootTag on the next line then
        // records this binding on the root, so a later bind() on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and schedules the first pass, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Writes the single dirty bit under the instance lock before asking for a rebind, so the
     * scheduled pass and hasPendingBindings both see a nonzero flag.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock as the writers, so a write from another thread is seen; any
     * nonzero value, including the initial all-ones value, counts as pending.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No fields are observed, so every change notice is ignored and no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to bind, a pass only resets the flag to zero, after which hasPendingBindings
     * returns false.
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
