/*
 * Runs a delayed device update check. startCheck queues an intent carrying contact ids, and the
 * worker thread waits 40 seconds before passing those ids to the device list API found through
 * ServiceLocator. IntentService handles queued intents one at a time, so each call waits its own
 * 40 seconds in turn.
 */
package com.landalia.device_setting.device_update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.api_dev_list.api.IFListApi;

import app.componentlocator.ServiceLocator;

public class CheckDeviceUpdateService extends IntentService {

    public CheckDeviceUpdateService() {
        this("chechdeviceupdate");
    }

    public CheckDeviceUpdateService(String name) {
        super(name);
    }

    public static void startCheck(@NonNull Context context, String[] contactIds) {
        Intent intent = new Intent(context, CheckDeviceUpdateService.class);
        intent.setAction("ACTION_CHECKDEVICEUPDATE");
        // This key must match the one read in onHandleIntent.
        intent.putExtra("contactIDs", contactIds);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        String[] contactIDs = intent.getStringArrayExtra("contactIDs");
        try {
            // An interrupted sleep only prints the stack trace; the check still runs.
            Thread.sleep(40 * 1000);//40秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        IFListApi ifListApi = ServiceLocator.getInstance().getService(IFListApi.class);
        ifListApi.getFListInstance().checkDeviceUpdate(contactIDs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
