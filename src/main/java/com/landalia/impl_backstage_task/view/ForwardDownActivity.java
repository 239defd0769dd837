package com.landalia.impl_backstage_task.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.componentlocator.ServiceLocator;
import loginstate.LoginStateHolder;

import com.landalia.api_backstage_task.api.AppUpdateUtilsApi;
import com.landalia.compo_api_push.api.INotificationManagerApi;
import com.landalia.lib_base_architecture.trash.BaseActivity;

/**
 * Activity with no UI. It hides the download notification, acts on the "state" extra, and finishes
 * within onCreate, or after the install permission result when one is requested.
 */
public class ForwardDownActivity extends BaseActivity {
    @Override
    public int getActivityCode() {
        return 39;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20 is forwarded to onSettingPermissionResult.
        if (20 == requestCode) {
            AppUpdateUtilsApi updateApi = ServiceLocator.getInstance().getService(AppUpdateUtilsApi.class);
            if (updateApi != null) {
                updateApi.onSettingPermissionResult(this);
            }
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which matches no case, so only the notification is hidden.
        int state = getIntent().getIntExtra("state", -1);
        INotificationManagerApi notificationManagerApi = ServiceLocator.getInstance().getService(INotificationManagerApi.class);
        if (notificationManagerApi != null) {
            notificationManagerApi.hideDownNotification();
        }
        switch (state) {
            case 17:
                LoginStateHolder.getInstance().showLogin();
                break;
            case 18://请求安装APK
                AppUpdateUtilsApi updateUtilsApi = ServiceLocator.getInstance().getService(AppUpdateUtilsApi.class);
                if (updateUtilsApi != null) {
                    updateUtilsApi.getInstallPermission(this);
                    // Only a missing permission opens the settings screen, whose result finishes
                    // this activity in onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                        return;
                    }
                }
                break;
        }
        // Runs for every state, including unknown ones, except a pending install permission request.
        finish();

    }

}
