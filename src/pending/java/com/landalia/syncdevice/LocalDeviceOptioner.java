/*
 * Writes device records into the local contact store and reads local contacts back as DeviceSync
 * records. modifyDevice queues each record on a lazily created five-thread pool. There
 * doModifyDevice skips records already matching the database, deletes contacts whose dropFlag is
 * "0", updates other existing ones, and inserts new ones only when their converted drop flag is 1.
 * shutdown closes and nulls the pool, and the next modifyDevice opens a new one. readDevice runs
 * on the caller's thread and hands the stored upgrade flag, clamped to at least 0, to the
 * listener.
 */
package com.landalia.syncdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.landalia.contact.Contact;
import com.landalia.data.DataManager;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.listener.DeviceReadyListener;
import com.landalia.listener.SyncDeviceListener;
import com.landalia.utils.DeviceSyncSPUtils;
import com.landalia.utils.DevicesOptionUtils;
import com.cydara.entity.DeviceSync;
import com.fenrevo.iotvideo.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 本地设备操作者
 *
 */
public class LocalDeviceOptioner {
    public static final String TAG = "LocalDeviceOptioner";

    public static LocalDeviceOptioner localDeviceOptioner;

    public static LocalDeviceOptioner getInstance() {
        if (localDeviceOptioner == null) {
            localDeviceOptioner = new LocalDeviceOptioner();
        }

        return localDeviceOptioner;
    }

    /**
     * Null until the first modifyDevice and again after shutdown.
     */
    public ExecutorService threadPool;


    public void shutdown() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first calls getInstance. Any message it handles triggers the contacts-refresh broadcast;
     * FList.delete receives it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.refresh.contants");
            MyApp.app.sendBroadcast(intent);
        }
    };

    /**
     * onSuccess is called once per element with the whole list, so three devices give three calls.
     * onCompleted follows right after queueing, before the pooled writes finish, and an empty list
     * yields only onCompleted.
     */
    public void addDevices(List<DeviceSync> l, SyncDeviceListener listener) {
        for (DeviceSync sync : l) {
            modifyDevice(sync);
            listener.onSuccess(l);
        }
        shutdown();
        listener.onCompleted();
    }

    public void modifyDevice(final DeviceSync deviceSync) {
        LogUtils.d(TAG, "modifyDevice：" + deviceSync);
        if (deviceSync == null) return;

        if (threadPool == null || threadPool.isShutdown())
            threadPool = Executors.newFixedThreadPool(5);

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                doModifyDevice(deviceSync);
            }
        });
    }

    /**
     * 操作数据库
     *
     * @param deviceSync
     */
    private void doModifyDevice(DeviceSync deviceSync) {
        // Without an active user nothing is written.
        if (TextUtils.isEmpty(NpcCommon.mThreeNum)) {
            System.gc();
            return;
        }

        // A record is skipped when its database contact converts to a device that compareDevice
        // matches, so unchanged records cause no write.
        List<Contact> dbContacts = DataManager.findContactByActiveUser(MyApp.app, NpcCommon.mThreeNum);
        if (dbContacts != null) {
            for (Contact contact : dbContacts) {
                if (contact.getRealContactID().equals(deviceSync.getDeviceID())) {
                    DeviceSync tDevice = DevicesOptionUtils.castContact2Device(contact);
                    if (tDevice != null && DevicesOptionUtils.compareDevice(tDevice, deviceSync)) {
                        return;
                    }
                }
            }
        }

        Contact contact = FList.getInstance().isContact(deviceSync.getDeviceID());
        if (contact != null) { //有id，修改
            // Deletion needs the contact's index in FList.list(), so that list is scanned by ID;
            // if no entry matches, nothing is deleted.
            if ("0".equals(deviceSync.getDropFlag())) {
                List<Contact> fcontactsList = FList.getInstance().list();
                for (int i = 0; i < fcontactsList.size(); i++) {
                    Contact fContact = fcontactsList.get(i);
                    if (fContact.getRealContactID().equals(deviceSync.getDeviceID())) {
                        contact.setModifyTime(deviceSync.getModifyTime());
                        FList.getInstance().delete(contact, i, handler);
                        break;
                    }
                }
            } else {
                DevicesOptionUtils.castDevice2Contact(contact, deviceSync);
                FList.getInstance().update(contact);
            }
        } else { //无id，创建
            Contact tmpContact = new Contact();
            DevicesOptionUtils.castDevice2Contact(tmpContact, deviceSync);
            // A new contact is inserted only when its converted drop flag is 1; other records
            // without a matching contact are discarded.
            if (tmpContact.getDropFlag() == 1) {
                FList.getInstance().insert(tmpContact);
                FList.updateLocalDeviceWithLocalFriends();
            }
        }
        System.gc();
    }


    /**
     * 从数据库读取所有设备,用于联网同步
     *
     * @param context
     * @param listener
     */
    public void readDevice(Context context, DeviceReadyListener listener) {
        // The stored flag is clamped to at least 0, so a stored -1 becomes 0. The active user's
        // contacts are converted and delivered before this method returns.
        DeviceSyncSPUtils spUtils = DeviceSyncSPUtils.build().with(context);

        // 读取 上次联网同步的flag
        int lastUpgradeFlag = Math.max(spUtils.getLastUpgradeFlag(), 0);

        List<Contact> contacts = DataManager.findContactByActiveUserAll(context, NpcCommon.mThreeNum);

        List<DeviceSync> deviceSyncs = DevicesOptionUtils.castContacts2Devices(contacts); // 获取数据库本地设备
        listener.onSuccess(deviceSyncs, lastUpgradeFlag);
    }


}
