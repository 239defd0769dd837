/*
 * Handles the settings dialog shown for permanently refused storage access: confirming does
 * nothing here, while cancelling shows the storage rationale as a toast.
 */
package com.landalia.lib_permission;

import android.Manifest;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.toast.Toaster;

public class RefusalCallback implements PermissionUtils.PermissionConfirmCallback {

    public final FragmentActivity activity;

    public RefusalCallback(FragmentActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // The text is the storage description; when it is empty, nothing is shown.
        String rationale = PermissionUtils.getPermissionRationale(activity, true, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!TextUtils.isEmpty(rationale)) {
            Toaster.showMessage(rationale, 2000);
        }
    }

}
