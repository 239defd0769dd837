/*
 * Sends single local contacts to the cloud side and records the sync flag from each reply.
 * addDevice and modifyDevice convert the Contact with DevicesOptionUtils.castContact2Device,
 * returning early on null, and copy its modifyTime. Both callbacks of every operation end in
 * saveFlag(OptionDeviceResult). That method stores the parsed lastUpgradeFlag only for error code
 * "0" and stores 0 otherwise. A failed call therefore resets the flag that
 * LocalDeviceOptioner.readDevice reads on the next sync.
 */
package com.landalia.syncdevice;

import android.content.Intent;

import com.landalia.contact.Contact;
import com.landalia.global.MyApp;
import com.landalia.utils.DeviceSyncSPUtils;
import com.landalia.utils.DevicesOptionUtils;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.subscribers.SubscriberListener;

import g.n.b.a;

/**
 * 视频设备操作者
 */
public class NetDeviceOptioner {

    public static NetDeviceOptioner netDeviceOptioner;

    public static NetDeviceOptioner getInstance() {
        if (netDeviceOptioner == null) {
            netDeviceOptioner = new NetDeviceOptioner();
        }
        return netDeviceOptioner;
    }

    /**
     * 不做验证是否有deviceId
     *
     * @param contact
     */
    public void addDevice(Contact contact) {
        if (contact == null) return;

        DeviceSync sync = DevicesOptionUtils.castContact2Device(contact);
        if (sync == null) return;
        sync.setModifyTime(contact.getModifyTime());

        g.y.a.d.a.b().a(sync, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                // A failed call resets the stored flag to 0 before logging.
                saveFlag((OptionDeviceResult) null);
                a.c("error_code" + errorCode);
                a.c("" + error);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                a.c("" + optionDeviceResult);
                saveFlag(optionDeviceResult);
            }
        });

    }


    /**
     * @param deviceID   规定性字段
     * @param modifyTime 规定性字段
     */
    public void deleteDevice(String deviceID, String modifyTime) {
        g.y.a.d.a.b().e(deviceID, modifyTime, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                saveFlag((OptionDeviceResult) null);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                saveFlag(optionDeviceResult);
            }
        });
    }

    /**
     * 单条修改设备
     *
     * @param contact 修改后的物理设备
     */
    public void modifyDevice(Contact contact) {
        if (contact == null) return;
        DeviceSync sync = DevicesOptionUtils.castContact2Device(contact);
        if (sync == null) return;

        sync.setModifyTime(contact.getModifyTime());
        // Unlike addDevice, this also sets deviceInfoVersion to "0" and copies groupID from the
        // contact.
        sync.setDeviceInfoVersion("0");
        sync.setGroupID(contact.getGroupID());
        g.y.a.d.a.b().b(sync, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                // This error code also sends the session-ID-error broadcast before the flag is
                // reset.
                if ("10902012".equals(errorCode)){
                    MyApp.app.sendBroadcast(new Intent("com.prinodex.SESSION_ID_ERROR"));
                }
                saveFlag((OptionDeviceResult) null);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                saveFlag(optionDeviceResult);
            }
        });
    }

    /**
     * 保存上次同步的flag
     * @param flag
     */
    public void saveFlag(int flag) {
        // Uses the application context, so no caller-supplied Context is needed.
        DeviceSyncSPUtils.build().with(MyApp.app).saveLastUpgradeFlag(flag);
    }

    /**
     * A null result, a code other than "0" or an unparsable flag all store 0. Code "0" with flag
     * "7" stores 7; with flag "abc" the NumberFormatException is caught and 0 is stored.
     */
    public void saveFlag(OptionDeviceResult data) {
        if (data == null) {
            saveFlag(0);
            return;
        }

        if ("0".equals(data.getError_code())) {
            try {
                int flag = Integer.parseInt(data.getLastUpgradeFlag());
                saveFlag(flag);
            } catch (Exception e) {
                e.printStackTrace();
                saveFlag(0);
            }
        } else {
            saveFlag(0);
        }
    }

}
