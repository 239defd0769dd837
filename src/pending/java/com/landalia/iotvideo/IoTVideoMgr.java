/*
 * Keeps one shared manager that connects the app to the IoTVideoSdk message manager and routes
 * device traffic to the app's helpers. Callers should invoke registerNotify so the event, model
 * and app-link listeners start receiving notifications. Model notifications are dispatched by
 * their path to update online state, cached read-only device info, firmware version and OTA
 * progress, and they start automatic updates when a device reports it is online. App-link state
 * drives offline push registration, which retries through the WeakHandler until an active account
 * exists. Device-online results from network configuration are kept between
 * addDeviceOnlineCallBack and removeDeviceOnlineCallBack.
 */
package com.landalia.iotvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.landalia.contact.Contact;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.landalia.global.FList;
import com.landalia.global.MyApp;
import com.landalia.iotvideo.bean.Action;
import com.landalia.iotvideo.bean.ModelInfo;
import com.landalia.iotvideo.bean.ProReadOnly;
import com.landalia.iotvideo.event.FormatTFEvent;
import com.landalia.iotvideo.event.RefreshTFEvent;
import com.landalia.iotvideo.util.utils.AutoUpdateUtils;
import com.landalia.iotvideo.util.utils.UpdateMgr;
import com.landalia.iotvideo.util.utils.alert.MessageEventUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.iotvideo.util.utils.device.IotReadInfoUtils;
import com.landalia.utils.WeakHandler;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.messagemgr.EventMessage;
import com.fenrevo.iotvideo.messagemgr.IAppLinkListener;
import com.fenrevo.iotvideo.messagemgr.IEventListener;
import com.fenrevo.iotvideo.messagemgr.IModelListener;
import com.fenrevo.iotvideo.messagemgr.ModelMessage;
import com.fenrevo.iotvideo.netconfig.INetConfigResultListener;
import com.fenrevo.iotvideo.netconfig.NetConfigResult;
import com.fenrevo.iotvideo.utils.JSONUtils;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.d0.e.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p.a.a.c;
import p.a.a.m_2;

public final class IoTVideoMgr implements WeakHandler.IHandler {

    public static final String TAG = "IoTVideoMgr";
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    public static IoTVideoMgr sInstance;
    public static final int TIME_TO_REGISTER_OFFLINE_PUSH = 0x00;
    /**
     * Retry delay for offline push registration in milliseconds, 1000 * 30 = 30000, that is 30
     * seconds.
     */
    public static final int SCHEDULE_REGISTER_PUSH = 1000 * 30;
    public static final String NOTIFY_ALARM = "ev_alarm_trigger";
    public static final String NOTIFY_SHARE = "EVENT_SYS";
    public static final String NOTIFY_ONLINE = "EVENT_SYS/NetCfg_OK";

    public final WeakHandler weakHandler;
    /**
     * Set only through setIsRegisterPush; while false, registerOffLinePush keeps trying to
     * register.
     */
    public boolean isRegisterPush;

    public static IoTVideoMgr getInstance() {
        if (sInstance == null) {
            sInstance = new IoTVideoMgr();
        }
        return sInstance;
    }

    public IoTVideoMgr() {
        c.d().c(this);
        this.updateMap = new HashMap<>();
        weakHandler = new WeakHandler(this);
    }

    //二维码配置
    public boolean haveAddCallBack = false;
    public NetConfigResult qrCodeAddResult;
    /**
     * Starts at 2 and is replaced by each code passed to onAppLinkStateChanged.
     */
    public int appStatus = 2;
    /**
     * While true, alarm events are dropped and getAppStatus reports 1.
     */
    public boolean isApStatus = false;

    public IEventListener eventListener = new IEventListener() {
        @Override
        public void onNotify(EventMessage message) {
            LogUtils.i(TAG, "onEventChanged " + message.toString());
            if (message == null || message.topic == null || message.data == null) {
                return;
            }
            // Any topic containing ev_alarm_trigger counts as an alarm.
            if (message.topic.contains(NOTIFY_ALARM)) {
                if (!isApStatus) {
                    MessageEventUtils.AlarmEvent(message);
                }

            } else if (!message.topic.contains(NOTIFY_ONLINE) && message.topic.equals(NOTIFY_SHARE)) {//接收分享
                MessageEventUtils.shareDeviceEvent(message);
            }
        }
    };

    /**
     * Each listener is removed before it is added again, so a repeated call first drops any
     * earlier registration of the same instance.
     */
    public void registerNotify(Context context) {
        if (null != eventListener) {
            IoTVideoSdk.getMessageMgr().removeEventListener(eventListener);
            IoTVideoSdk.getMessageMgr().addEventListener(eventListener);
        }
        if (null != modelListener) {
            IoTVideoSdk.getMessageMgr().removeModelListener(modelListener);
            IoTVideoSdk.getMessageMgr().addModelListener(modelListener);
        }
        if (null != appLinkListener) {
            IoTVideoSdk.getMessageMgr().removeAppLinkListener(appLinkListener);
            IoTVideoSdk.getMessageMgr().addAppLinkListener(appLinkListener);
        }
    }


    public IModelListener modelListener = new IModelListener() {
        @Override
        public void onNotify(ModelMessage message) {
            String contactId = message.device;
            LogUtils.i(TAG, "onModeChanged " + message.toString());

            // A null or empty path carries the whole model as JSON, so the online state is read
            // from its read-only section.
            if (message.path == null || message.path.equals("")) {
                ModelInfo modelInfo = JSONUtils.JsonToEntity(message.data, ModelInfo.class);
                // A timestamp t of 0 is treated as no real online report and is skipped.
                if (modelInfo == null || modelInfo.getReadOnly() == null || modelInfo.getReadOnly().online == null || modelInfo.getReadOnly().online.t == 0) {
                    return;
                }
                FList.getInstance().refreshOnlineType(message.device, modelInfo.getReadOnly().online.value);
                refreshUpdating(modelInfo.getReadOnly().online.value, contactId);
                if (1 == modelInfo.getReadOnly().online.value) {
                    AutoUpdateUtils.getInstance().deviceOnLineNeedUpdate(contactId);
                }
            } else if (message.path.equals("ProReadonly._online")) {

                ProReadOnly.ReadValue proReadOnly = JSONUtils.JsonToEntity(message.data, ProReadOnly.ReadValue.class);
                if (proReadOnly == null || proReadOnly.t == 0) {
                    return;
                }
                // Unlike the whole-model branch, the contact list is refreshed here only for
                // devices that are already in it.
                if (isAddDevice(message.device)) {
                    FList.getInstance().refreshOnlineType(message.device, proReadOnly.value);
                }
                refreshUpdating(proReadOnly.value, contactId);
                // 设备上线, 触发自动更新
                if (1 == proReadOnly.value) {
                    AutoUpdateUtils.getInstance().deviceOnLineNeedUpdate(contactId);
                }
            } else if (message.path.equals("ProReadonly.tfInfo")) {
                ProReadOnly.TFCardInfo tfCardInfo = JSONUtils.JsonToEntity(message.data, ProReadOnly.TFCardInfo.class);

                ProReadOnly proReadOnly = DeviceInfoUtils.getInstance().getProReadOnly(contactId);
                // The new card info replaces the cached value only when the device already has
                // cached read-only info holding card info; otherwise the message is dropped.
                if (proReadOnly == null || proReadOnly.tfCardInfo == null) {
                    return;
                }
                proReadOnly.tfCardInfo = tfCardInfo;
                DeviceInfoUtils.getInstance().refreshReadOnly(contactId, proReadOnly);
                c.d().a(new RefreshTFEvent(true));
            } else if (message.path.equals("Action._otaVersion")) {
                LogUtils.d(TAG, "action version");
                Action.ActionStrValue version = JSONUtils.JsonToEntity(message.data, Action.ActionStrValue.class);
                // A missing or empty newVersion ends the pending update for this device: the
                // automatic update is marked failed and the dialog is closed.
                if (version == null || version.newVersion == null || TextUtils.isEmpty(version.newVersion)) {

                    AutoUpdateUtils.getInstance().updateFailed(contactId);
                    UpdateMgr.getInstance().dismissDialog(contactId);
                    return;
                }

                DeviceInfoUtils.getInstance().refreshHasNewVersion(message.device, version.newVersion);
                // The entry comes from addUpdate; with no entry or false, the new version is only
                // recorded and no update is started.
                Boolean aBoolean = updateMap.get(contactId);
                if (aBoolean != null && aBoolean) {
                    UpdateMgr.getInstance().updateDevice(message.device);
                }
                AutoUpdateUtils.getInstance().setActionSuccessContact(contactId);
            } else if (message.path.equals("Action._otaUpgrade")) {
                Action.ActionIntValue ota = JSONUtils.JsonToEntity(message.data, Action.ActionIntValue.class);
                if (ota == null) {
                    return;
                }
                Intent intent = new Intent("com.prinodex.RET_DO_DEVICE_UPDATE");
                intent.putExtra("contactId", contactId);
                // Progress maps to a broadcast result: 45 sends result 1 with value 45, 80 or more
                // sends result 65, and -3 sends result -3 and marks the automatic update failed.
                if (ota.intVal >= 0) {
                    if (ota.intVal < 80) {
                        intent.putExtra("result", 1);
                        intent.putExtra("value", ota.intVal);
                    } else {
                        intent.putExtra("result", 65);
                    }
                } else {
                    intent.putExtra("result", ota.intVal);
                }
                MyApp.app.sendBroadcast(intent);
                UpdateMgr.getInstance().refreshProgress(message.device, ota.intVal);
                if (ota.intVal < 0) {
                    AutoUpdateUtils.getInstance().updateFailed(contactId);
                }
            } else if (message.path.equals("ProReadonly.connectInfo")) {
                ProReadOnly.ConnectInfo connectInfo = JSONUtils.JsonToEntity(message.data, ProReadOnly.ConnectInfo.class);
                ProReadOnly proReadOnly = DeviceInfoUtils.getInstance().getProReadOnly(contactId);
                // The parsed connect info replaces the cached value only when both the cache and
                // the parsed value exist.
                if (proReadOnly == null || proReadOnly.connectInfo == null) {
                    return;
                }
                if (connectInfo != null) {
                    proReadOnly.connectInfo = connectInfo;
                    DeviceInfoUtils.getInstance().refreshReadOnly(contactId, proReadOnly);
                }
            } else if (message.path.equals("Action.formatTF")) {
                Action.ActionIntValue formatTF = JSONUtils.JsonToEntity(message.data, Action.ActionIntValue.class);

                if (formatTF == null) {
                    return;
                }
                c.d().a(new FormatTFEvent(formatTF.intVal));
            } else if (message.path.equals("Action")) {
                Action action = JSONUtils.JsonToEntity(message.data, Action.class);
                if (action == null || action.otaUpgrade == null) {
                    return;
                }

                final int curProgress = action.otaUpgrade.intVal;
                // From this full Action message only a progress of 100 is passed on; every other
                // value is ignored.
                if (curProgress == 100) {
                    UpdateMgr.getInstance().refreshProgress(message.device, curProgress);
                } else {
                    return;
                }
            } else if ("ProReadonly".equals(message.path)) {
                ProReadOnly proReadOnly = JSONUtils.JsonToEntity(message.data, ProReadOnly.class);
                if (proReadOnly != null && proReadOnly.online != null) {
                    refreshUpdating(proReadOnly.online.value, contactId);
                    // 设备上线, 触发自动更新
                    if (1 == proReadOnly.online.value) {
                        AutoUpdateUtils.getInstance().deviceOnLineNeedUpdate(contactId);
                    }
                }
                // Runs whether or not the online value could be parsed, so the raw read-only data
                // is always passed on for this path.
                IotReadInfoUtils.serializationReadInfo(message.device, message.path, message.data);
            }
        }
    };

    // device is Updating needs to refresh
    private void refreshUpdating(int value, String contactId) {
        // 如果设备离线, 刷新固件状态
        if (value == 0) {
            if (UpdateMgr.getInstance().isUpdateDevice(contactId)) {
                UpdateMgr.getInstance().refreshProgress(contactId, 80);
            }
        }
    }


    public IAppLinkListener appLinkListener = new IAppLinkListener() {
        @Override
        public void onAppLinkStateChanged(int code) {
            LogUtils.i(TAG, "onAppLinkStateChanged " + code);
            appStatus = code;
            // Code 6 sends a session-error broadcast, and code 1 starts offline push registration;
            // other codes are only stored in appStatus.
            if (code == 6) {
                MyApp.app.sendBroadcast(new Intent("com.prinodex.SESSION_ID_ERROR"));
            } else if (1 == code) {
                registerOffLinePush();
            }
        }
    };

    /**
     * Linear scan of the contact list, comparing contactId with the device id of the message.
     */
    private boolean isAddDevice(@NonNull String msgDeviceId) {
        List<Contact> contacts = FList.getInstance().list();
        for (Contact contact : contacts) {
            if (msgDeviceId.equals(contact.contactId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Clears the stored result as well, so getNetConfigResult returns null until a new result
     * arrives.
     */
    public void removeDeviceOnlineCallBack() {
        haveAddCallBack = false;
        IoTVideoSdk.getNetConfig().unregisterDeviceOnlineCallback(netConfigResultListener);
        qrCodeAddResult = null;
    }

    public void addDeviceOnlineCallBack() {
        haveAddCallBack = true;
        IoTVideoSdk.getNetConfig().registerDeviceOnlineCallback(netConfigResultListener);
    }

    //检测设备是否上线的监听
    public INetConfigResultListener netConfigResultListener = new INetConfigResultListener() {
        @Override
        public void onNetConfigResult(NetConfigResult result) {
            LogUtils.d(TAG, "onNetConfigResult:" + result.toString());
            // The latest result is kept for getNetConfigResult and also passed to c.d().a.
            qrCodeAddResult = result;
            c.d().a(result);
        }
    };

    public boolean isApStatus() {
        return isApStatus;
    }

    public void setIsApStatus(boolean isApStatus) {
        this.isApStatus = isApStatus;
    }

    public void setIsRegisterPush(boolean registerPush) {
        this.isRegisterPush = registerPush;
    }

    public boolean getIsRegisterPush() {
        return this.isRegisterPush;
    }

    public NetConfigResult getNetConfigResult() {
        return qrCodeAddResult;
    }

    public int getAppStatus() {
        // Being in AP status overwrites the stored appStatus with 1, so the value stays 1 even
        // after isApStatus becomes false, until the next app-link change.
        if (isApStatus)
            appStatus = 1;

        return appStatus;
    }

    /**
     * Holds only true values, keyed by contact id; removing a key means no update is started when
     * a version report arrives for that device.
     */
    public Map<String, Boolean> updateMap;

    public void addUpdate(String contactId) {
        // Recreated when null so that adding an entry never fails.
        if (updateMap == null) {
            this.updateMap = new HashMap<>();
        }
        updateMap.put(contactId, true);
    }

    public void removeUpdate(String contactId) {
        if (updateMap != null) {
            updateMap.remove(contactId);
        }
    }

    @m_2
    public void test(String str) {
    }

    @Override
    public void handleMsg(Message msg) {
        // Only the retry message for offline push is handled; any other what value is ignored.
        if (msg.what == TIME_TO_REGISTER_OFFLINE_PUSH) {
            registerOffLinePush();
        }
    }

    /**
     * If push is not registered yet and an active account exists, the JPush registration id is
     * passed to a.a().a; with no account, the same method runs again after 30 seconds through
     * handleMsg. Once isRegisterPush is true, any pending retry is cancelled instead.
     */
    private void registerOffLinePush() {
        Account accountInfo = AccountPersist.getInstance().getActiveAccountInfo(MyApp.app);
        if (!isRegisterPush) {
            if (accountInfo != null) {
                a.a().a(JPushInterface.getRegistrationID(MyApp.app));
            } else {
                weakHandler.sendEmptyMessageDelayed(TIME_TO_REGISTER_OFFLINE_PUSH, SCHEDULE_REGISTER_PUSH);
            }
        } else {
            weakHandler.removeMessages(TIME_TO_REGISTER_OFFLINE_PUSH);
        }
    }
}
