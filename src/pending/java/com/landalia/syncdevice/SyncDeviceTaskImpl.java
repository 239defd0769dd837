/*
 * Singleton entry point for device sync that delegates each ISyncDeviceTask call to a
 * DeviceUpdater. with(context) must run before any sync call, since deviceUpdater stays null until
 * then, and each call replaces the updater with a new one. The no-argument syncAllDevise runs a
 * full sync whose listener ignores every event. modifyDevice sends one record through
 * startSyncToNetById with the caller's listener.
 */
package com.landalia.syncdevice;

import android.content.Context;
import android.content.Intent;

import com.landalia.contact.Contact;
import com.landalia.global.MyApp;
import com.landalia.listener.SyncDeviceListener;
import com.cydara.entity.DeviceSync;

import java.util.List;

public class SyncDeviceTaskImpl implements ISyncDeviceTask {
    public static final String TAG = "SyncDeviceTaskImpl";

    public DeviceUpdater deviceUpdater;
    public Context context;
    /**
     * Created on the first build(); with must still be called on it before syncing.
     */
    public static SyncDeviceTaskImpl syncDeviseTaskImpl;

    public static SyncDeviceTaskImpl build() {
        if (syncDeviseTaskImpl == null) {
            syncDeviseTaskImpl = new SyncDeviceTaskImpl();
        }
        return syncDeviseTaskImpl;
    }

    @Override
    public void syncAllDevise() {
        deviceUpdater.start(new SyncDeviceListener() {
            @Override
            public void onSuccess(List<DeviceSync> newDeviceList) {

            }

            @Override
            public void onError(String code, Throwable error) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void modifyDevice(DeviceSync sync, SyncDeviceListener listener) {
        deviceUpdater.startSyncToNetById(sync, listener);
    }

    /**
     * Each call builds a fresh DeviceUpdater, dropping the list state of the previous one.
     */
    public SyncDeviceTaskImpl with(Context context) {
        this.context = context;
        deviceUpdater = new DeviceUpdater(context);
        return this;
    }

    @Override
    public void syncAllDevise(SyncDeviceListener listener) {
        deviceUpdater.start(listener);
    }


    /**
     * Sends three broadcasts in order: a contacts refresh and an add-contact success, both
     * carrying the contact as an extra, then a further refresh with no extras.
     */
    private void sendSuccessBroadcast(Contact contact) {
        Intent intent = new Intent();
        intent.setAction("com.prinodex.refresh.contants");
        intent.putExtra("contact",contact);
        MyApp.app.sendBroadcast(intent);
        Intent intentsuccess = new Intent();
        intentsuccess.setAction("com.prinodex.ADD_CONTACT_SUCCESS");
        intentsuccess.putExtra("contact",contact);
        MyApp.app.sendBroadcast(intentsuccess);
        Intent intent3 = new Intent();
        intent3.setAction("com.prinodex.ACTION_REFRESH_NEARLY_TELL");
        MyApp.app.sendBroadcast(intent3);
    }

}
