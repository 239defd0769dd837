/*
 * Reads the clipboard text, asks the guest-share service to parse it as a device share link, and
 * acts on the result. Links for devices the current user already holds as master are ignored.
 * Old-style IoT links (an IoT link that is not a new-style link) go through showShareDialog, which
 * redeems the invite code over HTTP behind a loading dialog. Every other share link is cleared
 * from the clipboard and handed to the config-device service. The static skipDialog flag, shared
 * across all calls, suppresses only the old-style path.
 */
package app.clipboard;

import android.app.Activity;
import android.text.TextUtils;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_share_dev.guest.IGuestShareDevApi;
import com.landalia.api_share_dev.guest.UrlShareInfo;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.contact.Contact;
import com.landalia.res_shared.R;
import com.landalia.t_saas.bean.http.ScanShareQRCode;

import app.app.AppBuildInfo;
import app.clipboardutil.ClipboardHelper;
import app.componentlocator.ServiceLocator;
import app.device.permission.DevicePermissionUtils;
import app.device2.TemporaryCache;
import app.http.subscriber.HttpListener;
import app.iot.IoTAccountHttp;
import logging.Logger2;
import app.toast.Toaster;
import errors.ErrorStringUtils;
import ui.loading.LoadingDialog;

/**
 * 处理剪切板内容
 */
public class ClipboardShareChecker {

    private static final String TAG = "ClipboardContentProcessor";

    /**
     * Read only in checkClipboardShareUrl; when true, old-style IoT links are neither requested
     * nor cleared from the clipboard, so a later check sees them again.
     */
    public static boolean skipDialog = false;

    public static void checkClipboardShareUrl(Activity activity) {
        String clipboardText = ClipboardHelper.getText(AppBuildInfo.application);
        Logger2.debug(TAG, "clipboardTextIsShareUrl text length:" + (clipboardText == null ? 0 : clipboardText.length()));
        // Bail out before parsing when there is nothing to check or the activity can no longer
        // host a dialog.
        if (TextUtils.isEmpty(clipboardText) || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Every field read below (device id, invite code, sharer name, permission, expiry) comes
        // from this parsed object.
        UrlShareInfo urlShareInfo = ServiceLocator.getInstance().get(IGuestShareDevApi.class).analyzeUrl(clipboardText);
        Logger2.debug(TAG, "clipboardTextIsShareUrl(..): isShareUrl = " + urlShareInfo.isShareUrl());
        if (urlShareInfo.isShareUrl()) {
            String devId = urlShareInfo.getDeviceId();
            // A null devInfo skips the master check, so the link goes on to be processed.
            Contact devInfo = ServiceLocator.getInstance().get(IDevListApi.class).obtainDevInfoWithDevId(devId);
            // 如果设备分享链接，而且设备已经添加到主机帐户了，就忽略
            if (null != devInfo && DevicePermissionUtils.INSTANCE.isMasterDevice(devInfo)) {
                Logger2.debug(TAG, "clipboardTextIsShareUrl(..), current user is the master of this device");
                return;
            }
            if (urlShareInfo.isIotShareUrl() && !urlShareInfo.isNewShareUrl()) {
                Logger2.debug(TAG, "clipboardTextIsShareUrl, (urlShareInfo.isIotShareUrl() && !urlShareInfo.isNewShareUrl()) == true");
                if (!skipDialog) {
                    showShareDialog(activity, urlShareInfo);
                }
            } else {
                Logger2.debug(TAG, "clipboardTextIsShareUrl, (urlShareInfo.isIotShareUrl() && !urlShareInfo.isNewShareUrl()) == false");
                // Clearing before the hand-off stops the next check from picking up the same link,
                // even when the service lookup below returns null.
                ClipboardHelper.clear(AppBuildInfo.application);
                ConfigDeviceApi api = ServiceLocator.getInstance().get(ConfigDeviceApi.class);
                if (api != null) {
                    api.processDevShareInviteInfo(
                            activity,
                            urlShareInfo.getInviteCode(),
                            urlShareInfo.getSharerName(),
                            urlShareInfo.getDeviceId(),
                            urlShareInfo.getPermission(),
                            urlShareInfo.getExpireTime(),
                            true
                    );
                }
            }
        }
    }

    /**
     * Can be called directly, so it repeats the activity liveness check itself.
     */
    public static void showShareDialog(Activity activity, UrlShareInfo urlShareInfo) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The device id is cached under the key "tid" before the request starts, whatever the
        // response turns out to be.
        TemporaryCache.getInstance().addFirst("tid", urlShareInfo.getDeviceId());
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // onStart shows the loading dialog; onNext and onError both clear the clipboard and
        // dismiss it, so either outcome consumes the link.
        IoTAccountHttp.scanShareQrcode2(urlShareInfo.getInviteCode(), new HttpListener<ScanShareQRCode>() {
            @Override
            public void onNext(ScanShareQRCode responseMsg) {
                ClipboardHelper.clear(AppBuildInfo.application);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (responseMsg != null && responseMsg.scanResult != null) {
                    ScanShareQRCode.ScanResult scanResult = responseMsg.scanResult;
                    String token = scanResult.token;
                    String deviceId = scanResult.deviceId;
                    String tid = scanResult.tid;
                    String remarkName = scanResult.remarkName;
                    ConfigDeviceApi api = ServiceLocator.getInstance().get(ConfigDeviceApi.class);
                    if (api != null) {
                        // The device is added with the application context and only the device id
                        // and remark name from the scan result.
                        api.shareTDevice(AppBuildInfo.application, deviceId, remarkName);
                    }
                }
            }

            @Override
            public void onError(String errorCode, Throwable error) {
                ClipboardHelper.clear(AppBuildInfo.application);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // Error code 11044 gets the invalid-QR-code dialog from the guest-share service;
                // any other code is shown as a toast.
                if (errorCode.equals("11044")) {
                    IGuestShareDevApi api = ServiceLocator.getInstance().get(IGuestShareDevApi.class);
                    api.showQRCodeInvalidDialog(activity);
                } else {
                    ErrorStringUtils.showErrorToast(errorCode);
                }
            }

            @Override
            public void onStart() {
                loadingDialog.show();
                // Shown again with a 10000 ms timeout whose callback posts a short toast from a
                // shared string resource.
                loadingDialog.showWithTimeout(10000, () -> Toaster.showShortResAlt(R.string.X0));
            }
        });
    }

}
