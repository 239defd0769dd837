/*
 * Turns an incoming IoT alarm into either a call screen or an alarm notification or page.
 * getAlarmInfo asks the device VAS and cloud service for the alarm's details. It maps the event
 * labels, or else the type bit flags, to a display type through getAlarmType, then hands the
 * result to sendAlarmMessage, which branches on bit 6 of the caller's alarm type. Failed lookups
 * are scheduled on the weak handler; their messages come back in handleMsg and re-enter
 * getAlarmInfo with a higher count. Services are fetched from ServiceLocator at each use rather
 * than held in fields.
 */
package com.landalia.compo_impl_push.kits;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi;
import com.landalia.compo_api_push.api.IotAlarmUtilsApi;
import com.landalia.compo_api_push.api.OnlineAlarmApi;
import com.landalia.contact.Contact;
import com.landalia.t_saas.bean.http.EventLabels;
import com.landalia.t_saas.bean.http.IotAlarmInfo;
import com.prinodex.api_main.IMainApi;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import java.util.List;

import app.timer.WeakMessageHandler;

import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager;
import app.componentlocator.ServiceLocator;
import activitytracker.ActivityTracker;
import logging.Logger2;
import app.alarm3.IotAlarmListener;

/**
 * One instance serves every alarm, so the handler below is shared by all getAlarmInfo calls; each
 * alarm carries its own retry count.
 */
public class IotAlarmUtils implements WeakMessageHandler.MessageCallback2, IotAlarmUtilsApi {
    private static final String TAG = "IotAlarmUtils";
    /**
     * Bundle keys that carry a pending retry's arguments from onError to handleMsg; only
     * KEY_ALARM_DEVCFG is public.
     */
    public static final String KEY_ALARM_DEVCFG = "key_alarm_devcfg";
    private static final String KEY_TENCENT_ID = "key_tencent_id";
    private static final String KEY_ALARM_TYPE = "key_alarm_type";
    private static final String KEY_ALARM_ID = "key_alarm_id";
    private static final String KEY_LOAD_COUNT = "key_load_count";

    /**
     * Message code for a delayed retry; handleMsg acts only on this code.
     */
    private static final int MSG_LOAD_ALARM_INFO_AGAIN = 1002;
    /**
     * Retry delay in milliseconds, the unit sendMessageDelayed takes.
     */
    private static final int TIME_DELAY_LOAD_ALARM_INFO = 1000;
    /**
     * Bound on requests per alarm, counting the first one: loadCount 0 is the first request, and
     * onError schedules another only while loadCount + 1 is below this, so at most three requests
     * go out.
     */
    private static final int MAX_LOAD_ALARM_INFO_TIME = 3;
    /**
     * Created lazily in the first listener callback, with this instance as its callback, so
     * delayed messages are delivered to handleMsg.
     */
    private WeakMessageHandler weakHandler;
    private int loadAlarmCount = 0;
    private static final String ERROR_ALARM_NOT_EXIST = "14101";

    private static IotAlarmUtils INSTANCE;

    /**
     * Lazily builds the single instance; synchronized so that two first callers cannot each create
     * one.
     */
    public static synchronized IotAlarmUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new IotAlarmUtils();
        }
        return INSTANCE;
    }

    private IotAlarmUtils() {
    }

    /**
     * isCall comes from bit 6 of the alarm type the caller passed, not from the resolved type, so
     * a call alarm takes the call path even when the labels name another event.
     */
    private void sendAlarmMessage(boolean isCall, String callId, int alarmType, String alarmId, String alarmImagePath, int devCfg) {
        if (isCall) {
            showReceiveCallActivity(callId, alarmImagePath, devCfg);
            Logger2.info(TAG, "press call alarm");
        } else {
            showAlarmNotification(callId, alarmImagePath, alarmType, alarmId);
        }
    }

    private void showAlarmNotification(String callId, String alarmImagePath, int alarmType, String alarmId) {
        // Foreground state is read now, before the asynchronous push-setting callback runs, so a
        // change of state while that call is pending is not seen.
        boolean isForeground = ProcessLifecycleManager.isForeground();
        IMainApi iMainApi = ServiceLocator.getInstance().getService(IMainApi.class);
        if (iMainApi != null) {
            // The whole decision waits for the online push setting; if IMainApi is absent, nothing
            // is shown at all.
            iMainApi.getOnlineEventPushEnable(isOnlineEventPushEnable -> {
                IPluginApi iPluginApi = ServiceLocator.getInstance().getService(IPluginApi.class);
                boolean isPrinodexApp = true;
                if (iPluginApi != null) {
                    isPrinodexApp = iPluginApi.isPrinodexApp();
                }
                Logger2.info(TAG, "receive alarm message. isForeground = " + isForeground + ", isOnlineEventPushEnable = " + isOnlineEventPushEnable + ", isPrinodexApp = " + isPrinodexApp);
                // A local notification is posted only when the app is in the background, online
                // event push is off, and the plugin flag is true. In the foreground the alarm page
                // opens with the event's picture; otherwise nothing is shown here.
                if (!isForeground && !isOnlineEventPushEnable && isPrinodexApp) {
                    // 后台运行 && 图片推送开关关闭 打开本地提醒
                    // 如果本地联系人存在则使用联系人名称否则使用ID
                    String contactName = String.valueOf(callId);

                    // Falls back to the device ID text when the device list service or a matching
                    // contact is missing; String.valueOf turns a null ID into the text null.
                    IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                    Contact contact = null;
                    if (iDevListApi != null) {
                        contact = iDevListApi.obtainDevInfoWithDevId(callId);
                    }
                    if (contact != null) {
                        contactName = contact.contactName;
                    }

                    OnlineAlarmApi onlineAlarmApi = ServiceLocator.getInstance().getService(OnlineAlarmApi.class);
                    if (onlineAlarmApi != null) {
                        // The time is passed in seconds, e.g. 12345 ms becomes 12.
                        onlineAlarmApi.alarmSendNotification(contactName, String.valueOf(callId), alarmType, System.currentTimeMillis() / 1000L, alarmId);
                    }
                } else if (isForeground) {
                    OnlineAlarmApi onlineAlarmApi = ServiceLocator.getInstance().getService(OnlineAlarmApi.class);
                    if (onlineAlarmApi != null) {
                        // callId must be numeric here, since Long.parseLong throws on other text;
                        // the image path is empty when the lookup returned no data.
                        onlineAlarmApi.startAlarmWithPictureActivity(Long.parseLong(callId), alarmType, false, true, alarmImagePath, 7);
                    }
                }
                return null;
            });
        }
    }

    /**
     * Shows the incoming-call screen, launched from the current activity, when any tracked
     * activity is alive, and a call notification otherwise; with no local contact for the device,
     * only an error is logged.
     */
    private void showReceiveCallActivity(String callId, String alarmImagePath, int devCfg) {
        Logger2.info(TAG, "showReceiveCallActivity(..), deviceId = " + callId + ", alarmImgPath = " + alarmImagePath);
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        Contact contact = iDevListApi.obtainDevInfoWithDevId(callId);
        OnlineAlarmApi onlineAlarmApi = ServiceLocator.getInstance().getService(OnlineAlarmApi.class);
        if (contact != null) {
            if (ActivityTracker.countAliveActivities() > 0) {
                Logger2.info(TAG, "showReceiveCallActivity(..), start ReceiveCallActivity");
                if (onlineAlarmApi != null) {
                    onlineAlarmApi.startReceiveCallActivity(currentActivity, contact, alarmImagePath, devCfg);
                }
            } else {
                Logger2.info(TAG, "showReceiveCallActivity(..), app is background show notification");
                if (onlineAlarmApi != null) {
                    onlineAlarmApi.showReceiveCallNotification(contact, alarmImagePath, devCfg);
                }
            }
        } else {
            Logger2.error(TAG, "showReceiveCallActivity(..), local db not have this device:" + callId);
        }
    }

    /**
     * Both lifecycle hooks are empty; mounting and unmounting change no state here.
     */
    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void getAlarmInfo(String tencentId, String alarmId, int alarmType, int devCfg) {
        // Every new alarm starts at loadCount 0.
        getAlarmInfo(tencentId, alarmId, alarmType, devCfg, 0);
    }

    private void getAlarmInfo(String tencentId, String alarmId, int alarmType, int devCfg, int loadCount) {
        Logger2.info(TAG, "getAlarmInfo(..), tid = " + tencentId + ", alarmId = " + alarmId + ", alarmType = " + alarmType);
        // Bit 6 marks a call alarm, e.g. alarmType 0x40 gives isCall true; retries rebuild it from
        // the same value, so it stays fixed across attempts.
        boolean isCall = ((alarmType >> 6) & 0x01) == 1;
        IDevVasAndCloudApi iDevVasAndCloudApi = ServiceLocator.getInstance().getService(IDevVasAndCloudApi.class);
        // Without the cloud service the alarm is dropped after a log line, and no retry is
        // scheduled.
        if (iDevVasAndCloudApi == null) {
            Logger2.error(TAG, "getAlarmInfo failure:obtain IDevVasAndCloudApi failed");
            return;
        }
        iDevVasAndCloudApi.getDevAlarmInfo(tencentId, alarmId, new IotAlarmListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onIotAlarm(@Nullable IotAlarmInfo iotAlarmInfo) {
                // Lazy creation sits in both callbacks because either one may be the first to run.
                if (weakHandler == null) {
                    weakHandler = new WeakMessageHandler(IotAlarmUtils.this);
                }
                if (iotAlarmInfo != null && iotAlarmInfo.getData() != null) {
                    Logger2.debug(TAG, "getAlarmInfo: " + iotAlarmInfo);
                    IotAlarmInfo.Info data = iotAlarmInfo.getData();
                    // 计算报警类型，优先使用资源打标
                    int realType = (data.labels == null || data.labels.isEmpty()) ? getAlarmType(data.alarmType) : getAlarmType(data.labels);
                    sendAlarmMessage(isCall, tencentId, realType, alarmId, data.imgUrl, devCfg);
                } else {
                    // With no data, the caller's own flag word is mapped and an empty image path
                    // is passed on.
                    int realType = getAlarmType(alarmType);
                    sendAlarmMessage(isCall, tencentId, realType, alarmId, "", devCfg);
                }
            }

            @Override
            public void onError(String failMsg, Throwable throwable) {
                Logger2.error(TAG, "getAlarmInfo error:" + failMsg + ",throwable:" + throwable.getMessage());
                if (weakHandler == null) {
                    weakHandler = new WeakMessageHandler(IotAlarmUtils.this);
                }
                // 失败后延时重试，超过最大次数则直接按原始报警类型发送
                int nextCount = loadCount + 1;
                // Trace: the first failure has loadCount 0 and nextCount 1, so it retries; the
                // second goes from 1 to 2 and retries; the third reaches 3, which is not below 3,
                // so the alarm is sent with its original flags and no image.
                if (nextCount < MAX_LOAD_ALARM_INFO_TIME) {
                    // The bundle holds every argument, so handleMsg can rebuild the call from the
                    // message alone.
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_TENCENT_ID, tencentId);
                    bundle.putString(KEY_ALARM_ID, alarmId);
                    bundle.putInt(KEY_ALARM_TYPE, alarmType);
                    bundle.putInt(KEY_ALARM_DEVCFG, devCfg);
                    bundle.putInt(KEY_LOAD_COUNT, nextCount);
                    Message message = weakHandler.obtainMessage();
                    message.what = MSG_LOAD_ALARM_INFO_AGAIN;
                    message.setData(bundle);
                    weakHandler.sendMessageDelayed(message, TIME_DELAY_LOAD_ALARM_INFO);
                } else {
                    // Each alarm keeps its own count, so the next alarm gets its full set of
                    // retries.
                    int realType = getAlarmType(alarmType);
                    sendAlarmMessage(isCall, tencentId, realType, alarmId, "", devCfg);
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 根据报警类型的标志位计算报警类型
     */
    @Override
    public int getAlarmType(int alarmType) {
        // Flags are tested in a fixed priority order and the first set bit wins, e.g. bits 29 and
        // 6 both set return 112, not 61, while bit 6 alone gives 61.
        if (((alarmType >> 29) & 0x01) == 1) {
            // 动物
            return 112;
        } else if (((alarmType >> 27) & 0x01) == 1) {
            // 鸟类
            return 110;
        } else if (((alarmType >> 28) & 0x01) == 1) {
            // 松鼠
            return 111;
        } else if (((alarmType >> 25) & 0x01) == 1) {
            // 烟雾报警
            return 40;
        } else if (((alarmType >> 24) & 0x01) == 1) {
            // 火情
            return 105;
        } else if (((alarmType >> 6) & 0x01) == 1) {
            // 主动叫码报警
            return 61;
        } else if (((alarmType >> 23) & 0x01) == 1) {
            // 哭声报警
            return 106;
        } else if (((alarmType >> 17) & 0x01) == 1) {
            // 门铃报警
            return 54;
        } else if (((alarmType >> 1) & 0x01) == 1 || ((alarmType >> 16) & 0x01) == 1) {
            // 人型报警、可视对讲为人型报警
            return 63;
        } else if (((alarmType >> 20) & 0x01) == 1) {
            // 动物识别动物
            return 104;
        } else if (((alarmType >> 21) & 0x01) == 1) {
            // 车辆识别
            return 103;
        } else {
            // Reached only when none of the flags above is set: bit 0 or bit 7 gives 2, bit 19
            // alone gives 3, and alarmType 0 also gives 2.
            if (((alarmType >> 0) & 0x01) == 1 || ((alarmType >> 7) & 0x01) == 1) {
                return 2;
            } else if (((alarmType >> 19) & 0x01) == 1) {
                return 3;
            }
            return 2;
        }
    }

    /**
     * 键盘报警：门铃、对讲、人型、动物识别、车辆识别
     */
    public int getKeyboardAlarmType(int alarmType) {
        // A reduced form of getAlarmType without the animal, bird, squirrel, smoke, fire, call and
        // cry bits, so 0x40 returns 2 here rather than 61.
        if (((alarmType >> 17) & 0x01) == 1) {
            // 门铃报警
            return 54;
        } else if (((alarmType >> 1) & 0x01) == 1 || ((alarmType >> 16) & 0x01) == 1) {
            // 人型报警、可视对讲为人型报警
            return 63;
        } else if (((alarmType >> 20) & 0x01) == 1) {
            // 动物识别动物
            return 104;
        } else if (((alarmType >> 21) & 0x01) == 1) {
            // 车辆识别
            return 103;
        } else {
            // Bit 7 is not tested, but a word with only that bit still falls through to the
            // default 2.
            if ((alarmType & 0x01) == 1) {
                // 移动侦测
                return 2;
            } else if (((alarmType >> 19) & 0x01) == 1) {
                return 3;
            }
            return 2;
        }
    }

    // 通过Labels对其报警类型进行区分
    @Override
    public int getAlarmType(List<String> labelsList) {
        // The first matching label in this order decides, so a list holding both Person and Car
        // gives 63. Package and Numberplate (107 and 108) come only from labels; a null, empty or
        // unmatched list gives 2.
        if (labelsList != null && !labelsList.isEmpty()) {
            if (labelsList.contains(EventLabels.Animal.getStr())) {// 动物
                return 112;
            } else if (labelsList.contains(EventLabels.Bird.getStr())) {// 动物-鸟
                return 110;
            } else if (labelsList.contains(EventLabels.Squirrel.getStr())) {// 动物-松鼠
                return 111;
            } else if (labelsList.contains(EventLabels.Smoke.getStr())) {// 烟雾
                return 40;
            } else if (labelsList.contains(EventLabels.Fire.getStr())) {// 火情
                return 105;
            } else if (labelsList.contains(EventLabels.Call.getStr())) {// 主动叫码
                return 61;
            } else if (labelsList.contains(EventLabels.Cry.getStr())) {// 哭声
                return 106;
            } else if (labelsList.contains(EventLabels.Ring.getStr())) {// 门铃
                return 54;
            } else if (labelsList.contains(EventLabels.Person.getStr()) || labelsList.contains(EventLabels.Humanact.getStr())) {// 人
                return 63;
            } else if (labelsList.contains(EventLabels.Pet.getStr())) {// 宠物
                return 104;
            } else if (labelsList.contains(EventLabels.Car.getStr())) {// 车辆
                return 103;
            } else if (labelsList.contains(EventLabels.Package.getStr())) {// 包裹
                return 107;
            } else if (labelsList.contains(EventLabels.Numberplate.getStr())) {// 车牌
                return 108;
            } else if (labelsList.contains(EventLabels.Motion.getStr()) || labelsList.contains(EventLabels.Evttest.getStr())) {// 移动侦测或演示机使用的事件
                return 2;
            } else if (labelsList.contains(EventLabels.Emergency.getStr())) {// 紧急求助
                return 3;
            }
        }
        return 2;
    }

    @Override
    public void handleMsg(Message message) {
        if (MSG_LOAD_ALARM_INFO_AGAIN == message.what) {
            Bundle data = message.getData();
            String tencentId = data.getString(KEY_TENCENT_ID);
            String alarmId = data.getString(KEY_ALARM_ID);
            // Absent ints read as 0; an alarm type of 0 maps to 2 and gives isCall false.
            int alarmType = data.getInt(KEY_ALARM_TYPE, 0);
            int devCfg = data.getInt(KEY_ALARM_DEVCFG, 0);
            // This re-enters getAlarmInfo with the original arguments. The retry count travels
            // in the message, so the limit in onError still applies.
            getAlarmInfo(tencentId, alarmId, alarmType, devCfg, data.getInt(KEY_LOAD_COUNT, 0));
        }
    }
}
