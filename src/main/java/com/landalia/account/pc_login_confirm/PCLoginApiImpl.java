/*
 * Implements PCLoginApi by handing the confirm-screen request to PCLoginConfirmActivity; the mount
 * and unmount hooks do nothing.
 */
package com.landalia.account.pc_login_confirm;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.landalia.compo_api_account.api.login.PCLoginApi;

public class PCLoginApiImpl implements PCLoginApi {

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void startPCLoginConfirmActivityForResult(@NonNull Activity activity, int requestCode, @NonNull String deviceBindInfo) {
        // deviceBindInfo is passed on unchanged, and the result returns to the given activity
        // under requestCode.
        PCLoginConfirmActivity.Companion.launch(activity, requestCode, deviceBindInfo);
    }

}
