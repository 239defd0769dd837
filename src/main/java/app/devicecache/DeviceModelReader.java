/*
 * Reads device thing-model properties for IoT contacts and checks their firmware for newer
 * versions. writeProperty asks PrinodexComposeModel for one property and sends the reply through
 * dispatchReadResult to a listener. A read with an empty property key returns the whole model,
 * which dispatchReadResult hands to ModelInfoParser. readAllDeviceModels spaces full-model reads
 * across devices, then schedules a spaced OTA version check for online devices. Per-device maps
 * hold read times and retry counts for model reads and version queries, all on the one instance
 * returned by getInstance.
 */
package app.devicecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.gw.player.entity.ErrorInfo;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.contact.Contact;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.iotvideo.init.IoTVideoInitializerState;
import com.landalia.iotvideo.message.IMessageSingleListener;
import com.landalia.lib_saas.utils.IoTDeviceUtils;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.http.VersionInfo;
import com.landalia.t_saas.http.deviceinfomgr.IoTDeviceInfoMgrHttp;
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback;
import com.landalia.t_saas.kits.dev_model.SingleMessageListener;
import com.landalia.t_saas.kits.dev_model.PrinodexComposeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback6.DeviceStateListener;
import app.componentlocator.ServiceLocator;
import app.http.subscriber.HttpListener;
import logging.Logger2;
import text.StringFormatter;
import app.timer.WeakMessageHandler;

public class DeviceModelReader implements WeakMessageHandler.MessageCallback2 {
    /**
     * Delayed tasks from readAllDeviceModels and queryOtaForOnlineDevices are posted here, so they
     * run on the main looper's thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last OTA query time per device id, in epoch milliseconds; queryOtaWithDedup uses it to drop
     * repeat queries within 30 seconds.
     */
    private final Map<String, Long> lastOtaQueryTime = new HashMap<>();
    private static DeviceModelReader instance;

    /**
     * Private, so the only instance comes from getInstance; every per-device map starts empty, and
     * msgHandler is built with this object as its message callback.
     */
    private DeviceModelReader() {
        readTimeMap = new HashMap<>();
        readRetryCount = new HashMap<>();
        otaRetryCount = new HashMap<>();
        msgHandler = new WeakMessageHandler(this);
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized DeviceModelReader getInstance() {
        if (instance == null) {
            instance = new DeviceModelReader();
        }
        return instance;
    }

    //TF卡
    public void setTfInfo(String deviceId) {
        // Reads the TF card property with a null listener; with a non-empty key and no listener,
        // dispatchReadResult neither reports nor parses the result. The other set* methods below
        // follow the same pattern for their own property keys.
        writeProperty(deviceId, "ProReadonly.tfInfo", null);
    }

    /**
     * Despite the name, this issues a property read: subDeviceId is the property key, and an empty
     * string requests the whole model. The reply, either data or a throwable, goes to
     * dispatchReadResult.
     */
    public void writeProperty(String deviceId, String subDeviceId, IMessageSingleListener<String> listener) {
        PrinodexComposeModel.getInstance(deviceId).readPropertyCallback(subDeviceId, (data, throwable) -> {
            dispatchReadResult(listener, subDeviceId, deviceId, data, throwable);
        });
    }

    /**
     * Turns a read reply into one listener call: onError with code -1 for a throwable or for data
     * that StringFormatter.isValid rejects, otherwise onRecvData. Errors return early, so a failed
     * full-model read never reaches the parser. subDeviceId must be non-null, since isEmpty is
     * called on it.
     */
    private void dispatchReadResult(IMessageSingleListener<String> listener,
                               String subDeviceId, String deviceId,
                               String data, Throwable throwable) {
        if (throwable != null) {
            String errorMsg = throwable.getMessage();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode(-1);
            // getMessage may return null; the empty fallback keeps the error text non-null.
            errorInfo.setErrorMsg(errorMsg != null ? errorMsg : "");
            if (listener != null) {
                listener.onError(errorInfo);
            }
            return;
        }
        if (!StringFormatter.isValid(data)) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode(-1);
            errorInfo.setErrorMsg("data is null or empty");
            if (listener != null) {
                listener.onError(errorInfo);
            }
            return;
        }
        if (listener != null) {
            listener.onRecvData(data);
        }
        // 读取整个物模型时解析并缓存
        if (subDeviceId.isEmpty()) {
            // Only a full-model read (empty key) is parsed, and only after the listener has seen
            // the raw data; stateListener may still be null, and ModelInfoParser checks for that.
            ModelInfoParser.applyModelInfo(deviceId, data, stateListener);
        }
    }

    /**
     * Receives online-state, MCU-version and software-version updates from ModelInfoParser; if it
     * is not set before reads start, those updates are skipped.
     */
    private DeviceStateListener stateListener;

    public void setStateListener(DeviceStateListener listener) {
        stateListener = listener;
    }

    /**
     * 查询所有设备的物模型信息
     */
    public void readAllDeviceModels() {
        Logger2.info("IotDeviceReadUtils", "read All device ModelInfo");
        // Collects every contact that IoTDeviceUtils accepts as an IoT device, whatever its online
        // state; if fetching contacts throws, the list stays partial or empty and fewer reads are
        // scheduled.
        List<Contact> onlineList = new ArrayList<>();

        try {
            List<Contact> contactList = ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().getContacts();

            for (Contact contact : contactList) {
                if (IoTDeviceUtils.isIoTDevice(contact)) {
                    onlineList.add(contact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 每台设备间隔250ms依次读取
        int indexCount = 0;
        // Device n is read after n*250 ms, so five devices start at 0, 250, 500, 750 and 1000 ms.
        for (Contact onLineContact : onlineList) {
            String id = onLineContact.contactId;
            mainHandler.postDelayed(() -> readModelInfoForDevice(id), indexCount * 250L);
            indexCount++;
        }

        // The OTA pass starts 500 ms after the last read is scheduled, but never before 2 s: five
        // devices give max(2000, 1750) = 2000 ms, ten give max(2000, 3000) = 3000 ms.
        long otaDelay = Math.max(2000L, indexCount * 250L + 500L);
        mainHandler.postDelayed(this::queryOnlineDevicesOta, otaDelay);
    }

    private void readModelInfoForDevice(String deviceId) {
        readDeviceModelInfo(deviceId);
    }

    private void queryOnlineDevicesOta() {
        queryOtaForOnlineDevices();
    }

    /**
     * Lets at most one version query per device through in any 30-second window; a query at 10000
     * ms blocks one at 35000 ms (25000 < 30000) but not one at 41000 ms. The retry count is set to
     * 0 before the query, and checkOtaVersion's onError unboxes that entry.
     */
    private void queryOtaWithDedup(String deviceId, String sn, String version) {
        long now = System.currentTimeMillis();
        Long lastTime = lastOtaQueryTime.get(deviceId);
        if (lastTime != null && now - lastTime < 30_000L) {
            Logger2.debug("IotDeviceReadUtils", "skip ota query in dedup window, deviceId:" + deviceId);
            return;
        }
        lastOtaQueryTime.put(deviceId, now);
        otaRetryCount.put(deviceId, 0);
        checkOtaVersion(deviceId, sn, version, "");
    }

    /**
     * Fetches the contact list again when it runs and queries only IoT devices with add type 1 and
     * online state 1, again 250 ms apart; the per-device dedup window still applies.
     */
    private void queryOtaForOnlineDevices() {
        try {
            List<Contact> contactList = ServiceLocator.getInstance().getApi(IFListApi.class).getFListInstance().getContacts();
            int indexCount = 0;
            for (Contact deviceInfo : contactList) {
                if (IoTDeviceUtils.isIoTDevice(deviceInfo) && deviceInfo.getAddType() == 1 && deviceInfo.onLineState == 1) {
                    final String id = deviceInfo.contactId;
                    final String sn = deviceInfo.tencentId;
                    mainHandler.postDelayed(() -> checkOtaForDevice(id, sn), indexCount * 250L);
                    indexCount++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkOtaForDevice(String deviceId, String sn) {
        // Uses the cached ProConst; a device with none cached is skipped, and when one exists its
        // versionInfo is read without a null check.
        ProConst proConst = DeviceInfoUtils.getInstance().getProConst(deviceId);
        if (proConst != null) {
            queryOtaWithDedup(deviceId, sn, proConst.versionInfo.swVer);
        }
    }

    //云录
    public void setCsVideoRes(String deviceId) {
        writeProperty(deviceId, "ProWritable.csVideoRes", null);
    }

    /**
     * Time of each device's latest readDeviceInfo call, in epoch milliseconds.
     */
    private Map<String, Long> readTimeMap;

    @Override
    public void handleMsg(Message msg) {
        int type = msg.what;
        Object obj = msg.obj;
        if (obj != null) {
            Logger2.info("IotDeviceReadUtils", "handleMsg: " + type + ",obj:" + obj);
        }
        if (type == 0) {
            String deviceId = (String) obj;
        }
    }

    /**
     * Failed full-model reads per device; reset to 0 on success or after the last retry.
     */
    private Map<String, Integer> readRetryCount;

    private WeakMessageHandler msgHandler;

    /**
     * Reads the whole model and retries on error. The count goes 0 to 1, 1 to 2 and 2 to 3, with a
     * new read each time; at 3 it resets to 0 and stops, so one call makes at most four attempts.
     * When IoTVideoInitializer is not ONLINE, readDeviceInfo fails at once, so the retries run
     * back to back with no delay.
     */
    public void readDeviceModelInfo(String deviceId) {
        Logger2.info("IotDeviceReadUtils", "read device model info");
        readDeviceInfo(deviceId, new DeviceResultCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger2.error("IotDeviceReadUtils", "getMessageFailed:" + errorCode + ",errorMsg:" + errorMsg);
                //读取3次
                Integer count = readRetryCount.get(deviceId);
                if (count == null) {
                    count = 0;
                    readRetryCount.put(deviceId, count);
                }
                count = readRetryCount.get(deviceId);
                if (count <= 2) {
                    count++;
                    readRetryCount.put(deviceId, count);
                    readDeviceModelInfo(deviceId);
                } else {
                    readRetryCount.put(deviceId, 0);
                }
            }

            @Override
            public void onSuccess() {
                readRetryCount.put(deviceId, 0);
            }
        });
    }

    /**
     * Version-query retries per device; queryOtaWithDedup sets it to 0 before each new query.
     */
    private Map<String, Integer> otaRetryCount;

    /**
     * Asks the server for a version newer than version. A non-empty answer is cached in
     * DeviceVersionCache and passed to refreshHasNewVersion; an empty one is passed as "". A null
     * response or null info changes nothing. otaParams is only carried through retries.
     */
    private void checkOtaVersion(String deviceId, String sn, String version, String otaParams) {
        IoTDeviceInfoMgrHttp.getDeviceNewVersion(deviceId, version, new HttpListener<VersionInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(VersionInfo versionInfo) {
                if (versionInfo != null && (versionInfo.info != null)) {
                    String version = versionInfo.info.version;
                    if (!TextUtils.isEmpty(version)) {
                        DeviceVersionCache.INSTANCE.putVersion(deviceId, version);
                        DeviceInfoUtils.getInstance().refreshHasNewVersion(deviceId, version);
                    } else {
                        DeviceInfoUtils.getInstance().refreshHasNewVersion(deviceId, "");
                    }
                }
            }

            @Override
            public void onError(String errorMessage, Throwable throwable) {
                // Up to three retries: counts 0, 1 and 2 each send another query, and 3 resets the
                // count to 0 and gives up.
                int count = otaRetryCount.get(deviceId);
                if (count < 3) {
                    count++;
                    otaRetryCount.put(deviceId, count);
                    checkOtaVersion(deviceId, sn, version, otaParams);
                } else {
                    otaRetryCount.put(deviceId, 0);
                }
            }
        });
    }

    public void setAntiFlickerSwitch(String deviceId) {
        writeProperty(deviceId, "ProWritable.antiFlickerSwitch", null);
    }

    public void setCloudStorage(String deviceId) {
        writeProperty(deviceId, "ProWritable._cloudStoage", null);
    }

    public void setGuardPlan(String deviceId) {
        writeProperty(deviceId, "ProWritable.guardParm.setVal.plan", null);
    }

    public void readEventParam(String deviceId, DeviceResultCallback callback) {
        // Posts the 5 s marker handled by handleMsg before the eventParam read; msg.obj is "" +
        // deviceId, so a null id becomes "null".
        Message msg = msgHandler.obtainMessage();
        msg.what = 0;
        msg.obj = "" + deviceId;
        msgHandler.sendMessageDelayed(msg, 5000);
        Logger2.debug("IotDeviceReadUtils", "map put listener");
        writeProperty(deviceId, "ProWritable.eventParam", new SingleMessageListener(callback));
    }

    public void setVideoFlip(String deviceId) {
        writeProperty(deviceId, "ProWritable.videoParm.setVal.flip", null);
    }

    public void readDeviceInfo(String deviceId, DeviceResultCallback callback) {
        // Fails at once with 22001 unless IoTVideoInitializer is ONLINE; then no marker is posted
        // and no read time is recorded.
        if (IoTVideoInitializer.INSTANCE.getInitializerState() != IoTVideoInitializerState.ONLINE) {
            if (callback != null) {
                callback.onError(22001, "time out");
            }
            return;
        }
        Long saveTime = readTimeMap.get(deviceId);
        Logger2.info("IotDeviceReadUtils", "readDeviceInfo saveTime:" + saveTime + ",deviceId:" + deviceId);
        if (saveTime != null) {
            long time = System.currentTimeMillis() - saveTime;
        }
        Message msg = msgHandler.obtainMessage();
        msg.what = 0;
        msg.obj = "" + deviceId;
        msgHandler.sendMessageDelayed(msg, 5000);
        Logger2.info("IotDeviceReadUtils", "map read all device put listener:" + deviceId);
        // Recorded on every attempt, including retries from readDeviceModelInfo.
        readTimeMap.put(deviceId, System.currentTimeMillis());

        // The empty key makes this a full-model read, which dispatchReadResult passes to
        // ModelInfoParser.applyModelInfo on success.
        writeProperty(deviceId, "", new SingleMessageListener(callback));
    }

    //设备音量
    public void setVolume(String deviceId) {
        writeProperty(deviceId, "ProWritable.volume", null);
    }

    public void setVersionInfo(String deviceId) {
        writeProperty(deviceId, "ProConst._versionInfo", null);
    }

    public void setVideoLevel(String deviceId) {
        writeProperty(deviceId, "ProWritable.videoParm.setVal.videoLevel", null);
    }

    public void setTimeZone(String deviceId) {
        writeProperty(deviceId, "ProWritable.timeZone", null);
    }

    public void setRecordMode(String deviceId) {
        writeProperty(deviceId, "ProWritable.recordParm.setVal.mode", null);
    }

    public void setRecordPlan(String deviceId) {
        writeProperty(deviceId, "ProWritable.recordParm.setVal.plan", null);
    }

    public void setGuardMotionEnable(String deviceId) {
        writeProperty(deviceId, "ProWritable.guardParm.setVal.mtEn", null);
    }

    /**
     * Reads only the online property. ModelInfoParser calls this with a null callback after each
     * full-model parse, and the non-empty key keeps that reply from starting another parse.
     */
    public void readOnlineState(String deviceId, DeviceResultCallback callback) {
        Message msg = msgHandler.obtainMessage();
        msg.what = 0;
        msg.obj = "" + deviceId;
        msgHandler.sendMessageDelayed(msg, 5000);
        Logger2.debug("IotDeviceReadUtils", "map put listener");
        writeProperty(deviceId, "ProReadonly._online", new SingleMessageListener(callback));
    }

}
