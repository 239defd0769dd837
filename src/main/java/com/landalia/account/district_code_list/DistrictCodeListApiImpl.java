/*
 * Implements DistrictCodeListApi by forwarding each call: the server refresh goes to
 * DistrictCodeUpdater, the district list screen goes to DistrictAreaListActivity with the caller's
 * result launcher and flags, and the register-district screen is opened only for the device-list
 * action when it is not already open.
 */
package com.landalia.account.district_code_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import activitytracker.ActivityTracker;
import app.district.DistrictCodeUpdater;
import com.landalia.account.district_code_list.activity.DistrictAreaListActivity;
import com.landalia.account.district_code_list.activity.RegisterDistrictActivity;
import com.landalia.compo_api_account.api.district_code_list.DistrictCodeListApi;
import com.landalia.lib_district_code.DistrictCodeList;

public class DistrictCodeListApiImpl implements DistrictCodeListApi {

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void requestDistrictCodeListFromServer() {
        DistrictCodeUpdater.updateDistrictCodes();
    }

    @Override
    public void startDistrictCodeListActivity(Activity activity,
                                              ActivityResultLauncher<Intent> launcher,
                                              DistrictCodeList.DistrictCodeBean bean,
                                              boolean isModifyPhone,
                                              boolean isoldUser,
                                              boolean is4GHome) {
        // All flags and the launcher are passed through unchanged, so the result returns to
        // whichever launcher the caller registered.
        DistrictAreaListActivity.startActivityWithDistrictInfo(activity,
                launcher, bean, isModifyPhone, isoldUser, is4GHome);
    }

    @Override
    public void startRegisterDistrictActivity(@NonNull Context context, @NonNull String action) {
        // Only this exact action string does anything. Any other action leaves the call with no
        // effect.
        if ("start_from_dev_list".equals(action)) {
            final Activity exist = ActivityTracker.findActivityByClass(RegisterDistrictActivity.class);
            // An already tracked RegisterDistrictActivity is not started a second time.
            if (exist == null) {
                RegisterDistrictActivity.startActivityForOldUser(context);
            }
        }
    }
}
