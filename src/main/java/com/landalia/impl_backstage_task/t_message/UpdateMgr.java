/*
 * Drives device firmware updates, starting from a confirm dialog whose download button is refused
 * on low battery. Power-saving devices are first woken by a WakeUpTimer, while other devices run
 * resetOtaVersion under a 10-second timeout. Once updateDevice starts the upgrade, refreshProgress
 * folds device-reported progress into a JSON UpdateDev record in KvStore, while two 20-minute
 * CountDownTimers push simulated progress and periodically check whether the device version
 * changed. Success means the recorded starting version differs from the cached device version, and
 * both the success and failure paths stop the timers and clear the per-device maps. All state is
 * kept per device id in one lazily created singleton.
 */
package com.landalia.impl_backstage_task.t_message;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.api_backstage_task.api.ITDevUpdateApi;
import com.landalia.api_backstage_task.entity.UpdateDev;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.compo_api_push.api.UpdateMgrApi;
import com.landalia.compo_dev_setting.api.IDevIotReadApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_dev_setting.api.IStartDevSettingApi;
import com.landalia.contact.Contact;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.res_shared.R;
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils;
import dialog.confirm2.ConfirmDialog;
import device.firmware.DeviceUpdateDialog;
import event.LowBatteryEvent;
import app.app.AppBuildInfo;
import app.timer.WeakMessageHandler;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.store.KvStore;
import text.StringFormatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UpdateMgr implements WeakMessageHandler.MessageCallback2, UpdateMgrApi {

    private final static String TAG = "UpdateMgr";
    /**
     * Progress value that refreshProgress treats as a low-battery refusal, showing the battery
     * dialog instead of the failure state.
     */
    private static final int ERROR_LOW_BATTERY = -33;
    /**
     * Failure state reported when the reset step times out, or when the version is still unchanged
     * at the end of a wait.
     */
    private static final int ERROR_UPDATE_DEVICE_FAILED = -2023;
    /**
     * Message posted 10 seconds ahead of resetOtaVersion for devices that are not woken first; its
     * obj is the device id, so one device's timeout can be removed alone.
     */
    private static final int MSG_ACTION_DEVICE_TIME_OUT = 1001;

    private static UpdateMgr INSTANCE;

    /**
     * Per-device timers from timerGetDeviceVersion, replaced on each new call and cancelled by
     * cancelTimer.
     */
    private Map<String, CountDownTimer> checkUpdateTimerMap = new HashMap<>();

    /**
     * Per-device simulated-progress timers from timerToUpdateProgress, also cancelled by
     * cancelTimer.
     */
    private Map<String, CountDownTimer> updateProgressTimerMap = new HashMap<>();

    /**
     * Per-device WakeUpTimer instances; a new wakeUpDevice call cancels the old one first.
     */
    private Map<String, CountDownTimer> wakeUpTimerMap = new HashMap<>();

    /**
     * Whether each device answered a low-power heartbeat. WakeUpTimer and
     * LowPowerHeartbeatCallback write it through getDevWakeUp, and it is reset to false when a
     * wake-up ends or a delayed version check runs.
     */
    private Map<String, Boolean> devWakeUp = new HashMap<>();

    /**
     * Dialog per device id. Entries can outlive dismissal so showDialog can bring the same dialog
     * back; they are removed on success, failure, download click or tips shown.
     */
    private Map<String, DeviceUpdateDialog> dialogMap = new HashMap<>();

    /**
     * Device ids recorded after a successful reset or a progress report of at most 80.
     */
    private List<String> updateDeviceList = new ArrayList<>();

    /**
     * Last raw progress (at most 80) per device, used to restore a dialog and by
     * isDownloadSuccess.
     */
    private Map<String, Integer> updateProgress = new HashMap<>();

    /**
     * Delivers posted messages to handleMsg and runs the delayed version checks.
     */
    private WeakMessageHandler weakHandler = new WeakMessageHandler(this);

    private Context context;

    /**
     * Lazily creates the single manager; synchronized so two concurrent first calls cannot create
     * two instances.
     */
    public static synchronized UpdateMgr getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UpdateMgr();
        }
        return INSTANCE;
    }

    private UpdateMgr() {

    }


    /**
     * Builds, shows and registers the update dialog, and throws unless setContext was called
     * first. When an update is already running, the dialog opens in its progress state instead of
     * the initial state 0.
     */
    private void initDialog(Contact contact, String versionInfo) {
        if (context == null) {
            throw new NullPointerException("Please set Context first");
        }
        IDevModelInfoApi deviceModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        String contactId = contact.contactId;
        String contactName = contact.contactName;

        // Stays empty when the model-info API is absent.
        String newVersion = "";

        if (deviceModelInfoApi != null) {
            newVersion = deviceModelInfoApi.getNewDevVersion(contactId);
        }

        DeviceUpdateDialog updateDialog = new DeviceUpdateDialog(context, contactId);
        updateDialog.setDismissible(false);
        updateDialog.setCurrentVersion(newVersion);
        updateDialog.setReleaseNotes(versionInfo);
        updateDialog.setTitleText("“" + contactName + "(" + contactId + ")”");
        Logger2.info(TAG, StringFormatter.format("deviceId:%s,versionInfo%s,newVersion:%s", contactId, versionInfo, newVersion));

        if (isUpdateDevice(contactId)) {
            Logger2.info(TAG, "have UpdateDevice");
            setDialogState(contactId, updateDialog);
        } else {
            updateDialog.setDialogState(0);
        }
        // Effectively-final copy so the anonymous listener can log it.
        String finalNewVersion = newVersion;
        updateDialog.setListener(new DeviceUpdateDialog.UpdateDialogListener() {
            @Override
            public void onUpdateCancel(DeviceUpdateDialog pDeviceUpdateDialog) {

            }

            @Override
            public void onUpdateClick(DeviceUpdateDialog pDeviceUpdateDialog) {
                pDeviceUpdateDialog.dismiss();
            }

            @Override
            public void onTipsConfirm(DeviceUpdateDialog pDeviceUpdateDialog) {
            }

            @Override
            public void onTipsShown(DeviceUpdateDialog pDeviceUpdateDialog) {
                // Once the tips view is shown the dialog is no longer tracked, so later progress
                // reports create a fresh one.
                dialogMap.remove(contactId);
            }

            @Override
            public void onDownloadClick(DeviceUpdateDialog pDeviceUpdateDialog) {
                // Low battery stops here; otherwise the reset step starts, either after waking a
                // power-saving device or under a 10-second timeout.
                pDeviceUpdateDialog.dismiss();
                dialogMap.remove(contactId);
                boolean showLowBattery = false;
                // Default threshold, replaced by the device's own threshold only when that is
                // non-zero.
                int updateThreshold = 25;

                IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
                if (devModelInfoApi != null) {
                    boolean supportBattery = devModelInfoApi.isSupportBattery(contactId);
                    float batteryLevel = devModelInfoApi.getDevBatteryLevel(contactId);
                    boolean supportSavePower = devModelInfoApi.supportSavePower(contactId);
                    int devUpdateThreshold = devModelInfoApi.getDevUpdateBatteryLevelThreshold(contactId);
                    if (devUpdateThreshold != 0) {
                        updateThreshold = devUpdateThreshold;
                    }
                    Logger2.info(TAG, "supportBattery:" + supportBattery + ",batteryLevel:"
                            + batteryLevel + ",supportSavePower:" + supportSavePower + ",devNewVersion:"
                            + finalNewVersion + ",updateThreshold:" + devUpdateThreshold);
                    // Example: battery 20 with threshold 25 gives the low-battery dialog and no
                    // update, while battery 30 goes on; a device without battery support always
                    // goes on.
                    if (supportBattery && batteryLevel <= updateThreshold) {
                        showLowBattery = true;
                    }
                }
                if (showLowBattery) {
                    showLowBatteryDialog(contact, updateThreshold);
                } else {
                    ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
                    if (api != null) {
                        api.clickUpdate(contactId);
                    }
                    IoTVideoMgr.markUpdateDevice(contactId);
                    if (devModelInfoApi != null && devModelInfoApi.supportSavePower(contactId)) {
                        // Power-saving devices get 30 seconds of heartbeats; the reset then runs
                        // from LowPowerHeartbeatCallback once a heartbeat succeeds.
                        wakeUpDevice(contactId, 30 * 1000);
                    } else {
                        // The timeout is posted before the reset call so that even a fast success
                        // can remove it; if neither that success nor updateDevice clears it,
                        // handleMsg reports failure after 10 seconds.
                        Message msg = weakHandler.obtainMessage();
                        msg.what = MSG_ACTION_DEVICE_TIME_OUT;
                        msg.obj = contactId;
                        weakHandler.sendMessageDelayed(msg, 10 * 1000);
                        actionDeviceVersion(contactId);
                    }
                }
            }
        });
        updateDialog.show();
        // Registered after show so getDialog and refreshProgress can find it.
        dialogMap.put(contactId, updateDialog);
    }

    /**
     * On success the device is recorded and its own pending timeout is dropped; timeouts of other
     * devices stay posted. Failure is ignored here, so any posted timeout still fires.
     */
    private void actionDeviceVersion(String deviceId) {
        IotDeviceActionUtils.getInstance().resetOtaVersion(deviceId, new IotDeviceActionUtils.ActionCallback() {
            @Override
            public void onSuccess() {
                updateDeviceList.add(deviceId);
                weakHandler.removeMessages(MSG_ACTION_DEVICE_TIME_OUT, deviceId);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Restores an in-progress dialog. Raw progress under 30 gives state 1 with the scaled value
     * (20 shows 66), 30 or more gives state 2, and a missing entry counts as 0.
     */
    private void setDialogState(String contactId, DeviceUpdateDialog updateDialog) {
        Integer progress = updateProgress.get(contactId);
        if (progress == null) {
            progress = 0;
        }
        Logger2.info(TAG, "get update progress:" + progress);
        if (progress < 30) {
            updateDialog.setDialogState(1);
            updateDialog.updateProgress(getRealProgress(progress), 1);
        } else {
            updateDialog.setDialogState(2);
        }
    }

    private DeviceUpdateDialog getDialog(String contactId) {
        DeviceUpdateDialog dialog = null;
        if (dialogMap != null) {
            dialog = dialogMap.get(contactId);
        }
        return dialog;
    }

    @Override
    public void dismissDialog(String contactId) {
        DeviceUpdateDialog dialog = getDialog(contactId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the local list entry and unmarks the device in IoTVideoMgr, undoing markUpdateDevice.
     */
    private void removeUpdateDevice(String contactId) {
        if (updateDeviceList == null) {
            return;
        }
        Logger2.info(TAG, "removeUpdateDevice");
        updateDeviceList.remove(contactId);
        IoTVideoMgr.unmarkUpdateDevice(contactId);
    }

    /**
     * Acts only on a dialog already registered for the device; otherwise does nothing.
     */
    public void showDialog(String contactId) {
        DeviceUpdateDialog dialog = getDialog(contactId);
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    /**
     * Entry point for the dialog flow; setContext must have been called beforehand.
     */
    public void startUpdate(Contact contact, String versionInfo) {
        initDialog(contact, versionInfo);
    }


    @Override
    public boolean isUpdateDevice(String contactId) {
        IBackstageTaskApi backstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi.class);
        if (backstageTaskApi != null) {
            String devInfo = backstageTaskApi.getUpdateDevInfo(contactId);
            UpdateDev updateDev = GsonKit.Companion.fromJson(devInfo, UpdateDev.class);
            if (updateDev != null) {
                long update = System.currentTimeMillis() - updateDev.getStartUpdateTime();
                if (update < 20 * 60 * 1000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void refreshProgress(String contactId, int progress) {
        DeviceUpdateDialog dialog = getDialog(contactId);
        if (dialog != null) {
            dialog.dismiss();
        }
        Logger2.info(TAG, "refresh progress:" + progress + ",deviceId:" + contactId);

        String devInfo = KvStore.INSTANCE.getUpdateInfo(contactId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(devInfo, UpdateDev.class);
        IDevModelInfoApi deviceModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        if (progress < 100) {
            // A report of 80 is stored as 40, and the rest of this method also works with 40.
            if (progress == 80) {
                progress = 40;
            }
            if (updateDev != null) {
                // Stored progress only rises: a record at 50 ignores a report of 30, but its
                // last-progress time is still refreshed for refreshMoreThan1Min.
                if (updateDev.getUpdateProgress() < progress) {
                    updateDev.setUpdateProgress(progress);
                    notifyUpdateProgress(contactId, updateDev.getUpdateProgress());
                }
                updateDev.setLastProgressTime(System.currentTimeMillis());
                KvStore.INSTANCE.setUpdateInfo(contactId, GsonKit.Companion.toJson(updateDev));
            } else {
                // With no record yet, this first report starts tracking; the new record takes the
                // current device version as the baseline that compareVersionUpdate later compares
                // against.
                String version = "";
                if (deviceModelInfoApi != null) {
                    version = deviceModelInfoApi.getDevVersion(contactId);
                }
                updateDev = new UpdateDev(contactId, version, System.currentTimeMillis());
                updateDev.setUpdateProgress(progress);
                KvStore.INSTANCE.setUpdateInfo(contactId, GsonKit.Companion.toJson(updateDev));
                ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
                if (api != null) {
                    api.startUpdate(contactId);
                }
                notifyUpdateProgress(contactId, updateDev.getUpdateProgress());
            }
        }

        if (progress < 0) {
            if (dialog != null) {
                // Low battery shows the battery dialog with the device threshold, or with 25 when
                // that is 0 or the API is absent, instead of the failure state.
                if (ERROR_LOW_BATTERY == progress) {
                    Contact contact = ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().findContact(contactId);
                    int dialogShowThreshold = 25;
                    if (deviceModelInfoApi != null) {
                        dialogShowThreshold = deviceModelInfoApi.getDevUpdateBatteryLevelThreshold(contactId);
                        if (dialogShowThreshold == 0) {
                            dialogShowThreshold = 25;
                        }
                    }
                    if (contact != null) {
                        showLowBatteryDialog(contact, dialogShowThreshold);
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    // Any other negative code shows state 4, with the code in brackets after the
                    // resource text.
                    dialog.setDialogTitle(AppBuildInfo.application.getResources().getString(R.string.Yn) + "[" + progress + "]");
                    dialog.setDialogState(4);
                }
                dialogMap.remove(contactId);
            }
            // Runs whether or not a dialog exists, so the failure reaches ITDevUpdateApi and the
            // device's timers stop.
            notifyUpdateFailed(contactId, progress);
            removeUpdateDevice(contactId);
        } else {
            // Values above 80 are not stored in updateProgress, so a restored dialog uses the last
            // value of at most 80.
            if (progress <= 80) {
                addUpdateDevice(contactId);
                updateProgress.put(contactId, progress);
            }
            if (dialog != null) {
                int progress2 = dialog.getProgress();
                // Below 80 the bar only moves forward: raw 10 scales to 33 and is shown only if
                // the dialog's current progress is lower.
                if (progress < 80) {
                    if (getRealProgress(progress) > progress2) {
                        dialog.updateProgress(getRealProgress(progress), 1);
                    }
                } else {
                    dialog.setDialogState(2);
                }
            } else if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    DeviceUpdateDialog updateDialog = new DeviceUpdateDialog(context, contactId);
                    if (progress >= 80 && progress < 100) {
                        updateDialog.setDialogState(2);
                    } else {
                        updateDialog.setDialogState(1);
                        updateDialog.updateProgress(getRealProgress(progress), 1);
                    }
                    dialogMap.put(contactId, updateDialog);
                }
            }
            // Completion is confirmed by version, not by the reported value: the version is
            // re-read, and one second later the device is finalized only if its version differs
            // from the recorded baseline.
            if (progress >= 100) {
                Logger2.info(TAG, "升级成功！");

                IDevIotReadApi iotReadApi = ServiceLocator.getInstance().getApi(IDevIotReadApi.class);
                if (iotReadApi != null) {
                    iotReadApi.readDeviceVersionInfo(contactId);
                    weakHandler.postDelayed(() -> {
                        if (compareVersionUpdate(contactId)) {
                            removeUpdateDevice(contactId);
                            if (deviceModelInfoApi != null) {
                                deviceModelInfoApi.updateDevVersion(contactId, "");
                            }
                            notifyUpdateSuccess(contactId);
                            DeviceUpdateDialog updateDialog = dialogMap.get(contactId);
                            if (updateDialog != null) {
                                if (updateDialog.isShowing()) {
                                    updateDialog.setDialogState(5);
                                    updateDialog.dismiss();
                                }
                            }
                            dialogMap.remove(contactId);
                            updateProgress.remove(contactId);
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    public void onUpdateConst(String contactId) {
        if (compareVersionUpdate(contactId)) {
            notifyUpdateSuccess(contactId);
        }
    }

    /**
     * Ends a failed update: reports the state to ITDevUpdateApi, stops the check and progress
     * timers, and drops the device's list entry, dialog and raw progress. The parsed record is
     * only logged.
     */
    private void notifyUpdateFailed(String contactId, int state) {
        String updateInfo = KvStore.INSTANCE.getUpdateInfo(contactId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
        Logger2.info(TAG, "notifyUpdateFailed:" + contactId + ",updateDev:" + updateInfo);
        ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
        if (api != null) {
            api.updateFailed(contactId, state);
        }
        cancelTimer(contactId);
        removeUpdateDevice(contactId);
        dialogMap.remove(contactId);
        updateProgress.remove(contactId);
    }

    /**
     * Ends a successful update. It requests a fresh version read and, only if a record exists,
     * marks it 100 and reports success; it then stops both timers, dismisses the dialog and clears
     * the device's tracking.
     */
    private void notifyUpdateSuccess(String contactId) {
        String updateInfo = KvStore.INSTANCE.getUpdateInfo(contactId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
        Logger2.info(TAG, "notifyUpdateSuccess:" + contactId + ",updateDev:" + updateInfo);

        IDevIotReadApi iotReadApi = ServiceLocator.getInstance().getApi(IDevIotReadApi.class);
        if(iotReadApi != null) {
            iotReadApi.readDeviceVersionInfo(contactId);
        }

        if (updateDev != null) {
            ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
            updateDev.setUpdateProgress(100);
            KvStore.INSTANCE.setUpdateInfo(contactId, GsonUtils.toJson(updateDev));
            if (api != null) {
                api.updateSuccess(contactId);
            }
        }
        cancelTimer(contactId);
        DeviceUpdateDialog dialog = dialogMap.get(contactId);
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        IDevModelInfoApi deviceModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        if (deviceModelInfoApi != null) {
            deviceModelInfoApi.updateDevVersion(contactId, "");
        }
        removeUpdateDevice(contactId);
        dialogMap.remove(contactId);
        updateProgress.remove(contactId);
    }

    @Override
    public void updateDevice(String deviceId) {
        weakHandler.removeMessages(MSG_ACTION_DEVICE_TIME_OUT);
        IotDeviceActionUtils.getInstance().startOtaUpgrade(deviceId, new IotDeviceActionUtils.ActionCallback() {
            @Override
            public void onSuccess() {
                IDevModelInfoApi deviceModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
                DeviceUpdateDialog dialog = dialogMap.get(deviceId);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (deviceModelInfoApi != null) {
                    String version = deviceModelInfoApi.getDevVersion(deviceId);
                    // The new record starts now, with progress 1 and the current version as
                    // baseline. It must be written before timerToUpdateProgress, which reads it
                    // and skips a record at 89 or more.
                    UpdateDev updateDev = new UpdateDev(deviceId, version, System.currentTimeMillis());
                    updateDev.setUpdateProgress(1);

                    Logger2.info(TAG, "startUpdateDev");
                    KvStore.INSTANCE.setUpdateInfo(deviceId, GsonKit.Companion.toJson(updateDev));
                    ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
                    if (api != null) {
                        api.startUpdate(deviceId);
                    }
                }

                IStartDevSettingApi startDevSettingApi = ServiceLocator.getInstance().getApi(IStartDevSettingApi.class);
                IDevListApi devListApi = ServiceLocator.getInstance().getApi(IDevListApi.class);
                if (startDevSettingApi != null && devListApi != null) {
                    Contact contact = devListApi.obtainDevInfoWithDevId(deviceId);
                    // Opens device settings only when its control screen is not already in front.
                    if (!startDevSettingApi.iotControlActivityResume() && contact != null) {
                        Logger2.info(TAG, "update from devList or SystemMsg");
                        startDevSettingApi.startTDevSetting(AppBuildInfo.application, contact, false, false,
                                false, true, false, false,
                                false, false, false, null, false, false,
                                false, false, false, null);
                    }
                }
                // 20分钟没有更新成功，调用升级失败
                timerToUpdateProgress(deviceId, 20 * 60 * 1000);
                timerGetDeviceVersion(deviceId, 20 * 60 * 1000);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed start request ends the update with the returned error code.
                DeviceUpdateDialog dialog = dialogMap.get(deviceId);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                dialogMap.remove(deviceId);
                notifyUpdateFailed(deviceId, errorCode);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // The only handled message is the 10-second reset timeout, whose obj is the device id.
        if (MSG_ACTION_DEVICE_TIME_OUT == msg.what) {
            notifyUpdateFailed((String) msg.obj, ERROR_UPDATE_DEVICE_FAILED);
        }
    }

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    private int getRealProgress(int progress) {
        // Scales raw progress for the dialog by 3.3 and truncates: 20 gives 66, 30 gives 99, 80
        // gives 264.
        return (int) (progress * 3.3);
    }

    private void addUpdateDevice(String contactId) {
        if (updateDeviceList == null) {
            updateDeviceList = new ArrayList<>();
        }
        // Adds the id only when isUpdateDevice finds no running update.
        if (!isUpdateDevice(contactId)) {
            updateDeviceList.add(contactId);
        }
    }

    public boolean isDownloadSuccess(String deviceId) {
        // True once the scaled value reaches 90, that is raw 28 or more (27 scales to 89); a
        // missing entry counts as 0.
        Integer progress = updateProgress.get(deviceId) == null ? 0 : updateProgress.get(deviceId);
        return getRealProgress(progress) >= 90;
    }

    private void notifyUpdateState(String contactId, boolean isUpdateWait) {
        // Requests a fresh version read and, one second later, clears the wake-up flag and
        // compares versions. A change means success; otherwise isUpdateWait decides between
        // reporting failure and waiting on. Without the read API nothing happens.
        IDevIotReadApi iotReadApi = ServiceLocator.getInstance().getApi(IDevIotReadApi.class);
        if (iotReadApi == null) {
            return;
        }
        iotReadApi.readDeviceVersionInfo(contactId);
        weakHandler.postDelayed(() -> {
            devWakeUp.put(contactId, false);
            if (compareVersionUpdate(contactId)) {
                notifyUpdateSuccess(contactId);
            } else if (isUpdateWait) {
                notifyUpdateFailed(contactId, ERROR_UPDATE_DEVICE_FAILED);
            }
        }, 1000);
    }

    private boolean compareVersionUpdate(String contactId) {
        // True only when a backstage record exists and its starting version is not exactly equal
        // (untrimmed) to the cached device version; a missing API or record gives false.
        boolean isUpdateSuccess = false;

        IBackstageTaskApi backstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi.class);
        IDevModelInfoApi deviceModelInfoApi = ServiceLocator.getInstance().getApi(IDevModelInfoApi.class);
        if (backstageTaskApi == null || deviceModelInfoApi == null) {
            return false;
        }
        String updateInfo = backstageTaskApi.getUpdateDevInfo(contactId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
        String cacheDevVersion = deviceModelInfoApi.getDevVersion(contactId);
        if (updateDev != null) {
            String currentVersion = updateDev.getCurrentVersion();
            Logger2.info(TAG, "currentVersion:" + currentVersion + ",cacheDevVersion:" + cacheDevVersion + ",versionSame:"
                    + currentVersion.equals(cacheDevVersion) + ",trimSameVer:"
                    + currentVersion.trim().equals(cacheDevVersion.trim()) + "updateProgress: " + updateDev.getUpdateProgress());
            if (!currentVersion.equals(cacheDevVersion)) {
                isUpdateSuccess = true;
            }
        }
        return isUpdateSuccess;
    }

    public void timerGetDeviceVersion(String contactId, long durationMs) {
        // Replaces any earlier check timer for the device. Every 30 seconds it checks the version
        // without failing, but only after a minute with no device progress; at the end, a still
        // unchanged version is reported as failure.
        CountDownTimer CountDownTimer = checkUpdateTimerMap.get(contactId);
        if (CountDownTimer != null) {
            CountDownTimer.cancel();
        }
        Logger2.info(TAG, "timerGetDeviceVersion:" + durationMs);

        CountDownTimer = new CountDownTimer(durationMs, 30 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (refreshMoreThan1Min(contactId)) {
                    notifyUpdateState(contactId, false);
                } else {
                    Logger2.info(TAG, "refresh less than 1 MIn,do nothing");
                }
            }

            @Override
            public void onFinish() {
                Logger2.info(TAG, "getDeviceVersion timer finish");
                notifyUpdateState(contactId, true);
            }
        }.start();
        checkUpdateTimerMap.put(contactId, CountDownTimer);
    }

    private boolean refreshMoreThan1Min(String deviceId) {
        String updateInfo = KvStore.INSTANCE.getUpdateInfo(deviceId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
        // False with no record or no stored progress time; a last report 90 seconds ago gives
        // true, one 40 seconds ago gives false.
        return updateDev != null && updateDev.getLastProgressTime() > 0
                && System.currentTimeMillis() - updateDev.getLastProgressTime() >= 1000 * 60;
    }

    public void timerToUpdateProgress(String contactId, long durationMs) {
        String updateInfo = KvStore.INSTANCE.getUpdateInfo(contactId);
        UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
        Logger2.info(TAG, "updateDevInfo:" + updateInfo);

        // Simulated progress while the device is silent: nothing starts when the stored record is
        // already at 89 or more; otherwise the old timer is replaced and progress rises every 10
        // seconds.
        if (updateDev != null && updateDev.getUpdateProgress() >= 89) {
            return;
        }
        CountDownTimer updateProgressTimer = updateProgressTimerMap.get(contactId);
        if (updateProgressTimer != null) {
            updateProgressTimer.cancel();
        }

        updateProgressTimer = new CountDownTimer(durationMs, 10 * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Random rand = new Random();
                int n = rand.nextInt(3);
                String updateInfo = KvStore.INSTANCE.getUpdateInfo(contactId);
                UpdateDev updateDev = GsonKit.Companion.fromJson(updateInfo, UpdateDev.class);
                if (updateDev != null) {
                    // Each tick adds 1 to 3.
                    int progress = updateDev.getUpdateProgress() + n + 1;
                    long updateTime = System.currentTimeMillis() - updateDev.getStartUpdateTime();
                    int mins = (int) (updateTime / 60000);
                    long seconds = updateTime - mins * 60000;
                    // In the first 10 seconds after each whole minute since start, progress is
                    // lifted to at least 10 per minute: stored 20 with a step of 3 at 5 min 4 s
                    // elapsed gives max(50, 23) = 50.
                    if (seconds <= 10000 && seconds > 0) {
                        progress = Math.max(mins * 10, progress);
                    }
                    // Capped at 89; within this class the record reaches 100 only in
                    // notifyUpdateSuccess.
                    if (progress >= 89) {
                        progress = 89;
                    }
                    updateDev.setUpdateProgress(progress);
                    String update = GsonKit.Companion.toJson(updateDev);
                    Logger2.info(TAG, "newUpdateInfo:" + update);

                    KvStore.INSTANCE.setUpdateInfo(contactId, update);

                    notifyUpdateProgress(contactId,progress);
                }
            }

            @Override
            public void onFinish() {
                Logger2.info(TAG, "timer updateProgress finish");
            }
        }.start();
        updateProgressTimerMap.put(contactId, updateProgressTimer);
    }

    private void notifyUpdateProgress(String contactId, int progress){
        ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
        // Skipped when ITDevUpdateApi is absent.
        if(api == null){
            return;
        }
        api.updating(contactId,progress);
    }

    /**
     * 开始发送唤醒
     */
    public void wakeUpDevice(String contactId, long timer) {
        // Any earlier wake-up timer for the device is cancelled first, so one timer at a time
        // sends heartbeats.
        CountDownTimer wakeUpTimer = wakeUpTimerMap.get(contactId);
        if (wakeUpTimer != null) {
            wakeUpTimer.cancel();
        }
        ITDevUpdateApi api = ServiceLocator.getInstance().getApi(ITDevUpdateApi.class);
        if (api != null) {
            api.startSendAck(contactId);
        }

        // Ticks every 3 seconds for the given number of milliseconds; the api may be null, and
        // WakeUpTimer checks it before use.
        CountDownTimer CountDownTimer = new WakeUpTimer(UpdateMgr.this,
                timer, 3000, contactId, api).start();
        wakeUpTimerMap.put(contactId, CountDownTimer);
    }

    private void cancelTimer(String contactId) {
        CountDownTimer timer = null;
        // Stops the device's version-check and simulated-progress timers.
        timer = checkUpdateTimerMap.get(contactId);
        if (timer != null) {
            timer.cancel();
        }
        CountDownTimer updateProgressTimer = updateProgressTimerMap.get(contactId);
        if (updateProgressTimer != null) {
            updateProgressTimer.cancel();
        }
    }

    public void setContext(Context pContext) {
        final WeakReference<Context> weakReference = new WeakReference<>(pContext);
        // Must be called before startUpdate; refreshProgress and showLowBatteryDialog also need
        // it.
        this.context = weakReference.get();
    }

    private void showLowBatteryDialog(Contact contact, int threshold) {
        // Without a context nothing is shown, and when the Activity is finishing a LowBatteryEvent
        // is posted on the bus instead of a dialog.
        if (context == null) {
            Logger2.warn(TAG, "context is null");
            return;
        } else if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                Logger2.warn(TAG, "activity is finish");
                LiveEventBus.get("MSG_LOW_BATTERY").post(new LowBatteryEvent(contact.contactId,
                        4294967296L));
                return;
            }
        }

        // Confirming only dismisses the dialog; the message has the threshold formatted into it.
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder(context)
                .setHideTitle(true)
                .setMessage(StringFormatter.format(context.getString(R.string.W8), String.valueOf(threshold)))
                .build();
        confirmDialog.show();
        confirmDialog.setOnConfirmListener(confirmDialog::dismiss);
    }

    Map<String, Boolean> getDevWakeUp() {
        // Package-private so that WakeUpTimer and LowPowerHeartbeatCallback share this same map.
        return devWakeUp;
    }

    static void callNotifyUpdateState(UpdateMgr mgr, String contactId, boolean isUpdateWait) {
        // Package-level bridge that lets WakeUpTimer reach the private notifyUpdateState.
        mgr.notifyUpdateState(contactId, isUpdateWait);
    }

    static void callActionDeviceVersion(UpdateMgr mgr, String deviceId) {
        // Package-level bridge that lets LowPowerHeartbeatCallback start the reset step.
        mgr.actionDeviceVersion(deviceId);
    }
}
