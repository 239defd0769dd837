/*
 * Checks the firmware of online devices one at a time. It shows an update dialog for the first
 * device whose newer version the user has been told about fewer than three times, then follows
 * that update's progress. startCheck runs CheckFirmwareInfoThread, which collects online contacts
 * and checks the device at index 0. The broadcast receiver br checks each later device as results
 * arrive. The walk and the dialog share currentIndex, allOnlineDevices, isGetUpdateDevice,
 * updatingContact, deviceUpdateDialog and updateInfo. registerCheckBroadcast must run before
 * startCheck, or the results that drive the walk never reach br.
 */
package com.landalia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.landalia.contact.Contact;
import com.landalia.data.DeviceFirmwareUpdateInfo;
import com.landalia.data.SharedPreferencesManager;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.IoTVideoMgr;
import com.landalia.iotvideo.bean.ProConst;
import com.landalia.iotvideo.bean.http.VersionInfo;
import com.landalia.iotvideo.http.IoTVideoHttpSend;
import com.landalia.iotvideo.util.utils.IoTUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceActionUtils;
import com.landalia.iotvideo.util.utils.device.IotDeviceReadUtils;
import com.landalia.widget.DeviceUpdataDialog;
import com.cydara.entity.DeviceVersionUpdateInfoResult;
import com.cydara.subscribers.SubscriberListener;
import com.fenrevo.iotvideo.utils.LogUtils;
import com.prinodex.R;

import g.y.a.b;
import g.y.a.d.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceFirmwareUpdateManager {
    public static final String TAG = "DeviceFirmwareUpdateMan";

    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day, which isNeedCheck compares against the time since
     * the stored last check. The product is computed in int and fits, being far below 2^31 - 1.
     */
    public static final long MIN_CHECK_TIME_INTERVAL = 24 * 3600 * 1000;
    /**
     * isNeedUpdate refuses a device once its stored advice count for that device and newest
     * version reaches this value. The receiver raises the count each time a dialog is chosen, so
     * one version is offered at most three times.
     */
    public static final long MAX_ADVICE_UPDATE_TIMES = 3;

    /**
     * The thread built in the constructor is never started, so isAlive is false on the first
     * startCheck, which replaces it with a fresh thread each run.
     */
    public CheckFirmwareInfoThread checkThread;
    /**
     * Filled by the check thread and read by the receiver, with currentIndex pointing at the
     * device being checked; startCheck clears it before each run.
     */
    public List<Contact> allOnlineDevices;

    public Context mContext;
    public Handler mHandler;
    /**
     * Release notes for the dialog. checkTServerVersion sets it from the server reply and
     * getDeviceVersionUpdateInfo sets it from the notes request. showUpdateDialog reads it, so it
     * holds whatever the last reply wrote.
     */
    public String updateInfo = "";

    /**
     * Position in allOnlineDevices of the device whose check is in flight; startCheck resets it to
     * 0 and only the receiver advances it.
     */
    public int currentIndex = 0;
    /**
     * Set once a device is chosen for the dialog. While it is true, further check results are
     * ignored, which ends the walk until the next startCheck.
     */
    public boolean isGetUpdateDevice = false;

    /**
     * The device offered in the dialog: onUpdateNow updates it and the progress handling reports
     * on it. If a progress broadcast arrives while it is null, the receiver looks it up by the
     * broadcast's contactId.
     */
    public Contact updatingContact;
    public DeviceUpdataDialog deviceUpdateDialog;
    /**
     * Set by registerCheckBroadcast so that unregisterCheckBroadcast only unregisters a receiver
     * that was registered.
     */
    public boolean hasRegister = false;

    public DeviceFirmwareUpdateManager(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        allOnlineDevices = new ArrayList<>();
        checkThread = new CheckFirmwareInfoThread();
    }

    /**
     * Collects contacts whose onLineState is 1, stores the check time only when at least one is
     * online, then checks the device at currentIndex. Any exception is logged and ends the run.
     * With no device online the time is not saved, so the next startCheck tries again without
     * waiting a day.
     */
    public class CheckFirmwareInfoThread extends Thread {
        @Override
        public void run() {
            /*在线的设备从集合中拎出来*/
            try {
                Collection<Contact> allContasts = FList.getInstance().list();
                for (Contact tempContact : allContasts) {
                    if (tempContact == null)
                        continue;
                    if (1 == tempContact.onLineState) {
                        allOnlineDevices.add(tempContact);
                    }
                }
                if (allOnlineDevices == null || allOnlineDevices.size() <= 0) {
                    return;
                } else {
                    /*保存时间*/
                    SharedPreferencesManager.getInstance().putLastCheckFirmwareTime(mContext, System.currentTimeMillis());
                    if (currentIndex >= 0 && currentIndex < allOnlineDevices.size()) {
                        doCheckUpdateVersion(allOnlineDevices.get(currentIndex));
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "CheckFirmwareInfo error:" + e.toString());
            }
        }
    }

    /*关于设备更新*/
    private void doCheckUpdateVersion(Contact contact) {
        // Checks one device. On its IoT paths it answers with a check-result broadcast handled by
        // br: result 1 with contactId and both versions when a newer version exists, or -1 with no
        // other extras.
        if (contact == null) return;
        LogUtils.d(TAG, "doCheckUpdateVersion contact：" + contact.contactId + ",addType:" + contact.getAddType());
        if (Utils.isIoTDevice(contact)) {
            LogUtils.d(TAG, "iot device check update");
            // IoT devices whose add type isn't 1 are not checked; the immediate -1 result lets the
            // receiver skip to the next device.
            if (contact.getAddType() != 1) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                mIntent.putExtra("result", -1);
                mContext.sendBroadcast(mIntent);
                return;
            }
            ProConst proConst = DeviceInfoUtils.getInstance().getProConst(contact.contactId);
            // Without cached product info the device info is read first, and a failed read is
            // reported as -1 so the walk moves on.
            if (proConst == null || proConst.productInfo == null) {
                LogUtils.d(TAG, "T device no model info get model info first");
                IotDeviceReadUtils.getInstance().readDeviceInfo(contact.contactId, new IotDeviceReadUtils.OnReadDeviceListener() {
                    @Override
                    public void getMessageFailed(int code, String message) {
                        LogUtils.d(TAG, "get Message failed:" + code);
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                        mIntent.putExtra("result", -1);
                        mContext.sendBroadcast(mIntent);
                    }

                    @Override
                    public void getMessageSuccess() {
                        LogUtils.d(TAG, "get Message success");
                        // checkTServerVersion runs 1000 ms after the read succeeds, on the Timer's
                        // thread. Cancelling inside the task lets this run finish and then stops
                        // the Timer.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                checkTServerVersion(contact);
                            }
                        }, 1000);
                    }
                });
            } else {
                LogUtils.d(TAG, "check T device version");
                checkTServerVersion(contact);
            }
        } else {
            // Non-IoT devices are passed to b.e().f with id, password and IP, and no broadcast is
            // sent here. The walk continues only when a broadcast that br handles arrives.
            b.e().f(contact.contactId, contact.contactPassword, contact.getDeviceIp());
        }

    }

    /**
     * Asks the HTTP service whether a newer version exists for the device's current software
     * version, and turns the reply into a check-result broadcast. proConst and its versionInfo
     * must be non-null when this runs.
     */
    private void checkTServerVersion(final Contact contact) {
        LogUtils.d(TAG, "checkTServerVersion");
        final ProConst proConst = DeviceInfoUtils.getInstance().getProConst(contact.contactId);
        final String currentVersion = proConst.versionInfo.swVer;

        IoTVideoHttpSend.getInstance().getDeviceNewVersion(contact.contactId, currentVersion, new SubscriberListener<VersionInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(VersionInfo result) {
                LogUtils.d(TAG, "doCheckUpdateVersion onNext: "
                        + (result != null && result.info != null ? result.info.version : null));
                if (result != null && result.info != null) {
                    VersionInfo.Version info = result.info;
                    String up_version = info.version;
                    // updateInfo is taken from every reply that carries info, even when no update
                    // follows, so the dialog may later show these notes.
                    updateInfo = info.versionInfo;
                    int update_flag = 0;
                    LogUtils.d(TAG, "compare version: " + IoTUtils.compareVersion(currentVersion, up_version));
                    // update_flag is 1 only when up_version is non-empty and
                    // IoTUtils.compareVersion(currentVersion, up_version) returns true. A null
                    // reply, missing info or a request error all end as result -1.
                    if (up_version == null || TextUtils.isEmpty(up_version) || !IoTUtils.compareVersion(currentVersion, up_version))
                        update_flag = 0;
                    else
                        update_flag = 1;
                    // A newer version is broadcast with result 1; when none is found, result -1 is
                    // sent so the walk moves on.
                    if (update_flag > 0) {
                        // The new version is stored in DeviceInfoUtils and on the contact.
                        // showUpdateDialog reads it back from DeviceInfoUtils for IoT devices and
                        // from contact.up_version for others.
                        DeviceInfoUtils.getInstance().refreshHasNewVersion(contact.contactId, up_version);
                        contact.up_version = up_version;
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                        mIntent.putExtra("result", 1);
                        mIntent.putExtra("contactId", contact.contactId);
                        mIntent.putExtra("cur_version", currentVersion);
                        mIntent.putExtra("upg_version", up_version);
                        mContext.sendBroadcast(mIntent);
                    } else {
                        Intent mIntent = new Intent();
                        mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                        mIntent.putExtra("result", -1);
                        mContext.sendBroadcast(mIntent);
                    }
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                    mIntent.putExtra("result", -1);
                    mContext.sendBroadcast(mIntent);
                }
            }

            @Override
            public void onError(String errCode, Throwable throwable) {
                LogUtils.e(TAG, "doCheckUpdateVersion onError：" + errCode);
                Intent mIntent = new Intent();
                mIntent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                mIntent.putExtra("result", -1);
                mContext.sendBroadcast(mIntent);
            }
        });
    }

    /**
     * IoT devices start the update through IotDeviceActionUtils; success hands the id to
     * IoTVideoMgr.addUpdate, and failure shows the code with the firmware_update_failed text.
     * Other devices go to b.e().i with id, password and IP. A null contact is only logged.
     */
    private void doDeviceUpdate(final Contact contact) {
        if (contact != null) {
            if (Utils.isIoTDevice(contact)) {
                IotDeviceActionUtils.getInstance().actionDeviceVersion(contact.contactId, new IotDeviceActionUtils.OnDeviceActionListener() {
                    @Override
                    public void onActionFailed(int code, String message) {
                        T.showShort(mContext, Utils.getErrorWithCode(R.string.firmware_update_failed, code));
                    }

                    @Override
                    public void onActionSuccess() {
                        IoTVideoMgr.getInstance().addUpdate(contact.contactId);
                    }
                });
            } else {
                b.e().i(contact.contactId, contact.contactPassword, contact.getDeviceIp());
            }
        } else {
            LogUtils.e(TAG, "doDeviceUpdate contact is null");
        }
    }

    /*
     * 找到designatd contact
     * */
    private Contact getContactById(String contactId) {
        // Returns the first device with this id, or null for an empty id or no match. Only
        // allOnlineDevices is searched, not all contacts.
        Contact myContact = null;
        if (TextUtils.isEmpty(contactId)) {
            return myContact;
        }
        for (Contact contact : allOnlineDevices) {
            if (contact == null) {
                continue;
            }
            if (contactId.equals(contact.contactId)) {
                myContact = contact;
                break;
            }
        }
        return myContact;
    }

    /*是否需要更新*/
    private boolean isNeedUpdate(DeviceFirmwareUpdateInfo deviceFirmwareUpdateInfo) {
        // A device gets the dialog only if it is in allOnlineDevices, its result state is 1 and
        // its advice count for this newest version is below MAX_ADVICE_UPDATE_TIMES. For example,
        // a count of 2 gives true and the receiver then stores 3, so the next check of that
        // version gives false.
        LogUtils.d(TAG, "isNeedUpdate: " + deviceFirmwareUpdateInfo.toString());
        if (deviceFirmwareUpdateInfo == null
                || TextUtils.isEmpty(deviceFirmwareUpdateInfo.getDeviceId())) {
            return false;
        }
        boolean isDeviceOnline = false;
        boolean isMore = false;
        for (Contact contact : allOnlineDevices) {
            if (contact == null) continue;
            if (deviceFirmwareUpdateInfo.getDeviceId().equals(contact.contactId)) {
                // The first matching entry decides, and a -1 result for a listed device ends the
                // loop with false.
                if (1 == deviceFirmwareUpdateInfo.getResultState()) {
                    isDeviceOnline = true;
                    break;
                } else {
                    isDeviceOnline = false;
                    break;
                }
            }
        }
        if (!isDeviceOnline)
            return false;
        if (SharedPreferencesManager.getInstance().getFirmwareAdviceTimes(mContext,
                deviceFirmwareUpdateInfo.getDeviceId(), deviceFirmwareUpdateInfo.getNewestVersion()) >= MAX_ADVICE_UPDATE_TIMES) {
            isMore = false;
        } else {
            isMore = true;
        }
        if (isDeviceOnline && isMore)
            return true;
        return false;
    }

    /**
     * Fetches release notes for the given version and then shows the dialog, for non-IoT devices.
     * A failed request still shows the dialog, with empty notes.
     */
    private void getDeviceVersionUpdateInfo(final Contact contact, String version) {
        LogUtils.d(TAG, "getDeviceVersionUpdateInfo:" + contact.contactId + ", version:" + version);
        a.b().h(version, new SubscriberListener<DeviceVersionUpdateInfoResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errCode, Throwable throwable) {
                updateInfo = "";
                showUpdateDialog(contact);
            }

            @Override
            public void onNext(DeviceVersionUpdateInfoResult result) {
                LogUtils.d(TAG, "getDeviceVersionUpdateInfo result：" + result);
                String error_code = result.getError_code();
                // Only code "0" shows the dialog. The two session codes send a session-error
                // broadcast through the application, and any other code leaves the dialog unshown.
                switch (error_code) {
                    case "0":
                        // The first entry's upgrade text becomes updateInfo; with an empty list,
                        // updateInfo keeps its earlier value.
                        List<DeviceVersionUpdateInfoResult.VersionInfoBean> versionInfo = result.getVersionInfo();
                        // 取更新列表的第一条
                        if (versionInfo.size() > 0) {
                            DeviceVersionUpdateInfoResult.VersionInfoBean versionInfoBean = versionInfo.get(0);
                            updateInfo = versionInfoBean.getUpgradeInfo();
                        }

                        showUpdateDialog(contact);
                        break;
                    case "10901020":
                    case "10902012":
                        /*sessionId异常*/
                        Intent mIntentError = new Intent();
                        mIntentError.setAction("com.prinodex.SESSION_ID_ERROR");
                        MyApp.app.sendBroadcast(mIntentError);
                        break;

                }
            }
        });
    }

    /**
     * The dialog is built once, with this contact's id, title and listener, and then reused; a
     * call while it is showing does nothing. IoT devices take the version from DeviceInfoUtils and
     * get a dialog that cannot be cancelled. updateFailure drops the dialog so the next call
     * builds a new one.
     */
    private void showUpdateDialog(Contact contact) {
        LogUtils.d(TAG, "showUpdateDialog：" + contact.contactId);
        if (deviceUpdateDialog == null) {
            deviceUpdateDialog = new DeviceUpdataDialog(mContext, contact.contactId);
            if (!TextUtils.isEmpty(contact.contactName)) {
                deviceUpdateDialog.setUpdateTitle(String.format(MyApp.app.getResources().getString(R.string.str_iot_find_new_version),
                        contact.contactName));
            }
            deviceUpdateDialog.setOnUpdateDialogListner(onUpdateDialogListener);
        } else {
            if (deviceUpdateDialog.isShowing())
                return;
        }
        if (Utils.isIoTDevice(contact)) {
            deviceUpdateDialog.setNewVersion(DeviceInfoUtils.getInstance().getDeviceNewVersion(contact.contactId));
            deviceUpdateDialog.setCanCancel(false);
        } else {
            deviceUpdateDialog.setNewVersion(contact.up_version);
        }
        deviceUpdateDialog.setVersionInfo(updateInfo);
        deviceUpdateDialog.showDialog();
    }

    /**
     * Only onUpdateNow acts, starting the update of updatingContact; the other dialog events do
     * nothing here.
     */
    public final DeviceUpdataDialog.onUpdateDialogListner onUpdateDialogListener = new DeviceUpdataDialog.onUpdateDialogListner() {
        @Override
        public void onUpdateSuccess(DeviceUpdataDialog dialog,int check_next_time) {
        }

        @Override
        public void onUpdateNow(DeviceUpdataDialog dialog) {
            doDeviceUpdate(updatingContact);
        }

        @Override
        public void onIGotIt(DeviceUpdataDialog dialog) {

        }

        @Override
        public void onNextTime(DeviceUpdataDialog dialog) {

        }

        @Override
        public void onCancel(DeviceUpdataDialog dialog) {

        }
    };

    /**
     * Maps the four actions to types 0 to 3. Any other action leaves type at -1 and nothing
     * happens.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int type = -1;
            switch (action) {
                case "com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE":
                    type = 0;
                    break;
                case "com.prinodex.RET_CHECK_DEVICE_UPDATE":
                    type = 1;
                    break;
                case "com.prinodex.ACK_RET_DO_DEVICE_UPDATE":
                    type = 2;
                    break;
                case "com.prinodex.RET_DO_DEVICE_UPDATE":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    // For the first action, any result other than 9997 advances currentIndex and
                    // checks the next device, if there is one.
                    int result0 = intent.getIntExtra("result", -1);
                        /*默认继续*/
                    if (result0 == 9997) {
                        return;
                    } else {
                        currentIndex++;
                        if (currentIndex >= 0 && currentIndex < allOnlineDevices.size()) {
                            Contact nextContact = allOnlineDevices.get(currentIndex);
                            /*再次查询*/
                            doCheckUpdateVersion(nextContact);
                        }
                    }
                    break;
                case 1:
                    if (isGetUpdateDevice)
                        return;
                    int result = intent.getIntExtra("result", -1);
                    String contanctId0 = intent.getStringExtra("contactId");
                    String cur_version0 = intent.getStringExtra("cur_version");
                    String upg_version0 = intent.getStringExtra("upg_version");
                    // The extras are wrapped so isNeedUpdate can read them. A -1 result carries no
                    // contactId, so the id is null, isNeedUpdate returns false and the walk moves
                    // on.
                    DeviceFirmwareUpdateInfo deviceFirmwareUpdateInfo_order = new DeviceFirmwareUpdateInfo(result, contanctId0, cur_version0, upg_version0);
                    LogUtils.d(TAG, "" + deviceFirmwareUpdateInfo_order.toString());
                    if (isNeedUpdate(deviceFirmwareUpdateInfo_order)) {
                        Contact deviceContact = getContactById(deviceFirmwareUpdateInfo_order.getDeviceId());
                        if (deviceContact != null) {
                            // The advice count for this device and version is raised before the
                            // dialog shows, so a dismissed dialog still counts toward
                            // MAX_ADVICE_UPDATE_TIMES.
                            isGetUpdateDevice = true;
                            int currentTimes = SharedPreferencesManager.getInstance().getFirmwareAdviceTimes(mContext,
                                    deviceFirmwareUpdateInfo_order.getDeviceId(), deviceFirmwareUpdateInfo_order.getNewestVersion());
                            SharedPreferencesManager.getInstance().putFirmwareAdviceTimes(mContext,
                                    deviceFirmwareUpdateInfo_order.getDeviceId(), deviceFirmwareUpdateInfo_order.getNewestVersion(), ++currentTimes);

                            updatingContact = deviceContact;
                            // IoT devices show the dialog at once with the notes already in
                            // updateInfo; other devices first fetch notes for upg_version0.
                            if (Utils.isIoTDevice(deviceContact)) {
                                showUpdateDialog(updatingContact);
                            } else {
                                getDeviceVersionUpdateInfo(updatingContact, upg_version0);
                            }

                        }
                    } else {
                        // This bound stops before the last index. With three devices, a no-update
                        // result at index 0 checks index 1, and at 1 checks 2. At 2 the test 2 < 2
                        // fails and the walk ends.
                        if (currentIndex >= 0 && currentIndex < (allOnlineDevices.size() - 1)) {
                            Contact nextContact = allOnlineDevices.get(++currentIndex);
                            /*再次查询*/
                            doCheckUpdateVersion(nextContact);
                        }
                    }
                    break;
                case 2:
                    int result2 = intent.getIntExtra("result", -1);
                    // Result 9999 counts as a failure and drops the dialog. For 9998,
                    // updatingContact gets the same b.e().i call that doDeviceUpdate makes for
                    // non-IoT devices; other results are ignored.
                    if (result2 == 9999) {
                        updateFailure(result2);
                    } else if (result2 == 9998) {
                        if (updatingContact != null) {
                            b.e().i(updatingContact.contactId, updatingContact.contactPassword, updatingContact.getDeviceIp());
                        }
                    }
                    break;
                case 3:
                    /*result
                     * 1:progress
                     * 65:success
                     * 0:ignored
                     * other :failed*/
                    int result3 = intent.getIntExtra("result", -1);
                    int progress3 = intent.getIntExtra("value", -1);
                    String contanctId3 = intent.getStringExtra("contactId");

                    LogUtils.d(TAG, "RET_DO_DEVICE_UPDATE updatingContact:" + (updatingContact == null));
                    // Progress can arrive without a dialog having chosen a device, so the contact
                    // is looked up by the broadcast's id among all contacts.
                    if (updatingContact == null) {
                        updatingContact = FList.getInstance().isContact(contanctId3);
                    }

                    if (updatingContact == null) {
                        LogUtils.e(TAG, String.format("updating failed contactId: %s, failed code: %d", contanctId3, result3));
                        return;
                    }
                    if (result3 == 1) {
                        updateProgress(progress3);
                    } else if (result3 == 65) {
                        updateSuccessful();
                    } else if (result3 != 0) {
                        updateFailure(result3);
                    }
                    break;
            }

        }
    };


    /**
     * Passes the progress and the constant 3 to the dialog; with no dialog, the progress is
     * dropped.
     */
    private void updateProgress(int progress) {
        LogUtils.d(TAG, "updateProgress：" + progress);
        if (deviceUpdateDialog != null) {
            deviceUpdateDialog.setDownLoadprogress(progress, 3);
        }
    }

    /**
     * Builds a dialog for updatingContact if there is none, or dismisses it if it is showing, then
     * sets state 4 on it. updatingContact must be non-null, which the receiver checks before
     * calling.
     */
    private void updateSuccessful() {
        LogUtils.d(TAG, "updateSuccessful");
        if (deviceUpdateDialog == null) {
            deviceUpdateDialog = new DeviceUpdataDialog(mContext, updatingContact.contactId);
            deviceUpdateDialog.setOnUpdateDialogListner(onUpdateDialogListener);
        } else {
            if (deviceUpdateDialog.isShowing())
                deviceUpdateDialog.dismiss();
        }
        deviceUpdateDialog.setState(4);
    }

    /**
     * Shows the failure text with its code, dismisses any showing dialog and drops it. The next
     * showUpdateDialog then builds a new dialog with that contact's id and title.
     */
    private void updateFailure(int failedCode) {
        LogUtils.d(TAG, "updateFailure：" + failedCode);
        String tipStr = Utils.getErrorWithCode(R.string.firmware_update_failed, failedCode);
        T.showShort(mContext, tipStr);
        if (deviceUpdateDialog != null && deviceUpdateDialog.isShowing())
            deviceUpdateDialog.dismiss();

        deviceUpdateDialog = null;
    }

    public void registerCheckBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
        filter.addAction("com.prinodex.ACK_RET_DO_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RET_DO_DEVICE_UPDATE");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // inside this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(br, filter);
        }
        hasRegister = true;
    }

    public void unregisterCheckBroadcast() {
        try {
            // Exceptions from unregistering, such as for a receiver that is no longer registered,
            // are printed rather than thrown.
            if (hasRegister)
                mContext.unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while a check thread is running or less than a day after the stored check time.
     * Otherwise it resets the walk and starts a new thread, since a finished Thread cannot be
     * started again.
     */
    public void startCheck() {
        if (checkThread.isAlive())
            return;
        if (!isNeedCheck())
            return;
        isGetUpdateDevice = false;
        // 从头开始
        currentIndex = 0;
        allOnlineDevices.clear();
        checkThread = new CheckFirmwareInfoThread();
        checkThread.start();
    }

    private boolean isNeedCheck() {
        // Example: a check stored 23 hours ago gives 82,800,000 < 86,400,000, so no new check
        // runs.
        if (System.currentTimeMillis() - SharedPreferencesManager.getInstance().getLastCheckFirmwareTime(mContext) >= MIN_CHECK_TIME_INTERVAL)
            return true;
        return false;
    }
}
