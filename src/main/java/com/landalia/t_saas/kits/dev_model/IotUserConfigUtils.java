/*
 * Writes user-config values under "ProUser" through the per-gateway PrinodexComposeModel and
 * reports through OperationCallback2. Unlike IotDeviceWriteUtils, it has no pre-write hook.
 */
package com.landalia.t_saas.kits.dev_model;

public class IotUserConfigUtils {

    public static IotUserConfigUtils instance;

    public static synchronized IotUserConfigUtils getInstance() {
        if (instance == null) {
            instance = new IotUserConfigUtils();
        }
        return instance;
    }

    public void setAlmEvtNoDisturb(String gwId, String data, OperationCallback2 callback) {
        writeUserConfig(gwId, "ProUser._buildIn.val.almEvtNoDisturb", data, callback);
    }

    /**
     * A failure is always code -1. The message is "exception error" followed directly by the
     * error's message, with no separator; a null error adds nothing.
     */
    public final void writeUserConfig(String gwId, String path, String data, OperationCallback2 callback) {
        PrinodexComposeModel.getInstance(gwId).writeWrap(path, data, (success, error) -> {
            if (success) {
                if (callback != null) callback.onSuccess();
            } else {
                if (callback != null) callback.onError(-1, "exception error" + (error == null ? "" : error.getMessage()));
            }
        });
    }
}
