/*
 * Runs a once-a-day background firmware check across online devices, then drives the update
 * dialogs and progress that follow. startCheck loads the online devices into contactList on a
 * worker thread and checks them one at a time. Each check ends in a RET_CHECK_DEVICE_UPDATE
 * broadcast, which this class sends itself for cloud checks, failures and timeouts. updateReceiver
 * uses that broadcast either to offer an update or to move checkIndex to the next device, so the
 * receiver must be registered for a round to progress. Accepting one update sets checkPending, and
 * the dialog and update progress then share updateDialog, currentContact and upgradeInfo.
 */
package device.firmware;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.landalia.api_backstage_task.entity.UpdateDeviceEntity;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_debug.web_url.GUpdateVVasType;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevListUIApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_dev_setting.api.IDevIotReadApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.compo_dev_setting.api.IStartDevSettingApi;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.http.VersionInfo;
import com.landalia.t_saas.http.deviceinfomgr.IoTDeviceInfoMgrHttp;
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl;
import com.cydara.entity.DeviceVersionUpdateInfoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import activitytracker.ActivityTracker;
import app.device2.Uint32Checker;
import dialog.confirm2.ConfirmDialog;
import errors.ErrorCodeUtils;
import app.http.subscriber.HttpListener;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import net.ellazo.HttpApi2;
import app.numparse.NumberParser;
import command.DeviceCommander;
import app.store.AppUpdateStore;
import text.StringFormatter;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;
import app.utils.DensityUtils;

/**
 * Manage device firmware updates
 */
public class DevFirmwareUpdateManager implements WeakMessageHandler.MessageCallback2 {
    private static final String TAG = "DevFirmwareUpdateManager";

    /* =======================
     * Context
     * ======================= */

    private Context app;

    /**
     * Returns the single instance, which the holder class creates lazily and thread-safely during
     * its static initialisation.
     */
    public static DevFirmwareUpdateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /* =======================
     * State flags
     * ======================= */

    /**
     * true once an update has been found; further check results are ignored
     */
    private boolean checkPending = false;

    /**
     * List of devices to check
     */
    private List<Contact> contactList;

    /**
     * Index of device currently being checked
     */
    private int checkIndex = 0;

    /**
     * Device ContactId currently under check
     */
    private String checkingContactId;

    /**
     * Receiver registration flag
     */
    private boolean receiverRegistered = false;

    /* =======================
     * Upgrade info
     * ======================= */

    private String upgradeInfo = "";

    /**
     * The one dialog this class tracks. onDialogDismiss and showUpdateFailure set it back to null
     * so that showUpdateDialog builds a fresh one, and progress and success updates go to
     * whichever dialog it holds.
     */
    private DeviceUpdateDialog updateDialog;

    /**
     * The device whose update is being offered or run. It is set when a check result is accepted
     * and used by the download button and the update broadcasts. When an update broadcast arrives
     * while it is null, it is looked up from the device list.
     */
    private Contact currentContact;

    /**
     * Snapshot of the offered update (device id, target version, epoch seconds), read through
     * getUpdateDeviceEntity. showUpdateDialog builds it, and doDeviceUpdate and clearUpdateEntity
     * reset it to null.
     */
    private UpdateDeviceEntity updateEntity;

    /**
     * Main-looper handler whose messages reach handleMsg on the main thread. Message 1 is the
     * 8-second timeout armed for each command-path check.
     */
    private Handler handler;

    /**
     * Iterators of a CopyOnWriteArrayList work on a snapshot, so updateReceiver can loop over
     * contactList while the check task clears and refills it.
     */
    private DevFirmwareUpdateManager() {
        handler = new WeakMessageHandler(Looper.getMainLooper(), this);
        contactList = new CopyOnWriteArrayList<>();
    }

    private static final class SingletonHolder {
        private static final DevFirmwareUpdateManager INSTANCE = new DevFirmwareUpdateManager();

        public static DevFirmwareUpdateManager getInstance() {
            return INSTANCE;
        }

    }

    /**
     * Start checking for online device updates
     */
    public void startCheck() {
        // Context comes only from attachApplication; without it nothing could be registered or
        // broadcast, so the round is not started.
        if (app == null) {
            Logger2.error(TAG, "startCheck failure:context is null");
            return;
        }
        // Returns early when the check is not due, leaving checkPending and checkIndex as they
        // were.
        if (!isNeedCheck2()) {
            return;
        }
        // Resets the round: results are accepted again and stepping starts from the first device.
        // Set before the task is handed over, so the worker thread sees these values.
        checkPending = false;
        checkIndex = 0;
        // A fresh single-thread executor runs one CheckThread off the calling thread. shutdown
        // lets that task finish and then allows the thread to end.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new CheckThread());
        executorService.shutdown();
    }

    /**
     * Register device firmware update broadcasts
     */
    public void registerCheckBroadcast() {
        // Prevents registering the same receiver twice; unregisterCheckBroadcast clears the flag
        // again.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE");
        intentFilter.addAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
        intentFilter.addAction("com.prinodex.ACK_RET_DO_DEVICE_UPDATE");
        intentFilter.addAction("com.prinodex.RET_DO_DEVICE_UPDATE");
        // From API 33 the overload taking an export flag is used. RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering these actions, while the broadcasts sent by this class name
        // the app's own package and still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(updateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(updateReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    /**
     * Unregister device firmware update broadcasts
     */
    public void unregisterCheckBroadcast() {
        try {
            if (receiverRegistered) {
                // Unregistering a receiver that is not registered throws, so the flag is checked
                // first and the catch logs any other exception.
                app.unregisterReceiver(updateReceiver);
            }
            receiverRegistered = false;
            // Dropping every pending message cancels an armed timeout, so handleMsg sends no
            // failure result after the receiver is gone.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Logger2.error(TAG, "unregisterCheckBroadcast exception:" + e.getMessage());
        }
    }

    /**
     * Check thread
     */
    class CheckThread extends Thread {
        /**
         * Executed as a plain Runnable by startCheck's executor, so this Thread object itself is
         * never started.
         */
        @Override
        public void run() {
            try {
                Logger2.info(TAG, "start run check thread");
                IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                if (devListApi == null) {
                    Logger2.error(TAG, "devList api is not mount");
                    return;
                }
                List<Contact> allDevList = devListApi.obtainDevListForJava();
                // Refilled each round with online devices only (onLineState 1), skipping null
                // entries. checkIndex therefore indexes this filtered list, not the full device
                // list.
                contactList.clear();
                for (Contact contact : allDevList) {
                    if (contact != null && 1 == contact.onLineState) {
                        contactList.add(contact);
                    }
                }
                if (contactList == null || contactList.isEmpty()) {
                    return;
                }
                // Record hint check time
                AppUpdateStore.getInstance().setLastBackgroundCheckTime(System.currentTimeMillis());
                // Start checking from the first device
                if (checkIndex >= 0 && checkIndex < contactList.size()) {
                    // Only this first device is checked from the worker thread. Each later device
                    // is started from updateReceiver when the previous result or acknowledgement
                    // arrives, so the list is walked strictly one device at a time.
                    doCheckUpdateVersion(contactList.get(checkIndex));
                }
            } catch (Exception e) {
                Logger2.error(TAG, "CheckFirmwareInfo error:" + e.getMessage());
            }
        }
    }

    /**
     * Send update check failure response
     */
    void sendCheckFailure() {
        // Result -1 with no contactId makes isNeedUpdate return false in updateReceiver, which
        // then advances checkIndex. This is how failed steps, timeouts and offline devices keep
        // the round moving.
        Intent intent = new Intent();
        intent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
        intent.setPackage(app.getPackageName());
        intent.putExtra("result", -1);
        app.sendBroadcast(intent);
    }

    /**
     * Get T device version information from cloud platform
     *
     * @param contact device information
     */
    void checkTServerVersion(Contact contact) {
        //Device offline, do not request upgrade information
        if (contact.onLineState != 1) {
            sendCheckFailure();
            return;
        }
        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        // The locally stored model constants supply the current firmware version (swVer) that the
        // cloud compares against.
        ProConst dev = devModelInfoApi == null ? null : devModelInfoApi.getDevConst(contact.contactId);
        if (dev == null || dev.versionInfo == null) {
            Logger2.error(TAG, "checkTServerVersion failure:versionInfo is invalid");
            sendCheckFailure();
            return;
        }

        ProConst.VersionInfo versionInfo = dev.versionInfo;
        String curVersion = versionInfo.swVer;
        Logger2.debug(TAG, "checkTServerVersion:" + curVersion);
        // Each outcome of the cloud reply (missing info, empty version, new version or error)
        // sends exactly one RET_CHECK_DEVICE_UPDATE broadcast, so the round continues from
        // updateReceiver.
        IoTDeviceInfoMgrHttp.getDeviceNewVersion(contact.contactId, curVersion,  new HttpListener<VersionInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(VersionInfo versionInfo) {
                VersionInfo.Version versionInfo1 = versionInfo.info;
                if (versionInfo1 == null) {
                    sendCheckFailure();
                    return;
                }
                Logger2.debug(TAG, "doCheckUpdateVersion onNext: " + versionInfo1.version);

                String version = versionInfo1.version;
                // The release notes go into the shared upgradeInfo that showUpdateDialog displays
                // later. They are written even when the version then turns out to be empty.
                upgradeInfo = versionInfo1.versionInfo;
                if (!TextUtils.isEmpty(version)) {
                    IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                    if (devModelInfoApi != null) {
                        // The new version is saved through the model-info API, and
                        // showUpdateDialog reads it back with getNewDevVersion for these ids.
                        devModelInfoApi.updateDevVersion(contact.contactId, version);
                    }
                    //Broadcast update
                    contact.up_version = version;
                    Intent intent = new Intent();
                    intent.setAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
                    intent.setPackage(app.getPackageName());
                    // Result 1 together with the device id and both versions is what isNeedUpdate
                    // treats as an available update.
                    intent.putExtra("result", 1);
                    intent.putExtra("contactId", contact.contactId);
                    intent.putExtra("cur_version", curVersion);
                    intent.putExtra("upg_version", version);
                    app.sendBroadcast(intent);
                } else {
                    sendCheckFailure();
                }
            }

            @Override
            public void onError(String error, Throwable throwable) {
                Logger2.error(TAG, "doCheckUpdateVersion onError：" + error);
                sendCheckFailure();
            }
        });
    }

    /**
     * Check whether a device has a firmware update
     */
    private void doCheckUpdateVersion(Contact contact) {
        if (contact == null) {
            return;
        }
        Logger2.debug(TAG, "doCheckUpdateVersion contact：" + contact.contactId + ",addType:" + contact.getAddType());
        // Ids for which Uint32Checker reports out of range are checked against the cloud. The rest
        // get a device command, and its reply comes back as a broadcast guarded by a timeout.
        if (Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId)) {
            Logger2.debug(TAG, "iot device check update");
            // Cleared so that a cloud result never matches checkingContactId in updateReceiver;
            // the canShowDeviceFirmwareUpdateDialog check there applies only to command-path
            // results.
            checkingContactId = null;
            // Only devices with addType 1 that are online are checked this way. Any other device
            // counts as a failed step, and the round moves on.
            if (contact.getAddType() != 1 || contact.onLineState != 1) {
                sendCheckFailure();
                return;
            }
            IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
            ProConst proConst = devModelInfoApi == null ? null : devModelInfoApi.getDevConst(contact.contactId);
            // Without model info there is no stored version to compare. The device info is
            // therefore read first, and DeviceReadCallback resumes with checkTServerVersion one
            // second after a successful read.
            if (proConst == null || proConst.productInfo == null) {
                Logger2.debug(TAG, "T device no model info get model info first");
                IDevIotReadApi devIotReadApi = ServiceLocator.getInstance().getService(IDevIotReadApi.class);
                if (devIotReadApi != null) {
                    devIotReadApi.readDeviceInfo(contact.contactId, new DeviceReadCallback(this, contact));
                }
            } else {
                Logger2.debug(TAG, "check T device version");
                checkTServerVersion(contact);
            }
        } else {
            // Re-arming replaces any earlier timeout, so only one is ever pending. If neither a
            // result nor a cancelling acknowledgement arrives within 8000 ms, handleMsg sends a
            // failure result and the next device is tried.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendEmptyMessageDelayed(1, 8000);
            DeviceCommander.getInstance().checkDeviceUpdate(contact.contactId, contact.contactPassword, contact.getDeviceIp());
            // Remembered so updateReceiver can recognise a result that belongs to this
            // command-path check.
            checkingContactId = contact.contactId;
        }
    }

    /**
     * Handle handler messages; 1 is the check timeout
     */
    @Override
    public void handleMsg(Message msg) {
        Logger2.info(TAG, "handleMsg msgId:" + msg.what);
        switch (msg.what) {
            case 1://Timeout
                // A timeout is reported like any failed check, which advances the round to the
                // next device.
                sendCheckFailure();
                break;
        }
    }

    /**
     * Start the firmware update of a device
     */
    private void doDeviceUpdate(Contact contact) {
        // Cleared first so that getUpdateDeviceEntity returns null once an update has been
        // started, whichever branch follows.
        updateEntity = null;
        if (contact != null) {
            if (Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId)) {
                // The offer dialog is closed before the battery check, so a low battery ends with
                // the warning shown in its place.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                //Check device battery
                IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                if (devModelInfoApi != null) {
                    boolean isSupportBattery = devModelInfoApi.isSupportBattery(contact.contactId);
                    float battery = devModelInfoApi.getDevBatteryLevel(contact.contactId);
                    int remindBattery = devModelInfoApi.getDevUpdateBatteryLevelThreshold(contact.contactId);
                    // A threshold of 0 falls back to 25. For example, a battery-capable device at
                    // 25 with no configured threshold is blocked, because the comparison includes
                    // equality.
                    if(remindBattery==0)
                        remindBattery = 25;
                    Logger2.info(TAG, StringFormatter.format("device support battery:%s,device battery:%s",isSupportBattery,battery));
                    if (isSupportBattery && battery <= remindBattery) {
                        showBatteryLowDialog(contact, remindBattery);
                        return;
                    }
                }
                Logger2.info(TAG, "doDeviceUpdate iot device");
                //T device
                IStartDevSettingApi startDevSettingApi = ServiceLocator.getInstance().getService(IStartDevSettingApi.class);
                if (startDevSettingApi != null) {
                    // The update itself runs from the device setting screen, which is opened here
                    // with these fixed flags.
                    startDevSettingApi.startTDevSetting(app, contact, false, false, false, true, false, false, false, false, false, null, false, false, false, false, false, null);
                }
            } else {
                // Command-path devices are updated by a device command, and progress comes back as
                // RET_DO_DEVICE_UPDATE broadcasts.
                Logger2.info(TAG, "doDeviceUpdate g device");
                //G device
                DeviceCommander.getInstance().doDeviceUpdate(contact.contactId, contact.contactPassword, contact.getDeviceIp());
            }
        } else {
            Logger2.error(TAG, "doDeviceUpdate contact is null");
        }
    }

    /**
     * Device firmware update dialog callback
     */
    private final DeviceUpdateDialog.UpdateDialogListener dialogCallback = new DeviceUpdateDialog.UpdateDialogListener() {
        @Override
        public void onTipsShown(DeviceUpdateDialog dialog) {
        }

        @Override
        public void onTipsConfirm(DeviceUpdateDialog dialog) {

        }

        // The download button is the only callback that acts. It starts the update for
        // currentContact, the device whose result was last accepted.
        @Override
        public void onDownloadClick(DeviceUpdateDialog dialog) {
            doDeviceUpdate(currentContact);

        }

        @Override
        public void onUpdateClick(DeviceUpdateDialog dialog) {

        }

        @Override
        public void onUpdateCancel(DeviceUpdateDialog dialog) {

        }
    };

    /**
     * Registered as the dismiss listener, so a closed dialog is dropped and the next
     * showUpdateDialog builds a new one.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        updateDialog = null;
    }

    /**
     * Show update dialog
     */
    public void showUpdateDialog(Contact contact, Activity activity) {
        // contact must be non-null, because its id is read before any check.
        Logger2.debug(TAG, "showUpdateDialog：" + contact.contactId + ",activityName:" + (activity == null ? "null" : activity.getClass().getSimpleName()));

        IDevModelInfoApi devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
        if (devModelInfoApi != null) {
            // The entity is built before the activity check, so it is set even when no dialog can
            // be shown. Out-of-range ids take the version saved by checkTServerVersion, others
            // take contact.up_version, and the time is in whole seconds.
            updateEntity = new UpdateDeviceEntity(contact.contactId, Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId) ? devModelInfoApi.getNewDevVersion(contact.contactId) : contact.up_version, System.currentTimeMillis() / 1000);
        }
        // Priority obtained from the parameter activity, main page standby, from ActivityTracker
        if (activity == null) {
            activity = ActivityTracker.getMainActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId) && isUpdateVersionNewer(contact.cur_version, contact.up_version) && !contact.isSupport4G() && contact.isSupportVas) {
            Logger2.info(TAG, "contact support g update v cloud show webDialog");
            showWebUpdateDialog(contact, activity);
            return;
        }

        // A dialog that is already showing is left as it is, so a second offer does not replace
        // its content.
        if (updateDialog == null) {
            updateDialog = new DeviceUpdateDialog(activity, contact.contactId);
            if (!TextUtils.isEmpty(contact.contactName)) {
                updateDialog.setTitleText("“" + contact.contactName + "(" + contact.contactId + ")”");
            }
            updateDialog.setListener(dialogCallback);
            updateDialog.setOnDismissListener(this::onDialogDismiss);
        } else {
            if (updateDialog.isShowing()) {
                return;
            }
        }

        // Out-of-range ids show the version saved in model info and are marked not dismissible.
        // The others show up_version from the accepted result.
        if (Uint32Checker.INSTANCE.isOutOfUint32Range(contact.contactId)) {
            updateDialog.setCurrentVersion(devModelInfoApi != null ? devModelInfoApi.getNewDevVersion(contact.contactId) : "");
            updateDialog.setDismissible(false);
        } else {
            updateDialog.setCurrentVersion(contact.up_version);
        }
        // upgradeInfo holds whichever release notes were written last, by checkTServerVersion or
        // by requestDeviceVersionInfo.
        updateDialog.setReleaseNotes(upgradeInfo);
        updateDialog.showDialog();

    }

    private void showWebUpdateDialog(Contact contact, Activity activity) {
        // The event is tracked before the URL is known, so it is recorded even if no web dialog
        // opens.
        trackUpgradeDialog(contact.contactId);
        String url = getWebUpdateUrl(contact);
        IWebViewApi webViewApi3 = ServiceLocator.getInstance().getService(IWebViewApi.class);
        // With no web view API or no URL nothing is shown at all, since showUpdateDialog has
        // already returned for this branch.
        if(webViewApi3!=null && !TextUtils.isEmpty(url)){
            int width = DensityUtils.getScreenWidth(activity);
            int height = DensityUtils.getScreenHeight(activity);
            // The activity is cast to FragmentActivity, so the caller's activity, or the main
            // activity used in its place, must be one.
            webViewApi3.showWebViewDialog((FragmentActivity) activity,width,height,url,contact.contactId,null,new WebViewJSCallbackImpl(){
                @Override
                public void gUpdateVCloud(@Nullable String deviceId) {
                    Logger2.info(TAG, "gUpdateVCloud deviceId:" + deviceId);
                    IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                    if(devListApi == null || TextUtils.isEmpty(deviceId))
                        return;
                    // The page names the device to update. After the update starts, a new dialog
                    // in state 1 becomes updateDialog, so RET_DO_DEVICE_UPDATE progress and
                    // success reach it.
                    Contact deviceContact = devListApi.obtainDevInfoWithDevId(deviceId);
                    doDeviceUpdate(deviceContact);
                    DeviceUpdateDialog deviceUpdateDialog = new DeviceUpdateDialog(activity, contact.contactId);
                    deviceUpdateDialog.setOnDismissListener(DevFirmwareUpdateManager.this::onDialogDismiss);
                    updateDialog = deviceUpdateDialog;
                    deviceUpdateDialog.setDialogState(1);
                    deviceUpdateDialog.show();
                }

                @Override
                public void close() {
                    super.close();
                    // Closing the page also cancels the update timeout that UpdateTimeoutManager
                    // keeps for this device.
                    UpdateTimeoutManager.getInstance().cancelTimeout(contact.contactId);
                }
            });
        }
    }


    private void trackUpgradeDialog(String contactId){
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // Without the account API the event carries an empty user id. The receive_upgrade value is
        // a fixed label.
        String userId = accountSPApi!=null?accountSPApi.getUserId():"";
        Map properties = new HashMap();
        properties.put("devid", contactId);
        properties.put("userid", userId);
        properties.put("receive_upgrade", "收到升级弹窗");
        SA.trackWithProperties("G_UPGRADE_DEV", properties);
    }

    private void showUpdateProgress(int progress) {
        Logger2.debug(TAG, "updateProgress：" + progress);
        // Progress is dropped when no dialog is tracked.
        if (updateDialog != null) {
            updateDialog.updateProgress(progress, 1);
        }
    }

    private void showUpdateSuccess() {
        Logger2.debug(TAG, "updateSuccessful");
        Activity activity = ActivityTracker.getMainActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // currentContact is non-null here, because updateReceiver checks it before calling. A
        // missing dialog is created so the success state has a dialog to go into.
        if (updateDialog == null) {
            updateDialog = new DeviceUpdateDialog(activity, currentContact.contactId);
            updateDialog.setListener(dialogCallback);
        } else {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
        }
        updateDialog.setDialogState(2);
    }

    private void showUpdateFailure(int errorCode) {
        Logger2.debug(TAG, "updateFailure：" + errorCode);
        // ErrorCodeUtils builds the message from R.string.Yn and the code. The dialog is then
        // closed and forgotten so the next offer starts fresh.
        Toaster.showShortText(ErrorCodeUtils.getErrorText(R.string.Yn, errorCode));
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = null;
    }

    private void showBatteryLowDialog(Contact contact, int value) {
        Activity activity = ActivityTracker.getMainActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The threshold is inserted into the R.string.W8 text. Confirming only closes the dialog,
        // and the update is not started.
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder(activity)
                .setHideTitle(true)
                .setMessage(StringFormatter.format(app.getString(R.string.W8), String.valueOf(value)))
                .build();
        confirmDialog.show();
        confirmDialog.setOnConfirmListener(confirmDialog::dismiss);
    }

    /**
     * Device firmware update broadcast
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only these four actions, so action is never null in this switch.
            switch (action) {
                case "com.prinodex.RET_CHECK_DEVICE_UPDATE":
                    Logger2.info(TAG, "RET_CHECK_DEVICE_UPDATE");
                    // Any check result cancels the step's timeout, even one that is ignored just
                    // below.
                    handler.removeMessages(1);
                    // While set, results are dropped and checkIndex no longer advances; only the
                    // next startCheck resets it.
                    if (checkPending) {
                        return;
                    }
                    int result = intent.getIntExtra("result", -1);
                    String contactId = intent.getStringExtra("contactId");
                    String curVersion = intent.getStringExtra("cur_version");
                    String upgVersion = intent.getStringExtra("upg_version");
                    FirmwareUpdateInfo firmwareUpdateInfo = new FirmwareUpdateInfo(result, contactId, curVersion, upgVersion);
                    Logger2.debug(TAG, "" + firmwareUpdateInfo);
                    //If the new version is successfully obtained
                    if (isNeedUpdate(firmwareUpdateInfo)) {
                        // Only command-path results can match checkingContactId. If the list UI
                        // cannot show the dialog now, the round is abandoned and the check time is
                        // moved back just over a day, so the next startCheck passes its gate. At
                        // time N the stored value becomes N − 86,401,000 ms.
                        if (TextUtils.equals(checkingContactId, contactId)) {
                            IDevListUIApi devListUIApi = ServiceLocator.getInstance().getService(IDevListUIApi.class);
                            if (devListUIApi != null && !devListUIApi.canShowDeviceFirmwareUpdateDialog()) {
                                Logger2.info(TAG, "receive Constants.P2P.RET_CHECK_DEVICE_UPDATE, but not to show upgrade dialog");
                                checkIndex = 0;
                                checkingContactId = null;
                                AppUpdateStore.getInstance().setLastBackgroundCheckTime(System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1000);
                                return;
                            }
                        }
                        Contact updateContact = findContactById(firmwareUpdateInfo.getDeviceId());
                        if (updateContact == null) {
                            return;
                        }
                        // Set before either dialog path, so results still in flight are ignored
                        // from here on.
                        checkPending = true;

                        // Each acceptance counts one more offer for this device and version.
                        // isNeedUpdate refuses once the count reaches 3 (0→1, 1→2, 2→3, then
                        // refused), so a version is offered at most three times this way.
                        long showTimes = AppUpdateStore.getInstance().getVersionCode(firmwareUpdateInfo.getDeviceId(), firmwareUpdateInfo.getNewestVersion());
                        showTimes += 1;
                        AppUpdateStore.getInstance().setVersionCode(firmwareUpdateInfo.getDeviceId(), firmwareUpdateInfo.getNewestVersion(), (int) showTimes);
                        currentContact = updateContact;
                        // Cloud-checked devices already have release notes from
                        // checkTServerVersion and show the dialog at once. Command-path devices
                        // first fetch notes for upgVersion, and the dialog opens only when that
                        // reply has error code 0.
                        if (Uint32Checker.INSTANCE.isOutOfUint32Range(updateContact.contactId)) {
                            showUpdateDialog(currentContact, null);
                            return;
                        } else {
                            currentContact.up_version = upgVersion;
                            requestDeviceVersionInfo(currentContact, upgVersion);
                        }
                    } else {
                        //Currently not the latest version or device offline
                        if (checkIndex >= 0 && checkIndex < contactList.size() - 1) {
                            // Steps to the next device while one remains. With 3 devices and
                            // checkIndex 2, the round simply ends.
                            checkIndex++;
                            doCheckUpdateVersion(contactList.get(checkIndex));
                        }
                    }
                    break;
                case "com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE":
                    int ackResult = intent.getIntExtra("result", -1);
                    Logger2.info(TAG, "ACK_RET_CHECK_DEVICE_UPDATE");
                    // Acknowledgement 9997 returns at once and leaves the timeout armed, so that
                    // step still ends by a result or by the timeout. Any other acknowledgement
                    // cancels the timeout and moves to the next device.
                    if (ackResult == 9997) {
                        return;
                    }
                    handler.removeMessages(1);
                    checkIndex++;
                    if (checkIndex >= 0 && checkIndex < contactList.size()) {
                        doCheckUpdateVersion(contactList.get(checkIndex));
                    }
                    break;
                case "com.prinodex.RET_DO_DEVICE_UPDATE":
                    int progressResult = intent.getIntExtra("result", -1);
                    int value = intent.getIntExtra("value", -1);
                    String upgradeContactId = intent.getStringExtra("contactId");
                    Logger2.debug(TAG, "RET_DO_DEVICE_UPDATE updatingContact:" + (currentContact == null));
                    IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                    if (devListApi == null) {
                        Logger2.error(TAG, "br error: dev lis api is not mount");
                        return;
                    }
                    // When no device is current, the broadcast's contactId is looked up in the
                    // device list so progress can still be shown.
                    if (currentContact == null) {
                        currentContact = devListApi.obtainDevInfoWithDevId(upgradeContactId);
                    }
                    if (currentContact == null) {
                        Logger2.error(TAG, StringFormatter.format("updating failed contactId: %s, failed code: %d", upgradeContactId, progressResult));
                        return;
                    }
                    // Result 1 carries the progress in value and 65 switches the dialog to its
                    // success state. 0 and -10 are ignored, and any other code is shown as a
                    // failure.
                    if (progressResult == 1) {
                        showUpdateProgress(value);
                    } else if (progressResult == 65) {
                        showUpdateSuccess();
                    } else if (progressResult == 0 || progressResult == -10) {
                        // No handling for these results
                    } else {
                        showUpdateFailure(progressResult);
                    }
                    break;
                case "com.prinodex.ACK_RET_DO_DEVICE_UPDATE":
                    int result1 = intent.getIntExtra("result", -1);
                    Logger2.info(TAG, "ACK_RET_DO_DEVICE_UPDATE result:" + result1);
                    // 9999 is reported as an update failure, and 9998 re-sends the update command
                    // for currentContact. Any other acknowledgement changes nothing.
                    if (result1 == 9999) {
                        showUpdateFailure(result1);
                        return;
                    }

                    if (result1 == 9998 && currentContact != null) {
                        DeviceCommander.getInstance().doDeviceUpdate(currentContact.contactId, currentContact.contactPassword, currentContact.getDeviceIp());
                    }
                    break;
            }
        }
    };


    public void attachApplication(Application application) {
        // The Application is kept for the singleton's whole life, so no activity context is held
        // here.
        app = application;
    }


    /**
     * Whether the update moves a G device from below the first version that supports
     * the cloud update to that version or above
     */
    public boolean isUpdateVersionNewer(String currentVersion, String updateVersion) {
        Logger2.info(TAG, "currentVersion:" + currentVersion + ",updateVersion:" + updateVersion);
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(updateVersion)) {
            return false;
        }
        String[] currentVersions = currentVersion.split("\\.");
        String[] updateVersions = updateVersion.split("\\.");
        boolean result = false;
        Logger2.info(TAG, "currentVersions length:" + currentVersions.length + ",updateVersions length:" + updateVersions.length);
        if (currentVersions.length > 3 && updateVersions.length > 3) {
            int currentVersionMiddle = NumberParser.INSTANCE.parseIntSafe(currentVersions[3]);
            int updateVersionMiddle = NumberParser.INSTANCE.parseIntSafe(updateVersions[3]);
            if (isSameVersionPrefix(currentVersion, updateVersion, "28.1")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 5);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "28.0")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 33);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "30.0")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 29);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "31.0")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 10);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "34.0")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 9);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "25.2")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 27);
            } else if (isSameVersionPrefix(currentVersion, updateVersion, "25.0")) {
                result = isSuffixVersionSupported(currentVersionMiddle, updateVersionMiddle, 65);
            }
        }
        return result;
    }

    /**
     * Whether the current suffix is below the first supporting version and the update suffix reaches it
     */
    private boolean isSuffixVersionSupported(int currentV, int updateV, int supportV) {
        Logger2.info(TAG, "versionSuffixSupportV currentVersionSuffix:" + currentV + ",updateVersionSuffix:" + updateV + ",firstSupportVersion:" + supportV);
        // With threshold 33, 30 to 33 gives true, while 33 to 35 gives false because the current
        // version already reaches the threshold.
        return currentV < supportV && updateV >= supportV;
    }

    /**
     * Whether both versions start with the given prefix
     */
    private boolean isSameVersionPrefix(String currentVersion, String updateVersion, String versionPrefix) {
        Logger2.info(TAG, "isSameVersionPrefix currentVersion:" + currentVersion + ",updateVersion:" + updateVersion + ",versionPrefix:" + versionPrefix);
        return currentVersion.startsWith(versionPrefix) && updateVersion.startsWith(versionPrefix);
    }

    /**
     * Whether a checked device has a new version that has not been offered too often
     */
    private boolean isNeedUpdate(FirmwareUpdateInfo firmwareUpdateInfo) {
        Logger2.debug(TAG, "isNeedUpdate: " + firmwareUpdateInfo.toString());
        //Result state 1 means a new version is available
        if (TextUtils.isEmpty(firmwareUpdateInfo.getDeviceId())) {
            return false;
        }
        // Only results for devices in this round's online list count. The result state must be 1,
        // and the device-and-version pair must have been offered fewer than 3 times, as counted in
        // updateReceiver.
        if (contactList != null && !contactList.isEmpty()) {
            for (Contact contact : contactList) {
                if (contact != null && firmwareUpdateInfo.getDeviceId().equals(contact.contactId)) {
                    if (1 == firmwareUpdateInfo.getResultState()) {
                        long showTimes = AppUpdateStore.getInstance().getVersionCode(firmwareUpdateInfo.getDeviceId(), firmwareUpdateInfo.getNewestVersion());
                        if (showTimes >= 3) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Find the checked contact with the given id
     */
    private Contact findContactById(String contactId) {
        // Searches this round's online list, and the first contact with a matching id is returned.
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        for (Contact contact : contactList) {
            if (contact == null) {
                continue;
            }
            if (contactId.equals(contact.contactId)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Get device version update information
     */
    private void requestDeviceVersionInfo(Contact contact, String version) {
        Logger2.debug(TAG, "getDeviceVersionUpdateInfo:" + contact.contactId + ", version:" + version);
        // Fetches release notes for the given version and opens the dialog only on error code 0.
        // Other codes and errors leave no dialog, while checkPending stays set until the next
        // startCheck.
        HttpApi2.getInstance().getDeviceVersionUpdateInfo2(version, new HttpListener<DeviceVersionUpdateInfoResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(DeviceVersionUpdateInfoResult deviceVersionUpdateInfoResult) {
                Logger2.debug(TAG, "getDeviceVersionUpdateInfo result：" + deviceVersionUpdateInfoResult);
                switch (deviceVersionUpdateInfoResult.getError_code()) {
                    case "0":
                        List<DeviceVersionUpdateInfoResult.VersionInfoBean> versionInfoBeans = deviceVersionUpdateInfoResult.getVersionInfo();
                        // Only the first entry's notes are used; an empty list keeps the previous
                        // upgradeInfo.
                        if (versionInfoBeans.size() > 0) {
                            DeviceVersionUpdateInfoResult.VersionInfoBean infoBean = versionInfoBeans.get(0);
                            upgradeInfo = infoBean.getUpgradeInfo();
                        }
                        showUpdateDialog(contact, null);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error, Throwable throwable) {

            }
        });

    }

    /**
     * True only when the device list UI allows the dialog and at least 86,400,000 ms (24 hours)
     * have passed since the stored check time. For example, a check recorded 23 hours ago gives
     * false.
     */
    private boolean isNeedCheck2() {
        IDevListUIApi devListUIApi = ServiceLocator.getInstance().getService(IDevListUIApi.class);
        if (devListUIApi != null && devListUIApi.canShowDeviceFirmwareUpdateDialog()) {
            long lastBackgroundCheckTime = AppUpdateStore.getInstance().getLastBackgroundCheckTime();
            long interval = System.currentTimeMillis() - lastBackgroundCheckTime;
            return interval >= 24 * 60 * 60 * 1000;
        } else {
            Logger2.info(TAG, "isNeedCheck(), not to check");
            return false;
        }
    }

    /**
     * Null until showUpdateDialog builds the entity with the model-info API present. It becomes
     * null again after an update starts or clearUpdateEntity runs.
     */
    public UpdateDeviceEntity getUpdateDeviceEntity() {
        return updateEntity;
    }

    private String getWebUpdateUrl(Contact contact) {
        // Outside CN, taken from the default locale's country, the URL type is
        // LOCATION_NOT_SUPPORT. In CN it is DEV_USE_VAS_NOW when isCloudExpire is false and
        // DEV_NOT_USE_VAS_NOW otherwise. Without the debug API the result is null.
        String countryCode = Locale.getDefault().getCountry();
        GUpdateVVasType gUpdateVVasType = GUpdateVVasType.DEV_NOT_USE_VAS_NOW;
        IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        if (debugApi != null) {
            if (!"CN".equalsIgnoreCase(countryCode)) {
                gUpdateVVasType = GUpdateVVasType.LOCATION_NOT_SUPPORT;
            } else if (!contact.isCloudExpire()) {
                gUpdateVVasType = GUpdateVVasType.DEV_USE_VAS_NOW;
            }
            return debugApi.getWebServerUrl().getVvasUrl(gUpdateVVasType);
        }
        return null;
    }

    public void clearUpdateEntity(){
        updateEntity = null;
    }
}
