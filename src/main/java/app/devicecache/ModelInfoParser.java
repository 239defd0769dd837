/*
 * Turns device thing-model JSON into cached state and side effects. handleModelInfo routes a reply
 * by its property key to a read-only, writable or constant handler, each updating one part of the
 * model cached in DeviceInfoUtils. Any other key makes it merge and store a whole ModelInfo.
 * applyModelInfo handles a whole model from DeviceModelReader without storing it. Both full-model
 * paths notify a DeviceStateListener, may write back the no-disturb value and video flip,
 * broadcast a friends-state request once per process, and then ask DeviceModelReader for the
 * online state.
 */
package app.devicecache;

import android.content.Intent;
import android.text.TextUtils;

import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.ModelInfo;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.ProUser;
import com.landalia.t_saas.bean.ProWritable;
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils;
import com.landalia.t_saas.kits.dev_model.IotUserConfigUtils;
import com.landalia.t_saas.kits.dev_model.OperationCallback2;
import com.prinodex.component_modules.api_plugin.IPluginApi;

import app.app.AppBuildInfo;
import app.callback6.DeviceStateListener;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import app.numparse.NumberParser;

public class ModelInfoParser {

    /**
     * Static, so the friends-state broadcast goes out once per process, on the first full model
     * parsed by either path; nothing resets it.
     */
    private static boolean friendsStateBroadcasted;

    /**
     * When GsonKit returns null for the JSON, nothing happens. Unlike handleModelInfo, nothing is
     * stored in DeviceInfoUtils, the no-disturb write has no plugin check, and the online value
     * reaches the listener as parsed, without mapping 2 to 1.
     */
    public static void applyModelInfo(String deviceId, String json, DeviceStateListener stateListener) {
        ModelInfo modelInfo = GsonKit.Companion.fromJson(json, ModelInfo.class);
        if (modelInfo != null) {
            if (modelInfo.getProUser() != null && modelInfo.getProUser().buildIn != null && modelInfo.getProUser().buildIn.value != null) {
                // A no-disturb value of 0 makes syncNoDisturb write a non-zero value.
                if (modelInfo.getProUser().buildIn.value.almEvtNoDisturb == 0) {
                    syncNoDisturb(deviceId);
                }
            }

            // Listener updates need a non-null listener; an empty MCU version is not reported.
            if (modelInfo.getReadOnly() != null && stateListener != null) {
                if (modelInfo.getReadOnly().online != null) {
                    stateListener.onOnlineStateChanged(deviceId, modelInfo.getReadOnly().online.value, modelInfo.getReadOnly().online.t);
                }
                if (modelInfo.getReadOnly().devInfo != null && modelInfo.getReadOnly().devInfo.stVal != null) {
                    String mcuVer = modelInfo.getReadOnly().devInfo.stVal.mcuVer;
                    if (!TextUtils.isEmpty(mcuVer)) {
                        stateListener.onMcuVersion(deviceId, mcuVer);
                    }
                }
            }

            if (modelInfo.getDeviceConst() != null && stateListener != null) {
                ProConst deviceConst = modelInfo.getDeviceConst();
                ProConst.VersionInfo versionInfo = deviceConst.versionInfo;
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.swVer)) {
                    stateListener.onSwVersion(deviceId, versionInfo.swVer);
                }
            }

            if (!friendsStateBroadcasted) {
                Intent intent = new Intent("com.prinodex.GET_FRIENDS_STATE");
                AppBuildInfo.application.sendBroadcast(intent);
                friendsStateBroadcasted = true;
            }

            // Starts a separate read of the online property with no callback; DeviceModelReader
            // does not parse that reply because its key is non-empty.
            DeviceModelReader.getInstance().readOnlineState(deviceId, null);

            if (modelInfo.getWritable() != null) {
                ProWritable.VideoParam videoParam = modelInfo.getWritable().videoParam;
                if (videoParam != null && videoParam.param != null) {
                    applyVideoFlip(deviceId, videoParam.param);
                }
            }
        }
    }

    /**
     * Writes a multi-flip value only when the reported multiFlip is 0. flip of 0 or less gives 1;
     * otherwise the cached cfgLow decides: 3 or more gives 15, 2 gives 7, and 1 or less gives 3.
     * For example, flip 1 with cfgLow 2 writes "7". On success the cached ProWritable takes the
     * same value; on failure the cache is left as it was.
     */
    private static void applyVideoFlip(String deviceId, ProWritable.VideoParam.Param param) {
        if (param == null || param.multiFlip != 0) return;

        int flip = param.flip;
        int cfgLow = DeviceInfoUtils.getInstance().getCameraCfgLow(deviceId);
        // Final so the anonymous callback can store exactly the value that was written.
        final int capturedFlip;
        if (flip <= 0) {
            capturedFlip = 1;
        } else if (cfgLow > 1) {
            capturedFlip = cfgLow > 2 ? 15 : 7;
        } else {
            capturedFlip = 3;
        }
        IotDeviceWriteUtils.getInstance().setVideoMultiFlip(deviceId, String.valueOf(capturedFlip), false, new IotDeviceWriteUtils.WriteCallback() {
            @Override
            public void onSuccess() {
                ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);
                if (proWritable != null && proWritable.videoParam != null && proWritable.videoParam.param != null) {
                    proWritable.videoParam.param.multiFlip = capturedFlip;
                    DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
                }
            }

            @Override
            public void onFailure(int cmdId, String body) {
            }
        });
    }

    /**
     * Takes three read-only parts from the local copy when the server copy has a zero timestamp:
     * connectInfo and tfCardInfo by t, power by time. For example, a server tfCardInfo with t 0 is
     * replaced by the local one. A null server part stays null. The server object is changed in
     * place and returned; if either argument is null, server is returned as it is, which may be
     * null.
     */
    private static ProReadOnly mergeReadOnly(ProReadOnly local, ProReadOnly server) {
        if (local == null || server == null) {
            return server;
        }
        if (server.connectInfo != null && server.connectInfo.t == 0) {
            Logger2.info("IotReadInfoUtils", "server connectInfo time is 0, use local data");
            server.connectInfo = local.connectInfo;
        }
        if (server.tfCardInfo != null && server.tfCardInfo.t == 0) {
            Logger2.info("IotReadInfoUtils", "server tfCardInfo time is 0, use local data");
            server.tfCardInfo = local.tfCardInfo;
        }
        if (server.power != null && server.power.time == 0) {
            Logger2.info("IotReadInfoUtils", "server power time is 0, use local data");
            server.power = local.power;
        }
        return server;
    }

    /**
     * Writes "-120", or "-5" when supportFuncBit20 is true for the device. writtenValue is a final
     * copy for the callback; on success it is parsed back to an int and stored in the cached
     * ProUser, and on error nothing changes.
     */
    public static void syncNoDisturb(String deviceId) {
        String value = "-120";
        if (DeviceInfoUtils.getInstance().supportFuncBit20(deviceId)) {
            value = "-5";
        }
        final String writtenValue = value;
        IotUserConfigUtils.getInstance().setAlmEvtNoDisturb(deviceId, value, new OperationCallback2() {
            @Override
            public void onSuccess() {
                ProUser proUser = DeviceInfoUtils.getInstance().getProUser(deviceId);
                if (proUser != null && proUser.buildIn != null && proUser.buildIn.value != null) {
                    proUser.buildIn.value.almEvtNoDisturb = NumberParser.INSTANCE.parseIntSafe(writtenValue);
                    DeviceInfoUtils.getInstance().updateProUser(deviceId, proUser);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Dispatch uses substring tests in this order, so a key containing "ProReadonly" is treated as
     * read-only even if it also contains another prefix. Keys with none of the three, such as the
     * empty key of a full-model read, take the full-model path.
     */
    public static void handleModelInfo(String deviceId, String deviceAttrKey, String json, DeviceStateListener stateListener) {
        if (deviceAttrKey.contains("ProReadonly")) {
            handleProReadOnly(deviceId, deviceAttrKey, json, stateListener);
        } else if (deviceAttrKey.contains("ProWritable")) {
            handleProWritable(deviceId, deviceAttrKey, json);
        } else if (deviceAttrKey.contains("ProConst")) {
            handleProConst(deviceId, deviceAttrKey, json);
        } else {
            ModelInfo modelInfo = GsonKit.Companion.fromJson(json, ModelInfo.class);
            if (modelInfo != null) {
                // The server read-only part is merged with the cached one first, so parts with a
                // zero timestamp keep the local data.
                ModelInfo localModelInfo = DeviceInfoUtils.getInstance().getModelInfo(deviceId);
                if (localModelInfo != null && modelInfo.getReadOnly() != null && localModelInfo.getReadOnly() != null) {
                    modelInfo.setReadOnly(mergeReadOnly(localModelInfo.getReadOnly(), modelInfo.getReadOnly()));
                }
                // Stored before the notifications and write-backs below run.
                DeviceInfoUtils.getInstance().addModelInfo(deviceId, modelInfo);

                if (modelInfo.getProUser() != null && modelInfo.getProUser().buildIn != null && modelInfo.getProUser().buildIn.value != null) {
                    if (modelInfo.getProUser().buildIn.value.almEvtNoDisturb == 0) {
                        // The no-disturb value is written back only when no IPluginApi is
                        // registered or isPrinodexDevice returns true for this device.
                        IPluginApi iPluginApi = ServiceLocator.getInstance().getApi(IPluginApi.class);
                        if (iPluginApi == null || iPluginApi.isPrinodexDevice(deviceId)) {
                            syncNoDisturb(deviceId);
                        }
                    }
                }

                // From here on the steps match applyModelInfo, including the online value passed
                // as parsed.
                if (modelInfo.getReadOnly() != null && stateListener != null) {
                    if (modelInfo.getReadOnly().online != null) {
                        stateListener.onOnlineStateChanged(deviceId, modelInfo.getReadOnly().online.value, modelInfo.getReadOnly().online.t);
                    }
                    if (modelInfo.getReadOnly().devInfo != null && modelInfo.getReadOnly().devInfo.stVal != null) {
                        String mcuVer = modelInfo.getReadOnly().devInfo.stVal.mcuVer;
                        if (!TextUtils.isEmpty(mcuVer)) {
                            stateListener.onMcuVersion(deviceId, mcuVer);
                        }
                    }
                }

                if (modelInfo.getDeviceConst() != null && stateListener != null) {
                    ProConst deviceConst = modelInfo.getDeviceConst();
                    ProConst.VersionInfo versionInfo = deviceConst.versionInfo;
                    if (versionInfo != null && !TextUtils.isEmpty(versionInfo.swVer)) {
                        stateListener.onSwVersion(deviceId, versionInfo.swVer);
                    }
                }

                if (!friendsStateBroadcasted) {
                    Intent intent = new Intent("com.prinodex.GET_FRIENDS_STATE");
                    AppBuildInfo.application.sendBroadcast(intent);
                    friendsStateBroadcasted = true;
                }

                DeviceModelReader.getInstance().readOnlineState(deviceId, null);

                if (modelInfo.getWritable() != null) {
                    ProWritable.VideoParam videoParam = modelInfo.getWritable().videoParam;
                    if (videoParam != null && videoParam.param != null) {
                        applyVideoFlip(deviceId, videoParam.param);
                    }
                }
            }
        }
    }

    /**
     * Only the _versionInfo key replaces a field; for any other ProConst key the cached object is
     * saved unchanged. With no cached ProConst, the parsed value is dropped and nothing is
     * broadcast. After a version update, iot_refresh_device_version is broadcast once the cache is
     * saved.
     */
    private static void handleProConst(String deviceId, String deviceAttrKey, String rawData) {
        ProConst proConst = DeviceInfoUtils.getInstance().getProConst(deviceId);

        if ("ProConst._versionInfo".equals(deviceAttrKey)) {
            ProConst.VersionInfo versionInfo = GsonKit.Companion.fromJson(rawData, ProConst.VersionInfo.class);
            if (proConst != null) {
                proConst.versionInfo = versionInfo;
            }
        }

        if (proConst != null) {
            DeviceInfoUtils.getInstance().updateProConst(deviceId, proConst);
            if ("ProConst._versionInfo".equals(deviceAttrKey)) {
                Intent intent = new Intent("iot_refresh_device_version");
                AppBuildInfo.application.sendBroadcast(intent);
            }
        }
    }

    /**
     * Updates one part of the cached ProReadOnly and saves it after the switch. For the whole-part
     * key with nothing cached, the server object is saved instead. The early returns in the online
     * case skip the save.
     */
    private static void handleProReadOnly(String deviceId, String deviceAttrKey, String rawData, DeviceStateListener stateListener) {
        ProReadOnly proReadOnly = DeviceInfoUtils.getInstance().getReadOnly(deviceId);

        switch (deviceAttrKey) {
            case "ProReadonly._online": {
                ProReadOnly.ReadValue readValue = GsonKit.Companion.fromJson(rawData, ProReadOnly.ReadValue.class);
                if (readValue == null) {
                    return;
                }
                // 时间为0的在线状态不可信，不处理
                if (readValue.t == 0L) {
                    return;
                }
                if (proReadOnly != null) {
                    proReadOnly.online = readValue;
                }
                if (stateListener != null) {
                    // A value of 2 is reported as 1, so {value 2, t 1700} reaches the listener as
                    // (1, 1700); the cached online entry keeps the raw 2.
                    int onlineVal = readValue.value;
                    if (2 == onlineVal) {
                        onlineVal = 1;
                    }
                    stateListener.onOnlineStateChanged(deviceId, onlineVal, readValue.t);
                }
                break;
            }
            case "ProReadonly.tfInfo": {
                ProReadOnly.TFCardInfo tfCardInfo = GsonKit.Companion.fromJson(rawData, ProReadOnly.TFCardInfo.class);
                // A TF-card reply with timestamp 0 leaves the cached card info unchanged;
                // tfCardInfo must parse to non-null, since t is read directly.
                if (proReadOnly != null && tfCardInfo.t != 0) {
                    proReadOnly.tfCardInfo = tfCardInfo;
                }
                break;
            }
            case "ProReadonly": {
                ProReadOnly readOnlyServer = GsonKit.Companion.fromJson(rawData, ProReadOnly.class);
                if (readOnlyServer != null && readOnlyServer.online != null) {
                    if (stateListener != null) {
                        int onlineVal = readOnlyServer.online.value;
                        if (2 == onlineVal) {
                            onlineVal = 1;
                        }
                        stateListener.onOnlineStateChanged(deviceId, onlineVal, readOnlyServer.online.t);
                    }
                }
                // With no cached ProReadOnly, mergeReadOnly returns the server object, so it
                // becomes the cached one; with both present, parts with a zero timestamp come from
                // the cache.
                proReadOnly = mergeReadOnly(proReadOnly, readOnlyServer);
                break;
            }
            default:
                break;
        }

        if (proReadOnly != null) {
            DeviceInfoUtils.getInstance().updateProReadOnly(deviceId, proReadOnly);
        }
    }

    /**
     * Each known key replaces one field of the cached ProWritable with the parsed reply; unknown
     * keys just save the cached object again. Nothing is saved when no cached object exists.
     */
    private static void handleProWritable(String deviceId, String deviceAttrKey, String rawData) {
        ProWritable proWritable = DeviceInfoUtils.getInstance().getWritable(deviceId);

        switch (deviceAttrKey) {
            case "ProWritable.guardParm.setVal.plan": {
                ProWritable.Plan plan = GsonKit.Companion.fromJson(rawData, ProWritable.Plan.class);
                if (proWritable != null) {
                    // guardParm and its param must be non-null in the cached object.
                    proWritable.guardParm.param.plan = plan;
                }
                break;
            }
            case "ProWritable.timeZone": {
                ProWritable.TimeZone timeZone = GsonKit.Companion.fromJson(rawData, ProWritable.TimeZone.class);
                if (proWritable != null) {
                    proWritable.timeZone = timeZone;
                    // A time-zone reply with time 0 asks the backstage task service, when one is
                    // registered, to set a default time zone for the device; timeZone must parse
                    // to non-null here.
                    if (timeZone.time == 0) {
                        IBackstageTaskApi iBackstageTaskApi = ServiceLocator.getInstance().getApi(IBackstageTaskApi.class);
                        if (iBackstageTaskApi != null) {
                            iBackstageTaskApi.setDefaultTimeZone(deviceId);
                        }
                    }
                }
                break;
            }
            case "ProWritable.csVideoRes": {
                ProWritable.WriteIntValue writeIntValue = GsonKit.Companion.fromJson(rawData, ProWritable.WriteIntValue.class);
                if (proWritable != null) {
                    proWritable.recordRes = writeIntValue;
                }
                break;
            }
            case "ProWritable._cloudStoage": {
                ProWritable.CloudStoageBean cloudStoageBean = GsonKit.Companion.fromJson(rawData, ProWritable.CloudStoageBean.class);
                if (proWritable != null) {
                    proWritable.cloudStroage = cloudStoageBean;
                }
                break;
            }
            case "ProWritable.volume": {
                ProWritable.WriteIntValue writeIntValue = GsonKit.Companion.fromJson(rawData, ProWritable.WriteIntValue.class);
                if (proWritable != null) {
                    proWritable.volume = writeIntValue;
                }
                break;
            }
            case "ProWritable.antiFlickerSwitch": {
                ProWritable.WriteIntValue writeIntValue = GsonKit.Companion.fromJson(rawData, ProWritable.WriteIntValue.class);
                if (proWritable != null) {
                    proWritable.antiFlick = writeIntValue;
                }
                break;
            }
            default:
                break;
        }

        if (proWritable != null) {
            DeviceInfoUtils.getInstance().updateProWritable(deviceId, proWritable);
            // Only a cloud-storage update is broadcast, and only after the cache has been saved.
            if ("ProWritable._cloudStoage".equals(deviceAttrKey)) {
                Intent intent = new Intent("refresh_setting_cloud");
                AppBuildInfo.application.sendBroadcast(intent);
            }
        }
    }

}
