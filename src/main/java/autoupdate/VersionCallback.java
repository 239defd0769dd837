/*
 * Handles the server's version reply for one round started by AutoUpdater.startUpdate: on a result
 * it asks the device to reset its OTA version, and on an error it counts the round as failed.
 */
package autoupdate;

import com.landalia.t_saas.bean.http.VersionInfo;
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils;

import app.http.subscriber.HttpListener;

import logging.Logger2;

class VersionCallback implements HttpListener<VersionInfo> {

    /**
     * Both fields are also read by VersionResetCallback.
     */
    final AutoUpdater autoUpdater;
    final String contactId;

    VersionCallback(AutoUpdater autoUpdater, String contactId) {
        this.autoUpdater = autoUpdater;
        this.contactId = contactId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNext(VersionInfo versionInfo) {
        Logger2.info("AutoUpdateUtils", "get deviceVersion success:" + versionInfo.toString() + ",contactId:" + contactId);
        // Uses the contact current when the reply arrives, not the stored contactId.
        IotDeviceActionUtils.getInstance().resetOtaVersion(autoUpdater.getContact().contactId,new VersionResetCallback(this));
    }

    @Override
    public void onError(String msg, Throwable e) {
        Logger2.warn("AutoUpdateUtils", "get deviceVersion failed:"+msg+",throwable:"+e+",contactId:"+contactId);
        // Routed through onUpdateFailed, so it is dropped if the contact has changed.
        autoUpdater.onUpdateFailed(contactId);
    }
}
