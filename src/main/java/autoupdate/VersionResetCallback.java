/*
 * Passes failures of the OTA version reset back to the AutoUpdater through the VersionCallback it
 * was created for; success does nothing here.
 */
package autoupdate;

import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils;

import logging.Logger2;

class VersionResetCallback implements IotDeviceActionUtils.ActionCallback {
    private final VersionCallback versionCallback;

    VersionResetCallback(VersionCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        Logger2.warn("AutoUpdateUtils", "action device version failed:" + errorCode + ".errorMsg:" + msg+ ",contactId:" + versionCallback.contactId);
        // Fails the round for the device id captured when the version request was made.
        versionCallback.autoUpdater.onUpdateFailed(versionCallback.contactId);
    }
}
