/*
 * Reads a device's model through IDevIotReadApi and, on success, runs a chain of default writes:
 * set the time zone, then turn on alert upload and push settings, then turn NVR off. Each write's
 * success starts the next step. A failed step is retried through WeakMessageHandler messages whose
 * what codes are 0, 1 and 3, and handleMsg sends each back to the same step. The three retry
 * counters and the handler are single fields on the shared instance, not kept per device, so
 * chains for two devices at once share them. The handler is cleared when the NVR step succeeds.
 */
package com.landalia.compo_impl_confignet.utils;

import android.os.Message;

import com.landalia.compo_dev_setting.api.IDevIotReadApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_dev_setting.api.IDevSettingApi;
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import app.timer.WeakMessageHandler;
import logging.Logger2;
import app.componentlocator.ServiceLocator;
import app.datetime2.TimeZoneUtils;

public class IoTDeviceReadHttp implements WeakMessageHandler.MessageCallback2 {
    public final int initialCode = -1;

    /**
     * Each counter holds failed attempts of one step. It is raised before resendMessage and set
     * back to 0 when retries stop or the read succeeds.
     */
    public int nvrRetryCount = 0;
    public int timeZoneRetryCount = 0;
    public int alertRetryCount = 0;

    /**
     * Created on demand and set to null after the NVR step succeeds.
     */
    public WeakMessageHandler weakHandler = null;

    /**
     * Lazy singleton holder class.
     */
    public static class SingletonHolder {
        /**
         * Created when this holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static IoTDeviceReadHttp INSTANCE = new IoTDeviceReadHttp();

        public static IoTDeviceReadHttp getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Being public, it lets other instances be made; they do not share counters or handler with
     * the one from getInstance.
     */
    public IoTDeviceReadHttp() {
    }

    public static IoTDeviceReadHttp getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * With delayRead true one retry is allowed: after 1000 ms readDeviceDelayed reads again with
     * delayRead false, so a second failure calls onError(-1, ...). If the read service is missing,
     * only a warning is logged and the callback is never called.
     */
    public void readDeviceModelInfo(String deviceId, boolean delayRead, DeviceResultCallback callback) {
        var iotReadApi = ServiceLocator.getInstance().getService(IDevIotReadApi.class);

        if (iotReadApi != null) {
            iotReadApi.readDevice(deviceId, (successReadDev) -> {
                Logger2.info("IoTDeviceReadHttp", "getDeviceModelInfo success" + successReadDev);
                if (successReadDev) {
                    Logger2.info("IoTDeviceReadHttp", "getDeviceModelInfo success,set default info");
                    // A new handler replaces any existing one, and the counters restart before the
                    // chain begins. onSuccess is called after setDefaultTimeZone returns and does
                    // not report how the later writes end.
                    weakHandler = new WeakMessageHandler(this);
                    //重置所有
                    nvrRetryCount = 0;
                    timeZoneRetryCount = 0;
                    alertRetryCount = 0;
                    setDefaultTimeZone(deviceId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Logger2.warn("IoTDeviceReadHttp", "readDeviceInfo error, delay 1s to get");
                    if (weakHandler == null) {
                        weakHandler = new WeakMessageHandler(this);
                    }
                    if (delayRead) {
                        weakHandler.postDelayed(() -> {
                            readDeviceDelayed(deviceId, callback);
                        }, 1000L);
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "readDeviceInfo error");
                        }
                    }
                }

                return null;
            });
        } else {
            Logger2.warn("IoTDeviceReadHttp", "iotReadApi == null");
        }
    }

    public final void readDeviceDelayed(String deviceId, DeviceResultCallback callback) {
        readDeviceModelInfo(deviceId, false, callback);
    }


    /**
     * Codes match the message what values used by resendMessage and handleMsg; any other code,
     * such as 2, is logged as unknown.
     */
    public final String getTypeName(int type) {
        return switch (type) {
            case 0 -> "timeZone";
            case 1 -> "NVR";
            case 3 -> "alert";
            default -> "unknown";
        };
    }

    @Override
    public void handleMsg(Message msg) {
        Logger2.info("IoTDeviceReadHttp", "IoTDeviceDefaultUtils handleMsg:" + getTypeName(msg.what));
        // msg.obj carries the device id for the step being retried; an unknown what code does
        // nothing.
        switch (msg.what) {
            case 0 -> setDefaultTimeZone((String) msg.obj);
            case 1 -> setDefaultCloseNVR((String) msg.obj);
            case 3 -> openAlert((String) msg.obj);
        }
    }

    public void openAlert(String deviceId) {
        Logger2.info("IoTDeviceReadHttp", "openAlert:" + deviceId);
        IDevSettingApi devSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
        if (devSettingApi != null) {
            // If IDevSettingApi is missing, nothing is sent and the chain stops here without a
            // retry.
            devSettingApi.openUploadVideo(deviceId, 0, true, (errorCode, errorMsg, resultCode) -> {
                Logger2.info("IoTDeviceReadHttp", "openAlert:" + resultCode + ",errorCode:" + errorCode);
                // Success is tested on the string form of errorCode, so any value that prints as
                // "0" counts.
                if ("0".equals(String.valueOf(errorCode))) {
                    var settingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
                    if (settingApi != null) {
                        settingApi.setPushIntervalTime(deviceId);//设置定时推送的间隔时间
                        settingApi.setDefaultScheduledPush(deviceId);
                    }
                    setDefaultCloseNVR(deviceId);//关闭nvr视频
                } else {
                    // When retries stop, the counter returns to 0 and the chain ends without
                    // reaching the NVR step.
                    int retryAlertCount = ++alertRetryCount;
                    if (!resendMessage(retryAlertCount, 3, deviceId)) {
                        alertRetryCount = 0;
                    }
                }
            });
        }
    }

    /**
     * The handler is created if missing. While the count is below 3, any pending message of type i
     * for this device is dropped and one new message is queued 1500 ms later. Counts 1 and 2
     * retry, so each step gets three attempts at most. Once the limit is reached, pending messages
     * of that type for this device are cleared and false is returned.
     */
    public final boolean resendMessage(int retryAlertCount, int i, String deviceId) {
        Logger2.info("IoTDeviceReadHttp", "reset default " + getTypeName(i) + " info count:" + retryAlertCount);
        if (weakHandler == null) {
            Logger2.warn("IoTDeviceReadHttp", "weakHandler is null,init");
            weakHandler = new WeakMessageHandler(this);
        }
        if (retryAlertCount < 3) {
            Message message = weakHandler.obtainMessage();
            message.what = i;
            message.obj = deviceId;
            weakHandler.removeMessages(i, deviceId);
            weakHandler.sendMessageDelayed(message, 1500);
            return true;
        }
        weakHandler.removeMessages(i, deviceId);
        return false;
    }

    public void setDefaultCloseNVR(String deviceId) {
        Logger2.info("IoTDeviceReadHttp", "setDefaultCloseNVR:" + deviceId);
        // Writes "0" for ONVIF enable. On success, the cached writable copy has rtspEnable set to
        // 0 so that it matches. All handler callbacks and messages are then removed and the
        // handler is dropped, which ends the chain.
        IotDeviceWriteUtils.getInstance().setOnvifEnable(deviceId, "0", new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Logger2.warn("IoTDeviceReadHttp", "setDefaultCloseNVR:" + code + ",errorMsg:" + errorMsg);
                int retryNvrCount = ++nvrRetryCount;
                // Failure code 1 requeues this step through handleMsg; once the limit is reached,
                // the counter resets and the chain stops.
                if (!resendMessage(retryNvrCount, 1, deviceId)) {
                    nvrRetryCount = 0;
                }
            }

            @Override
            public void onSuccess() {
                var dev_model_info_api = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                if (dev_model_info_api != null) {
                    var proWritable = dev_model_info_api.queryDevWritable(deviceId);
                    if (proWritable != null) {
                        if (proWritable.rtspEnable != null) {
                            proWritable.rtspEnable.setVal = 0;
                        }
                        dev_model_info_api.updateDevWritable(deviceId, proWritable);
                    }
                }
                if (weakHandler != null) {
                    weakHandler.removeCallbacksAndMessages(null);
                    weakHandler = null;
                }
            }
        });
    }


    public void setDefaultTimeZone(String deviceId) {
        Logger2.info("IoTDeviceReadHttp", "setDefaultTimeZone:" + deviceId + ",currentTimeZone:" + TimeZoneUtils.getTimeZoneOffsetHours());
        // Sends the string form of the current offset in hours, and on success stores the same
        // offset as a float in the cached timeZone value before moving on to openAlert.
        IotDeviceWriteUtils.getInstance().setTimeZone(deviceId, false, String.valueOf(TimeZoneUtils.getTimeZoneOffsetHours()), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onFailure(int code, String errorMsg) {
                Logger2.warn("IoTDeviceReadHttp", "setDefaultTimeZone:" + code + ",errorMsg:" + errorMsg);
                int retryTimeZoneCount = ++timeZoneRetryCount;
                if (!resendMessage(retryTimeZoneCount, 0, deviceId)) {
                    timeZoneRetryCount = 0;
                }
            }

            @Override
            public void onSuccess() {
                var dev_model_info_api = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                if (dev_model_info_api != null) {
                    var proWritable = dev_model_info_api.queryDevWritable(deviceId);
                    if (proWritable != null) {
                        if (proWritable.timeZone != null) {
                            proWritable.timeZone.setVal = TimeZoneUtils.getTimeZoneOffsetHours().floatValue();
                        }
                        dev_model_info_api.updateDevWritable(deviceId, proWritable);
                    }
                }
                openAlert(deviceId);
            }
        });
    }
}
