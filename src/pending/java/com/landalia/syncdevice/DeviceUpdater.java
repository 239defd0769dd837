/*
 * Reconciles devices in the local contact store with the cloud device list for the active user
 * (NpcCommon.mThreeNum). start stores the listener and reads local devices through
 * LocalDeviceOptioner. That read's success callback clears netDevice and calls readNetDevise,
 * which appends each returned page and calls itself while leftNum is above 0. After the last page,
 * checkSync splits the lists: cloud-only devices are written locally and local-only ones are
 * deleted from FList. For devices on both sides, the larger modifyTime picks the copy that wins.
 * Every callback reports through the one listener field, so start must set it before deleteDevice
 * or modifyDevice runs.
 */
package com.landalia.syncdevice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landalia.contact.Contact;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.global.NpcCommon;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.listener.DeviceReadyListener;
import com.landalia.listener.SyncDeviceListener;
import com.landalia.utils.DeviceSyncSPUtils;
import com.landalia.utils.DevicesOptionUtils;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.LoadDeviceResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.subscribers.SubscriberListener;
import com.cydara.utils.DeviceInfoCastUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.n.b.a;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备处理者
 */
public class DeviceUpdater {

    public static final String TAG = "DeviceUpdater";
    public static final int LOAD_DEVICE_CONTS_MAX = 200;

    public Context context;
    public SyncDeviceListener listener;
    /**
     * Filled by readLocalDevise and cleared at the start of every run.
     */
    public List<DeviceSync> localDevice = new ArrayList<>(); // 读本地
    /**
     * Cleared once before the first cloud page, then appended to by each page, so it holds the
     * whole cloud list when checkSync runs.
     */
    public List<DeviceSync> netDevice = new ArrayList<>(); // 读云端

    /**
     * Set by checkSync to devices present locally but absent from netDevice; checkSync deletes
     * these from FList, and syncToNet reads the same list.
     */
    public List<DeviceSync> localDeviceToNet = new ArrayList<>(); //本地写云端
    /**
     * Set by checkSync to devices present in netDevice but not locally; syncToLocal writes them
     * into the local store and hands them to the listener's onSuccess.
     */
    public List<DeviceSync> netDeviceToLocal = new ArrayList<>(); //云端写本地

    public DeviceUpdater(Context context) {
        this.context = context;
    }

    private void startRead() {
        listener.onStart(); // 开启回调
        readLocalDevise(); // 读取本地联系人
    }

    private void checkSync() {
        if (TextUtils.isEmpty(NpcCommon.mThreeNum)) return;

        //获取 - 网络设备
        netDeviceToLocal = getNetDeviceAndLocalNo();
        if (netDeviceToLocal != null && netDeviceToLocal.size() > 0) {
            syncToLocal();
        }

        //获取 - 本地设备
        localDeviceToNet = getLocalDeviceAndNetNo();
        //删除本地的好友
        getDeleteLocalDevice(localDeviceToNet);
        // Local-only devices have just been removed from FList rather than uploaded. This local
        // variable shadows the field and holds the local copies of devices whose IDs exist on both
        // sides.
        List<DeviceSync> localDevice = getDiffrenceWhenIdSame();//本地和网络都有的设备
        for (DeviceSync device : localDevice) {
            DeviceSync tmp = getNetDeviceSync(device.getDeviceID());
            if (tmp != null) {
                Long localUpdateTime = 0L;
                Long netUpdateTime = 0L;
                // If either parse throws, including on a null or "null" string, both times end up
                // 0 and the cloud copy wins. For example, local "200" against cloud "100" takes
                // the local branch, while equal times also fall to the cloud branch.
                try {
                    netUpdateTime = Long.valueOf(tmp.getModifyTime());
                    localUpdateTime = Long.valueOf(device.getModifyTime());
                } catch (Exception e) {
                    netUpdateTime = 0L;
                }//放置时间为0
                if (localUpdateTime > netUpdateTime) {

                    /**
                     * 权限不一样，本地修改此条数据
                     */
                    if (!tmp.getPermission().equals(device.getPermission())) {
                        // Even when the local record is newer, permission and secret key come from
                        // the cloud copy, and the local store is rewritten with them.
                        device.setPermission(tmp.getPermission());
                        device.setSecretKey(tmp.getSecretKey());

                        LocalDeviceOptioner.getInstance().modifyDevice(device);
                    }
                    // A local dropFlag of "0" is the value doModifyDevice treats as removal. With
                    // the cloud copy at "1" the removal goes on through deleteDevice; with any
                    // other cloud flag nothing is sent. Any local flag other than "0" pushes the
                    // local record through modifyDevice.
                    if ("0".equals(device.getDropFlag())) {
                        if ("1".equals(tmp.getDropFlag())) {
                            deleteDevice(device);
                        }
                    } else {
                        modifyDevice(device);
                    }
                } else {
                    // The cloud copy is newer, equal, or a time failed to parse, so it is queued
                    // for writing into the local store.
                    LocalDeviceOptioner.getInstance().modifyDevice(tmp);
                }
            }
        }
        // ExecutorService.shutdown still runs the writes queued above. The field is nulled, so the
        // next LocalDeviceOptioner.modifyDevice opens a new pool.
        LocalDeviceOptioner.getInstance().shutdown();
    }

    /**
     * Deletes the FList contact for each device ID and skips IDs without one. The loop runs only
     * when DevicesOptionUtils.isNotNullList accepts the list.
     */
    private void getDeleteLocalDevice(List<DeviceSync> deleteLocalList) {
        if (DevicesOptionUtils.isNotNullList(deleteLocalList)) {
            for (DeviceSync sync : deleteLocalList) {
                Contact contact = FList.getInstance().isContact(sync.getDeviceID());
                if (contact != null) {
                    FList.getInstance().delete(contact);
                }
            }
        }
    }

    private List<DeviceSync> getDiffrenceWhenIdSame() {
        return DevicesOptionUtils.getLocalDeviceWhenIdSame(localDevice, netDevice);
    }

    private List<DeviceSync> getLocalDeviceAndNetNo() {
        return DevicesOptionUtils.getLocalDeviceAndNetNo(localDevice, netDevice);
    }

    private List<DeviceSync> getNetDeviceAndLocalNo() {
        return DevicesOptionUtils.getNetDeviceAndLocalNo(netDevice, localDevice);
    }

    /**
     * Linear search returning the first cloud device with this ID, or null; deviceID must be
     * non-null because equals is called on it.
     */
    private DeviceSync getNetDeviceSync(String deviceID) {
        for (DeviceSync sync : netDevice) {
            if (deviceID.equals(sync.getDeviceID())) {
                return sync;
            }
        }
        return null;
    }

    /**
     * addDevices only queues the writes on LocalDeviceOptioner's pool, so the onSuccess below
     * fires before those background writes finish. The inner listener forwards only errors.
     */
    private void syncToLocal() {
        LocalDeviceOptioner.getInstance().addDevices(netDeviceToLocal, new SyncDeviceListener() {
            @Override
            public void onError(String code, Throwable error) {
                listener.onError(code, error);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }
        });
        listener.onSuccess(netDeviceToLocal);
    }

    /**
     * Devices lacking a modifyTime (empty or the string "null") get the current time in whole
     * seconds as a string, e.g. 123456789 ms becomes "123456".
     */
    private void syncToNet() {
        for (DeviceSync sync : localDeviceToNet) {
            if (TextUtils.isEmpty(sync.getModifyTime()) || "null".equals(sync.getModifyTime())) {
                sync.setModifyTime(System.currentTimeMillis() / 1000 + "");
            }
        }

        g.y.a.d.a.b().a(localDeviceToNet, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                listener.onError(errorCode, error);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                // A reply counts only with an active user and a non-null result. Code "0" saves
                // the returned flag and reports netDeviceToLocal, while any other code still
                // reaches onCompleted.
                if (!TextUtils.isEmpty(NpcCommon.mThreeNum) && optionDeviceResult != null) {
                    if ("0".equals(optionDeviceResult.getError_code())) {
                        saveFlag(optionDeviceResult.getLastUpgradeFlag());
                        listener.onSuccess(netDeviceToLocal);
                    }
                    listener.onCompleted();
                }
            }
        });
    }

    private void saveFlag(String flag) {
        DeviceSyncSPUtils.build().with(context).saveLastUpgradeFlag(flag);
    }

    /**
     * @param deviceSync 需提供 deviceID 和 modifyTime
     */
    public void deleteDevice(DeviceSync deviceSync) {
        // checkSync calls this for devices dropped locally that are still marked "1" on the cloud
        // copy. A success code only saves the flag, and no onCompleted is sent.
        g.y.a.d.a.b().e(deviceSync.getDeviceID(), deviceSync.getModifyTime(), new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                listener.onError(errorCode, error);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                if (!TextUtils.isEmpty(NpcCommon.mThreeNum) && optionDeviceResult != null) {
                    if ("0".equals(optionDeviceResult.getError_code())) {
                        saveFlag(optionDeviceResult.getLastUpgradeFlag());
                    }
                }
            }
        });
    }

    /**
     * 单条修改设备
     *
     * @param device 修改后的物理设备
     */
    public void modifyDevice(DeviceSync device) {
        g.y.a.d.a.b().b(device, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                // This error code also sends the session-ID-error broadcast, the same action
                // readNetDevise sends for the codes marked as an invalid ID, before forwarding the
                // error.
                if ("10902012".equals(errorCode)){
                    MyApp.app.sendBroadcast(new Intent("com.prinodex.SESSION_ID_ERROR"));
                }
                listener.onError(errorCode, error);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(OptionDeviceResult optionDeviceResult) {
                if (!TextUtils.isEmpty(NpcCommon.mThreeNum) && optionDeviceResult != null) {
                    if ("0".equals(optionDeviceResult.getError_code())) {
                        saveFlag(optionDeviceResult.getLastUpgradeFlag());
                    }
                }
            }
        });
    }


    /**
     * The listener set here is the one every callback in this class reports to, including those of
     * deleteDevice and modifyDevice.
     */
    public void start(SyncDeviceListener listener) {
        this.listener = listener;
        startRead();
    }

    private void readNetDevise(String lastId, int lastUpgradeFlag, String upgDeviceIDs) {
        if (netDevice.size() > 0) {
            int index = netDevice.size() - 1;
            DeviceSync tLast = netDevice.get(index);
            lastId = tLast.getDeviceID();
        }
        IoTVideoHttpSend.getInstance()
                .readDevice(new SubscriberListener<LoadDeviceResult>() {
                    @Override
                    public void onError(String errorCode, Throwable error) {
                        a.a("error_code" + errorCode + "-" + error.toString());
                        listener.onError(errorCode, error);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(LoadDeviceResult loadDeviceResult) {
                        LogUtils.d(TAG, "loadDeviceResult：" + loadDeviceResult + "," + NpcCommon.mThreeNum);
                        // With no active user or a null result, the reply is dropped, and the
                        // listener hears neither success nor completion.
                        if (!TextUtils.isEmpty(NpcCommon.mThreeNum) && loadDeviceResult != null) {
                            if ((List<DeviceSync>) loadDeviceResult.getDevices() != null) {
                                List<DeviceSync> sync = (List<DeviceSync>) loadDeviceResult.getDevices();
                                if (sync.size() > 0) {
                                    for (int position = 0; position < sync.size(); position++) {
                                        LogUtils.d(TAG, "localDevice：" + sync.get(position).toString());
                                    }
                                }
                            }
                            switch (loadDeviceResult.getError_code()) {
                                case "0":
                                    saveFlag(loadDeviceResult.getLastUpgradeFlag());

                                    List<DeviceSync> list = new ArrayList<>();
                                    // The page comes from the deviceInfo string when it is
                                    // non-empty and not "null" or "NULL". Otherwise it comes from
                                    // the devices list, or is an empty list.
                                    if (!TextUtils.isEmpty(loadDeviceResult.getDeviceInfo()) && !"null".equals(loadDeviceResult.getDeviceInfo()) && !"NULL".equals(loadDeviceResult.getDeviceInfo())) {
                                        list = DeviceInfoCastUtils.getDevices(loadDeviceResult.getDeviceInfo());
                                    } else {
                                        if (loadDeviceResult.getDevices() != null) {
                                            list = (List<DeviceSync>) loadDeviceResult.getDevices();
                                        }
                                    }
                                    // Pages accumulate, and while leftNum is above 0 the next page
                                    // is requested; the return skips onCompleted, so completion
                                    // fires once per run. For example, a page of 200 with leftNum
                                    // 50 recurses, then a page of 50 with leftNum 0 runs checkSync
                                    // and onCompleted. If leftNum is above 0 but no device has
                                    // arrived, neither a request nor checkSync happens, and
                                    // onCompleted still fires.
                                    netDevice.addAll(list);

                                    //判断是否加载完全部设备
                                    if (loadDeviceResult.leftNum > 0) {
                                        if (netDevice.size() > 0) {
                                            readNetDevise(netDevice.get(netDevice.size() - 1).getDeviceID(), lastUpgradeFlag, upgDeviceIDs);
                                            return;
                                        }
                                    } else {
                                        checkSync();
                                    }
                                    break;
                                // This code also ends paging and runs checkSync on whatever
                                // netDevice already holds.
                                case "10901004":
                                    checkSync();
                                    break;
                                case "10902012": // ID无效
                                case "10901020":
                                    // These codes send the session-ID-error broadcast and return
                                    // without onCompleted.
                                    Intent intent = new Intent();
                                    intent.setAction("com.prinodex.SESSION_ID_ERROR");
                                    MyApp.app.sendBroadcast(intent);
                                    return;
                                default:
                                    // Any other code reports onSuccess with null and then
                                    // completes.
                                    listener.onSuccess(null);
                                    break;
                            }
                            listener.onCompleted();
                        }
                    }
                });
    }

    /**
     * 读取本地设备，回调
     */
    private void readLocalDevise() {
        // LocalDeviceOptioner.readDevice calls back on the calling thread; the flag it passes is
        // not used here.
        LocalDeviceOptioner.getInstance().readDevice(context, new DeviceReadyListener() {
            @Override
            public void onSuccess(List<DeviceSync> data, int flag) {
                localDevice.clear();
                if (data != null && data.size() > 0)
                    localDevice.addAll(data);

                netDevice.clear();
                String localDevicesId = DevicesOptionUtils.getLocalUpgDeviceIDs(data);
                readNetDevise("0", 0, localDevicesId);
            }

            @Override
            public void onError(Throwable error) {
                // Local read errors are reported with code "0".
                listener.onError("0", error);
            }
        });
    }

    /**
     * 同步设备
     *
     * @param deviceSync
     * @param listener
     */
    public void startSyncToNetById(DeviceSync deviceSync, final SyncDeviceListener listener) {
        // Uses the caller's listener instead of the field, so it works without start. onCompleted
        // fires only with an active user and a non-null reply, and errors are forwarded without
        // the session-ID broadcast.
        g.y.a.d.a.b().b(deviceSync, new SubscriberListener<OptionDeviceResult>() {
            @Override
            public void onError(String errorCode, Throwable error) {
                listener.onError(errorCode, error);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(OptionDeviceResult data) {
                if (!TextUtils.isEmpty(NpcCommon.mThreeNum) && data != null) {
                    if ("0".equals(data.getError_code())) {
                        saveFlag(data.getLastUpgradeFlag());
                    }
                    listener.onCompleted();
                }
            }
        });
    }

}
