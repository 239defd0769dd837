/*
 * Bridges a WebView page to native code: the page calls log to write to the app log and postMsg to
 * send JSON commands. postMsg does no parsing itself; it queues the raw string through
 * weakHandler, and handleMsg passes it first to WebViewPostMsgListener and then to parseData.
 * parseData reads an envelope of the form {"mesgType": ..., "mesgContent": {...}} and maps each
 * known type to one WebViewJsCallback method. notificationOperation messages are routed a second
 * time by the content's option key in switchNotifyOption. Parse failures are caught and logged, so
 * a malformed message is dropped before it reaches the callback.
 */
package com.landalia.widget_webview.jsinterface;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.widget_webview.entity.ChooseType;
import com.landalia.widget_webview.entity.CustomTitleBar;
import com.landalia.widget_webview.entity.CustomTitlebarIcon;
import com.landalia.widget_webview.entity.CustomWindowStatus;
import com.landalia.widget_webview.entity.PayResult;
import com.landalia.widget_webview.entity.PermissionEntity;
import com.landalia.widget_webview.entity.UploadLogs;
import com.landalia.widget_webview.entity.ValidationResult;
import com.landalia.widget_webview.entity.WebNotifyAiBoxDownloadInfo;
import com.landalia.widget_webview.entity.WebSendDevId;

import app.timer.WeakMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class WebViewJSInterface implements WeakMessageHandler.MessageCallback2 {
    public static final String JS_INTERFACE_NAME = "nativeObj";
    private static final String TAG = "WebViewJSInterface";
    public static final String MESSAGE_TITLE = "title";
    public static final String MESSAGE_LOW_URL = "url";
    /**
     * The capital-letter key is read by openUrlInNative and openSystemInAppBrowser, while
     * resultUrl and the option-level share read the lowercase "url", so the page must use the
     * exact case each option expects.
     */
    public static final String MESSAGE_CAPITAL_URL = "URL";
    public static final String MESSAGE_DEVICE_ID = "deviceId";
    /**
     * The two envelope keys stay private because only parseData reads them; every other key is
     * looked up inside the mesgContent object.
     */
    private static final String MESSAGE_TYPE = "mesgType";
    private static final String MESSAGE_CONTENT = "mesgContent";
    public static final String MESSAGE_MOBILE = "mobile";
    public static final String MESSAGE_USER_NAME = "userName";
    public static final String MESSAGE_PATH = "path";
    public static final String MESSAGE_EXTMSG = "extMsg";
    public static final String MESSAGE_QUESTION_TYPE = "questionType";
    public static final String MESSAGE_QUESTION_TIME = "questionTime";
    public static final String MESSAGE_RESULT = "result";
    public static final String MESSAGE_CODE = "code";
    public static final String MESSAGE_CODE_TYPE = "codeType";
    public static final String MESSAGE_STATISTICS = "statisticsId";
    public static final String MESSAGE_UPDATE_URL = "updateUrl";
    public static final String MESSAGE_PAY_WAY = "payWay";
    public static final String MESSAGE_SIGN_DATA = "signData";
    public static final String MESSAGE_IS_SUBSCRIPTION = "isSubscription";
    public static final String MESSAGE_DATA = "data";
    public static final String MESSAGE_PAGE_NAME = "pageName";
    public static final String MESSAGE_DECODE_URL = "decodeUrl";
    public static final String MESSAGE_VAS_ACTIVATION_CANCEL = "vasActivationCancel";
    public static final String MESSAGE_ORIENTATION = "orientation";
    public static final String MESSAGE_MINI_PROGRAM_TYPE = "miniProgramType";
    public static final String MESSAGE_OPEN_TYPE = "openType";
    public static final String MESSAGE_RESULT_URL = "resultURL";
    public static final String MESSAGE_MSG = "msg";
    public static final String MESSAGE_PRODUCT_ID = "productId";
    public static final String MESSAGE_INTERNAL_ID = "internalTransactionId";
    public static final String MESSAGE_EXTRA_INFO = "extInfo";
    /**
     * Read only by the resultUrl option with optInt, so a missing or non-numeric "type" is passed
     * on as 0.
     */
    public static final String MESSAGE_RESULT_TYPE="type";

    private static final String MESSAGE_ICON_TYPE = "iconType";
    private static final String MESSAGE_OPTION = "option";

    /**
     * This is the only message kind this class posts, and handleMsg ignores any other what value.
     */
    private static final int MSG_SEND_MESSAGE = 0;

    private Context context;

    /**
     * Used as the log tag for page-originated log lines, so they group by the page's origin rather
     * than under TAG.
     */
    private String source;

    /**
     * The handler is created in the constructor with this object as its callback, which is how
     * messages queued by postMsg come back into handleMsg.
     */
    private final WeakMessageHandler weakHandler;

    /**
     * May be null; in that case parseData and switchNotifyOption return early, but handleMsg has
     * already given the raw string to WebViewPostMsgListener.
     */
    private WebViewJsCallback jsCallBack;


    public WebViewJSInterface(Context context, String source, WebViewJsCallback jsCallBack) {
        this.context = context;
        this.source = source;
        this.jsCallBack = jsCallBack;
        weakHandler = new WeakMessageHandler(this);

    }


    @JavascriptInterface
    public void log(String level, String tag, String message) {
        // The page names its level by word (verbose, debug, info, warn, error); anything else logs as info.
        int priority = level == null || level.isEmpty() ? -1 : "vdiwe".indexOf(Character.toLowerCase(level.charAt(0)));
        // The level is mapped by its first letter only, as an offset from Log.VERBOSE (2). For
        // "warn", 'w' is at index 3 of "vdiwe", so the priority is 2 + 3 = 5, which is Log.WARN.
        // "Error" gives 2 + 4 = 6, Log.ERROR. Null, empty or "xyz" give -1 and fall back to INFO,
        // and any word starting with 'e' maps to ERROR.
        Logger2.log(priority < 0 ? android.util.Log.INFO : android.util.Log.VERBOSE + priority, source, "[H5-" + tag + "] " + message);
    }

    @JavascriptInterface
    public void postMsg(String data) {
        // JavaScript interface methods run on a WebView bridge thread rather than the main thread,
        // so the string is only queued here and handled later in handleMsg.
        Message msg = weakHandler.obtainMessage();
        msg.what = MSG_SEND_MESSAGE;
        msg.obj = data;
        weakHandler.sendMessage(msg);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_SEND_MESSAGE) {
            String data = (String) msg.obj;
            // Listeners see the raw string before parsing, so they still receive messages that
            // parseData later rejects or that arrive while jsCallBack is null.
            WebViewPostMsgListener.dispatch(data);
            parseData(data);
        }
    }

    private void parseData(String value) {
        try {
            // org.json throws on malformed text, a missing mesgType or a non-object mesgContent.
            // The outer catch logs each of these and the message is discarded.
            JSONObject jsonObject = new JSONObject(value);
            Logger2.debug(TAG, "postMsg jsonObject:" + jsonObject.toString());
            String messageType = jsonObject.getString(MESSAGE_TYPE);
            // An empty type string is dropped silently, without the "unKnow messageType" log that
            // the default branch writes.
            if (TextUtils.isEmpty(messageType)) {
                return;
            }
            JSONObject data = jsonObject.getJSONObject(MESSAGE_CONTENT);
            if (jsCallBack == null) {
                return;
            }
            String url;
            switch (messageType) {
                case "share":
                    String msg = "";
                    // msg is optional and defaults to an empty string, but url and title are
                    // required; if either is missing, getString throws and the share is skipped.
                    if (data.has("msg")) {
                        msg = data.getString("msg");
                    }
                    String shareUrl = data.getString("url");
                    String title = data.getString("title");
                    Logger2.debug(TAG, String.format("messageType share,shareUrl:%s,shareTitle:%s,shareMsg:%s", shareUrl, title, msg));
                    jsCallBack.share(shareUrl, title, msg);
                    break;
                // The nested option key picks the action, and switchNotifyOption receives the
                // whole content object so it can read that action's own fields. For example
                // {"mesgType":"notificationOperation","mesgContent":{"option":"resultUrl","url":"u","type":1}}
                // ends in weChatAliPayResult("u", 1).
                case "notificationOperation":
                    String option = data.getString(MESSAGE_OPTION);
                    switchNotifyOption(data, option);
                    break;
                case "openview":
                    // "url" takes priority over "decodeUrl" when both are present. If neither is
                    // present, or the chosen value is empty, nothing is opened.
                    if (data.has("url")) {
                        url = data.getString("url");
                    } else if (data.has("decodeUrl")) {
                        url = data.getString(MESSAGE_DECODE_URL);
                    } else {
                        url = null;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        jsCallBack.openInBrowser(url);
                    }
                    break;
                case "pay":
                    String payWay = data.getString(MESSAGE_PAY_WAY);
                    String signData = data.getString(MESSAGE_SIGN_DATA);
                    jsCallBack.pay(payWay, signData);
                    break;
                case "page":
                    String pageName = data.getString(MESSAGE_PAGE_NAME);
                    jsCallBack.getPage(pageName);
                    break;
                case "configuration":
                    String orientation = data.getString(MESSAGE_ORIENTATION);
                    jsCallBack.orientationChange(orientation);
                    break;
                case "motionDetectionSettings":
                    String optionKey = data.getString(MESSAGE_OPTION);
                    // Only the toCloseMotion option triggers an action, and deviceId is required
                    // only in that case; other option values are accepted and ignored.
                    if ("toCloseMotion".equals(optionKey)) {
                        String devId = data.getString(MESSAGE_DEVICE_ID);
                        jsCallBack.closeMotion(devId);
                    }
                    break;
                case "showDialog":
                    jsCallBack.showDialog(data);
                    break;
                default:
                    Logger2.debug(TAG, "unKnow messageType:" + messageType);
            }

        } catch (Exception e) {
            Logger2.error(TAG, "jsInterface data exception:" + e.toString());
        }
    }

    /**
     * The time of the last openFeedback call that went through, used to drop repeat requests
     * within one second. It starts at 0, so the first request always passes.
     */
    private long lastOpenFeedbackTime = 0;

    /**
     * Unlike parseData, this method catches every exception itself and logs the whole content
     * object, so the declared throws clause never passes an error back to parseData.
     */
    private void switchNotifyOption(JSONObject jsonObject, String type) throws Exception {
        if (jsCallBack == null) {
            return;
        }
        Logger2.debug(TAG, "notify option type:" + type);
        try {
            String url;
            switch (type) {
                case "gotoSetupAIGesture":
                    // The Gson-mapped cases convert the entire content object, including its
                    // "option" key, so each entity class receives every field the page sent
                    // alongside the option.
                    WebSendDevId deviceInfo = GsonUtils.fromJson(jsonObject.toString(), WebSendDevId.class);
                    jsCallBack.setupAIGesture(deviceInfo);
                    break;
                case "resultUrl":
                    //微信/支付宝支付返回数据
                    url = jsonObject.getString(MESSAGE_LOW_URL);
                    // Missing or non-numeric "type" yields 0.
                    int resultType = jsonObject.optInt(MESSAGE_RESULT_TYPE,0);
                    jsCallBack.weChatAliPayResult(url, resultType);
                    break;
                case "callInAppPurchase":
                    //谷歌支付

                    String productId = jsonObject.getString(MESSAGE_PRODUCT_ID);
                    // All five string keys are required, and a missing one throws and cancels the
                    // purchase call; isSubscription alone is optional and defaults to false. Note
                    // that resultURL is passed before deviceId in the callback's argument order.
                    String internalTransactionId = jsonObject.getString(MESSAGE_INTERNAL_ID);
                    String extInfo = jsonObject.getString(MESSAGE_EXTRA_INFO);
                    String deviceId = jsonObject.getString(MESSAGE_DEVICE_ID);
                    String resultURL = jsonObject.getString(MESSAGE_RESULT_URL);
                    boolean isSubscription = jsonObject.optBoolean(MESSAGE_IS_SUBSCRIPTION, false);
                    jsCallBack.googlePay(productId, internalTransactionId, resultURL, deviceId, extInfo, isSubscription);
                    break;
                case "payResult":
                    //谷歌支付结果：
                    PayResult payResult = GsonUtils.fromJson(jsonObject.toString(), PayResult.class);
                    jsCallBack.loadPayResult(payResult);
                    break;
                case "apnConfig":
                    Logger2.info(TAG, "apnConfig()");
                    jsCallBack.apnConfig();
                    break;
                case "goConfigNetPage":
                    Logger2.info(TAG, "goConfigNetPage()");
                    jsCallBack.goConfigNetPage();
                    break;
                case "uploadLogs":
                    UploadLogs uploadLogs = GsonUtils.fromJson(jsonObject.toString(), UploadLogs.class);
                    jsCallBack.customNotifyUploadLog(uploadLogs);
                    break;
                case "openUrlInNative":
                    // Reads the capital "URL" key, and the value goes to openWebView even when it
                    // is empty; the log line only reports the empty case.
                    String openUrl = jsonObject.getString(MESSAGE_CAPITAL_URL);
                    Logger2.debug(TAG, "open webview:" + (!TextUtils.isEmpty(openUrl) ? openUrl : "url is null"));
                    jsCallBack.openWebView(openUrl);
                    break;
                case "chooseImageVideo":
                    //选择图片/视频
                    ChooseType choose = GsonUtils.fromJson(jsonObject.toString(), ChooseType.class);
                    jsCallBack.chooseImageVideo(choose);
                    break;
                case "selectVoice":
                    String did = jsonObject.getString(MESSAGE_DEVICE_ID);
                    jsCallBack.selectVoice(did);
                    break;
                case "getShowKefuIcon":
                    CustomWindowStatus windowStatus = GsonUtils.fromJson(jsonObject.toString(), CustomWindowStatus.class);
                    jsCallBack.showCustomWindow(windowStatus);
                    break;
                case "cancelCollectInformation":
                    jsCallBack.cancelCollectInformation();
                    break;
                case "validationTencent":
                    ValidationResult validationResult = GsonUtils.fromJson(jsonObject.toString(), ValidationResult.class);
                    jsCallBack.onValidationFinish(validationResult);
                    break;
                case "getVDeviceOnlineStatus":
                    String deviceIds = jsonObject.getString(MESSAGE_DEVICE_ID);
                    jsCallBack.queryDevOnlineStatus(deviceIds);
                    break;
                case "aiPercent":
                    WebNotifyAiBoxDownloadInfo downloadInfo = GsonUtils.fromJson(jsonObject.toString(), WebNotifyAiBoxDownloadInfo.class);
                    jsCallBack.notifyAiBoxInfo(downloadInfo);
                    break;
                case "getRequestSignatureInfo":
                    jsCallBack.requestH5SecureKey();
                    break;
                case "showCustomNavigationBarIcon":
                    CustomTitlebarIcon titlebarIcon = GsonUtils.fromJson(jsonObject.toString(), CustomTitlebarIcon.class);
                    jsCallBack.notifyTitleBarIcon(titlebarIcon);
                    break;
                case "customNavigationBar":
                    CustomTitleBar customTitleBar = GsonUtils.fromJson(jsonObject.toString(), CustomTitleBar.class);
                    jsCallBack.notifyCustomTitleBar(customTitleBar);
                    break;
                case "showAd":
                    // operation is required and must be numeric, because getInt throws otherwise.
                    int operation = jsonObject.getInt(ShowAd.KEY_OPERATION);
                    jsCallBack.showAd(operation);
                    break;
                case "sendEmail":
                    String emailReceiver = jsonObject.getString(SendEmail.KEY_EMAIL_RECEIVER);
                    String emailSubject = jsonObject.getString(SendEmail.KEY_EMAIL_SUBJECT);
                    String emailBody = jsonObject.getString(SendEmail.KEY_EMAIL_BODY);
                    jsCallBack.sendEmail(emailReceiver, emailSubject, emailBody);
                    break;
                case "showIcon":
                    int iconType = jsonObject.getInt(MESSAGE_ICON_TYPE);
                    jsCallBack.showIcon(iconType);
                    break;
                case "cloudServiceNotice":
                    // Both isAuto and endTime are required, and getBoolean and getLong throw if
                    // either is missing or of the wrong type.
                    boolean isAuto = jsonObject.getBoolean(CloudServiceNotice.KEY_IS_AUTO);
                    long endTime = jsonObject.getLong(CloudServiceNotice.KEY_CLOUD_END_TIME);
                    String devId = jsonObject.getString(MESSAGE_DEVICE_ID);
                    jsCallBack.cloudServiceNotice(devId, isAuto, endTime);
                    break;
                case "openAppPage":
                    // "data" must itself be a JSON object; its serialized text, not a URL field
                    // inside it, is what openPage receives.
                    JSONObject o = jsonObject.getJSONObject(MESSAGE_DATA);
                    String url1 = o.toString();
                    Logger2.info(TAG, "data:" + url1);
                    jsCallBack.openPage(url1);
                    break;
                case "getUserCoinAndCash":
                    jsCallBack.getUserCoinAndCash();
                    break;
                case "initThirdPointSdk":
                    jsCallBack.initThirdPointSdk();
                    break;
                case "showThirdPointPage":
                    jsCallBack.showThirdPointPage();
                    break;
                case "confirmShare":
                    // optString turns missing keys into empty strings, so confirmShare is called
                    // even when deviceId or inviteCode is absent.
                    String id = jsonObject.optString(ConfirmShareParamsKey.DEVICE_ID);
                    String inviteCode = jsonObject.optString(ConfirmShareParamsKey.INVITE_CODE);
                    jsCallBack.confirmShare(id, inviteCode);
                    break;
                case "showGainCoinsDialog":
                    // Each count defaults to 0 when absent, so the dialog is shown even with a
                    // partial payload.
                    int gainedCoins = jsonObject.optInt(ShowGainCoinsDialogParamsKey.MESSAGE_GAIN_COINS);
                    int totalCoins = jsonObject.optInt(ShowGainCoinsDialogParamsKey.MESSAGE_TOTAL_COINS);
                    int minRewardCoins = jsonObject.optInt(ShowGainCoinsDialogParamsKey.MESSAGE_MIN_REWARD_COINS);
                    int maxRewardCoins = jsonObject.optInt(ShowGainCoinsDialogParamsKey.MESSAGE_MAX_REWARD_COINS);
                    jsCallBack.showGainCoinsDialog(gainedCoins, totalCoins, minRewardCoins, maxRewardCoins);
                    break;
                case "gotoWeiboHotSearch":
                    jsCallBack.gotoWeiboHotSearch();
                    break;
                case "fellowWechatOfficialAccount":
                    jsCallBack.fellowWechatOfficialAccount();
                    break;
                case "gToVUpgrade":
                    jsCallBack.gUpdateVCloud(jsonObject.getString(MESSAGE_DEVICE_ID));
                    break;
                case "ClearADConfigurations":
                    jsCallBack.closeAllAD();
                    break;
                case "statistics":
                    String statisticsType = jsonObject.getString(MESSAGE_STATISTICS);
                    jsCallBack.statistics(statisticsType);
                    break;
                case "buyCloudStorage":
                    //购买云存储
                    String orderId = jsonObject.getString(MESSAGE_DEVICE_ID);
                    String code = jsonObject.getString(MESSAGE_CODE);
                    String codeType = jsonObject.getString(MESSAGE_CODE_TYPE);
                    String openType = jsonObject.getString(MESSAGE_OPEN_TYPE);
                    jsCallBack.buyCloudStorage(orderId, codeType, code, openType);
                    break;
                case "loadRewardVideoAd":
                    jsCallBack.loadRewardVideoAd();
                    break;
                case "updateAppVer":
                    //更新App
                    String updateUrl = jsonObject.getString(MESSAGE_UPDATE_URL);
                    jsCallBack.updateAppVer(updateUrl);
                    break;
                case "update":
                    Logger2.debug(TAG, "app update");
                    jsCallBack.appUpdate();
                    break;
                case "reloadWebView":
                    break;
                case "deviceupdateNotRemind":
                    Logger2.debug(TAG, "device update not remind");
                    jsCallBack.deviceUpdateNotRemind();
                    break;
                case "requestPermission":
                    PermissionEntity permissionEntity = GsonUtils.fromJson(jsonObject.toString(), PermissionEntity.class);
                    jsCallBack.requestPermission(permissionEntity);
                    break;
                case "updateVersion":
                    String deviceID = jsonObject.getString(MESSAGE_DEVICE_ID);
                    Logger2.debug(TAG, "device update");
                    jsCallBack.deviceUpdate(deviceID);
                    break;
                case "close":
                    Logger2.debug(TAG, "close dialog");
                    jsCallBack.close();
                    break;
                case "rejectNewAgreement":
                    Logger2.debug(TAG, "reject new agreement");
                    jsCallBack.rejectNewAgreement();
                    break;
                case "requestNewSessionStorageData":
                    Logger2.debug(TAG, "request_new_session_storage_data");
                    jsCallBack.requestNewSessionStorage();
                    break;
                // Same arguments as the top-level share message, but read from this content object
                // beside the option key.
                case "share":
                    String shareUrl = jsonObject.getString(MESSAGE_LOW_URL);
                    String title = jsonObject.getString(MESSAGE_TITLE);
                    String msg = "";
                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }

                    Logger2.debug(TAG, String.format("optionType share,shareUrl:%s,shareTitle:%s,shareMsg:%s", shareUrl, title, msg));
                    jsCallBack.share(shareUrl, title, msg);
                    break;
                case "transfer":
                    String result = jsonObject.getString(MESSAGE_RESULT);
                    Logger2.debug(TAG, "transfer,result:" + result);
                    jsCallBack.transferResult(result);
                    break;
                case "openCloudPlayback":
                    String cloudDeviceId = jsonObject.getString(MESSAGE_DEVICE_ID);
                    Logger2.debug(TAG, "open_cloud_playback,deviceId:" + cloudDeviceId);
                    jsCallBack.openCloudPlayBack(cloudDeviceId);
                    break;
                case "openWXMiniProgram":
                    // Every field is read with an opt accessor, so missing values become 0 or
                    // empty strings and the callback still runs.
                    int miniProgramType = jsonObject.optInt(MESSAGE_MINI_PROGRAM_TYPE);
                    String userName = jsonObject.optString(MESSAGE_USER_NAME);
                    String path = jsonObject.optString(MESSAGE_PATH);
                    String extMsg = jsonObject.optString(MESSAGE_EXTMSG);
                    Logger2.debug(TAG, String.format("open_wx_mini_program,miniProgramType:%s,userName:%s,path:%s,extMsg:%s", miniProgramType, userName, path, extMsg));
                    jsCallBack.openWXProgram(miniProgramType, userName, path, extMsg);
                    break;
                case "openFeedback":
                    // Each feedback field is optional, with defaults of -1 for question type, null
                    // for device id and 0 for question time.
                    int questionType = -1;
                    if (jsonObject.has(MESSAGE_QUESTION_TYPE)) {
                        questionType = jsonObject.getInt(MESSAGE_QUESTION_TYPE);
                    }

                    String feedbackDevId = null;
                    if (jsonObject.has(MESSAGE_DEVICE_ID)) {
                        feedbackDevId = jsonObject.getString(MESSAGE_DEVICE_ID);
                    }
                    long questionTime = 0L;
                    if (jsonObject.has(MESSAGE_QUESTION_TIME)) {
                        questionTime = jsonObject.getLong(MESSAGE_QUESTION_TIME);
                    }
                    long nowTime = System.currentTimeMillis();
                    // The throttle timestamp changes only when a request passes. With calls at
                    // 5000 ms, 5800 ms and 6100 ms, the second is dropped (800 is not above 1000)
                    // and the third passes (1100 is above 1000 when measured from 5000).
                    if (nowTime - lastOpenFeedbackTime > 1000) {
                        jsCallBack.openFeedBack(feedbackDevId, questionType, questionTime);
                        lastOpenFeedbackTime = nowTime;
                    }
                    break;
                case "mobileloginVerify":
                    String mobile = jsonObject.getString(MESSAGE_MOBILE);
                    String verifyCode = jsonObject.getString(MESSAGE_CODE);
                    jsCallBack.mobileLoginVerify(mobile, verifyCode);
                    break;
                case "sendVerifyCode":
                    String mobileNumber = jsonObject.getString(MESSAGE_MOBILE);
                    jsCallBack.sendVerifyCode(mobileNumber);
                    break;
                case "openSystemInAppBrowser": //打开 Chrome Custom Tab 窗口
                    // This case catches its own JSONException so a missing "URL" is logged with
                    // the full object under a specific message, not the generic switchNotifyOption
                    // error.
                    try {
                        String openUrlInCustomTab = jsonObject.getString(MESSAGE_CAPITAL_URL);
                        jsCallBack.openCustomTab(openUrlInCustomTab);
                    } catch (JSONException e) {
                        Logger2.error(TAG, "打开 Custom Tab 页面，获取 URL 失败：" + jsonObject);
                    }
                    break;
                default:
                    Logger2.debug(TAG, "unKnow optionType");

            }
        } catch (Exception e) {
            Logger2.error(TAG, "switchNotifyOption error:" + jsonObject);

        }

    }
    /**
     * All four keys are read with optInt in showGainCoinsDialog, so any of them may be omitted and
     * arrive as 0.
     */
    public interface ShowGainCoinsDialogParamsKey {
        // 此次任务获得金币金额
        String MESSAGE_GAIN_COINS = "gainedCoins";
        // 当前账号累计金币数量
        String MESSAGE_TOTAL_COINS = "totalCoins";
        // 所有可获得的金币的最小金额
        String MESSAGE_MIN_REWARD_COINS = "minRewardCoins";
        // 所有可获得的金币的最大金额
        String MESSAGE_MAX_REWARD_COINS = "maxRewardCoins";

    }

    /**
     * Read with optString in confirmShare, so a missing key arrives as an empty string instead of
     * throwing.
     */
    public interface ConfirmShareParamsKey {
        // 分享的设备id
        String DEVICE_ID = "deviceId";
        // 邀请码:用于用户获得金币
        String INVITE_CODE = "inviteCode";
    }

    /**
     * Both keys are required by the cloudServiceNotice option, which also reads the device id from
     * the shared deviceId key.
     */
    public static class CloudServiceNotice {
        public static final String KEY_IS_AUTO = "isAuto";
        public static final String KEY_CLOUD_END_TIME = "endTime";
    }

    /**
     * All three keys are required; if any is missing, sendEmail is not called.
     */
    public static class SendEmail {
        public static final String KEY_EMAIL_RECEIVER = "emailReceiver";
        public static final String KEY_EMAIL_SUBJECT = "emailSubject";
        public static final String KEY_EMAIL_BODY = "emailBody";
    }

    /**
     * The operation value is forwarded to showAd as a raw int, with no range check.
     */
    public static class ShowAd {
        public static final String KEY_OPERATION = "operation";
    }

    /**
     * The buyCloudStorage option forwards openType as given and never compares it with these
     * constants.
     */
    public static class OpenType {
        public static final String TYPE_REWARD = "reward"; // 激励视频
        public static final String TYPE_MAIN = "main"; // 跳转网页
    }

    /**
     * codeType is likewise forwarded by buyCloudStorage without being checked against these
     * values.
     */
    public static class CodeType {
        public static final String TYPE_CODE_CLOUD = "cloud";
        public static final String TYPE_CODE_4G = "4g";
    }
}
