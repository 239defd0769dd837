/*
 * Maps each device setting to a property path under "ProWritable". Where a setter takes fullPath,
 * true writes the whole parent object (for example "ProWritable.videoParm"), so data must carry
 * the full group. false writes a single leaf such as "ProWritable.videoParm.setVal.flip".
 * toSetValPath builds paths that end at ".setVal". A hook set with setWriteInterceptor is checked
 * before each write and can block it.
 */
package com.landalia.t_saas.kits.dev_model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

/**
 * Writes device properties through PrinodexComposeModel. Every setter goes through writeProperty, so
 * the write hook and the error mapping apply to all of them.
 */
public class IotDeviceWriteUtils {

    /**
     * Public and mutable; getInstance creates it only when it is null.
     */
    public static IotDeviceWriteUtils instance;

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized IotDeviceWriteUtils getInstance() {
        if (instance == null) {
            instance = new IotDeviceWriteUtils();
        }
        return instance;
    }

    /**
     * When null, writes go straight to the model with no pre-check.
     */
    @Nullable
    public BeforeWriteHook writeInterceptor;

    /**
     * Pass null to remove the hook; the new hook applies to later writeProperty calls.
     */
    public void setWriteInterceptor(@Nullable BeforeWriteHook interceptor) {
        this.writeInterceptor = interceptor;
    }

    /**
     * Writes to the caller's path exactly as given, with no ".setVal" added.
     */
    public void writeRawProperty(String gwId, String path, String data, WriteCallback callback) {
        writeProperty(gwId, path, data, callback);
    }

    /**
     * Writes the whole motionZone object; the leaf setters below write single fields.
     */
    public void setMotionZone(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.motionZone", data, callback);
    }

    public void setMotionZoneEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.motionZone.setVal.enable", data, callback);
    }

    /**
     * fullPath true writes all of videoParm; false writes only its multiFlip field.
     */
    public void setVideoMultiFlip(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.multiFlip";
        writeProperty(gwId, path, data, callback);
    }

    /**
     * Here fullPath comes before data, unlike setVideoMultiFlip, so argument order must follow
     * each signature.
     */
    public void setNightViewMode(String gwId, boolean fullPath, String data, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.nightViewMode";
        writeProperty(gwId, path, data, callback);
    }

    public void setNightViewModeV2Enable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.nightViewModeV2.setVal.enable", data, callback);
    }

    public void setVideoSetting(String gwId, boolean fullPath, String data, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.videoSetting";
        writeProperty(gwId, path, data, callback);
    }

    /**
     * Path becomes "ProWritable._almEvtSetting.setVal".
     */
    public void setAlmEvtSetting(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable._almEvtSetting"), data, callback);
    }

    public void setPirSensitivity(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.pirSen", data, callback);
    }

    public void setPressKeyCall(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.pressKeyCall"), data, callback);
    }

    public void setRbLightEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.RBLightEn", data, callback);
    }

    public void setOnvifEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.onvifEn"), data, callback);
    }

    /**
     * fullPath true writes the whole recordParm group; false writes only recordAudioEn.
     */
    public void setRecordAudioEnable(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.recordAudioEn";
        writeProperty(gwId, path, data, callback);
    }

    public void setRecordMode(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.mode";
        writeProperty(gwId, path, data, callback);
    }

    public void setCsVideoRes(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.csVideoRes"), data, callback);
    }

    public void setResFile(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.resFile"), data, callback);
    }

    public void setGuardEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.enable", data, callback);
    }

    public void setGuardPlan(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.plan", data, callback);
    }

    /**
     * The log line runs right after the write is dispatched, so it records the request, not the
     * device's answer.
     */
    public void setRecordPlan(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.plan";
        writeProperty(gwId, path, data, callback);
        Logger2.debug("IotDeviceWriteUtils", "writeScheduleAlert: --path:" + path + "---deviceId:" + gwId + "---data:" + data);
    }

    public void setVideoFlip(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.flip";
        writeProperty(gwId, path, data, callback);
    }

    public void setSentinelModeInterval(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.autoWorkMode.setVal.SentinelMode.interval", data, callback);
    }

    public void setShowFrame(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.showFrame", data, callback);
    }

    public void setSoundEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.soundEn", data, callback);
    }

    /**
     * As in setRecordPlan, the log records what was sent before any result arrives.
     */
    public void setTfVideoRes(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.tfVideoRes";
        writeProperty(gwId, path, data, callback);
        Logger2.debug("IotDeviceWriteUtils", "writeTFVideoRes: --path:" + path + "---deviceId:" + gwId + "---data:" + data);
    }

    public void setTimeSwitch(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.timeSwitchParm"), data, callback);
    }

    /**
     * The int is sent as its decimal string, for example 3 -> "3".
     */
    public void setVideoSettingValue(String gwId, int data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.videoParm.setVal.videoSetting", "" + data, callback);
    }

    /**
     * fullPath writes "ProWritable.timeZone"; otherwise "ProWritable.timeZone.setVal".
     */
    public void setTimeZone(String gwId, boolean fullPath, String data, WriteCallback callback) {
        String path = fullPath ? "ProWritable.timeZone" : toSetValPath("ProWritable.timeZone");
        writeProperty(gwId, path, data, callback);
    }

    public void pauseCloudStorage(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable._cloudStoage.setVal.pause", data, callback);
    }

    public void setUserWorkMode(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.autoWorkMode.setVal.userWorkMode", data, callback);
    }

    public void setVideoLevel(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.videoLevel";
        writeProperty(gwId, path, data, callback);
    }

    public void setAiDetectEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.aiDetectEn", data, callback);
    }

    public void setWorkMode(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.workMode"), data, callback);
    }

    public void setRecordDuration(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.dur";
        writeProperty(gwId, path, data, callback);
    }

    public void setAutoWorkModeEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.autoWorkMode.setVal.enable", data, callback);
    }

    public void setRecordAllDayEnable(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.alldayEn";
        writeProperty(gwId, path, data, callback);
    }

    /**
     * Index 0, 1 and 2 select zone1, zone2 and zone3. Any other index only logs an error and
     * returns without calling the callback.
     */
    public void setMotionZoneByIndex(String gwId, int index, String value, WriteCallback callback) {
        String property = null;
        switch (index) {
            case 0: property = "ProWritable.motionZone.setVal.zone1"; break;
            case 1: property = "ProWritable.motionZone.setVal.zone2"; break;
            case 2: property = "ProWritable.motionZone.setVal.zone3"; break;
        }
        if (property == null) {
            Logger2.error("IotDeviceWriteUtils", "index is error");
            return;
        }
        writeProperty(gwId, property, value, callback);
    }

    public void setWhiteLightPlanEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.whiteLightPlan.setVal.planEn", data, callback);
    }

    /**
     * fullPath writes the bare property; otherwise the ".setVal" child.
     */
    public void setAntiFlickerSwitch(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.antiFlickerSwitch" : toSetValPath("ProWritable.antiFlickerSwitch");
        writeProperty(gwId, path, data, callback);
    }

    public void setAudioMode(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.audioMode"), data, callback);
    }

    /**
     * Writes the bare property, with no setVal segment.
     */
    public void setAutoWhiteLight(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.autoWhiteLight", data, callback);
    }

    public void setScreenOffTime(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.screenSwitch.setVal.screenOffT", data, callback);
    }

    public void setCloseUp(String gwId, boolean fullPath, String data, WriteCallback callback) {
        String path = fullPath ? "ProWritable.videoParm" : "ProWritable.videoParm.setVal.closeUp";
        writeProperty(gwId, path, data, callback);
    }

    public void setCryDetectEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.cryDetectEn", data, callback);
    }

    public void setZoomFocusW(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.zoomFocusW"), data, callback);
    }

    public void setAiGesture(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.aiModeId.setVal.gesture", data, callback);
    }

    public void setHumanDetectEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.humanDetectEn", data, callback);
    }

    public void setIndicatorLight(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, toSetValPath("ProWritable.indicatorLight"), data, callback);
    }

    /**
     * fullPath writes "ProWritable.volume"; otherwise "ProWritable.volume.setVal".
     */
    public void setVolume(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.volume" : toSetValPath("ProWritable.volume");
        writeProperty(gwId, path, data, callback);
    }

    public void setLightEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.lightEn", data, callback);
    }

    public void setRecordLoop(String gwId, String data, boolean fullPath, WriteCallback callback) {
        String path = fullPath ? "ProWritable.recordParm" : "ProWritable.recordParm.setVal.loop";
        writeProperty(gwId, path, data, callback);
    }

    public void setMdSensitivity(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.mdSen", data, callback);
    }

    /**
     * Sends the int as a decimal string, for example 30 -> "30".
     */
    public void setEventRecordTime(String gwId, int data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.eventParam.setVal.recordTime", "" + data, callback);
    }

    /**
     * Same conversion as setEventRecordTime, but to the interval field.
     */
    public void setEventIntervalTime(String gwId, int data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.eventParam.setVal.intervalTime", "" + data, callback);
    }

    public void setMtEnable(String gwId, String data, WriteCallback callback) {
        writeProperty(gwId, "ProWritable.guardParm.setVal.mtEn", data, callback);
    }

    /**
     * Adds ".setVal", for example "ProWritable.onvifEn" -> "ProWritable.onvifEn.setVal"; an empty
     * path comes back unchanged.
     */
    public final String toSetValPath(@NonNull String path) {
        return !TextUtils.isEmpty(path) ? path + ".setVal" : path;
    }

    /**
     * Asks the hook about the gateway first, on the caller's thread. BATTERY_DRAIN stops the write
     * and fails with code 20161; any other WriteType, including null, lets the write go ahead.
     */
    public final void writeProperty(String gwId, String path, String value, WriteCallback callback) {
        if (writeInterceptor != null) {
            WriteType type = writeInterceptor.onBeforeWrite(gwId);
            if (type == WriteType.BATTERY_DRAIN) {
                if (callback != null) {
                    callback.onFailure(20161, "battery drain");
                }
                return;
            }
        }
        PrinodexComposeModel.getInstance(gwId).writeWrap(path, value, (success, error) -> {
            if (success) {
                if (callback != null) callback.onSuccess();
            } else {
                // Every model failure is reported as code -1, with the error's message or
                // "exception error" if there is no error object.
                String msg = error != null ? error.getMessage() : "exception error";
                if (callback != null) callback.onFailure(-1, msg);
            }
        });
    }

    /**
     * Receives the result of one write: onSuccess, or onFailure with a code and message.
     */
    public interface WriteCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }
}
