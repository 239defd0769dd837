/*
 * Relays the app's requests to the HttpMethods singleton through one shared instance, covering
 * device binding, sharing, cloud playback, feedback, push registration and account changes. Most
 * methods pass their arguments and listener on unchanged, in the order HttpMethods takes them.
 * Five methods prepare data first: one parses an account string to an int, one rewrites every
 * version in a pipe-separated list, two derive a numeric code from the device ID, and one encrypts
 * both passwords. No fields are kept, so calls share no state here, and each call looks up
 * HttpMethods.getInstance() anew.
 */
package net.ellazo;

import android.util.Log;

import com.landalia.base_gw_utils.version.VersionUtils;
import com.cydara.entity.AppUpdateResult;
import com.cydara.entity.ChargeHttpResult;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.DeviceBindMasterResult;
import com.cydara.entity.DeviceBindedStatusResult;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.DeviceVersionUpdateInfoResult;
import com.cydara.entity.ExpiringServiceDetail;
import com.cydara.entity.FeedbackInfoResult;
import com.cydara.entity.GetGuestListResult;
import com.cydara.entity.GetInviteCodeResult;
import com.cydara.entity.GetSharedDeviceInfoResult;
import com.cydara.entity.GetVisitorInformationResult;
import com.cydara.entity.HttpResult;
import com.cydara.entity.HttpWXResult;
import com.cydara.entity.ModifyPermissionResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.entity.SmartDefencePlayableResult;
import com.cydara.entity.SupportAIResult;
import com.cydara.entity.SupportVasResult;
import com.cydara.entity.UpdateDevicePwdResult;
import com.cydara.entity.UploadPictureResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasDevicePermissionListResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.cydara.entity.WXSubscribeAccessToken;
import com.cydara.entity.WXSubscribePostReq;
import com.cydara.http.HttpMethods;

import app.devicereq.DeviceUpdateRequest;
import app.device.CipherUtils;
import app.device.NetUtils2;
import app.http.subscriber.HttpListener;
import app.numparse.NumberParser;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class HttpApi2 {
    /**
     * Private, so the only instance is the one held by HttpApiHolder.
     */
    private HttpApi2() {}

    /**
     * The JVM initializes this holder class, and so creates the instance, only once, on the first
     * getInstance call.
     */
    private static class HttpApiHolder {
        private static final HttpApi2 instance = new HttpApi2();

        public static HttpApi2 getInstance() {
            return instance;
        }
    }

    /**
     * Returns the same instance on each call. The class has no fields, so sharing it carries no
     * data between callers.
     */
    public static final HttpApi2 getInstance() {
        return HttpApiHolder.getInstance();
    }

    /**
     * Passes the token straight to HttpMethods.openDebugMode. Nothing is stored here.
     */
    public void openDebugMode2(String token) {
        HttpMethods.getInstance().openDebugMode(token);
    }

    /**
     * Works like openDebugMode2, but calls the added-server variant and takes a push token.
     */
    public void openAddedServerDebugMode2(String pushToken) {
        HttpMethods.getInstance().openAddedServerDebugMode(pushToken);
    }

    public void closeDebugMode2() {
        HttpMethods.getInstance().closeDebugMode();
    }

    /**
     * The listener comes first here, unlike most methods, because this follows the argument order
     * of HttpMethods.getSupportAI.
     */
    public void getSupportAI2(HttpListener<SupportAIResult> subscriberListener, String deviceId) {
        HttpMethods.getInstance().getSupportAI(subscriberListener, deviceId);
    }

    public void getSupportVas2(HttpListener<SupportVasResult> subscriberListener, String deviceId) {
        // Logs under the tag HttpSend before forwarding. Among these methods, only this one and
        // serverNotifySetPwd2 log a send.
        Log.d("HttpSend", "getSupportVas");
        HttpMethods.getInstance().getSupportVas(subscriberListener, deviceId);
    }


    /**
     * The date string is forwarded unparsed, so its format must be one that
     * HttpMethods.queryPlaybackableList accepts.
     */
    public void queryPlaybackableList2(String deviceId, String date, HttpListener<VasBaseResult<List<VasPlaybackableResult>>> playbackableList) {
        HttpMethods.getInstance().queryPlaybackableList(deviceId, date, playbackableList);
    }

    /**
     * Channel comes before date here, while getPlaybackDownloadUrl2 and getEventPlayUrl2 take the
     * date before the channel.
     */
    public void getPlaybackList2(String deviceId, String channel, String date, HttpListener<VasBaseResult<List<VasPlayBackListResult>>> playbackList) {
        HttpMethods.getInstance().getPlaybackList(deviceId, channel, date, playbackList);
    }

    /**
     * The listener's payload is a plain String wrapped in VasBaseResult, not a parsed entity.
     */
    public void getPlaybackDownloadUrl2(String deviceId, String startDate, String channel, HttpListener<VasBaseResult<String>> downloadUrl) {
        HttpMethods.getInstance().getPlaybackDownloadUrl(deviceId, startDate, channel, downloadUrl);
    }

    public void getEventPlayUrl2(String deviceId, String triggerDate, String channel, HttpListener<VasBaseResult<String>> playUrl) {
        HttpMethods.getInstance().getEventPlayUrl(deviceId, triggerDate, channel, playUrl);
    }

    /**
     * Queries by account rather than by device ID, like getExpiringServiceDetail2 and
     * queryCardConfig2 below.
     */
    public void queryAllDeviceVasPermission2(String account, HttpListener<VasBaseResult<VasDevicePermissionListResult>> subscriberListener) {
        HttpMethods.getInstance().queryAllDeviceVasPermission(account, subscriberListener);
    }

    /**
     * startTime, endTime and count are passed as given with no range check. A startTime later than
     * endTime reaches HttpMethods unchanged.
     */
    public void getCloudEventList2(String deviceId, long startTime, long endTime, long count, int type, HttpListener<VasBaseResult<CloudEventListResult>> subscriberListener) {
        HttpMethods.getInstance().getCloudEventList(deviceId, startTime, endTime, count, type, subscriberListener);
    }

    /**
     * The listener takes a plain HttpResult, not a VasBaseResult as the other cloud calls do.
     */
    public void deleteCloudEvent2(String deviceId, String eventId, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().deleteCloudEvent(deviceId, eventId, subscriberListener);
    }

    public void getExpiringServiceDetail2(String account, HttpListener<VasBaseResult<ExpiringServiceDetail>> subscriberListener) {
        HttpMethods.getInstance().getExpiringServiceDetail(account, subscriberListener);
    }

    public void queryCardConfig2(String account, HttpListener<VasBaseResult<Map<String, String>>> subscriberListener) {
        HttpMethods.getInstance().queryCardConfig(account, subscriberListener);
    }

    /**
     * The listener uses the raw VasBaseResult type, so its payload type is not checked at compile
     * time.
     */
    public void receiveFreeEventPackage2(String account, String deviceID, int amount, String couponId, String category, HttpListener<VasBaseResult> subscriberListener) {
        HttpMethods.getInstance().receiveFreeEventPackage(account, deviceID, amount, couponId, category, subscriberListener);
    }

    /**
     * The account string is parsed to an int with NumberParser before the call. If that throws
     * NumberFormatException, the trace is printed and no request is made, so the listener is not
     * called.
     */
    public void openDeviceAuthorityManagement2(String ipcAccount, HttpListener<HttpResult> subscriberListener) {
        try{
            HttpMethods.getInstance().openDeviceAuthorityManagement(NumberParser.INSTANCE.parseIntSafe(ipcAccount), subscriberListener);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    public void getVisitorInformation2(String guestKey, String deviceID, HttpListener<GetVisitorInformationResult> subscriberListener) {
        HttpMethods.getInstance().getVisitorInformation(guestKey, deviceID, subscriberListener);
    }

    /**
     * All three Strings go through in this order. Swapping two of them would still compile but
     * would send the wrong values.
     */
    public void getInviteCodeByMode2(String deviceID, String permission, String account, HttpListener<GetInviteCodeResult> subscriberListener) {
        HttpMethods.getInstance().getInviteCodeByMode(deviceID, permission, account, subscriberListener);
    }

    public void modifyVisitorRemarkName2(String nickName, String account, String guestitem,
                                               HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().modifyVisitorRemarkName(nickName, account, guestitem,subscriberListener);
    }

    public void getGuestList2(String ipcAccount, HttpListener<GetGuestListResult> subscriberListener) {
        HttpMethods.getInstance().getGuestList(ipcAccount, subscriberListener);
    }

    /**
     * Seven String parameters are forwarded positionally, interval included as text. Their order
     * must match HttpMethods.shareByPhoneOrEmail exactly.
     */
    public void shareByPhoneOrEmail2(String phoneOrMail, String phoneCode, String ipcAccount,
                                               String permission, String sharedType, String masterGuestid,
                                               String interval, HttpListener<GetInviteCodeResult> subscriberListener) {
        HttpMethods.getInstance().shareByPhoneOrEmail(phoneOrMail, phoneCode, ipcAccount,
                permission, sharedType, masterGuestid,
                interval, subscriberListener);
    }

    /**
     * Takes an invite code plus the guest key and returns the shared device's details through the
     * listener's result type.
     */
    public void getSharedDeviceInfo2(String inviteCode, String guestKey, HttpListener<GetSharedDeviceInfoResult> subscriberListener) {
        HttpMethods.getInstance().getSharedDeviceInfo(inviteCode, guestKey, subscriberListener);
    }

    public void deleteGuestInfo2(String account, String deviceId, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().deleteGuestInfo(account, deviceId, subscriberListener);
    }

    /**
     * All seven text fields are forwarded in this order. Swapping two String arguments would
     * compile but send the wrong data.
     */
    public void addFeedback2(String title, String content, String versionName, String deviceId, String userId, String contact, String type, HttpListener<FeedbackInfoResult> subscriberListener) {
        HttpMethods.getInstance().addFeedback(title, content, versionName, deviceId, userId, contact, type, subscriberListener);
    }

    /**
     * Only the title is passed; any picture data is left to HttpMethods.uploadImage.
     */
    public void uploadImage2(String title, HttpListener<UploadPictureResult> subscriberListener) {
        HttpMethods.getInstance().uploadImage(title, subscriberListener);
    }

    public void appUpdate2(HttpListener<AppUpdateResult> subscriberListener) {
        HttpMethods.getInstance().appUpdate(subscriberListener);
    }

    /**
     * Unlike the plain wrappers, this method converts each part of deviceInfo before sending.
     */
    public void getDeviceVersionUpdateInfo2(String deviceInfo, HttpListener<DeviceVersionUpdateInfoResult> subscriberListener) {
        // split takes a regex, so the pipe is escaped. Trailing empty fields are dropped, so
        // "a|b|" yields two entries, and a null deviceInfo throws NullPointerException here.
        String[] strMsg = deviceInfo.split("\\|");
        // join the converted versions with "|" again
        StringBuilder orMsg = new StringBuilder();
        // The pipe goes before every field except the first. For example, "x|y" becomes
        // getCachedVersion("x") + "|" + getCachedVersion("y"), and an empty input gives one empty
        // field that is still converted.
        for (int i = 0; i < strMsg.length; i++) {
            if (i == 0) {
                orMsg.append(VersionUtils.getCachedVersion(strMsg[i]));
            } else {
                orMsg.append("|");
                orMsg.append(VersionUtils.getCachedVersion(strMsg[i]));
            }
        }

        // Only the rewritten string is sent; the caller's original deviceInfo is not forwarded.
        HttpMethods.getInstance().getDeviceVersionUpdateInfo(orMsg.toString(), subscriberListener);
    }

    public void getSmartDefencePlayableDate2(String account, String date, HttpListener<VasBaseResult<List<SmartDefencePlayableResult>>> subscriberListener) {
        HttpMethods.getInstance().getSmartDefencePlayableDate(account, date, subscriberListener);
    }

    /**
     * Of the ten arguments, nine are Strings and the wrapper adds nothing, so their order must
     * match HttpMethods.bindThirdPush exactly.
     */
    public void bindThirdPush2(String deviceId, String brand, String pushToken, String mobileSystemVersionCode, String app, String appVersionCode, String timeZone, String language, String userId, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().bindThirdPush(deviceId, brand, pushToken, mobileSystemVersionCode, app, appVersionCode, timeZone, language, userId, subscriberListener);
    }

    public void cancelReceivePush2(String account, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().cancelReceivePush(account, subscriberListener);
    }

    /**
     * The listener is raw, so the result type is not fixed at compile time.
     */
    public void getAccountInfo2(HttpListener getAccountInfo2) {
        HttpMethods.getInstance().getAccountInfo(getAccountInfo2);
    }

    public void deleteMasterInfo2(String masterGuestKey, String account, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().deleteMasterInfo(masterGuestKey, account, subscriberListener);

    }

    /**
     * Permission is passed as text; its accepted values are set by HttpMethods.modifyPermission,
     * not here.
     */
    public void modifyPermission2(String guestKey, String deviceId, String permission, HttpListener<ModifyPermissionResult> subscriberListener) {
        HttpMethods.getInstance().modifyPermission(guestKey, deviceId, permission, subscriberListener);
    }

    /**
     * Named cancelShare3, but it forwards to HttpMethods.cancelShare like the other wrappers do.
     */
    public void cancelShare3(String account, String guestAccount, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().cancelShare(account, guestAccount, subscriberListener);
    }

    public void getDeviceBindedStatus2(String account, HttpListener<DeviceBindedStatusResult> getDeviceBindedStatus2) {
        HttpMethods.getInstance().getDeviceBindedStatus(account, getDeviceBindedStatus2);
    }

    public void checkEmailVerCode2(String deviceId, String email, String pwd, HttpListener<HttpResult> subscriberListener) {
        HttpMethods.getInstance().checkEmailVerCode(deviceId, email, pwd, subscriberListener);
    }

    /**
     * The listener is raw here too. The new password comes before the old one in the argument
     * list.
     */
    public void modifyLoginPassword2(String account, String password, String oldPassword, HttpListener subscriberListener) {
        HttpMethods.getInstance().modifyLoginPassword(account, password, oldPassword, subscriberListener);
    }

    public void updateDevicePwd2(DeviceUpdateRequest deviceUpdateRequest, int dstHid, HttpListener<UpdateDevicePwdResult> subscriberListener) {
        // The device ID is read from the request's DeviceSync and parsed to an int, and
        // generateEncryptedId turns it into the long code sent with the request.
        DeviceSync deviceSync = deviceUpdateRequest.getDeviceSync();
        long code = NetUtils2.generateEncryptedId(NumberParser.INSTANCE.parseIntSafe(deviceSync.getDeviceID()));
        HttpMethods.getInstance().updateDevicePwd(deviceUpdateRequest, code, dstHid, subscriberListener);
    }

    /**
     * Derives the code exactly as updateDevicePwd2 does, then also forwards the upload flag and
     * the customer ID.
     */
    public void deviceBindMaster2(DeviceUpdateRequest deviceUpdateRequest, int dstHid, boolean bSupportUpload, String custID, HttpListener<DeviceBindMasterResult> subscriberListener) {
        DeviceSync deviceSync = deviceUpdateRequest.getDeviceSync();
        long code = NetUtils2.generateEncryptedId(NumberParser.INSTANCE.parseIntSafe(deviceSync.getDeviceID()));
        HttpMethods.getInstance().deviceBindMaster(deviceUpdateRequest, code, dstHid, bSupportUpload, custID, subscriberListener);
    }

    /**
     * Both charge calls use ChargeHttpResult; the verify call takes a single prebuilt parameter
     * string.
     */
    public void chargeVerifySend2(String param, HttpListener<ChargeHttpResult> listen) {
        HttpMethods.getInstance().chargeVerifySend(param, listen);
    }

    public void chargeMobileLogin2(String account, String authCode, HttpListener<ChargeHttpResult> listen) {
        HttpMethods.getInstance().chargeMobileLogin(account, authCode, listen);
    }

    /**
     * The app ID, secret and code go to HttpMethods unchanged, and nothing is stored or logged
     * here.
     */
    public void getWXSubscribeAccessToken2(String appID, String secret, String code,
                                           HttpListener<WXSubscribeAccessToken> listen) {
        HttpMethods.getInstance().getWXSubscribeAccessToken(appID, secret, code, listen);
    }

    /**
     * The token is passed separately from the request body, which is forwarded as the
     * WXSubscribePostReq object.
     */
    public void postSubscribeToUser2(String token, WXSubscribePostReq param, HttpListener<HttpWXResult> listen) {
        HttpMethods.getInstance().postSubscribeToUser(token, param, listen);
    }

    /**
     * modifyDevice2 and addDevice2 take the whole DeviceSync, while deleteDevice2 needs only the
     * device and customer IDs.
     */
    public void modifyDevice2(DeviceSync deviceSync, HttpListener<OptionDeviceResult> subscriberListener) {
        HttpMethods.getInstance().modifyDevice(deviceSync, subscriberListener);
    }

    public void deleteDevice2(String deviceID, String custID, HttpListener<OptionDeviceResult> subscriberListener) {
        HttpMethods.getInstance().deleteDevice(deviceID, custID, subscriberListener);
    }

    public void addDevice2(DeviceSync deviceSync, HttpListener<OptionDeviceResult> subscriberListener) {
        HttpMethods.getInstance().addDevice(deviceSync, subscriberListener);
    }

    public void serverNotifySetPwd2(String custID, String srcDevicePwd, String dstDevicePwd, HttpListener<HttpResult> subscriberListener) {
        try {
            // Both passwords are encrypted with the same key name. If encryption throws, no
            // request is sent and the listener is never called.
            srcDevicePwd = CipherUtils.encrypt(srcDevicePwd, "DEVICE_PWD_KEY");
            dstDevicePwd = CipherUtils.encrypt(dstDevicePwd, "DEVICE_PWD_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here stops a half-done pair from being sent, where only the source
            // password was reassigned to its encrypted form.
            return;
        }
        Log.d("HttpSend", "serverNotifySetPwd");
        HttpMethods.getInstance().serverNotifySetPwd(custID, srcDevicePwd, dstDevicePwd, subscriberListener);
    }

    /**
     * The listener is typed with an OkHttp ResponseBody instead of a parsed result entity.
     */
    public void downloadScenariosFile2(HttpListener<ResponseBody> listener) {
        HttpMethods.getInstance().downloadScenariosFile(listener);
    }
}
