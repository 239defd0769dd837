/*
 * Declares the contract for an app-update component, covering the update prompt, the
 * install-permission round trip, and the download and install of an APK; @ApiImpl names the class
 * that implements it.
 */
package com.landalia.api_backstage_task.api;

import android.app.Activity;
import android.content.Context;

import com.cydara.entity.AppUpdateResult;

import apiannotation.ApiImpl;

import app.componentlocator.LifecycleMountable;

@ApiImpl(apiImplPath = "com.landalia.impl_backstage_task.app_update.AppUpdateUtilsApiImpl")
public interface AppUpdateUtilsApi extends LifecycleMountable {
    int REQUEST_INSTALL_PERMISSION_ID = 20;

    void showUpdateDialog(Activity activity, AppUpdateResult updateResult);

    void getInstallPermission(Activity activity);

    void onSettingPermissionResult(Activity activity);

    void installApk(Context context);

    void startDownload(Activity activity, AppUpdateResult updateResult);
}
