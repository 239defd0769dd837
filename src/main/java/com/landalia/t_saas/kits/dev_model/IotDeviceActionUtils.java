/*
 * Builds action paths and payloads for device commands and passes each to sendAction. Most
 * wrappers add ".stVal" to the action name through appendStVal and forward the caller's data
 * unchanged. The two OTA actions use the bare name with a small JSON payload built by
 * buildStValJson. sendAction runs the action on the per-gateway PrinodexComposeModel and turns its
 * success flag and error into ActionCallback calls.
 */
package com.landalia.t_saas.kits.dev_model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.prinodex.kmpbase.common.result.GwbError;
import com.prinodex.kmpbase.common.result.GwbErrorInfo;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

/**
 * Sends device actions through PrinodexComposeModel and maps the outcome onto ActionCallback.
 */
public class IotDeviceActionUtils {

    public static IotDeviceActionUtils instance;

    public static synchronized IotDeviceActionUtils getInstance() {
        if (instance == null) {
            instance = new IotDeviceActionUtils();
        }
        return instance;
    }

    public void resetOtaVersion(String gwId, ActionCallback callback) {
        // Payload is {"stVal":""}.
        sendAction(gwId, "Action._otaVersion", buildStValJson(0), callback);
    }

    public void expelControl(String gwId, String data, ActionCallback callback) {
        sendAction(gwId, appendStVal("Action.expelCtrl"), data, callback);
    }

    public void adjustZoomFocus(String gwId, String data, ActionCallback callback) {
        sendAction(gwId, appendStVal("Action.zoomFocusA"), data, callback);
    }

    public void formatTfCard(String gwId, String data, boolean fullAction, ActionCallback callback) {
        // With fullAction the data goes to "Action.formatTF" itself; otherwise it goes to
        // "Action.formatTF.stVal".
        String action = fullAction ? "Action.formatTF" : appendStVal("Action.formatTF");
        sendAction(gwId, action, data, callback);
    }

    public void laserControl(String gwId, String data, ActionCallback callback) {
        sendAction(gwId, appendStVal("Action.laserCtrl"), data, callback);
    }

    public void checkPtz(String gwId, String data, ActionCallback callback) {
        sendAction(gwId, appendStVal("Action.ptzCheck"), data, callback);
    }

    public void setCameraOn(String gwId, boolean enable, ActionCallback callback) {
        // Binary parsing gives "01" -> 1 and "10" -> 2, so enabling sends "1" and disabling sends
        // "2".
        int binary = Integer.parseInt(enable ? "01" : "10", 2);
        sendAction(gwId, appendStVal("Action.cameraOn"), "" + binary, callback);
    }

    public void startOtaUpgrade(String gwId, ActionCallback callback) {
        // Payload is {"stVal":1}.
        sendAction(gwId, "Action._otaUpgrade", buildStValJson(1), callback);
    }

    public final String appendStVal(@NonNull String prefix) {
        // For example, "Action.ptzCheck" becomes "Action.ptzCheck.stVal"; an empty prefix is
        // returned unchanged.
        return !TextUtils.isEmpty(prefix) ? prefix + ".stVal" : prefix;
    }

    /**
     * Mode 0 gives {"stVal":""} and mode 1 gives {"stVal":1}; any other mode gives an empty object
     * "{}".
     */
    public final String buildStValJson(int mode) {
        Map<String, Object> map = new HashMap<>();
        if (mode == 0) {
            map.put("stVal", "");
        } else if (mode == 1) {
            map.put("stVal", 1);
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public final void sendAction(String gwId, String action, String data, ActionCallback callback) {
        // A null callback is allowed; the outcome is then only logged on failure.
        PrinodexComposeModel.getInstance(gwId).takeActionCallback(action, data, (success, error) -> {
            if (success) {
                if (callback != null) callback.onSuccess();
            } else {
                Logger2.error("IotDeviceActionUtils", "onError: " + error);
                if (callback != null) {
                    // Defaults to code -1 and an "exception error:" message. A GwbError replaces
                    // both with its info's code and code description.
                    String msg = "exception error:" + (error == null ? "" : error.getMessage());
                    int code = -1;
                    if (error instanceof GwbError) {
                        GwbErrorInfo info = ((GwbError) error).getInfo();
                        code = info.getCode();
                        msg = info.getCodeDesc();
                    }
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Receives the result of one sendAction call: onSuccess, or onFailure with a code and message.
     */
    public interface ActionCallback {
        void onSuccess();

        void onFailure(int errorCode, String errorMsg);
    }
}
