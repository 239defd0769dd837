package com.landalia.compo_impl_push.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_push.api.OnlineAlarmApi;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.compo_impl_push.ui.AlarmWithPictureActivity;
import com.landalia.compo_impl_push.ui.NotificationTransparentActivity;
import com.landalia.compo_impl_push.ui.ReceiveCallActivity;
import com.landalia.contact.Contact;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import logging.Logger2;

import app.componentlocator.ServiceLocator;

import app.app.AppBuildInfo;

public class OnlineAlarmApiImpl implements OnlineAlarmApi {
    private static final String TAG = "OnlineAlarmApiImpl";
    /**
     * Set once by getInstance; the constructor is private, so that is the only way to get an
     * instance.
     */
    private static OnlineAlarmApiImpl sInstance = null;

    private OnlineAlarmApiImpl() {

    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static OnlineAlarmApiImpl getInstance() {
        if (sInstance == null) {
            synchronized (OnlineAlarmApiImpl.class) {
                if (sInstance == null) {
                    sInstance = new OnlineAlarmApiImpl();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void alarmSendNotification(String alarmId, String deviceId, int messageNotificationType, long requestTime, String deviceType) {
        // Unlike the activity-starting methods, this path is not blocked while network
        // configuration is in progress.
        NotificationTransparentActivity.sendNotification(alarmId, deviceId, messageNotificationType, requestTime, deviceType);
    }

    @Override
    public void startAlarmWithPictureActivity(long alarmId, int alarmType, boolean isSupportPresetPoint, boolean isSupportDelete, String picture, int mainType) {
        // While a device is being configured onto the network, alarm screens are suppressed and
        // only a log line is written.
        if (isDevConfigNet()) {
            Logger2.info(TAG, "startAlarmWithPictureActivity1 isDevConfigNet");
            return;
        }
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // True only when the account service is registered and returns a non-empty region; a
        // missing service counts as no region.
        boolean hasRegNumber= accountSPApi != null &&  !TextUtils.isEmpty(accountSPApi.getRegRegion());

        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        // A missing plugin service counts as the Prinodex app, so the region check below still
        // applies.
        boolean isPrinoDexApp = pluginApi == null || pluginApi.isPrinodexApp() ;

        Intent intent = new Intent();
        // The activity is started from the application context rather than an activity, which
        // Android only permits with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppBuildInfo.application, AlarmWithPictureActivity.class);
        intent.putExtra("alarm_id", alarmId);
        intent.putExtra("alarm_type", alarmType);
        intent.putExtra("isSupport", isSupportPresetPoint);
        // This overload has no group, item, image count or sensor data, so those extras get fixed
        // defaults: 0, 0, 0, false and an empty name.
        intent.putExtra("group", 0);
        intent.putExtra("item", 0);
        intent.putExtra("isSupportDelete", isSupportDelete);
        // Both time and alarmTime carry the current time in milliseconds as a decimal string, read
        // separately by the two calls, so they can differ by a few milliseconds.
        intent.putExtra("time", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("imageCounts", 0);
        intent.putExtra("picture", picture);
        intent.putExtra("hasPictrue", false);
        intent.putExtra("alarmTime", String.valueOf(System.currentTimeMillis()));
        intent.putExtra("sensorName", "");
        intent.putExtra("mainType", mainType);
        intent.putExtra("subType", 0);
        // The intent is fully built but dropped here when the Prinodex app has no stored
        // registration region; no activity starts.
        if (isPrinoDexApp && !hasRegNumber) {
            return;
        }
        AppBuildInfo.application.startActivity(intent);
    }

    @Override
    public void startAlarmWithPictureActivity(long alarmId, int alarmType, boolean isSupportPresetPoint, int group, int item, boolean isSupportDelete, String alarmTimeStr, int imageCounts, String deviceId, boolean hasPictrue, String time, String deviceName, int mainType, int subType, boolean isOnline) {
        // Same gate as the short overload: no screen while network configuration is running.
        if (isDevConfigNet()) {
            Logger2.info(TAG, "startAlarmWithPictureActivity2 isDevConfigNet");
            return;
        }
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        boolean hasRegNumber= accountSPApi != null &&  !TextUtils.isEmpty(accountSPApi.getRegRegion());

        IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
        boolean isPrinoDexApp = pluginApi == null || pluginApi.isPrinodexApp() ;

        // Same extras as the short overload, but every value comes from the caller instead of the
        // defaults.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppBuildInfo.application, AlarmWithPictureActivity.class);
        intent.putExtra("alarm_id", alarmId);
        intent.putExtra("alarm_type", alarmType);
        intent.putExtra("isSupport", isSupportPresetPoint);
        intent.putExtra("group", group);
        intent.putExtra("item", item);
        intent.putExtra("isSupportDelete", isSupportDelete);
        intent.putExtra("time", alarmTimeStr);
        intent.putExtra("imageCounts", imageCounts);
        intent.putExtra("picture", deviceId);
        intent.putExtra("hasPictrue", hasPictrue);
        intent.putExtra("alarmTime", time);
        intent.putExtra("sensorName", deviceName);
        intent.putExtra("mainType", mainType);
        intent.putExtra("subType", subType);
        intent.putExtra("isOnline", true);
        // Same rule as the short overload: with the Prinodex app and no stored region, the built
        // intent is dropped.
        if (isPrinoDexApp && !hasRegNumber) {
            return;
        }
        AppBuildInfo.application.startActivity(intent);
    }

    @Override
    public void startReceiveCallActivity(Context context, Contact mContact, String time, int msgType) {
        // The incoming-call screen is gated the same way as the alarm screens.
        if (isDevConfigNet()) {
            Logger2.info(TAG, "startReceiveCallActivity isDevConfigNet");
            return;
        }
        ReceiveCallActivity.startReceiveCallActivity(context, mContact, time, msgType);
    }

    @Override
    public void showReceiveCallNotification(Contact mContact, String msg, int msgType) {
        // Shows only the call notification, with no configuration check.
        ReceiveCallActivity.showReceiveCallNotification(mContact, msg, msgType);
    }

    /**
     * Returns false when ConfigDeviceApi is not registered, so the alarm and call screens still
     * open in that case.
     */
    private boolean isDevConfigNet() {
        ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi.class);
        if (configDeviceApi != null) {
            return configDeviceApi.isConfigNetToDev();
        }
        return false;
    }

}
