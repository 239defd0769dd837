/*
 * Keeps one process-wide upgrade session and repeats an OTA upgrade cycle for a single contact
 * until its remaining count reaches zero. Callers must call setContact and setTotalCount before
 * startUpdate. startUpdate asks the server for a newer version, and VersionCallback and
 * VersionResetCallback send any error back through onUpdateFailed. performDeviceUpdate sends the
 * OTA command and, on success, arms a five-minute timeout. An online report through
 * triggerOnlineUpdate cancels the timeout and counts a success, while a timeout or failure counts
 * a lost round; both paths then start the next round.
 */
package autoupdate;

import android.os.Message;

import app.componentlocator.ServiceLocator;
import app.timer.WeakMessageHandler;

import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.contact.Contact;
import com.landalia.t_saas.http.deviceinfomgr.IoTDeviceInfoMgrHttp;
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils;

import logging.Logger2;

/**
 * 自动升级工具类
 */
public class AutoUpdater implements WeakMessageHandler.MessageCallback2 {

    /**
     * The device being upgraded; its contactId is the device id that every incoming event must
     * match.
     */
    private Contact contact;
    private int totalCount;
    /**
     * Rounds still to run; startUpdate and performDeviceUpdate stop once it is zero or below.
     */
    private int residueCount;
    /**
     * 已升级的数量
     */
    private int updateCount;
    /**
     * 执行的升级操作数量
     */
    private int actionCount;

    /**
     * Time of the last counted success; events within 500 ms of it are ignored. It starts at 0, so
     * the first event always passes.
     */
    private long lastUpdateTime;
    /**
     * Its only message, what 0, is the OTA timeout, which handleMsg receives.
     */
    private WeakMessageHandler handler = new WeakMessageHandler(this);

    /**
     * The JVM initialises InstanceHolder once, on first use, so every caller shares one instance.
     */
    public static AutoUpdater getInstance() {
        return AutoUpdater.InstanceHolder.getInstance();
    }

    /**
     * 重置
     */
    public void reset() {
        // lastUpdateTime and any pending timeout message are left unchanged.
        contact = null;
        totalCount = 0;
        residueCount = 0;
        updateCount = 0;
        actionCount = 0;
    }

    /**
     * 设置设备，升级前必须先设置设备
     */
    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * 设置升级数量，升级前必须先设置升级数量
     */
    public void setTotalCount(int totalCount) {
        // Remaining is reset to the new total, but updateCount and actionCount are kept.
        this.totalCount = totalCount;
        this.residueCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getActionCount() {
        return actionCount;
    }

    public Contact getContact() {
        return contact;
    }

    /**
     * 开始升级
     */
    public void startUpdate() {
        // Remaining is checked before contact, so a finished session logs "finished" even with no
        // contact set.
        if (residueCount <= 0) {
            Logger2.info("AutoUpdateUtils", "update finished");
            return;
        }
        if (contact == null) {
            Logger2.info("AutoUpdateUtils", "please set auto update contact first");
            return;
        }
        String deviceId = contact.contactId;
        VersionCallback versionCallback = new VersionCallback(this, deviceId);
        // The current version goes to the server so that it can answer with a newer one; the reply
        // arrives asynchronously in VersionCallback.
        String currentVersion = ServiceLocator.getInstance().getService(IDevModelInfoApi.class).getDevVersion(deviceId);
        Logger2.info("AutoUpdateUtils", "start update:" + deviceId);
        IoTDeviceInfoMgrHttp.getDeviceNewVersion(deviceId, currentVersion, versionCallback);
    }

    /**
     * 升一个后需要调用此方法
     */
    private void recordUpdate() {
        // Counts one success and stamps the time used by the 500 ms guard.
        residueCount--;
        updateCount++;
        lastUpdateTime = System.currentTimeMillis();
    }

    public void triggerOnlineUpdate(String deviceId) {
        // Events for any device other than the current contact are dropped.
        if (deviceId == null || contact == null || !deviceId.equals(contact.contactId)) {
            Logger2.warn("AutoUpdateUtils", "online update deviceId or contact is null");
            return;
        }
        // Example: with the last success at t=1000, a report at t=1400 is ignored and one at
        // t=1501 is counted.
        if (System.currentTimeMillis() - lastUpdateTime <= 500) {
            Logger2.warn("AutoUpdateUtils", "online update less than 1 second");
        } else {
            // Cancels the pending timeout so it cannot later count this round as failed as well.
            handler.removeMessages(0);
            recordUpdate();
            startUpdate();
        }
    }

    /**
     * 升级失败后调用
     */
    public void onUpdateFailed(String deviceId) {
        if (deviceId == null || contact == null || !deviceId.equals(contact.contactId)) {
            Logger2.warn("AutoUpdateUtils", "updateFailed deviceId or contact is null");
            return;
        }
        // A failure arriving within 500 ms of a counted success is dropped, so that round is not
        // counted twice.
        if (System.currentTimeMillis() - lastUpdateTime <= 500) {
            Logger2.warn("AutoUpdateUtils", "updateFailed less than 1 second");
            return;
        }
        // Failures never push remaining below zero.
        residueCount--;
        if (residueCount < 0) {
            residueCount = 0;
        }
        // The round is already counted here, so the timeout is removed; otherwise it would
        // decrement again.
        handler.removeMessages(0);
        // Starts the next round, or just logs "finished" when none remain.
        startUpdate();
    }

    /**
     * 执行具体的升级操作
     */
    public void performDeviceUpdate(String deviceId) {
        if (residueCount <= 0) {
            Logger2.info("AutoUpdateUtils", "residueCount less than 0");
            return;
        }
        if (contact == null || deviceId == null || !deviceId.equals(contact.contactId)) {
            return;
        }
        // Asynchronous; exactly one of the callbacks below ends this step.
        IotDeviceActionUtils.getInstance().startOtaUpgrade(deviceId, new IotDeviceActionUtils.ActionCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("AutoUpdateUtils", "setActionSuccessContact,contactId:" + deviceId);
                // Counts OTA commands the device accepted, not finished upgrades.
                actionCount++;
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = deviceId;
                // 5 * 60 * 1000 = 300000 ms. The device id rides in obj so that the timeout passes
                // onUpdateFailed's device check.
                handler.sendMessageDelayed(message, 5 * 60 * 1000);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger2.warn("AutoUpdateUtils", "action device update failed,errorCode:" + errorCode + ",errorMsg:" + errorMsg + ",contactId:" + deviceId);
                // A rejected command uses up a round just as a timeout does.
                onUpdateFailed(deviceId);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg != null && msg.what == 0) {
            // The only message posted, from performDeviceUpdate, carries the device id string.
            String deviceId = (String) msg.obj;
            Logger2.info("AutoUpdateUtils", "ota update time out,contactId:" + deviceId);
            onUpdateFailed(deviceId);
        }
    }

    private static class InstanceHolder {
        private static final AutoUpdater INSTANCE = new AutoUpdater();

        private static AutoUpdater getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private AutoUpdater(){

    }
}
