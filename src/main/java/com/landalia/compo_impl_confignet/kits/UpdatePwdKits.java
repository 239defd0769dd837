/*
 * Runs a visitor-password change for one device through a chain of dialogs: a start dialog, a
 * loading dialog while the device is told to apply a generated numeric password, then a success or
 * failure dialog. The device answers by broadcast, so registerPwdBroadcast must run before
 * setVisitorPwd for a reply to be seen, and destroyManager undoes the registration and cancels the
 * 40-second timeout. When the device reports success, saveNewPwd updates the local contact and
 * uploads an encoded mixed password to the server. It shows success at once, and a failed or
 * rejected upload then swaps in the failure dialog. The H5 page sends back modes 1 to 3 through
 * onResult, and the close listener receives 1 to 4 depending on which dialog was closed.
 */
package com.landalia.compo_impl_confignet.kits;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_dev_list.api.ISyncServerDevApi;
import com.landalia.api_share_dev.master.IMasterShareDevApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_dev_setting.update_pwd.UpdatePwdH5ActivityApi;
import com.landalia.compo_impl_confignet.utils.CheckRandomPwdUtil;
import com.landalia.compo_impl_confignet.view.UpdatePwdDialog;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.UpdateDevicePwdResult;

import app.http.subscriber.HttpListener;
import app.dialog3.LoadingDialog;
import app.componentlocator.ServiceLocator;
import app.toast.Toaster;
import app.devicereq.DeviceUpdateRequest;
import tracking.EventTracker;
import command.DeviceCommander;
import errors.ErrorCodeUtils;
import net.ellazo.HttpApi2;
import logging.Logger2;
import text.StringFormatter;

import util.intcallback.IntReceiver;
import util.intcallback.ResultListener;
import util.intcallback.ValueHolder;

public class UpdatePwdKits implements ResultListener {

    private static final String TAG = "UpdatePwdManger";
    /**
     * How long setVisitorPwd waits for a success broadcast before visitorPwdRunnable shows the
     * failure dialog: 40 * 1000 = 40000 ms.
     */
    private static final long SET_PWD_TIME_OUT = 40 * 1000;
    private static final long CHECK_IS_NEED_ROOLBACK_SUPER_PWD = 3 * 1000;
    /**
     * Each dialog is built on its first show and then reused; every show method dismisses a
     * showing instance before it sets the title again and shows it.
     */
    UpdatePwdDialog updateFailureDialog;
    UpdatePwdDialog startUpdateDialog;
    UpdatePwdDialog updateSuccessfulDialog;
    LoadingDialog waitUpdatePwdDialog;
    /**
     * Set only by the deprecated constructor. It is made visible when a result dialog appears and
     * hidden while the loading dialog waits.
     */
    @Deprecated
    View loadErrorView;
    /**
     * Set only by the non-deprecated constructor and holds a View visibility value: VISIBLE behind
     * the result dialogs, GONE while waiting.
     */
    ValueHolder loadingView;
    Activity activity;
    Contact contact;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, and that
     * thread runs the timeout.
     */
    Handler modifyPwdHandler;
    /**
     * The timeout task shows failure only if no success broadcast has arrived; the receiver also
     * removes it on success so it cannot fire late.
     */
    Runnable visitorPwdRunnable = () -> {
        if (!this.isVisitorPwdSuccessful) {
            showUpdateFailureDialog();
        }
    };
    /**
     * May be null; every use is guarded.
     */
    private IntReceiver closeListener;
    /**
     * Both passwords are generated once per instance, so each retry sends the same pair. The
     * numeric one goes to the device and the mixed one is encoded for the server.
     */
    private String newVisitorMixPwd;
    private String newVisitorNumberPwd;
    private boolean isSuperPwdSuccessful = false;
    /**
     * Reset by setVisitorPwd and set by the first success broadcast, so repeated broadcasts call
     * saveNewPwd only once per attempt.
     */
    private boolean isVisitorPwdSuccessful = false;
    /**
     * True only after the server answers with code "0"; after that, saveNewPwd returns without
     * uploading again.
     */
    private boolean isSavePwdSuccessful = false;
    private boolean isRoolbackSuperPwd = false;
    /**
     * Pairs registerPwdBroadcast with destroyManager, so the receiver is registered at most once
     * and unregistered only when registered.
     */
    private boolean isRegister = false;
    // 密码设置结果广播
    private BroadcastReceiver pwdResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A result of 0 means success; a missing extra reads as -1 and is ignored. The first
            // success cancels the timeout before the new password is saved.
            if (intent.getAction().equals("com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 0 && !isVisitorPwdSuccessful) {
                    isVisitorPwdSuccessful = true;
                    modifyPwdHandler.removeCallbacks(visitorPwdRunnable);
                    saveNewPwd();
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_VISITOR_DEVICE_PASSWORD")) {
                // For states 9998, 9995 and 9999 the same set-password command is sent again with
                // the same device id, password, new numeric password and IP, whatever the parity
                // of msgId.
                int state = intent.getIntExtra("state", -1);
                int msgId = intent.getIntExtra("msgId", 0);
                if (state == 9998 || state == 9995 || state == 9999) {
                    if (msgId % 2 == 0) {
                        DeviceCommander.getInstance().setVisitorPwd(contact.getRealContactID(), contact.contactPassword, newVisitorNumberPwd, contact.getDeviceIp());
                    } else {
                        DeviceCommander.getInstance().setVisitorPwd(contact.getRealContactID(), contact.contactPassword, newVisitorNumberPwd, contact.getDeviceIp());
                    }
                }
            }
        }
    };

    /**
     * Both constructors generate the new password pair right away, so setVisitorPwd can be called
     * without further setup.
     */
    @Deprecated
    public UpdatePwdKits(Activity activity, Contact contact, View loadErrorView, IntReceiver closeListener) {
        this.activity = activity;
        this.contact = contact;
        this.loadErrorView = loadErrorView;
        this.modifyPwdHandler = new Handler();
        this.closeListener = closeListener;
        randomCreatePwd();
    }

    /**
     * Preferred form: loading state is reported through loadingView, not loadErrorView.
     */
    public UpdatePwdKits(Activity activity, Contact contact, ValueHolder loadingView, IntReceiver closeListener) {
        this.activity = activity;
        this.contact = contact;
        this.loadingView = loadingView;
        this.modifyPwdHandler = new Handler();
        this.closeListener = closeListener;
        randomCreatePwd();
    }

    /**
     * Builds 15dp styled text that names the device by its name, or by its id when the name is
     * empty. When content has "%s", the text before the placeholder gets normalColor, the name
     * gets highLightColor and the rest gets normalColor. For example, "Device %s updated" with
     * name "Cam" gives index 7: "Device" covers 0..6, "Cam" covers 7..10 and " updated" covers
     * 10..18. The offsets come from the template, so text before %s must keep its length when
     * formatted. Without "%s", the name plus a space is prefixed in fixed blue and the content
     * follows in black.
     */
    private SpannableStringBuilder getDialogMsg(String content, String normalColor, String highLightColor) {
        String hiText;
        if (!TextUtils.isEmpty(contact.contactName)) {
            hiText = contact.contactName;
        } else {
            hiText = contact.contactId;
        }
        int index = content.indexOf("%s");
        if (index >= 0) {
            String msg = StringFormatter.format(content, hiText);
            msg.substring(index + 2);
            // Stops one character short of the placeholder, which leaves out the space before it;
            // at index 0 there is no leading text to style.
            String htmlText = index > 0 ? msg.substring(0, index - 1) : "";
            SpannableStringBuilder ssbMsg = new SpannableStringBuilder(msg);
            if (!TextUtils.isEmpty(htmlText)) {
                ssbMsg.setSpan(new ForegroundColorSpan(Color.parseColor(normalColor)), 0, htmlText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssbMsg.setSpan(new AbsoluteSizeSpan(15, true), 0, htmlText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ssbMsg.setSpan(new ForegroundColorSpan(Color.parseColor(highLightColor)), index, index + hiText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssbMsg.setSpan(new AbsoluteSizeSpan(15, true), index, index + hiText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssbMsg.setSpan(new ForegroundColorSpan(Color.parseColor(normalColor)), index + hiText.length(), ssbMsg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssbMsg.setSpan(new AbsoluteSizeSpan(15, true), index + hiText.length(), ssbMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ssbMsg;
        } else {
            hiText = hiText + " ";
            SpannableStringBuilder ssbContent = new SpannableStringBuilder(hiText);
            ssbContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2e6dea")), 0, hiText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssbContent.setSpan(new AbsoluteSizeSpan(15, true), 0, hiText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssbContent.append(content);
            ssbContent.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), hiText.length(), ssbContent.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssbContent.setSpan(new AbsoluteSizeSpan(15, true), hiText.length(), ssbContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ssbContent;
        }
    }

    /**
     * 随机创建新的访客密码
     */
    private void randomCreatePwd() {
        // Index 0 is kept as the mixed password and index 1 as the numeric one, so the returned
        // array must hold at least two entries.
        String[] randomPwds = CheckRandomPwdUtil.getRandomKeys(1);
        newVisitorMixPwd = randomPwds[0];
        newVisitorNumberPwd = randomPwds[1];
    }

    /**
     * Dismisses only the three UpdatePwdDialog instances; the loading dialog is not touched here.
     */
    public void closeAllDialog() {
        if (startUpdateDialog != null && startUpdateDialog.isShowing()) {
            startUpdateDialog.dismiss();
        }
        if (updateFailureDialog != null && updateFailureDialog.isShowing()) {
            updateFailureDialog.dismiss();
        }
        if (updateSuccessfulDialog != null && updateSuccessfulDialog.isShowing()) {
            updateSuccessfulDialog.dismiss();
        }
    }

    /**
     * Mode 1 starts the device update, mode 2 retries after a failure and mode 3 opens sharing;
     * any other value does nothing.
     */
    public void comeBackFromH5Web(int mode) {
        switch (mode) {
            case 1: // 确认修改
                if (startUpdateDialog != null && startUpdateDialog.isShowing()) {
                    startUpdateDialog.dismiss();
                }
                setVisitorPwd();
                showWaitUpdateDialog();
                break;
            case 2: // 更新失败 补强密码
                updatePwdStrong();
                break;
            case 3: // 更新成功 立即分享
                goToShareDevice();
                break;
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException on Android,
     * which is why the isRegister flag is checked.
     */
    public void destroyManager() {
        if (isRegister) {
            activity.unregisterReceiver(pwdResultReceiver);
            isRegister = false;
        }
        if (visitorPwdRunnable != null) {
            modifyPwdHandler.removeCallbacks(visitorPwdRunnable);
        }
    }

    /**
     * Unlike closeAllDialog, this also counts the loading dialog.
     */
    public boolean dialogShowing() {
        if (startUpdateDialog != null && startUpdateDialog.isShowing()) {
            return true;
        }
        if (updateFailureDialog != null && updateFailureDialog.isShowing()) {
            return true;
        }
        if (updateSuccessfulDialog != null && updateSuccessfulDialog.isShowing()) {
            return true;
        }
        if (waitUpdatePwdDialog != null && waitUpdatePwdDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public String getDeviceId() {
        return contact.contactId;
    }

    /**
     * Finishes the activity right after starting the share screen.
     */
    public void goToShareDevice() {
        EventTracker.trackEvent("device_list_share", "device list share");
        ServiceLocator.getInstance().getService(IMasterShareDevApi.class)
                .startShareDeviceActivity(activity, contact);
        activity.finish();
    }

    /**
     * Treats the value as an H5 mode (1 to 3), the same codes comeBackFromH5Web handles.
     */
    @Override
    public void onResult(int value) {
        comeBackFromH5Web(value);
    }

    /**
     * Calling this more than once has no further effect. From API 33, RECEIVER_NOT_EXPORTED limits
     * delivery to broadcasts from this app.
     */
    public void registerPwdBroadcast() {
        if (!isRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD");
            filter.addAction("com.prinodex.ACK_RET_SET_VISITOR_DEVICE_PASSWORD");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(pwdResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(pwdResultReceiver, filter);
            }
            isRegister = true;
        }
    }

    public void saveNewPwd() {
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // A missing account service counts as an empty user id, so nothing is saved or uploaded.
        String mThreeNum = accountSPApi == null ? "" : accountSPApi.getUserId();
        if (TextUtils.isEmpty(mThreeNum)) {
            Logger2.error(TAG, "user Id is empty");
            return;
        }
        Logger2.debug(TAG, "saveNewPwd mThreeNum" + mThreeNum);
        // Blocks a second upload once the server has accepted one; a failed or rejected upload
        // leaves this false, so a retry goes through.
        if (isSavePwdSuccessful) {
            return;
        }
        contact.setPermission(271);
        // Stored in whole seconds, for example 12345678 ms gives "12345".
        contact.setModifyTime(String.valueOf(System.currentTimeMillis() / 1000));
        if (contact != null) {
            ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().updateContact(contact);
        }
        ISyncServerDevApi syncServerDevApi = ServiceLocator.getInstance().getService(ISyncServerDevApi.class);
        if (syncServerDevApi != null) {
            // The server-side form of the contact; when it is null, no upload happens and no
            // dialog changes.
            DeviceSync localDev = syncServerDevApi.localDev2ServerDev(contact);
            if (localDev != null) {
                String newUserPwdGroup = null;
                // The mixed password, not the numeric one sent to the device, is encoded with the
                // user id for the server.
                newUserPwdGroup = DeviceCommander.getInstance().encodePassword(mThreeNum, newVisitorMixPwd, 128);
                DeviceUpdateRequest deviceUpdateRequest = new DeviceUpdateRequest(newUserPwdGroup, localDev, contact.getCustomId(),
                        contact.getMac());
                HttpApi2.getInstance().updateDevicePwd2(deviceUpdateRequest, 1
                        , new HttpListener<UpdateDevicePwdResult>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(String error_code, Throwable throwable) {
                                Logger2.debug("get_stest_onError", "error_code:" + error_code);
                                // The success dialog gives way to the failure dialog, whose retry uploads again.
                                isSavePwdSuccessful = false;
                                showSavePwdFailure();
                            }

                            @Override
                            public void onNext(UpdateDevicePwdResult updateDevicePwdResult) {
                                Log.d("get_stest_onError", "updateDevicePwdResult:" + updateDevicePwdResult.toString());
                                // Only the code "0" counts as saved; every other code is treated
                                // as a rejection.
                                switch (updateDevicePwdResult.getError_code()) {
                                    case "0":
                                        EventTracker.trackEvent("id_and_pwd_update_success", "id and pwd update success");
                                        isSavePwdSuccessful = true;
                                        break;
                                    default:
                                        isSavePwdSuccessful = false;
                                        // A server rejection shows a toast with the code and the
                                        // failure dialog in place of success.
                                        Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.update_pwd_error_with_code, updateDevicePwdResult.getError_code()));
                                        showSavePwdFailure();
                                        break;
                                }
                            }
                        });
                // The success dialog replaces the loading dialog without waiting for the upload;
                // the callbacks above may later replace it with the failure dialog.
                updatePwdSuccessful();// 页面先显示更改成功的提示
            } else {
                Logger2.error(TAG, "saveNewPwd error, device is null");
            }
        } else {
            Logger2.error(TAG, "saveNewPwd error, ISyncServerDevApi is null");
        }
    }

    /**
     * The timeout is armed after the command is sent; a success broadcast removes it, and
     * otherwise it shows failure after 40 s.
     */
    public void setVisitorPwd() {
        EventTracker.trackEvent("id_and_pwd_update_start", "id and pwd start update");
        isVisitorPwdSuccessful = false;
        DeviceCommander.getInstance().setVisitorPwd(contact.getRealContactID(), contact.contactPassword, newVisitorNumberPwd, contact.getDeviceIp());
        modifyPwdHandler.postDelayed(visitorPwdRunnable, SET_PWD_TIME_OUT);
    }

    /**
     * Dismisses the loading dialog first. The secondary button retries with the same passwords,
     * while the primary and close buttons report 2 to the close listener (primary also closes all
     * dialogs). The loading views are set visible again behind the dialog.
     */
    public void showUpdateFailureDialog() {
        if (waitUpdatePwdDialog != null && waitUpdatePwdDialog.isShowing()) {
            waitUpdatePwdDialog.dismiss();
        }
        if (updateFailureDialog == null) {
            updateFailureDialog = new UpdatePwdDialog(activity, UpdatePwdDialog.DialogType.UPDATE_FAILURE_DIALOG);
            updateFailureDialog
                    .setSecondaryClickListener(v -> {
                        updatePwdStrong();
                    })
                    .setPrimaryClickListener(v -> {
                        closeAllDialog();
                        if (closeListener != null) {
                            closeListener.receive(2);
                        }
                    })
                    .setCloseClickListener(v -> {
                        if (closeListener != null) {
                            closeListener.receive(2);
                        }
                    });
        } else {
            if (updateFailureDialog.isShowing()) {
                updateFailureDialog.dismiss();
            }
        }
        if (loadErrorView != null) {
            loadErrorView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setValue(View.VISIBLE);
        }
        SpannableStringBuilder ssbTitle = getDialogMsg(activity.getString(R.string.update_pwd_failure_tip), "#000000", "#2e6dea");
        updateFailureDialog.setTitleText(ssbTitle);
        updateFailureDialog.show();
    }

    /**
     * The secondary button opens sharing and the primary one opens the H5 password page for
     * result. The close button reports 3 to the close listener.
     */
    public void showUpdateSuccessfulDialog() {
        if (updateSuccessfulDialog == null) {
            updateSuccessfulDialog = new UpdatePwdDialog(activity, UpdatePwdDialog.DialogType.UPDATE_SUCCESSFUL_DIALOG);
            updateSuccessfulDialog
                    .setSecondaryClickListener(v -> goToShareDevice())
                    .setPrimaryClickListener(v -> {
                        UpdatePwdH5ActivityApi impl = ServiceLocator.getInstance().getService(UpdatePwdH5ActivityApi.class);
                        if (impl != null) {
                            impl.startUpdatePwdH5ActivityForResult(activity, 3, contact, 2);
                        }
                    })
                    .setCloseClickListener(v -> {
                        if (closeListener != null) {
                            closeListener.receive(3);
                        }
                    });
        } else {
            if (updateSuccessfulDialog.isShowing()) {
                updateSuccessfulDialog.dismiss();
            }
        }
        if (loadErrorView != null) {
            loadErrorView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setValue(View.VISIBLE);
        }
        SpannableStringBuilder ssbTitle = getDialogMsg(activity.getString(R.string.update_pwd_success_tip), "#000000", "#2e6dea");
        updateSuccessfulDialog.setTitleText(ssbTitle);
        updateSuccessfulDialog.show();
    }

    /**
     * 展示等待 更改密码的dialog
     */
    public void showWaitUpdateDialog() {
        // Hides loadErrorView and loadingView while waiting. Confirming closes the other dialogs
        // and reports 4 to the close listener. The content text is set after show().
        if (waitUpdatePwdDialog == null) {
            waitUpdatePwdDialog = new LoadingDialog(activity);
        } else {
            if (waitUpdatePwdDialog.isShowing()) {
                waitUpdatePwdDialog.dismiss();
            }
        }
        if (loadErrorView != null && loadErrorView.getVisibility() == View.VISIBLE) {
            loadErrorView.setVisibility(View.GONE);
        }
        if (loadingView != null && loadingView.getValue() == View.VISIBLE) {
            loadingView.setValue(View.GONE);
        }
        waitUpdatePwdDialog.setOnConfirmListener(view -> {
            closeAllDialog();
            if (closeListener != null) {
                closeListener.receive(4);
            }
        });
        waitUpdatePwdDialog.show();
        SpannableStringBuilder ssbTitle = getDialogMsg(activity.getString(R.string.update_pwd_waiting_tip), "#f7f7f7", "#2e6dea");
        waitUpdatePwdDialog.setContent(ssbTitle);
    }

    /**
     * Entry point of the flow. Primary goes through the H5 page first, secondary sends the device
     * command directly and shows the loading dialog, and close reports 1.
     */
    public void updateDevicePwd() {
        EventTracker.trackEvent("id_and_pwd_update_devices", "id and pwd update devices num");
        if (startUpdateDialog == null) {
            startUpdateDialog = new UpdatePwdDialog(activity, UpdatePwdDialog.DialogType.GO_TO_UPDATE_DIALOG);
            startUpdateDialog
                    .setPrimaryClickListener(view -> {
                        UpdatePwdH5ActivityApi impl = ServiceLocator.getInstance().getService(UpdatePwdH5ActivityApi.class);
                        if (impl != null) {
                            impl.startUpdatePwdH5ActivityForResult(activity, 1, contact, 2);
                        }
                    })
                    .setSecondaryClickListener(v -> {
                        setVisitorPwd();
                        showWaitUpdateDialog();
                    })
                    .setCloseClickListener(view -> {
                        if (closeListener != null) {
                            closeListener.receive(1);
                        }
                    });
        } else {
            if (startUpdateDialog.isShowing()) {
                startUpdateDialog.dismiss();
            }
        }
        startUpdateDialog.show();
    }

    /**
     * 修改密码失败,然后补强密码,再显示修改密码的等待框
     */
    public void updatePwdStrong() {
        setVisitorPwd();
        showWaitUpdateDialog();
    }

    /**
     * 密码修改完成之后,会调用这个接口
     */
    public void updatePwdSuccessful() {
        if (waitUpdatePwdDialog != null && waitUpdatePwdDialog.isShowing()) {
            waitUpdatePwdDialog.dismiss();
        }
        showUpdateSuccessfulDialog();
    }

    /**
     * Reached from the upload callbacks; once the activity is finishing, no dialog is dismissed or
     * shown. Otherwise the success dialog is removed before the failure dialog is shown, so only
     * one result is visible.
     */
    private void showSavePwdFailure() {
        if (activity.isFinishing()) {
            return;
        }
        if (updateSuccessfulDialog != null && updateSuccessfulDialog.isShowing()) {
            updateSuccessfulDialog.dismiss();
        }
        showUpdateFailureDialog();
    }
}
