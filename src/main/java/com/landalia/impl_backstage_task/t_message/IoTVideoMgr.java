/*
 * Routes messages from the IoT video SDK to the rest of the app and keeps device caches, listeners
 * and offline push registration in step. registerNotify attaches messageListener to MessageMgr and
 * initStateListener to IoTVideoInitializer. For each property update, the listener waits 200 ms,
 * reads the property and hands the result to dispatchModelChange. handleModeChanged then picks a
 * branch by the exact property path, parses the JSON, writes into the model cached by
 * IDevModelInfoApi and notifies the static listener slots, EventBus or a broadcast. When the SDK
 * reports ONLINE, offline push is registered, with offlinePushTimer retrying until a token
 * appears, and a 10-second device online-state poll starts on deviceStateHandler. All shared state
 * lives in mutable static fields.
 */
package com.landalia.impl_backstage_task.t_message;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.app.AppBuildInfo;
import app.callback6.DeviceStateListener;
import app.componentlocator.ServiceLocator;
import app.device2.InitStateHolder;
import app.timer.WeakMessageHandler;
import com.landalia.api_backstage_task.api.IGarveVikApi;
import com.landalia.api_debug.api.IAutoUpdateApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_shell.api.IAppShellApi;
import com.landalia.base_gw_utils.version.VersionUtils;
import com.landalia.compo_api_push.api.IOfflinePushInitApi;
import com.landalia.compo_api_push.api.IPushApi;
import com.landalia.compo_api_push.api.UpdateMgrApi;
import com.landalia.compo_api_push.entity.PushTokenEntity;
import com.landalia.compo_dev_setting.api.IDevIotReadApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.impl_backstage_task.BackstageTaskManager;
import com.landalia.iotvideo.init.IInitializerStateListener;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.message.IMessageMgr;
import com.landalia.iotvideo.message.MessageMgr;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_saas.utils.IoTAlarmPushManager;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.landalia.t_saas.bean.Action;
import com.landalia.t_saas.bean.ModelInfo;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.action.CameraOn;
import com.landalia.t_saas.bean.action.CameraOnStatus;
import com.landalia.t_saas.kits.dev_model.PrinodexComposeModel;
import com.prinodex.cmp.api_compose.IComposeApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import devicenotify.DeviceChangeNotifier;

import event.TfFormatEvent;
import event.TfRefreshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import devlistener.AiBoxDownloadListener;
import devlistener.PowerOnStatusListener;
import devlistener.DevOnlineStatusListener;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

public final class IoTVideoMgr {
    /**
     * Callbacks told about formatting, battery, laser, expel, zoom and PTZ changes by
     * handleModeChanged. addEventListener keeps duplicates out, and the list is recreated if it
     * has been set to null.
     */
    public static List<IGarveVikApi.GarveVikCallback> garveVikListeners = new ArrayList<>();
    public static int registerCount = 0;
    /**
     * Holds the ids of devices marked as being updated, always with the value true. Unmarking
     * removes the entry, so a missing key means not marked. It is read only when an
     * "Action._otaVersion" push arrives.
     */
    public static final Map<String, Boolean> updateDevMap = new HashMap<>();

    /**
     * Message 1 runs refreshDeviceOnlineState, which posts message 1 again after 10 s. This
     * repeats the online-state read for as long as that method completes without an exception.
     */
    public static final WeakMessageHandler deviceStateHandler = new WeakMessageHandler((Message msg) -> {
        switch (msg.what) {
            case 1:
                refreshDeviceOnlineState();
                break;
        }
    });

    /**
     * Runs for 60 s with a tick about every 5 s. Every tick and the final onFinish try
     * registerOffLinePushByToken. That method cancels this timer as soon as it finds a usable
     * token, which ends the retries early.
     */
    public static CountDownTimer offlinePushTimer = new CountDownTimer(60 * 1000, 5 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger2.info("IoTVideoMgr", "registerOffLinePush countDownTimer onTick " + millisUntilFinished);
            retryOffLinePush();
        }

        @Override
        public void onFinish() {
            retryOffLinePush();
        }
    };

    /**
     * Unlike registerOffLinePush, this path neither checks whether notifications are enabled nor
     * restarts the timer when no token is found.
     */
    public static void retryOffLinePush() {
        registerOffLinePushByToken();
    }


    /**
     * Membership is tested with contains, so the same callback added twice is stored and notified
     * only once.
     */
    public static void addEventListener(IGarveVikApi.GarveVikCallback listener) {
        if (garveVikListeners == null) {
            garveVikListeners = new ArrayList<>();
        }
        if (!garveVikListeners.contains(listener)) {
            garveVikListeners.add(listener);
        }
    }

    public static void removeEventListener(IGarveVikApi.GarveVikCallback listener) {
        if (garveVikListeners != null) {
            garveVikListeners.remove(listener);
        }
    }

    /**
     * A single listener slot, not a list. It gets the online value from "ProReadonly._online"
     * pushes and from deviceEventListener.onOnlineStateChanged. Setting it replaces any earlier
     * listener.
     */
    public static DevOnlineStatusListener statusListener = null;

    public static void markUpdateDevice(String devId) {
        updateDevMap.put(devId, true);
    }

    public static void unmarkUpdateDevice(String devId) {
        updateDevMap.remove(devId);
    }

    /**
     * Asks IDevIotReadApi to read the online type of every contact that has a non-empty id and
     * passes isIoTDevice, with no callback, then schedules itself again. If anything before the
     * reschedule throws, such as a service lookup failing, the error is only logged and no new
     * message is posted, so the polling loop stops until something calls this method again.
     */
    public static void refreshDeviceOnlineState() {
        // refresh device state
        try {
            List<Contact> mList = ServiceLocator.getInstance()
                .getService(IFListApi.class)
                .getFListInstance()
                .getContacts();
            for (Contact contact : mList) {
                if (contact != null && !TextUtils.isEmpty(contact.contactId)) {
                    if (IoTDeviceUtils.isIoTDevice(contact)) {
                        IDevIotReadApi api = ServiceLocator.getInstance().getService(IDevIotReadApi.class);
                        if (api != null) {
                            api.readDeviceOnlineType(contact.contactId, null);
                        }
                    }
                }
            }
            // Dropping any pending message first means that calls from the ONLINE state change and
            // from the handler loop still leave exactly one scheduled refresh, not two overlapping
            // loops.
            deviceStateHandler.removeMessages(1);
            deviceStateHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        } catch (Exception e) {
            Logger2.error("IoTVideoMgr", "getDeviceOnLineState error:" + e.getMessage());
        }
    }

    /**
     * A single slot that gets AI model download status from "ProReadonly.aiModeDownL" pushes, only
     * when that payload parses.
     */
    public static AiBoxDownloadListener aiModelListener = null;
    /**
     * A single slot that gets power-on status from "Action.cameraOn" pushes.
     */
    public static PowerOnStatusListener cameraOnListener = null;


    /**
     * The entry point that onUpdateProperty calls with the property path it just read.
     */
    public static void dispatchModelChange(String data, String path, String deviceId) {
        handleModeChanged(data, path, deviceId);
    }

    /**
     * Compares path against fixed strings one after another and ignores any path that matches
     * none. An empty path carries a whole model. api is looked up once up front and may be null,
     * and a branch that returns early skips every later notification in that branch. A t or time
     * of 0 in a payload is treated as having no data.
     */
    public static void handleModeChanged(@NonNull String data, @NonNull String path, @NonNull String deviceId) {
        Logger2.info("IoTVideoMgr", "onModeChanged deviceId:" + deviceId + "path:" + path + "; data:" + data);
        IDevModelInfoApi api = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        // Of the full ModelInfo, only readOnly.online is used. Any missing level of that chain
        // ends handling quietly.
        if (path.isEmpty()) {
            ModelInfo info = GsonKit.Companion.fromJson(data, ModelInfo.class);
            if (info == null) {
                return;
            }
            if (info.getReadOnly() == null) {
                return;
            }
            if (info.getReadOnly().online == null) {
                return;
            }
            // For a payload of online {value: 1, t: nonzero}, this block notifies
            // BackstageTaskManager, copies value 1 into the cached ProReadOnly, passes it to
            // checkUpdateOffline (which does nothing for 1) and triggers deviceOnlineUpdate. With
            // t equal to 0 nothing happens.
            long timestamp = info.getReadOnly().online.t;
            if (timestamp != 0) {
                BackstageTaskManager.INSTANCE.notifyDevStatusInfo(deviceId, info.getReadOnly().online.value, timestamp);
                if (api != null) {
                    ProReadOnly readOnly = api.getDevReadOnly(deviceId);
                    if (readOnly != null) {
                        readOnly.online.value = info.getReadOnly().online.value;
                    }
                }
                checkUpdateOffline(info.getReadOnly().online.value, deviceId);

                if (1 == info.getReadOnly().online.value) {
                    IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                    if (autoUpdateApi != null) {
                        autoUpdateApi.deviceOnlineUpdate(deviceId);
                    }
                }
            }
        } else if (path.equals("ProReadonly._online")) {
            ProReadOnly.ReadValue readVal = GsonKit.Companion.fromJson(data, ProReadOnly.ReadValue.class);
            if (readVal == null || readVal.t == 0) {
                return;
            }
            if (statusListener != null) {
                statusListener.onStatusChanged(deviceId, readVal.value);
            }
            if (isContactExists(deviceId)) {
                BackstageTaskManager.INSTANCE.notifyDevStatusInfo(deviceId, readVal.value, readVal.t);
            }
            checkUpdateOffline(readVal.value, deviceId);

            if (1 == readVal.value) {
                IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                if (autoUpdateApi != null) {
                    autoUpdateApi.deviceOnlineUpdate(deviceId);
                }
            }
        } else if (path.equals("Action.cameraOn")) {
            // A payload that does not parse, or one whose support() is false, is reported to the
            // listener as powered on (true) and is not stored in the cached Action.
            CameraOn cameraOn = GsonKit.Companion.fromJson(data, CameraOn.class);
            if (cameraOn == null || !cameraOn.support()) {
                Logger2.info("IoTVideoMgr", "device power on status push, but not support");
                PowerOnStatusListener listener = cameraOnListener;
                if (listener != null) {
                    listener.onPowerOnStatus(deviceId, true);
                }
                return;
            }

            PowerOnStatusListener listener = cameraOnListener;
            if (listener != null) {
                // Reports true only when hasOpenCamera() equals CameraOnStatus.OPEN. Any other
                // status is reported as false.
                listener.onPowerOnStatus(deviceId, cameraOn.hasOpenCamera() == CameraOnStatus.OPEN);
            }

            if (api == null) {
                return;
            }

            // The parsed cameraOn is written into the cached Action only when both the API and an
            // existing Action are present.
            Action action = api.queryDevAction(deviceId);
            if (action == null ) {
                return;
            }
            action.cameraOn = cameraOn;
            Logger2.info("IoTVideoMgr", "CAMERA_ON action is " + action);
            api.updateDevAction(deviceId, action);
        } else if (path.equals("ProReadonly.tfInfo")) {
            ProReadOnly.TFCardInfo tfCardInfo = GsonKit.Companion.fromJson(data, ProReadOnly.TFCardInfo.class);
            if (api == null) {
                return;
            }
            ProReadOnly readonly = api.getDevReadOnly(deviceId);
            // A pushed TF card info with a non-zero t replaces the cached one only if the cached
            // ProReadOnly already holds tfCardInfo with a non-zero t.
            if (readonly == null || readonly.tfCardInfo == null || readonly.tfCardInfo.t == 0
                    || tfCardInfo == null || tfCardInfo.t == 0) {
                return;
            }
            readonly.tfCardInfo = tfCardInfo;
            api.updateDevProReadOnly(deviceId, readonly);
            // Posted only after the cache write succeeded, so subscribers can read the new TF card
            // info.
            EventBus.getDefault().post(new TfRefreshEvent(true));
        } else if (path.equals("Action._otaVersion")) {
            // devOta. _otaVersion
            Logger2.debug("IoTVideoMgr", "action version");
            // A non-empty version is taken as the device reporting its new firmware. The version
            // is stored, UpdateMgrApi continues its flow only for devices marked in updateDevMap,
            // and auto-update is told the action finished. A missing or empty version dismisses
            // the update dialog and reports failure instead.
            Action.ActionStrValue actionStrValue = GsonKit.Companion.fromJson(data, Action.ActionStrValue.class);
            if (actionStrValue != null && !TextUtils.isEmpty(actionStrValue.version)) {
                if (api != null) {
                    api.updateDevVersion(deviceId, actionStrValue.version);
                }
                // The null check is needed because unmarked devices have no entry, and unboxing a
                // null Boolean would throw.
                Boolean isUpdating = updateDevMap.get(deviceId);
                if (isUpdating != null && isUpdating) {
                    ServiceLocator.getInstance().getService(UpdateMgrApi.class).updateDevice(deviceId);
                }
                IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                if (autoUpdateApi != null) {
                    autoUpdateApi.deviceUpdateAction(deviceId);
                }
            } else {
                ServiceLocator.getInstance().getService(UpdateMgrApi.class).dismissDialog(deviceId);
                IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                if (autoUpdateApi != null) {
                    autoUpdateApi.deviceUpdateFailed(deviceId);
                }
            }
        } else if (path.equals("Action._otaUpgrade")) {
            // Turns intVal into the broadcast result. For example, 45 gives result 1 with value
            // 45, 80 or more such as 90 gives result 65 with no value, and a negative such as -3
            // is passed on as result -3. The raw intVal also goes to refreshProgress, and only
            // negative values report a failed update.
            Action.ActionIntValue actionIntVal = GsonKit.Companion.fromJson(data, Action.ActionIntValue.class);
            if (actionIntVal == null) return;
            Intent intent = new Intent("com.prinodex.RET_DO_DEVICE_UPDATE");
            intent.putExtra("contactId", deviceId);
            if (actionIntVal.intVal >= 0) {
                if (actionIntVal.intVal < 80) {
                    intent.putExtra("result", 1);
                    intent.putExtra("value", actionIntVal.intVal);
                } else {
                    intent.putExtra("result", 65);
                }
            } else {
                intent.putExtra("result", actionIntVal.intVal);
            }
            AppBuildInfo.application.sendBroadcast(intent);
            ServiceLocator.getInstance()
                .getService(UpdateMgrApi.class)
                .refreshProgress(deviceId, actionIntVal.intVal);
            if (actionIntVal.intVal < 0) {
                IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                if (autoUpdateApi != null) {
                    autoUpdateApi.deviceUpdateFailed(deviceId);
                }
            }
        } else if (path.equals("ProReadonly.connectInfo")) {
            // The cached connectInfo is replaced only when the cache already holds one and the
            // pushed info has a non-zero t.
            ProReadOnly.ConnectInfo connectInfo = GsonKit.Companion.fromJson(data, ProReadOnly.ConnectInfo.class);
            ProReadOnly readonly = api.getDevReadOnly(deviceId);
            if (readonly == null ||
                    readonly.connectInfo == null ||
                    connectInfo == null ||
                    connectInfo.t == 0) {
                return;
            }
            readonly.connectInfo = connectInfo;
            api.updateDevProReadOnly(deviceId, readonly);
        } else if (path.equals("Action.formatTF")) {
            // Sends the format result code both as a TfFormatEvent on EventBus and to every
            // registered callback, with the same integer.
            Action.ActionIntValue actionIntVal = GsonKit.Companion.fromJson(data, Action.ActionIntValue.class);
            if (actionIntVal == null) return;

            EventBus.getDefault().post(new TfFormatEvent(actionIntVal.intVal));
            if (garveVikListeners != null) {
                for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                    callback.onFormatSDResult(deviceId, actionIntVal.intVal);
                }
            }
        } else if (path.equals("Action")) {
            // From a whole Action, only otaUpgrade is used here, and only a value of exactly 100
            // is forwarded as progress. All other fields are ignored in this branch.
            Action action = GsonKit.Companion.fromJson(data, Action.class);
            if (action == null) {
                return;
            }
            if (action.otaUpgrade != null) {
                if (action.otaUpgrade.intVal == 100) {
                    ServiceLocator.getInstance().getService(UpdateMgrApi.class).refreshProgress(deviceId, action.otaUpgrade.intVal);
                }
            }

        } else if ("ProReadonly".equals(path)) {
            // Handles online the same way as the full-model branch, but without notifying
            // BackstageTaskManager. The whole payload then goes to disposeModelMsg with
            // deviceEventListener, so that listener's callbacks can be triggered from there.
            ProReadOnly pro = GsonKit.Companion.fromJson(data, ProReadOnly.class);
            if (pro != null && pro.online != null) {
                checkUpdateOffline(pro.online.value, deviceId);
                if (1 == pro.online.value) {
                    IAutoUpdateApi autoUpdateApi = ServiceLocator.getInstance().getService(IAutoUpdateApi.class);
                    if (autoUpdateApi != null) {
                        autoUpdateApi.deviceOnlineUpdate(deviceId);
                    }
                }
            }
            if (api != null) {
                api.disposeModelMsg(data, path, deviceId, deviceEventListener);
            }
        } else if ("ProReadonly.power".equals(path)) {
            // The cached power info is replaced only when the cache exists and the pushed time is
            // non-zero. Callbacks are told about a battery change only after that write.
            ProReadOnly.PowerInfo powerInfo = GsonKit.Companion.fromJson(data, ProReadOnly.PowerInfo.class);
            ProReadOnly readonly = api.getDevReadOnly(deviceId);
            if (readonly != null && powerInfo != null && powerInfo.time != 0) {
                readonly.power = powerInfo;
                api.updateDevProReadOnly(deviceId, readonly);
                if (garveVikListeners != null) {
                    for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                        callback.onDeviceBatteryChanged(deviceId);
                    }
                }
            }
        } else if ("Action.laserCtrl".equals(path)) { // 激光灯
            // Stores the laser control value in the cached Action and tells callbacks. A missing
            // Action or an unparsed payload is silently ignored.
            Action.ActionIntValue actionIntValue = GsonKit.Companion.fromJson(data, Action.ActionIntValue.class);
            Action action = api.queryDevAction(deviceId);
            if (action != null && actionIntValue != null) {
                action.laserCtrl = actionIntValue;
                api.updateDevAction(deviceId, action);
                if (garveVikListeners != null) {
                    for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                        callback.onDeviceLaserChanged(deviceId);
                    }
                }
            }
        } else if ("Action.expelCtrl".equals(path)) { // 吓跑坏人
            // Same as the laser branch, except that a missing Action or value is logged as an
            // error.
            Action.ActionIntValue actionIntValue = GsonKit.Companion.fromJson(data, Action.ActionIntValue.class);
            Action action = api.queryDevAction(deviceId);
            if (action == null || actionIntValue == null) {
                Logger2.error("IoTVideoMgr", "action or expelCtrl is null");
                return;
            }
            action.expelCtrl = actionIntValue;
            api.updateDevAction(deviceId, action);
            if (garveVikListeners != null) {
                for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                    callback.onDeviceExpelChanged(deviceId);
                }
            }
        } else if ("Action.zoomFocusA".equals(path)) { // 焦距
            // Callbacks get currentZoom straight from the payload, and are called before
            // updateDevAction saves the Action.
            Action.ZoomFocusA zoomFocusA = GsonKit.Companion.fromJson(data, Action.ZoomFocusA.class);
            Action action = api.queryDevAction(deviceId);
            if (zoomFocusA != null && action != null ) {

                action.zoomFocusA = zoomFocusA;
                if (garveVikListeners != null) {
                    for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                        callback.onCurrentZoomChanged(deviceId, zoomFocusA.zoomFocus.currentZoom);
                    };
                }
                api.updateDevAction(deviceId, action);
            }
        } else if ("ProConst".equals(path)) {
            // The constants are stored first and UpdateMgrApi is told afterwards, so onUpdateConst
            // sees the new values.
            ProConst proConst = GsonKit.Companion.fromJson(data, ProConst.class);
            if (proConst == null || api == null) {
                return;
            }
            api.updateDevConst(deviceId, proConst);
            ServiceLocator.getInstance().getService(UpdateMgrApi.class).onUpdateConst(deviceId);
        } else if ("ProReadonly.aiModeDownL".equals(path)) {
            // The full device read and current device info refresh run even if the payload fails
            // to parse. Only the listener call needs a parsed payload.
            ProReadOnly.AiModelDownload aiModelDownload = GsonKit.Companion.fromJson(data, ProReadOnly.AiModelDownload.class);
            IDevIotReadApi devIotReadApi = ServiceLocator.getInstance().getService(IDevIotReadApi.class);
            if (devIotReadApi != null) {
                devIotReadApi.readDevice(deviceId);
            }
            IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
            if (devListApi != null) {
                devListApi.updateCurDevInfo(deviceId, () -> null);
            }
            AiBoxDownloadListener downloadListener = aiModelListener;
            if (downloadListener != null && aiModelDownload != null) {
                downloadListener.onDownloadStatus(deviceId, aiModelDownload.stVal.modelStatus);
            }
        } else if ("ProReadonly.devInfo.stValptzInfo".equals(path)) { // 镜头方向
            // The PTZ info is attached only when the cached devInfo.stVal already exists.
            // Otherwise there is no object to hold it and the push is dropped.
            ProReadOnly.PtzInfo ptzInfo = GsonKit.Companion.fromJson(data, ProReadOnly.PtzInfo.class);
            ProReadOnly readOnly = api.getDevReadOnly(deviceId);
            if (readOnly == null
                    || readOnly.devInfo == null
                    || readOnly.devInfo.stVal == null
                    || ptzInfo == null
            ) {
                return;
            }
            readOnly.devInfo.stVal.ptzInfo = ptzInfo;
            api.updateDevProReadOnly(deviceId, readOnly);
            if (garveVikListeners != null) {
                for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                    callback.onPtzInfoChanged(deviceId);
                }
            }
        } else if ("ProReadonly.devInfo".equals(path)) {
            // Replaces the whole cached devInfo, but only when the cache already has
            // devInfo.stVal. Callbacks are told through the same onPtzInfoChanged used by the PTZ
            // branch.
            ProReadOnly.DevInfo devInfo = GsonKit.Companion.fromJson(data, ProReadOnly.DevInfo.class);
            ProReadOnly readOnly = api.getDevReadOnly(deviceId);
            if (readOnly == null
                    || readOnly.devInfo == null
                    || readOnly.devInfo.stVal == null
                    || devInfo == null) {
                return;
            }
            readOnly.devInfo = devInfo;
            api.updateDevProReadOnly(deviceId, readOnly);
            if (garveVikListeners != null) {
                for (IGarveVikApi.GarveVikCallback callback : garveVikListeners) {
                    callback.onPtzInfoChanged(deviceId);
                }
            }
        }
    }

    /**
     * Every state is stored in InitStateHolder before it is acted on. On KICK_OFF, the plugin API
     * is told it was ticked out only when the shell API exists. On ONLINE, offline push is
     * registered and the online-state poll starts.
     */
    public static final IInitializerStateListener initStateListener = new IInitializerStateListener() {
        @Override
        public void onStatusChange(@NonNull IoTVideoInitializerState state) {
            Logger2.info("IoTVideoMgr", "onAppLinkStateChanged " + state);
            InitStateHolder.setState(state);
            if (state == IoTVideoInitializerState.KICK_OFF) {
                IAppShellApi appShellApi = ServiceLocator.getInstance().getService(IAppShellApi.class);
                if (appShellApi != null) {
                    appShellApi.onKickOff();
                    IPluginApi pluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
                    if (pluginApi != null) {
                        pluginApi.tickedOut();
                    }
                }
            } else if (IoTVideoInitializerState.ONLINE == state) {
                registerOffLinePush();
                refreshDeviceOnlineState();
            }
        }
    };

    /**
     * Used by the retry timer. A channel token is preferred over the jiguang token, and the
     * jiguang path sends empty channel token and push channel. The timer is cancelled only after
     * one of the two registrations runs, so a missing or empty token leaves it ticking.
     */
    public static void registerOffLinePushByToken() {
        IOfflinePushInitApi api = ServiceLocator.getInstance().getService(IOfflinePushInitApi.class);
        PushTokenEntity pushToken = null;
        if (api != null) {
            pushToken = api.getRegisterEntity();
        }
        if (pushToken != null) {
            Logger2.info("IoTVideoMgr", "registerOffLinePush: pushChannel = " + pushToken.getPushChannel());
            if (!TextUtils.isEmpty(pushToken.getChannelToken())) {
                Logger2.info("IoTVideoMgr", "registerOffLinePush by channelToken");
                // ChannelToken 存在时 使用ChannelToken注册通道推送
                IoTAlarmPushManager.instance().registerIoTPush(pushToken.getJiguangToken(), VersionUtils.encodeVersionSafe(AppBuildInfo.versionName), pushToken.getChannelToken(), pushToken.getPushChannel(), pushToken.getDevModel());
                offlinePushTimer.cancel();
            } else if (!TextUtils.isEmpty(pushToken.getJiguangToken())) {
                Logger2.info("IoTVideoMgr", "registerOffLinePush by jiguangToken");
                // 极光token存在时 使用极光token注册通道推送
                IoTAlarmPushManager.instance().registerIoTPush(pushToken.getJiguangToken(), VersionUtils.encodeVersionSafe(AppBuildInfo.versionName), "", "", pushToken.getDevModel());
                offlinePushTimer.cancel();
            }
        }
    }

    /**
     * Resets registerCount and has the compose API register its message dispatcher before the SDK
     * listeners are attached.
     */
    public static void registerNotify() {
        Logger2.info("IoTVideoMgr", "registerNotify");
        registerCount = 0;

        IComposeApi composeApi = ServiceLocator.getInstance().getService(IComposeApi.class);
        if (composeApi != null) {
            composeApi.registerMessageDispatcher();
        }


        // messageListener is removed before it is added, so a repeated registerNotify call
        // re-registers it rather than adding it on top.
        MessageMgr.INSTANCE.removeListener(messageListener);
        MessageMgr.INSTANCE.addListener(messageListener);
        IoTVideoInitializer.INSTANCE.addStateListener(initStateListener);
    }

    /**
     * Event messages and online messages both go to IoTEventDistributor, and passthrough bytes go
     * to DeviceChangeNotifier. Property updates are not decoded here but read back from the device
     * model.
     */
    public static final IMessageMgr.Listener messageListener = new IMessageMgr.Listener() {
        // Bound to the main looper, so the delayed property read starts on the main thread.
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onReceiveEvent(@NonNull String s, @NonNull String s1) {
            IoTEventDistributor.INSTANCE.dispatchEvent(s, s1);
        }

        @Override
        public void onReceiveOnlineMsg(@NonNull String s, @NonNull String s1) {
            IoTEventDistributor.INSTANCE.dispatchEvent(s, s1);
        }

        @Override
        public void onReceivePassthroughMsg(@NonNull byte[] bytes, @NonNull String s) {
            DeviceChangeNotifier.INSTANCE.dispatchReceiveChange(bytes, s);
            Logger2.debug("IoTVideoMgr", "onReceivePassthroughMsg: " + new String(bytes));
        }

        @Override
        public void onUpdateProperty(@NonNull String modelName, @NonNull String propertyPath, @NonNull String deviceId) {
            // 延迟读取该属性，读取结果交给 dispatchModelChange 处理
            PrinodexComposeModel composeModel = PrinodexComposeModel.getInstance(deviceId);
            handler.postDelayed(() -> {
                composeModel.readPropertyWithBlock(propertyPath, contentData -> {
                    dispatchModelChange(contentData, propertyPath, deviceId);
                    return Unit.INSTANCE;
                });
            }, 200);
        }
    };

    /**
     * Scans the full contact list and compares ids exactly. A device absent from the list returns
     * false, which suppresses the BackstageTaskManager notification in the "_online" branch.
     */
    public static boolean isContactExists(@NonNull String contactId) {
        List<Contact> list = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContacts();
        for (Contact contact : list) {
            if (contactId.equals(contact.contactId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A status of 0 for a device that UpdateMgrApi reports as updating moves its progress to 80.
     * Other statuses and devices that are not updating are left alone.
     */
    public static void checkUpdateOffline(int status, String contactId) {
        if (status == 0) {
            if (ServiceLocator.getInstance()
                .getService(UpdateMgrApi.class)
                .isUpdateDevice(contactId)) {
                ServiceLocator.getInstance()
                    .getService(UpdateMgrApi.class)
                    .refreshProgress(contactId, 80);
            }
        }
    }

    /**
     * Passed to disposeModelMsg for full "ProReadonly" pushes. The value named batteryRemind is
     * forwarded unchanged as the status to BackstageTaskManager and to statusListener.
     */
    public static final DeviceStateListener deviceEventListener = new DeviceStateListener() {
        @Override
        public void onOnlineStateChanged(String contactId, int batteryRemind, long tp) {
            Logger2.debug("IoTVideoMgr", "onReceive status:" + batteryRemind + "; devId:" + contactId);
            BackstageTaskManager.INSTANCE.notifyDevStatusInfo(contactId, batteryRemind, tp);
            if (statusListener != null) {
                statusListener.onStatusChanged(contactId, batteryRemind);
            }
        }

        @Override
        public void onSwVersion(String contactId, String version) {
            Logger2.debug("IoTVideoMgr", "onDevVersion devId:" + contactId + "; version:" + version);
            BackstageTaskManager.INSTANCE.notifyDevVersion(contactId, version);
        }

        @Override
        public void onMcuVersion(String contactId, String version) {
            Logger2.debug("IoTVideoMgr", "onDevMcuVersion devId:" + contactId + "; version:" + version);
            BackstageTaskManager.INSTANCE.notifyDevMcuVersion(contactId, version);
        }
    };

    /**
     * When notifications are off, registers all-empty token fields and returns without starting
     * retries. Otherwise the channel token is used first, then the jiguang token. With neither, or
     * with no token entity at all, the retry timer is started.
     */
    public static void registerOffLinePush() {
        Logger2.info("IoTVideoMgr", "registerOffLinePush: start");
        IOfflinePushInitApi api = ServiceLocator.getInstance().getService(IOfflinePushInitApi.class);
        PushTokenEntity pushToken = null;
        if (api != null) {
            pushToken = api.getRegisterEntity();
        }
        IPushApi pushApi = ServiceLocator.getInstance().getService(IPushApi.class);
        // Defaults to true when IPushApi is unavailable, so registration goes ahead.
        boolean openNotify = true;
        if (pushApi != null) {
            openNotify = pushApi.isNotificationEnabled();
        }
        Logger2.info("IoTVideoMgr", "registerOffLinePush: openNotify:" + openNotify);
        if (!openNotify) {
            Logger2.info("IoTVideoMgr", "registerOffLinePush register empty token");
            IoTAlarmPushManager.instance().registerIoTPush("", VersionUtils.encodeVersionSafe(AppBuildInfo.versionName), "", "", "");
            return;
        }
        if (pushToken != null) {
            Logger2.info("IoTVideoMgr", "registerOffLinePush: pushChannel = " + pushToken.getPushChannel());
            if (!TextUtils.isEmpty(pushToken.getChannelToken())) {
                // ChannelToken 存在时 使用ChannelToken注册通道推送
                Logger2.info("IoTVideoMgr", "registerOffLinePush by channelToken");
                IoTAlarmPushManager.instance().registerIoTPush(pushToken.getJiguangToken(), VersionUtils.encodeVersionSafe(AppBuildInfo.versionName), pushToken.getChannelToken(), pushToken.getPushChannel(), pushToken.getDevModel());
            } else if (!TextUtils.isEmpty(pushToken.getJiguangToken())) {
                Logger2.info("IoTVideoMgr", "registerOffLinePush by jiguangToken");
                // 极光token存在时 使用极光token注册通道推送
                IoTAlarmPushManager.instance().registerIoTPush(pushToken.getJiguangToken(), VersionUtils.encodeVersionSafe(AppBuildInfo.versionName), "", "", pushToken.getDevModel());
            } else {
                Logger2.info("IoTVideoMgr", "registerOffLinePush token is null or empty");
                startOffLinePushRetry();
            }
        } else {
            startOffLinePushRetry();
        }
    }

    /**
     * Starts offlinePushTimer, whose ticks keep calling registerOffLinePushByToken until it finds
     * a token or the minute runs out.
     */
    public static void startOffLinePushRetry() {
        // 启动重试/直到获取到推送token
        offlinePushTimer.start();
    }

}
