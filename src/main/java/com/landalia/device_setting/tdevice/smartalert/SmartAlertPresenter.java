/*
 * Sends one device's alert settings (motion sensitivity, detection switches, lights, sound,
 * tracking, alert and defence modes) and reports each result to the bound view. Most setters turn
 * their argument into a string and pass it to IotDeviceWriteUtils with a callback. Only on success
 * do they patch the device's cached ProWritable in DeviceInfoUtils, sometimes record an event
 * through saMgrApi, and then call the matching view method with code 0. On failure the view gets
 * the error code and the cache is left as it was. Every callback checks view for null before
 * notifying it, so a result that arrives after the view is gone is still cached on success but not
 * reported.
 */
package com.landalia.device_setting.tdevice.smartalert;

import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.numparse.NumberParser;
import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_operation.promotion.sa.IOperationSaMgrApi;
import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import com.landalia.t_saas.message.MessageCallback2;
import logging.Logger2;

/**
 * Bound to the device id given at construction. Every method except setAiDetect, setCryDetect and
 * notifyAiDetectUpdate acts on that id rather than on a parameter.
 */
public class SmartAlertPresenter extends BasePresenter<SmartAlertPresenter.SmartAlertView> {

    /**
     * The anonymous callbacks read this field when they run, not when the request is made, so
     * reassigning it while a write is pending changes which device's cache entry gets patched.
     */
    public String deviceId;

    /**
     * Looked up once in the constructor and may be null, in which case the event-recording step on
     * the success paths is skipped.
     */
    public IOperationSaMgrApi saMgrApi;

    /**
     * Where a callback takes a code, 0 means the write succeeded and any other value is the error
     * code from the failed write. The type and flag arguments echo the caller's request and are
     * not read back from the device.
     */
    public interface SmartAlertView extends BasePresenter.View2 {

        void onRbLightChanged(int code, int type, boolean flag);

        void onAiDetectEnabled(boolean flag);

        void onSoundChanged(int code, int soundEnable);

        void onDetectEnabled(boolean flag);

        void openSensitity(int code);

        void onTrackModeChanged(int code);

        void onLightChanged(int code, int type, boolean flag);

        void onAlertOpenChanged(int code, int type, boolean flag);

        void onHumanDetectChanged(int code, int type, boolean flag);

        void onAlertLightChanged(int code, int type, boolean flag);


    }

    /**
     * Stores deviceId before the service lookup so the presenter is fully set up before any setter
     * can run.
     */
    public SmartAlertPresenter(SmartAlertView view, String deviceId) {
        super(view);
        this.deviceId = deviceId;
        saMgrApi = ServiceLocator.getInstance().getService(IOperationSaMgrApi.class);
    }


    /**
     * Maps flag to the string that is written, so true gives "2" and false gives "1". The same
     * string is parsed back for the cache, so a successful enable stores rbLightEn = 2. The type
     * argument is never sent to the device and is only echoed to the view.
     */
    public void setRbLight(int type, boolean flag) {
        String value = "1";
        if (flag) {
            value = "2";
        }
        // value is reassigned above, so the anonymous callback needs this effectively final copy
        // to capture it.
        String finalValue = value;
        IotDeviceWriteUtils.getInstance().setRbLightEnable(deviceId, value, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {

                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                // The cache is patched only when the whole guardParm.param chain exists. Otherwise
                // the device write still counts as a success, but the cached copy keeps its old
                // value.
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.rbLightEn = NumberParser.INSTANCE.parseIntSafe(finalValue);
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }
                // This check comes after the cache update, so the cache matches the device even
                // when no view is left to notify.
                if (view == null) {
                    return;
                }
                view.onRbLightChanged(0, type, flag);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                if (view == null) {
                    return;
                }
                // The failure path echoes the requested type and flag with the error code and
                // never touches the cache.
                view.onRbLightChanged(errorCode, type, flag);
            }
        });
    }


    /**
     * Does nothing when IDevIotPenetrateApi is not registered, and its result never reaches the
     * view.
     */
    public final void closeVoice() {
        IDevIotPenetrateApi api = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        if (api != null) {
            api.closeVoice(deviceId, new MessageCallback2<String>() {
                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onSuccess(String data) {

                }
            });
        }
    }

    /**
     * The int is sent as its decimal string and cached as the int itself: 3 is written as "3" and
     * stored as mdSen = 3.
     */
    public void setMdSensitivity(int sensitivity) {

        IotDeviceWriteUtils.getInstance().setMdSensitivity(deviceId, String.valueOf(sensitivity), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.mdSen = sensitivity;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }

                if (saMgrApi != null) {
                    // Sensitivity goes in the first alarmTypeEvent slot and the other four are
                    // null. Each setter that records an event fills only its own slot.
                    saMgrApi.alarmTypeEvent(deviceId, sensitivity, null, null, null);
                }

                if (view == null) {
                    return;
                }
                view.openSensitity(0);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Logged before the view check, so failures are recorded even when no view is
                // attached.
                Logger2.debug("SmartAlertPresenter", "setMdSensitivity errorCode:"+errorCode+",errorMsg:"+errorMsg);
                if (view == null) {
                    return;
                }
                view.openSensitity(errorCode);

            }
        });
    }

    /**
     * Uses the same mapping as setRbLight: true is written as "2" and false as "1". The parsed int
     * goes to both humanDetectEn and the third alarmTypeEvent slot.
     */
    public void setHumanDetect(int type, boolean flag) {

        String value = "1";
        if (flag) {
            value = "2";
        }
        String finalValue = value;
        IotDeviceWriteUtils.getInstance().setHumanDetectEnable(deviceId, value, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {

                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.humanDetectEn = NumberParser.INSTANCE.parseIntSafe(finalValue);
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }

                if (saMgrApi != null) {
                    saMgrApi.alarmTypeEvent(deviceId, null, null, NumberParser.INSTANCE.parseIntSafe(finalValue), null);
                }

                if (view == null) {
                    return;
                }
                view.onHumanDetectChanged(0, type, flag);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                if (view == null) {
                    return;
                }
                view.onHumanDetectChanged(errorCode, type, flag);
            }
        });
    }

    /**
     * Writes to the deviceId parameter, not the field, and patches that device's cache entry. The
     * value ai is sent as a string and cached unchanged. On success the view gets
     * onDetectEnabled(true) and then onAiDetectEnabled with isSupportSound passed through.
     */
    public void setAiDetect(String deviceId, int ai, boolean isSupportSound) {
        IotDeviceWriteUtils.getInstance().setAiDetectEnable(deviceId, String.valueOf(ai), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.aiDetectEn = ai;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }

                // SA埋点
                if (saMgrApi != null) {
                    // ai fills the second alarmTypeEvent slot.
                    saMgrApi.alarmTypeEvent(deviceId, null, ai, null, null);
                }
                if (view == null) {
                    return;
                }

                view.onDetectEnabled(true);

                view.onAiDetectEnabled(isSupportSound);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

                if (view == null) {
                    return;
                }

                // Only a boolean reaches the view here, so the error code and message from the
                // write are dropped.
                view.onDetectEnabled(false);
            }
        });
    }

    /**
     * Also targets the parameter device. enable maps to 2 and disable to 1, which is cached
     * directly as an int with no string round trip and recorded in the fifth alarmTypeEvent slot.
     * Success and failure are reported only through onDetectEnabled.
     */
    public void setCryDetect(String deviceId, boolean enable) {

        int cryDetect = 1;
        if (enable) {
            cryDetect = 2;
        }
        int finalCryDetect = cryDetect;
        IotDeviceWriteUtils.getInstance().setCryDetectEnable(deviceId, String.valueOf(cryDetect), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.cryDetectEn = finalCryDetect;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }
                if (saMgrApi != null) {
                    saMgrApi.alarmTypeEvent(deviceId, null, null, null, finalCryDetect);
                }
                if (view == null) {
                    return;
                }

                view.onDetectEnabled(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.onDetectEnabled(false);
            }
        });

    }


    /**
     * 通知智能算法更新
     *
     * @param deviceId
     * @param ai       开启智能算法
     * @param cry      开启啼哭算法
     */
    public void notifyAiDetectUpdate(String deviceId, boolean ai, boolean cry) {
        // Only forwards the two flags to IMonitorCompoApi. It writes nothing to the device or the
        // cache, and does nothing when that service is not registered.
        IMonitorCompoApi api = ServiceLocator.getInstance().getService(IMonitorCompoApi.class);
        if (api != null) {
            api.onDevAiDetectUpdate(deviceId, ai, cry);
        }
    }

    /**
     * Sends mt as a decimal string and caches mtEn = mt on success. Unlike the detection setters
     * it records no alarmTypeEvent, and the view receives only a code.
     */
    public void setTrackMode(int mt) {
        Logger2.info("SmartAlertPresenter", "setObject trackMode:" + mt + ",deviceId:" + deviceId);
        IotDeviceWriteUtils.getInstance().setMtEnable(deviceId, String.valueOf(mt), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.mtEn = mt;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }
                if (view == null) {
                    return;
                }
                view.onTrackModeChanged(0);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.onTrackModeChanged(errorCode);
            }
        });
    }

    public void setAlertOpenMode(int alerOpenType, boolean isOpen) {
        // AlertOpenUtils performs the write and supplies code, type and flag to this lambda. This
        // presenter only forwards them and does no cache update of its own.
        AlertOpenUtils.setAlertOpen(deviceId, alerOpenType, isOpen, (code, type, flag) -> {
            if (view == null) {
                return;
            }
            view.onAlertOpenChanged(code, type, flag);
        });

    }

    /**
     * soundEnable is sent as a string and cached unchanged as soundEn.
     */
    public void setSoundEnable(int soundEnable) {

        IotDeviceWriteUtils.getInstance().setSoundEnable(deviceId, String.valueOf(soundEnable), new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null
                        && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.soundEn = soundEnable;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }
                if (view == null) {
                    return;
                }
                view.onSoundChanged(0, soundEnable);
                // Runs only after the view check, so if the view is already gone a soundEnable of
                // 0 is still cached but closeVoice is not called.
                if (soundEnable == 0) {//关闭主动音
                    closeVoice();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.onSoundChanged(errorCode, soundEnable);
            }
        });
    }


    /**
     * Pushes a state to the view without any device write. The arguments are passed by position:
     * alerOpenType lands in the code slot, state in type and isSupportSound in flag.
     */
    public void notifyAlertState(int alerOpenType, int state, boolean isSupportSound) {
        if (view == null) {
            return;
        }
        view.onAlertOpenChanged(alerOpenType, state, isSupportSound);
    }

    /**
     * 设置灯光开关
     */
    public void setLightEnable(int type, boolean flag) {
        // This mapping differs from setRbLight and setHumanDetect: true is written as "1" and
        // false as "0", so a successful enable caches lightEn = 1.
        String value = "0";
        if (flag) {
            value = "1";
        }
        String finalValue = value;
        IotDeviceWriteUtils.getInstance().setLightEnable(deviceId, value, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                // 本地model更新写入属性
                ProWritable proInfo = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proInfo != null && proInfo.guardParm != null && proInfo.guardParm.param != null) {
                    proInfo.guardParm.param.lightEn = NumberParser.INSTANCE.parseIntSafe(finalValue);
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proInfo);
                }
                if (view == null) {
                    return;
                }
                view.onLightChanged(0, type, flag);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view == null) {
                    return;
                }
                view.onLightChanged(errorCode, type, flag);
            }
        });
    }


    public void setAlarmLightMode(int defenceOpenType, boolean isOpen) {
        // Delegates to AlertOpenUtils.setDefenceState and forwards its code, type and flag to
        // onAlertLightChanged, with no cache update here.
        AlertOpenUtils.setDefenceState(deviceId, defenceOpenType, isOpen, (code, type, flag) -> {
            if (view == null) {
                return;
            }
            view.onAlertLightChanged(code, type, flag);
        });
    }




}
