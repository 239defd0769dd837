/*
 * Turns each service call of HttpServiceAdapter into one request on the inherited mHttpInterface.
 * Most methods copy their arguments into a new HashMap under the wire key names, turn it into a
 * RequestBody with the inherited getRequestBody, and pass it to the matching interface method.
 * They then wrap the result with BusinessMapFlow.withActionBusiness, so callers get a Flow of
 * HttpAction<JsonObject>. Some methods build a Gson JsonObject, a multipart part or their own JSON
 * body instead. A few have no Flow form: they subscribe an RxJava stream at once on the io
 * scheduler and report on the Android main thread.
 */
package com.fenrevo.iotvideo.accountmgr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.fenrevo.iotvideo.http.annotation.Field;
import com.fenrevo.iotvideo.http.annotation.HttpApi;
import com.fenrevo.iotvideo.http.interceptor.flow.BusinessMapFlow;
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import logging.Logger2;

import retrofit2.Response;

/**
 * Each overriding method builds a fresh map per call and holds nothing between calls, so the
 * methods can be called in any order. The only shared pieces are the inherited mHttpInterface, the
 * inherited accessId that two methods read, and the private lastDeviceId.
 */
class HttpServiceFlowAdapter extends HttpServiceAdapter  {
    /**
     * Log tag used by uploadLog; the other log calls in this class pass the same text as a literal
     * string.
     */
    private static final String TAG = "HttpServiceFlowAdapter";

    /**
     * Value that deviceList sends to deviceListFlow. It is private and nothing in this class
     * assigns it after this initialiser, so every deviceList request carries "0".
     */
    private String lastDeviceId = "0";

    /**
     * Only forwards accessId to the base class. Request methods that need an access id either take
     * it as an argument or read the inherited accessId field, as checkCloudDescribe and
     * uploadFeedbackInfo do.
     */
    public HttpServiceFlowAdapter(String accessId) {
        super(accessId);
    }

    /**
     * Lists devices by passing lastDeviceId as a plain interface argument rather than in a body.
     * Because the field stays at "0", repeated calls ask for the same start point; listDeviceV2
     * further down takes its cursor from the caller instead.
     */
    @Override
    @HttpApi("7.3查看设备列表")
    public Flow<HttpAction<JsonObject>> deviceList() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceListFlow(lastDeviceId));
    }

    /**
     * Sends an empty Gson JsonObject as the body, so nothing from the caller goes into this
     * request. This differs from userLogout further down, which targets another endpoint and sends
     * a terminalId.
     */
    @Override
    @HttpApi("1.8终端用户登出")
    public Flow<HttpAction<JsonObject>> logout() {
        JsonObject jsonObject = new JsonObject();
        return BusinessMapFlow.withActionBusiness(mHttpInterface.logoutFlow(jsonObject));
    }

    /**
     * Fetches the details behind an invite before it is confirmed. deviceId is a long and is
     * stored boxed as a Long, while inviteToken is stored as given, null included.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getInviteInfo(long deviceId, String inviteToken) {
            Logger2.info("HttpServiceFlowAdapter", "getInviteInfo");
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        keyValues.put("inviteToken", inviteToken);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getInviteInfoFlow(getRequestBody(keyValues)));
    }

    /**
     * Accepts a share by its invite token and stores the caller's remark name in the same request.
     * getInviteInfo and confirmShare both carry inviteToken, so a caller can look an invite up and
     * then confirm it with the same token.
     */
    @Override
    public Flow<HttpAction<JsonObject>> confirmShare(String inviteToken, String remarkName) {
            Logger2.info("HttpServiceFlowAdapter", "confirmShare");
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("inviteToken", inviteToken);
        keyValues.put("remarkName", remarkName);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.confirmShareFlow(getRequestBody(keyValues)));
    }

    /**
     * Forwards the caller's map unchanged as the request body. This method adds no keys, so the
     * names and values the endpoint needs are entirely the caller's responsibility.
     */
    @Override
    public Flow<HttpAction<JsonObject>> refreshUserToken(Map<String, Object> params) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.refreshUserTokenFlow(getRequestBody(params)));
    }

    /**
     * Password reset through forgotPwdFlow. The seven positional arguments map in order to email,
     * mobile, mobileArea, newPwd, uniqueId, type and vcode, so callers must keep that order. Both
     * email and mobile are put on every call, so the one not in use goes with whatever the caller
     * passed, null included.
     */
    @Override
    @HttpApi("重置密码接口")
    public Flow<HttpAction<JsonObject>> forgotPwd(String arg1, String arg2, String arg3, String arg4, String arg5, int arg6, String arg7) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", arg1);
        keyValues.put("mobile", arg2);
        keyValues.put("mobileArea", arg3);
        keyValues.put("newPwd", arg4);
        keyValues.put("uniqueId", arg5);
        // type is the only number in this body; it is stored as an Integer while the other six
        // values are strings.
        keyValues.put("type", arg6);
        keyValues.put("vcode", arg7);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.forgotPwdFlow(getRequestBody(keyValues)));
    }

    /**
     * Checks a mobile or email verification code. This overload and the next one use the same
     * verifyCodeFlow endpoint with the same five keys; they differ only in whether mobileArea is
     * stored as a String or as an Integer.
     */
    @Override
    public Flow<HttpAction<JsonObject>> verifyCode(String email, String mobile, String vcode, int type, String mobileArea) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", email);
            keyValues.put("mobile", mobile);
            keyValues.put("vcode", vcode);
            keyValues.put("type", type);
            keyValues.put("mobileArea", mobileArea);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.verifyCodeFlow(getRequestBody(keyValues)));
    }

    /**
     * Integer form of mobileArea. For area 86 this overload stores the Integer 86, while the
     * overload above stores whatever string the caller passed, such as "86".
     */
    @Override
    @HttpApi("1.1.1手机或邮箱验证码校验")
    public Flow<HttpAction<JsonObject>> verifyCode(@Field("email") String email, @Field("mobile") String mobile, @Field("vcode") String vcode, @Field("type") int type, @Field("mobileArea") int mobileArea) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", email);
        keyValues.put("mobile", mobile);
        keyValues.put("vcode", vcode);
        keyValues.put("type", type);
        keyValues.put("mobileArea", mobileArea);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.verifyCodeFlow(getRequestBody(keyValues)));
    }

    /**
     * Single-message form of the batch update. It builds a one-entry map and delegates, so both
     * paths send the same list shape. For msgId 42 and status 1 the body map holds list [{msgid:
     * 42, status: 1}].
     */
    @Override
    public Flow<HttpAction<JsonObject>> setUserMsgStatus(long msgId, int status) {
        Map<Long, Object> map = new HashMap<>();
        map.put(msgId, status);
        return batchUpdateUserMsgStatus(map);
    }

    /**
     * Turns each entry of the caller's map into a {msgid, status} map and sends them all under
     * "list" in one request. An empty map still sends a request, with an empty list. The list
     * order follows the caller's map iteration order, and no id can appear twice because map keys
     * are unique.
     */
    @Override
    public Flow<HttpAction<JsonObject>> batchUpdateUserMsgStatus(Map<Long, Object> map) {
        Map<String, Object> paramMap = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Object> entry : map.entrySet()) {
            Map<String, Object> subMap = new HashMap<>();
            // The wire key is the lowercase msgid, unlike the camel-case keys used elsewhere in
            // this class; the value is the Long key itself.
            subMap.put("msgid", entry.getKey());
            subMap.put("status", entry.getValue());
            list.add(subMap);
        }
        paramMap.put("list", list);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.setUserMsgStatusFlow(getRequestBody(paramMap)));
    }

    /**
     * Paged message query. All five arguments go straight to getUserMsgFlow as separate
     * parameters, with no request body; lastId is a long and the two filters are booleans.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getUserMsg(int page, int size, boolean filterRead, boolean filterType, long lastId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getUserMsgFlow(page, size, filterRead, filterType, lastId));
    }

    /**
     * Starts the download at once instead of returning a Flow. The caller's Observer receives the
     * raw Retrofit Response, so the HTTP status and body stream are not wrapped in an HttpAction.
     * By OkHttp's rule the caller must close the ResponseBody when done.
     */
    @Override
    public void downloadFile(String url, @Nullable Map<String, String> headers, Observer<Response<ResponseBody>> subscriber) {
        // A null headers map is replaced with an empty one, so the interface method always
        // receives a non-null map.
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Network work and disposal run on the io scheduler, while onNext, onError and onComplete
        // reach the subscriber on the Android main thread. The subscriber may therefore touch
        // views but should not read a large body there.
        mHttpInterface.downloadFile(url, headers).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Account deletion that carries userId, password, sessionId and a reason. type, sessionId and
     * reasonType are ints. The similar unregist further down uses unregistFlow and leaves userId
     * and sessionId out.
     */
    @Override
    public Flow<HttpAction<JsonObject>> unRegister(String userId, String pwd, int sessionId, int type, int reasonType, String reasonDesc) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("userId", userId);
            keyValues.put("type", type);
            keyValues.put("sessionId", sessionId);
            keyValues.put("pwd", pwd);
            keyValues.put("reasonType", reasonType);
            keyValues.put("reasonDesc", reasonDesc);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.unRegisterFlow(getRequestBody(keyValues)));
    }

    /**
     * Fetches upload authorisation information with no arguments and no request body.
     */
    @Override
    @HttpApi("2.2APP获取上传到腾讯云存的cos的授权信息")
    public Flow<HttpAction<JsonObject>> getAuthInfo() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAuthInfoFlow());
    }

    /**
     * Sets one notice switch but wraps it in the list shape the endpoint reads. arg1 becomes tag
     * and arg2 becomes status, so ("a", 1) sends list [{status: 1, tag: "a"}].
     */
    @Override
    public Flow<HttpAction<JsonObject>> setNoticeStatus(String arg1, int arg2) {
        Map<String, Object> keyValues = new HashMap<>();
        // Sized for exactly one element, because each call sets a single tag.
        List<Map<String, Object>> objectList = new ArrayList<>(1);
        Map<String, Object> keyValuesSub = new HashMap<>();
        keyValuesSub.put("status", arg2);
        keyValuesSub.put("tag", arg1);
        objectList.add(keyValuesSub);
        keyValues.put("list", objectList);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.setNoticeStatusFlow(getRequestBody(keyValues)));
    }

    /**
     * No-argument query of the notice list; nothing is built locally.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getNoticeList() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getNoticeListFlow());
    }

    /**
     * The boolean goes to getNoticeFlow as its only parameter, not in a body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getNotice(boolean _enableAutoPlay) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getNoticeFlow(_enableAutoPlay));
    }

    /**
     * startTime and endTime are int, so values above Integer.MAX_VALUE (2147483647) cannot be
     * passed. The video methods further down take long bounds instead.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getHotSearchText(String devId, int startTime, int endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getHotSearchText(getRequestBody(keyValues)));
    }

    /**
     * Queries cloud status for one device. This form passes "saasVas" and devId as plain
     * parameters, and the next overload adds type to the same interface method.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getCloudStatus(String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCloudStatusFlow("saasVas", devId));
    }

    /**
     * Same call as the one above with an extra int type passed straight through.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getCloudStatus(String devId, int type) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCloudStatusFlow("saasVas", devId, type));
    }

    /**
     * Search within one device's records over a time window. query is stored as text beside the
     * same int time bounds as getHotSearchText, so the same int range limit applies.
     */
    @Override
    public Flow<HttpAction<JsonObject>> iisSearch(String devId, String query, int startTime, int endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("query", query);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.iisSearch(getRequestBody(keyValues)));
    }

    /**
     * Sets the service state for one device. disable is an int passed unchanged, and deviceId is a
     * long stored under deviceId, not devId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> updateIisServiceStatus(long deviceId, int disable) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
            keyValues.put("disable", disable);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.updateIisServiceStatusFlow(getRequestBody(keyValues)));
    }

    /**
     * Reads the state that updateIisServiceStatus sets, sending only the deviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryIisServiceStatus(long deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryIisServiceStatusFlow(getRequestBody(keyValues)));
    }

    /**
     * Builds the playback-address request with "saasVas" as the first interface argument and the
     * six values in the body. The time bounds are long. serviceId may be null, and the
     * five-argument overload below relies on that.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayUrl(String devId, String termId, int port, long startTime, long endTime, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("serviceId", serviceId);
        keyValues.put("port", port);
        keyValues.put("termId", termId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayUrlFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Delegates with a null serviceId; the (String) cast makes the call resolve to the
     * six-argument overload above.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayUrl(String devId, String termId, int port, long startTime, long endTime) {
        return getVideoPlayUrl(devId, termId, port, startTime, endTime, (String) null);
    }

    /**
     * Speed-playback form. It sends the same devId and long time range as getVideoPlayUrl plus an
     * int speed and serviceId, but no port or termId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoSpeedPlayUrl(String devId, long startTime, long endTime, int speed, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
            keyValues.put("startTime", startTime);
            keyValues.put("endTime", endTime);
            keyValues.put("speed", speed);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoSpeedPlayUrlFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Binds a phone or email to the current account through accountBindFlow. type is a String
     * here, whereas most other type fields in this class are numbers, so callers must pass text.
     */
    @Override
    public Flow<HttpAction<JsonObject>> accountBind(String type, String mobileArea, String mobile, String email, String pwd, String vcode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("type", type);
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("mobile", mobile);
        keyValues.put("email", email);
        keyValues.put("pwd", pwd);
        keyValues.put("vcode", vcode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.accountBindFlow(getRequestBody(keyValues)));
    }

    /**
     * Single-field request; deviceId is a long stored under deviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> iesTrial(long deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.iesTrialFlow(getRequestBody(keyValues)));
    }

    /**
     * Reports a device's picture size with its type. For a 1920x1080 stream, width is 1920 and
     * height is 1080; deviceType is an int passed as given.
     */
    @Override
    public Flow<HttpAction<JsonObject>> devSupportAiDefinitionReport(long deviceId, int deviceType, int width, int height) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        keyValues.put("deviceType", deviceType);
        keyValues.put("width", width);
        keyValues.put("height", height);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.devSupportAiDefinitionReport(getRequestBody(keyValues)));
    }

    /**
     * The parameter is named deviceId but the wire key is devId, the same key
     * deviceTimeZoneSyncFlow uses below.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deviceTimeZoneQueryFlow(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.timeQueryFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends the device's time zone as an int and its time area as a string in one request to
     * timeSyncFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deviceTimeZoneSyncFlow(String deviceId, int timeZone, String timeArea) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        keyValues.put("timeZone", timeZone);
        keyValues.put("timeArea", timeArea);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.timeSyncFlow(getRequestBody(keyValues)));
    }

    /**
     * Pages AI events for one device between two long bounds. The three nullable arguments are put
     * only when non-null, so a first page can leave out pageAlmId and a later page can pass
     * lastAlmId to continue.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getAIEventList(long deviceId, long startTime, long endTime, int size, @Nullable String lastAlmId, @Nullable String[] almLabelMasks, @Nullable Boolean skipFilterTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        // The size argument is sent under pageSize.
        keyValues.put("pageSize", size);
        // Leaving the key out when null keeps an absent filter out of the body, instead of
        // depending on how getRequestBody writes a null value.
        if(lastAlmId != null) {
            keyValues.put("pageAlmId", lastAlmId);
        }
        if(almLabelMasks != null){
            // almLabelMasks is stored as the String array itself; how it is encoded is left to
            // getRequestBody.
            keyValues.put("almLabelMasks", almLabelMasks);
        }
        if(skipFilterTime != null){
            keyValues.put("validCloudStorage", skipFilterTime);
        }
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAIEventListFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Non-paged relative of getAIEventList: there is no size or cursor, and the optional filters
     * follow the same rule of being put only when non-null.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getAICompleteEventList(long deviceId, long startTime, long endTime, @Nullable String[] almLabelMasks, @Nullable Boolean skipForecast) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        if(almLabelMasks != null){
            keyValues.put("almLabelMasks", almLabelMasks);
        }
        if(skipForecast != null){
            keyValues.put("allowNonCloud", skipForecast);
        }
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAICompleteEventListFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * All four values go as plain parameters after "saasVas"; nothing is put into a body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getDeviceFaceList(String accessId, String devId, long startTime, long endTime) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getDeviceFaceListFlow("saasVas", accessId, devId, startTime, endTime));
    }

    /**
     * Looks up one AI event; deviceId is a long but is sent under devId, beside the alarmId
     * string.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getAIEventInfo(long deviceId, String alarmId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        keyValues.put("alarmId", alarmId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAIEventInfoFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * changeNickName and changeAvatar share infoModifyFlow and differ only in the single key they
     * send, nick or headUrl, so each call changes one field.
     */
    @Override
    public Flow<HttpAction<JsonObject>> changeNickName(String nickName) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("nick", nickName);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.infoModifyFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends only headUrl to infoModifyFlow; the nickname is not touched by this request.
     */
    @Override
    public Flow<HttpAction<JsonObject>> changeAvatar(String iconUrl) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("headUrl", iconUrl);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.infoModifyFlow(getRequestBody(keyValues)));
    }

    /**
     * No-argument query of recent guests.
     */
    @Override
    public Flow<HttpAction<JsonObject>> listRecentlyGuest() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listRecentlyGuestFlow());
    }

    @Override
    public Flow<HttpAction<JsonObject>> deviceBindHW(String deviceId, String productID, String sn, String utcSecond, String timeArea, int linkType) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", deviceId);
        keyValues.put("hwDevId", productID);
        keyValues.put("bindToken", sn);
        keyValues.put("confirmKey", utcSecond);
        keyValues.put("resetCode", timeArea);
        keyValues.put("linkType", linkType);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceBindFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> deviceBindFlow(String productID, String timeZone, String deviceId, long tid, String sn, int timeArea, String linkType, String latitude, int longitude, String phone, String bindToken, String cloudStatus, String utcSecond) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", productID);
        keyValues.put("tid", timeZone);
        keyValues.put("remarkName", deviceId);
        keyValues.put("permission", tid);
        keyValues.put("bindToken", sn);
        keyValues.put("devType", timeArea);
        keyValues.put("sn", linkType);
        keyValues.put("timeArea", latitude);
        keyValues.put("timeZone", longitude);
        keyValues.put("latitude", phone);
        keyValues.put("longitude", bindToken);
        keyValues.put("ip", cloudStatus);
        keyValues.put("productID", utcSecond);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceBindFlow(getRequestBody(keyValues)));
    }

    /**
     * Looks a device up by serial number under the key sn. devSn2DevId further down sends a serial
     * under snCode to a different endpoint.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getDevInfoBySN(String sn) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("sn", sn);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getDevInfoBySNFlow(getRequestBody(keyValues)));
    }

    /**
     * Passes the fixed string "NoNeedAccessid" ahead of the email, both as plain interface
     * parameters. checkMobileExist below follows the same pattern with area and number.
     */
    @Override
    @HttpApi("7.5 查询邮箱是否存在")
    public Flow<HttpAction<JsonObject>> checkEmailExist(String email) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.checkEmailExistFlow("NoNeedAccessid",
                email));
    }

    /**
     * Same pattern as checkEmailExist, with mobileArea and mobile as two separate parameters after
     * "NoNeedAccessid".
     */
    @Override
    @HttpApi("7.6 查询手机是否存在")
    public Flow<HttpAction<JsonObject>> checkMobileExist(String mobileArea, String mobile) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.checkMobileExistFlow("NoNeedAccessid",
                mobileArea, mobile));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getDevConnectInfo(String deviceId, String currentTime, String signature) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        keyValues.put("deviceType", currentTime);
        keyValues.put("region", signature);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getConnectInfoFlow(getRequestBody(keyValues)));
    }

    /**
     * Base bind request with six keys. The deviceBind overloads further down send these same keys
     * plus sn, or plus the time-zone, location, link and reset fields, all to deviceBindFlow.
     */
    @Override
    @HttpApi("7.1用户设备绑定")
    public Flow<HttpAction<JsonObject>> deviceBind(@Field("devId") String devId, @Field("tid") String tid, @Field("remarkName") String remarkName, @Field("permission") long permission, @Field("bindToken") String bindToken, @Field("devType") int devType) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("tid", tid);
        keyValues.put("remarkName", remarkName);
        keyValues.put("permission", permission);
        keyValues.put("bindToken", bindToken);
        keyValues.put("devType", devType);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceBindFlow(getRequestBody(keyValues)));
    }

    /**
     * Unbinds by devId alone; no other identity goes into the body.
     */
    @Override
    @HttpApi("7.2用户设备解绑定")
    public Flow<HttpAction<JsonObject>> deviceUnbind(@Field("devId") String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceUnbindFlow(getRequestBody(keyValues)));
    }

    /**
     * Renames a device. The three-argument overload further down adds useTo and sends it to the
     * same modifyRemarkNameFlow endpoint.
     */
    @Override
    @HttpApi("7.4 修改设备名称")
    public Flow<HttpAction<JsonObject>> modifyDeviceName(@Field("devId") String devId, @Field("remarkName") String remarkName) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("remarkName", remarkName);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyRemarkNameFlow(getRequestBody(keyValues)));
    }

    /**
     * Requests an SMS code through the Flow path. flag is sent under the key type, and the fourth
     * and fifth arguments under ticket and randstr. sendSmsCodeNew below sends the same five keys
     * through RxJava instead.
     */
    @Override
    @HttpApi("1.1.1手机获取验证码")
    public Flow<HttpAction<JsonObject>> mobileCheckCode(@Field("mobileArea") String mobileArea, @Field("mobile") String mobile, @Field(type = Integer.class, value = "flag") Integer flag, @Field("ticket") String loginJson, @Field("randstr") String errorJson) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("mobile", mobile);
        keyValues.put("type", flag);
        keyValues.put("ticket", loginJson);
        keyValues.put("randstr", errorJson);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.sendSmsCodeFlow(getRequestBody(keyValues)));
    }

    /**
     * The sendSmsCodeSecure endpoint has no Flow twin: like downloadFile, the answer reaches the
     * listener on the main thread, through Observer. The WithLogin form goes without the anonymous header.
     */
    @Override
    public void sendSmsCodeNew(String mobileArea, String mobile, int type, String ticket, String randstr, SubscriberListener listener) {
        // The listener is adapted by the project's own rxjava Observer class rather than passed as
        // an io.reactivex Observer. There is no unsubscribeOn step here, unlike downloadFile, so
        // disposal runs on whichever thread disposes.
        mHttpInterface.sendSmsCodeNew(getSmsCodeBody(mobileArea, mobile, type, ticket, randstr)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new com.fenrevo.iotvideo.utils.rxjava.Observer<>(listener));
    }

    /**
     * Uses the same body as sendSmsCodeNew, built by the shared getSmsCodeBody, so the two
     * requests differ only in the interface method they call.
     */
    @Override
    public void sendSmsCodeNewWithLogin(String mobileArea, String mobile, int type, String ticket, String randstr, SubscriberListener listener) {
        mHttpInterface.sendSmsCodeNewWithLogin(getSmsCodeBody(mobileArea, mobile, type, ticket, randstr)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new com.fenrevo.iotvideo.utils.rxjava.Observer<>(listener));
    }

    /** The customer-service endpoints have no Flow twin either. */
    @Override
    public void queryCustomerUrl(String visitorId, String entId, String kefuId, SubscriberListener listener) {
        // The three ids go as separate parameters. The stream starts as soon as this method runs,
        // and the listener is called on the main thread through the adapter Observer.
        mHttpInterface.queryCustomerUrl(visitorId, entId, kefuId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new com.fenrevo.iotvideo.utils.rxjava.Observer<>(listener));
    }

    /**
     * Marks a customer-service message read. The only field is msgId, which is sent in a request
     * body rather than as a parameter, unlike queryCustomerUrl.
     */
    @Override
    public void readCustomerMsg(String msgId, SubscriberListener listener) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("msgId", msgId);
        mHttpInterface.readCustomerMsg(getRequestBody(keyValues)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new com.fenrevo.iotvideo.utils.rxjava.Observer<>(listener));
    }

    /**
     * Reports a device's link type through RxJava instead of a Flow. getConfigDevGiveInfo further
     * down puts the same two keys and sends them to a different endpoint through a Flow.
     */
    @Override
    public void appLinkType(String devId, int linkType, SubscriberListener listener) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("linkType", linkType);
        mHttpInterface.appLinkType(getRequestBody(keyValues)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new com.fenrevo.iotvideo.utils.rxjava.Observer<>(listener));
    }

    /**
     * Shared body builder for the two RxJava SMS calls, so a key change here changes both at once.
     * mobileCheckCode builds a similar map on its own and is not affected.
     */
    private RequestBody getSmsCodeBody(String mobileArea, String mobile, int type, String ticket, String randstr) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("mobile", mobile);
        keyValues.put("type", type);
        keyValues.put("ticket", ticket);
        keyValues.put("randstr", randstr);
        return getRequestBody(keyValues);
    }


    /**
     * Email counterpart of mobileCheckCode. pwd is sent with the email, flag goes under type, and
     * the last two arguments go under ticket and randstr.
     */
    @Override
    @HttpApi("1.1.2邮箱获取验证码")
    public Flow<HttpAction<JsonObject>> emailCheckCode(@Field("email") String email, @Field("pwd") String pwd, @Field(type = Integer.class, value = "flag") Integer flag, @Field("ticket") String loginJson, @Field("randstr") String errorJson) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", email);
        keyValues.put("pwd", pwd);
        keyValues.put("type", flag);
        keyValues.put("ticket", loginJson);
        keyValues.put("randstr", errorJson);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.sendEmailCodeFlow(getRequestBody(keyValues)));
    }

    /**
     * Registers with a phone number. way is fixed to "mobile", and the values named error and
     * expiresIn are sent as vcode and uniqueId, in that order.
     */
    @Override
    @HttpApi("1.2.1手机用户注册")
    public Flow<HttpAction<JsonObject>> mobileRegister(@Field("mobileArea") String mobileArea, @Field("mobile") String mobile, @Field("pwd") String pwd, @Field("vcode") String error, @Field("uniqueId") String expiresIn, @Field("regRegion") String regRegion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("way", "mobile");
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("mobile", mobile);
        keyValues.put("pwd", pwd);
        keyValues.put("vcode", error);
        keyValues.put("uniqueId", expiresIn);
        keyValues.put("regRegion", regRegion);
        // confirmVer 1 is also sent by emailRegister, thirdRegister, regionConfirm and
        // oneKeyLogin, so a change to this value would need the same change in those methods.
        keyValues.put("confirmVer", 1);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.registerFlow(getRequestBody(keyValues)));
    }

    /**
     * Email registration uses emailRegistFlow, a different endpoint from mobileRegister, and sends
     * no way field.
     */
    @Override
    @HttpApi("1.2.2邮箱用户注册")
    public Flow<HttpAction<JsonObject>> emailRegister(@Field("email") String email, @Field("pwd") String pwd, @Field("vcode") String vcode, @Field("uniqueId") String uniqueId, @Field("regRegion") String regRegion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", email);
        keyValues.put("pwd", pwd);
        keyValues.put("vcode", vcode);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("regRegion", regRegion);
        keyValues.put("confirmVer", 1);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.emailRegistFlow(getRequestBody(keyValues)));
    }

    /**
     * All three password logins use accountLoginFlow and state their mode with loginMode:
     * "mobile", "email" or "userId". Here the third argument is sent as pwd and the fourth as
     * uniqueId.
     */
    @Override
    @HttpApi("1.3.1手机登录登录")
    public Flow<HttpAction<JsonObject>> mobileLogin(@Field("mobile") String mobile, @Field("mobileArea") String mobileArea, @Field("pwd") String mobileCode, @Field("uniqueId") String loginMethod, @Field("loginRegion") String loginRegion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("mobile", mobile);
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("pwd", mobileCode);
        keyValues.put("uniqueId", loginMethod);
        keyValues.put("loginRegion", loginRegion);
        keyValues.put("loginMode", "mobile");
        return BusinessMapFlow.withActionBusiness(mHttpInterface.accountLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * loginMode "email"; it sends the same endpoint and other keys as mobileLogin, without the
     * phone fields.
     */
    @Override
    @HttpApi("1.3.1邮箱登录")
    public Flow<HttpAction<JsonObject>> emailLogin(@Field("email") String email, @Field("pwd") String pwd, @Field("uniqueId") String uniqueId, @Field("loginRegion") String loginRegion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("email", email);
        keyValues.put("loginMode", "email");
        keyValues.put("pwd", pwd);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("loginRegion", loginRegion);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.accountLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * loginMode "userId"; the user id takes the place of the phone or email, and the other keys
     * match the two logins above.
     */
    @Override
    @HttpApi("1.3.2 用户ID登录")
    public Flow<HttpAction<JsonObject>> userIdLogin(@Field("userId") String userId, @Field("pwd") String pwd, @Field("uniqueId") String uniqueId, @Field("loginRegion") String loginRegion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("userId", userId);
        keyValues.put("loginMode", "userId");
        keyValues.put("pwd", pwd);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("loginRegion", loginRegion);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.accountLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends the same four keys as thirdLogin but to overSeaThirdLoginFlow, with "ThirdAccount" as
     * the first interface argument.
     */
    @Override
    @HttpApi("1.5海外第三方登录")
    public Flow<HttpAction<JsonObject>> overSeaThirdLogin(@Field(type = Integer.class, value = "thirdType") Integer thirdType, @Field("uniqueId") String uniqueId, @Field("thirdData") String thirdData, @Field(type = Integer.class, value = "timeZone") Integer timeZone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("thirdType", thirdType);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("thirdData", thirdData);
        keyValues.put("timeZone", timeZone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.overSeaThirdLoginFlow("ThirdAccount", getRequestBody(keyValues)));
    }

    /**
     * Registers through a third-party account. The password is written into the caller's two maps
     * rather than at the top level. A null map is skipped and then stored as null under its key.
     */
    @Override
    @HttpApi("1.4第三方注册")
    public Flow<HttpAction<JsonObject>> thirdRegister(Integer thirdType, String uniqueId, String unionIdToken, String regRegion, String pwd, Map<String, Object> mobileCodeVo, Map<String, Object> mobileOKeyVo) {
        Map<String, Object> keyValues = new HashMap<>();
        // This changes the map the caller passed in, so a caller that reuses the map afterwards
        // will see the pwd entry in it.
        if (mobileCodeVo != null) {
            mobileCodeVo.put("pwd", pwd);
        }
        if (mobileOKeyVo != null) {
            mobileOKeyVo.put("pwd", pwd);
        }
        keyValues.put("thirdType", thirdType);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("unionIdToken", unionIdToken);
        keyValues.put("regRegion", regRegion);
        keyValues.put("mobileCodeVo", mobileCodeVo);
        keyValues.put("mobileOKeyVo", mobileOKeyVo);
        keyValues.put("confirmVer", 1);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.thirdRegisterFlow(getRequestBody(keyValues)));
    }


    /**
     * Third-party login through thirdLoginFlow. thirdData is passed as the given string, and
     * timeZone is an Integer that may be null.
     */
    @Override
    @HttpApi("1.4第三方登录")
    public Flow<HttpAction<JsonObject>> thirdLogin(@Field(type = Integer.class, value = "thirdType") Integer thirdType, @Field("uniqueId") String uniqueId, @Field("thirdData") String thirdData, @Field(type = Integer.class, value = "timeZone") Integer timeZone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("thirdType", thirdType);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("thirdData", thirdData);
        keyValues.put("timeZone", timeZone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.thirdLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * Binds a third-party identity to an account. All ten fields are put on every call whatever
     * bindMode holds, so unused identity fields go with whatever the caller passed. coverBind is a
     * primitive boolean and is never null.
     */
    @Override
    @HttpApi("1.5第三方绑定")
    public Flow<HttpAction<JsonObject>> thirdBindAccount(@Field(type = Integer.class, value = "thirdType") Integer thirdType, @Field("uniqueId") String uniqueId, @Field("bindMode") String bindMode, @Field("mobileArea") String mobileArea, @Field("mobile") String mobile, @Field("email") String email, @Field("userId") String userId, @Field("pwd") String pwd, @Field("coverBind") boolean coverBind, @Field("unionIdToken") String unionIdToken) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("thirdType", thirdType);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("bindMode", bindMode);
        keyValues.put("mobileArea", mobileArea);
        keyValues.put("mobile", mobile);
        keyValues.put("email", email);
        keyValues.put("userId", userId);
        keyValues.put("pwd", pwd);
        keyValues.put("coverBind", coverBind);
        keyValues.put("unionIdToken", unionIdToken);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.thirdBindAccountFlow(getRequestBody(keyValues)));
    }

    /**
     * Only authType is sent; it is an Integer and may be null.
     */
    @Override
    @HttpApi("1.6第三方解绑")
    public Flow<HttpAction<JsonObject>> thirdUnbind(@Field(type = Integer.class, value = "authType") Integer authType) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("authType", authType);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.thirdUnbindFlow(getRequestBody(keyValues)));
    }

    /**
     * Nests the caller's map under mobileOKeyVo, the same key thirdRegister uses, without copying
     * or changing it.
     */
    @Override
    @HttpApi("6.11 校验一键绑定的手机号是否已使用")
    public Flow<HttpAction<JsonObject>> thirdIsExist(Map<String, Object> mobileOKeyVo) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("mobileOKeyVo", mobileOKeyVo);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.thirdIsExistFlow(getRequestBody(keyValues)));
    }

    /**
     * uniqueId goes as a plain parameter rather than in a body.
     */
    @Override
    @HttpApi("1.7获取用户accessToken")
    public Flow<HttpAction<JsonObject>> getAccessToken(@Field("uniqueId") String uniqueId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAccessTokenFlow(uniqueId));
    }

    /**
     * Builds a Gson JsonObject and hands it to resetPwdFlow directly instead of using
     * getRequestBody. The way values "mobile" and "email" let emailResetPwd share the endpoint.
     * addProperty stores a null argument as JSON null.
     */
    @Override
    @HttpApi("1.9.1手机重置密码")
    public Flow<HttpAction<JsonObject>> mobileResetPwd(@Field("mobileArea") String mobileArea, @Field("mobile") String mobile, @Field("pwd") String pwd, @Field("vcode") String error) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("way", "mobile");
        jsonObject.addProperty("mobileArea", mobileArea);
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("pwd", pwd);
        jsonObject.addProperty("vcode", error);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.resetPwdFlow(jsonObject));
    }

    /**
     * way "email" selects the email form on the shared resetPwdFlow endpoint; no mobile fields are
     * sent.
     */
    @Override
    @HttpApi("1.9.2邮箱重叠密码")
    public Flow<HttpAction<JsonObject>> emailResetPwd(@Field("email") String email, @Field("pwd") String pwd, @Field("vcode") String vcode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("way", "email");
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("pwd", pwd);
        jsonObject.addProperty("vcode", vcode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.resetPwdFlow(jsonObject));
    }

    /**
     * Sends the old and the new password together in one body to modifyPwdFlow.
     */
    @Override
    @HttpApi("1.10修改密码")
    public Flow<HttpAction<JsonObject>> modifyPwd(@Field("oldPwd") String oldPwd, @Field("pwd") String pwd) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("oldPwd", oldPwd);
        keyValues.put("pwd", pwd);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyPwdFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends the caller's map as the whole body to modifyInfoFlow, a different endpoint from the
     * infoModifyFlow used by changeNickName and changeAvatar.
     */
    @Override
    @HttpApi("1.11修改终端用户信息")
    public Flow<HttpAction<JsonObject>> modifyInfo(@Field(type = Map.class, value = "infoMap") Map<String, Object> infoMap) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyInfoFlow(getRequestBody(infoMap)));
    }

    /**
     * No-argument query of the user's own information.
     */
    @Override
    @HttpApi("1.12查询终端用户信息")
    public Flow<HttpAction<JsonObject>> queryInfo() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryInfoFlow());
    }

    /**
     * Passes null to getRequestBody, so the body is whatever that helper builds with no map.
     * replaceTokenWithPhoneID below uses the same endpoint with one key.
     */
    @Override
    @HttpApi("1.13更新用户ivToken")
    public Flow<HttpAction<JsonObject>> replaceToken() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.replaceTokenFlow(getRequestBody(null)));
    }


    /**
     * Same replaceTokenFlow endpoint as replaceToken, but the caller's id is put into the body.
     */
    @Override
    @HttpApi("1.13更新用户ivToken")
    public Flow<HttpAction<JsonObject>> replaceTokenWithPhoneID(String uniqueId) {
        Map<String, Object> args = new HashMap<>();
        args.put("UniqueId", uniqueId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.replaceTokenFlow(getRequestBody(args)));
    }

    /**
     * Both arguments go as plain parameters to findUserFlow; nothing is put into a body.
     */
    @Override
    @HttpApi("1.14根据手机或邮箱或用户id查找用户")
    public Flow<HttpAction<JsonObject>> findUser(@Field("devId") String devId, @Field("guestAccount") String guestAccount) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.findUserFlow(devId, guestAccount));
    }

    /**
     * Uses a JsonObject body with a single string property taken from the argument.
     */
    @Override
    @HttpApi("1.15app注册推送token的绑定")
    public Flow<HttpAction<JsonObject>> pushTokenBind(@Field("xingeToken") String xingeToken) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("xingeToken", xingeToken);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.pushTokenBindFlow(jsonObject));
    }

    /**
     * No-argument query for the upgrade address.
     */
    @Override
    @HttpApi("1.16app获取升级地址")
    public Flow<HttpAction<JsonObject>> queryUrl() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryUrlFlow());
    }

    /**
     * Same null-map body as replaceToken, sent to upgradeFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> appUpgrade() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.upgradeFlow(getRequestBody(null)));
    }

    /**
     * Uploads a log file as multipart form data. A null or missing file gives a failed Flow at
     * once, and no request is made.
     */
    @Override
    @HttpApi("2.1上传app日志文件")
    public Flow<HttpAction<JsonObject>> uploadLog(@Field(type = File.class, value = "logfile") File logfile) {
        if (logfile == null || !logfile.exists()) {
            Logger2.debug(TAG, "uploadLog invalid file");
            // failFlow carries an exception whose message matches the logged text, so collectors
            // see the same reason as the log.
            return BusinessMapFlow.failFlow(new Exception("uploadLog invalid file"));
        }
        // The common JsonObject is sent empty; only the file part carries data.
        JsonObject common = new JsonObject();
        // OkHttp reads the file when it writes the request, not here, so the file must still exist
        // and stay unchanged until the upload runs.
        RequestBody requestFileBody = RequestBody.create(logfile, MediaType.parse("text/plain"));
        // The form field name logfile and the file's own name, for example app.log, become the
        // part's Content-Disposition.
        MultipartBody.Part part = MultipartBody.Part.createFormData("logfile", logfile.getName(), requestFileBody);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.uploadLogFlow(common, part));
    }

    /**
     * Builds a JsonObject body. type is an Integer, and addProperty stores a null type or null
     * string as JSON null.
     */
    @Override
    @HttpApi("2.3提交反馈信息")
    public Flow<HttpAction<JsonObject>> feedbackSubmit(@Field(type = Integer.class, value = "type") Integer type, @Field("content") String content, @Field("url") String url, @Field("logUrl") String logUrl) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("logUrl", logUrl);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.feedbackSubmitFlow(jsonObject));
    }

    /**
     * No-argument query of the user's feedback list.
     */
    @Override
    @HttpApi("2.4查询反馈信息列表")
    public Flow<HttpAction<JsonObject>> feedbackList() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.feedbackListFlow());
    }

    /**
     * feedbackId goes as a plain parameter.
     */
    @Override
    @HttpApi("2.5查询反馈详情")
    public Flow<HttpAction<JsonObject>> feedbackDetail(@Field("feedbackId") String feedbackId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.feedbackDetailFlow(feedbackId));
    }

    /**
     * Page number and page size go as plain Integer parameters and may be null.
     */
    @Override
    @HttpApi("2.6查询系统消息列表")
    public Flow<HttpAction<JsonObject>> noticeList(@Field(type = Integer.class, value = "currentPage") Integer currentPage, @Field(type = Integer.class, value = "pageSize") Integer pageSize) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.noticeListFlow(currentPage, pageSize));
    }

    /**
     * noticeId goes as a plain parameter.
     */
    @Override
    @HttpApi("2.7查询系统消息详情")
    public Flow<HttpAction<JsonObject>> noticeDetail(@Field("noticeId") String noticeId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.noticeDetailFlow(noticeId));
    }

    /**
     * Lists guests of a device; only devId is passed.
     */
    @Override
    @HttpApi("3.1查询设备被分享给的用户列表")
    public Flow<HttpAction<JsonObject>> listGuest(@Field("devId") String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listGuestFlow(devId));
    }

    /**
     * Invites a guest by account. The argument named tid is sent as guestAccessId, and permission
     * is a long passed unchanged. ifConfirm is a primitive boolean.
     */
    @Override
    @HttpApi("3.2分享邀请-账号方式")
    public Flow<HttpAction<JsonObject>> shareGuest(@Field("devId") String devId, @Field("guestId") String guestId, @Field("guestAccessId") String tid, @Field("permission") long permission, @Field("ifConfirm") boolean ifConfirm) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("guestId", guestId);
        keyValues.put("guestAccessId", tid);
        keyValues.put("permission", permission);
        keyValues.put("ifConfirm", ifConfirm);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.shareGuestFlow(getRequestBody(keyValues)));
    }

    /**
     * Replies to a share invite with a JsonObject body; the accept value is taken from the Integer
     * named ifConfirm.
     */
    @Override
    @HttpApi("3.3分享邀请-接受分享")
    @Deprecated
    public Flow<HttpAction<JsonObject>> acceptShare(@Field("ownerId") String ownerId, @Field("devId") String devId, @Field(type = Integer.class, value = "accept") Integer ifConfirm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ownerId", ownerId);
        jsonObject.addProperty("devId", devId);
        jsonObject.addProperty("accept", ifConfirm);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.acceptShareFlow(jsonObject));
    }

    /**
     * devId and permission go as plain parameters to genShareQrcodeFlow; no body is built.
     */
    @Override
    @HttpApi("3.4生成分享二维码")
    public Flow<HttpAction<JsonObject>> genShareQrcode(@Field("devId") String devId, @Field("permission") long permission) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.genShareQrcodeFlow(devId, permission));
    }

    /**
     * Joins a share by its QR-code token and stores the caller's remark name with it.
     */
    @Override
    @HttpApi("3.5分享邀请-扫描二维码方式")
    public Flow<HttpAction<JsonObject>> scanShareQrcode(@Field("qrcodeToken") String qrcodeToken, @Field("remarkName") String remarkName) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("qrcodeToken", qrcodeToken);
        keyValues.put("remarkName", remarkName);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.scanShareQrcodeFlow(getRequestBody(keyValues)));
    }

    /**
     * Two-key form. The next overload adds inviteToken and sends it to the same cancelShareFlow
     * endpoint.
     */
    @Override
    @HttpApi("3.6取消邀请")
    public Flow<HttpAction<JsonObject>> cancelShare(@Field("devId") String devId, @Field("guestId") String guestId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("guestId", guestId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cancelShareFlow(getRequestBody(keyValues)));
    }

    /**
     * Same endpoint as the two-key form, with inviteToken as a third key.
     */
    @Override
    @HttpApi("3.6取消邀请")
    public Flow<HttpAction<JsonObject>> cancelShare(@Field("devId") String devId, @Field("guestId") String guestId, @Field("inviteToken") String inviteToken) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("guestId", guestId);
        keyValues.put("inviteToken", inviteToken);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cancelShareFlow(getRequestBody(keyValues)));
    }

    /**
     * Sets the name a device owner sees for one guest on one device.
     */
    @Override
    @HttpApi("3.7 修改访客昵称")
    public Flow<HttpAction<JsonObject>> modifyGuestName(@Field("guestId") String guestId, @Field("devId") String devId, @Field("guestRemarkName") String guestRemarkName) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("guestId", guestId);
        keyValues.put("devId", devId);
        keyValues.put("guestRemarkName", guestRemarkName);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyGuestNameFlow(getRequestBody(keyValues)));
    }

    /**
     * Logs the call, then sends devId, guestId and the long permission to
     * modifyGuestPermissionFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> modifyGuestPermission(String devId, String guestId, long permission) {
        Logger2.info("HttpServiceFlowAdapter", "modifyGuestPermission");
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("guestId", guestId);
        keyValues.put("permission", permission);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyGuestPermissionFlow(getRequestBody(keyValues)));
    }

    /**
     * devId goes as a plain parameter.
     */
    @Override
    @HttpApi("3.8 查询设备主人")
    public Flow<HttpAction<JsonObject>> queryDevOwner(String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryDevOwnerFlow(devId));
    }

    /**
     * The value-added-service queries from here to vasOrderResult pass "saasVas" first and the
     * rest as plain parameters, except the order and payment calls, which carry a body.
     */
    @Override
    @HttpApi("4.1热度值套餐列表查询")
    public Flow<HttpAction<JsonObject>> listHotValue(@Field("countryCode") String countryCode) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listHotValueFlow("saasVas", countryCode));
    }

    @Override
    @HttpApi("4.2套餐列表查询")
    public Flow<HttpAction<JsonObject>> vasList(@Field("countryCode") String countryCode, @Field("serviceType") String serviceType) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasListFlow("saasVas", countryCode, serviceType));
    }

    @Override
    @HttpApi("4.3查询设备已购买服务的概要")
    public Flow<HttpAction<JsonObject>> vasServiceOutline(@Field("devId") String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasServiceOutlineFlow("saasVas", devId));
    }

    @Override
    @HttpApi("4.4查询设备所有支持的服务详情列表")
    public Flow<HttpAction<JsonObject>> vasServiceList(@Field("devId") String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasServiceListFlow("saasVas", devId));
    }

    /**
     * Creates an order. timezone, with a lowercase z, and couponCode go in a body; couponCode may
     * be null, as may the Integer timezone.
     */
    @Override
    @HttpApi("4.5生成订单")
    public Flow<HttpAction<JsonObject>> vasOrderGenerate(@Field("packageNo") String packageNo, @Field("devId") String devId, @Field(type = Integer.class, value = "timezone") Integer timezone, @Field("couponCode") String couponCode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("packageNo", packageNo);
        keyValues.put("devId", devId);
        keyValues.put("timezone", timezone);
        keyValues.put("couponCode", couponCode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasOrderGenerateFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * orderId goes as a plain parameter after "saasVas".
     */
    @Override
    @HttpApi("4.6查询订单详情")
    public Flow<HttpAction<JsonObject>> vasOrderQuery(@Field("orderId") String orderId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasOrderQueryFlow("saasVas", orderId));
    }

    @Override
    @HttpApi("4.7查询订单列表")
    public Flow<HttpAction<JsonObject>> vasOrderList(@Field("devId") String devId, @Field(type = Integer.class, value = "orderStatus") Integer orderStatus) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasOrderListFlow("saasVas", devId, orderStatus));
    }

    @Override
    @HttpApi("4.8订单信息总览")
    public Flow<HttpAction<JsonObject>> vasOrderOverview(@Field("devId") String devId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasOrderOverviewFlow("saasVas", devId));
    }

    /**
     * Body holds orderId and payType as strings; vasOrderResult below queries by an orderId as a
     * plain parameter.
     */
    @Override
    @HttpApi("4.9生成支付签名信息")
    public Flow<HttpAction<JsonObject>> vasPaymentGenerate(@Field("orderId") String orderId, @Field("payType") String payType) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("orderId", orderId);
        keyValues.put("payType", payType);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasPaymentGenerateFlow("saasVas", getRequestBody(keyValues)));
    }

    @Override
    @HttpApi("4.10获取支付结果")
    public Flow<HttpAction<JsonObject>> vasOrderResult(@Field("orderId") String orderId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.vasOrderResultFlow("saasVas", orderId));
    }

    @Override
    @HttpApi("4.12云存回放列表")
    public Flow<HttpAction<JsonObject>> cloudStoragePlayback(@Field("devId") String devId, @Field(type = Integer.class, value = "timeZone") Integer timeZone, @Field(type = long.class, value = "startTime") long startTime, @Field(type = long.class, value = "endTime") long endTime) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cloudStoragePlaybackFlow("saasVas", devId, 1234, timeZone, startTime, endTime));
    }

    /**
     * Starts from one long start time with an Integer speed; no end time is sent.
     */
    @Override
    @HttpApi("4.13倍速回放")
    public Flow<HttpAction<JsonObject>> cloudStorageSpeedPlay(@Field("devId") String devId, @Field(type = long.class, value = "startTime") long startTime, @Field(type = Integer.class, value = "speed") Integer speed) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cloudStorageSpeedPlayFlow("saasVas", devId, startTime, speed));
    }

    /**
     * Takes a single long dateTime with the time zone and passes all three values as plain
     * parameters.
     */
    @Override
    @HttpApi("4.14下载视频m3u8列表")
    public Flow<HttpAction<JsonObject>> cloudStorageDownload(@Field("devId") String devId, @Field(type = Integer.class, value = "timeZone") Integer timeZone, @Field("dateTime") long dateTime) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cloudStorageDownloadFlow("saasVas", devId, timeZone, dateTime));
    }

    /**
     * Lists what can be played back for an order; orderId and timeZone are plain parameters.
     */
    @Override
    @HttpApi("4.11获取云回放可回放列表")
    public Flow<HttpAction<JsonObject>> cloudStorageList(@Field("orderId") String orderId, @Field(type = Integer.class, value = "timeZone") Integer timeZone) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cloudStorageListFlow("saasVas", orderId, timeZone));
    }

    /**
     * Uses a JsonObject body. The time fields and storageLen are int, while cid and type are
     * Integer and may be null.
     */
    @Override
    @HttpApi("4.15购买云存套餐")
    public Flow<HttpAction<JsonObject>> cloudStorageCreate(@Field("cid") Integer cid, @Field("tid") String tid, @Field("pkgId") String pkgId, @Field("type") Integer type, @Field("startTime") int startTime, @Field("endTime") int endTime, @Field("storageLen") int storageLen) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cid", cid);
        jsonObject.addProperty("tid", tid);
        jsonObject.addProperty("pkgId", pkgId);
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("startTime", startTime);
        jsonObject.addProperty("endTime", endTime);
        jsonObject.addProperty("storageLen", storageLen);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cloudStorageCreateFlow(jsonObject));
    }

    /**
     * No-argument query of the user's coupons.
     */
    @Override
    @HttpApi("5.1查看用户已经领取的优惠券列表")
    public Flow<HttpAction<JsonObject>> couponOwnerList() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponOwnerListFlow());
    }

    /**
     * The coupon queries below pass "saasVas" first and one string as a plain parameter.
     */
    @Override
    @HttpApi("5.2推送促销活动的信息列表")
    public Flow<HttpAction<JsonObject>> couponPopPromotion(@Field("promotionId") String promotionId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponPopPromotionFlow("saasVas", promotionId));
    }

    /**
     * couponIds is passed as a single string, not as a list.
     */
    @Override
    @HttpApi("5.3获取指定推送优惠券信息列表")
    public Flow<HttpAction<JsonObject>> couponPopAssignedCouponList(@Field("couponIds") String couponIds) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponPopAssignedCouponListFlow("saasVas", couponIds));
    }

    /**
     * Takes the same single couponIds string as the query above.
     */
    @Override
    @HttpApi("5.4领取优惠券，支持一键领取多张")
    public Flow<HttpAction<JsonObject>> couponPopReceive(@Field("couponIds") String couponIds) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponPopReceiveFlow("saasVas", couponIds));
    }

    @Override
    @HttpApi("5.5获取可用的优惠券列表")
    public Flow<HttpAction<JsonObject>> couponAvailableList(@Field("packageNo") String packageNo) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponAvailableListFlow("saasVas", packageNo));
    }

    @Override
    @HttpApi("5.6查询兑换码对应的商品（优惠活动的套餐信息）信息")
    public Flow<HttpAction<JsonObject>> couponVoucherPackInfo(@Field("voucherCode") String voucherCode) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponVoucherPackInfoFlow("saasVas", voucherCode));
    }

    /**
     * Redeems a voucher for a device. Unlike couponVoucherPackInfo, it uses a body that adds devId
     * and timezone.
     */
    @Override
    @HttpApi("5.7兑换码兑换对应的商品（优惠活动的套餐信息）")
    public Flow<HttpAction<JsonObject>> couponVoucherExchange(@Field("voucherCode") String voucherCode, @Field("devId") String devId, @Field(type = Integer.class, value = "timezone") Integer timezone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("voucherCode", voucherCode);
        keyValues.put("devId", devId);
        keyValues.put("timezone", timezone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.couponVoucherExchangeFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Paging uses lastId and pageSize. Both are Integer, so they may be null, and they are passed
     * as plain parameters with the long time bounds.
     */
    @Override
    @HttpApi("6.1事件列表查询")
    public Flow<HttpAction<JsonObject>> eventAlarmList(@Field("devId") String devId, @Field(type = long.class, value = "startTime") long startTime, @Field(type = long.class, value = "endTime") long endTime, @Field(type = Integer.class, value = "lastId") Integer lastId, @Field(type = Integer.class, value = "pageSize") Integer pageSize) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.eventAlarmListFlow(devId, startTime, endTime, lastId, pageSize));
    }

    /**
     * eventIds is a single string inside a JsonObject body.
     */
    @Override
    @HttpApi("6.2事件删除")
    public Flow<HttpAction<JsonObject>> eventAlarmDelete(@Field("eventIds") String eventIds) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("eventIds", eventIds);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.eventAlarmDeleteFlow(jsonObject));
    }

    @Override
    @HttpApi("6.3查询预置位列表")
    public Flow<HttpAction<JsonObject>> prePositionList(@Field("devId") String devId, String camId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("camId", camId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.prePositionListFlow(getRequestBody(keyValues)));
    }

    /**
     * The image location fields region, bucketName and imgName are sent with the position name,
     * and camId is put like the annotated fields.
     */
    @Override
    @HttpApi("6.4添加预置位")
    public Flow<HttpAction<JsonObject>> prePositionAdd(@Field("devId") String devId, @Field("positionName") String positionName, @Field("region") String region, @Field("bucketName") String bucketName, @Field("imgName") String imgName, String camId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("positionName", positionName);
        keyValues.put("region", region);
        keyValues.put("bucketName", bucketName);
        keyValues.put("imgName", imgName);
        keyValues.put("camId", camId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.prePositionAddFlow(getRequestBody(keyValues)));
    }

    /**
     * positionIds is an int array, so several positions can receive the same name and image in one
     * call.
     */
    @Override
    @HttpApi("6.5修改预置位名称")
    public Flow<HttpAction<JsonObject>> prePositionModify(@Field("positionIds") int[] positionIds, @Field("positionName") String positionName, @Field("devId") String devId, @Field("region") String region, @Field("bucketName") String bucketName, @Field("imgName") String imgName, String camId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("positionIds", positionIds);
        keyValues.put("devId", devId);
        keyValues.put("positionName", positionName);
        keyValues.put("region", region);
        keyValues.put("bucketName", bucketName);
        keyValues.put("imgName", imgName);
        keyValues.put("camId", camId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.prePositionModifyFlow(getRequestBody(keyValues)));
    }

    /**
     * Deletes every position in the int array in one request.
     */
    @Override
    @HttpApi("6.6删除预置位")
    public Flow<HttpAction<JsonObject>> prePositionDelete(@Field("positionIds") int[] positionIds, @Field("devId") String devId, String camId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("positionIds", positionIds);
        keyValues.put("devId", devId);
        keyValues.put("camId", camId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.prePositionDeleteFlow(getRequestBody(keyValues)));
    }

    /**
     * devId and timeZone go as plain parameters to getCosCredentialFlow.
     */
    @Override
    @HttpApi("6.7获取COS临时证书")
    public Flow<HttpAction<JsonObject>> getCosCredential(String devId, int timeZone) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCosCredentialFlow(devId, timeZone));
    }

    /**
     * almTypeMasks is a list, so several alarm-type masks can be requested at once. The next
     * overload adds accessId and sends it to the same endpoint.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getFullEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getFullEventListWithDeviceIdFlow("saasVas", getRequestBody
                (keyValues)));
    }

    /**
     * Same body as the overload above with accessId taken from the caller, unlike
     * checkCloudDescribe, which reads the inherited field.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getFullEventListWithDeviceId(String accessId, String devId, long startTime, long endTime, List<Integer> almTypeMasks) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getFullEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * The accessId here is read from the inherited field, not taken from the caller, and the
     * device id is sent under deviceId rather than devId.
     */
    @Override
    @HttpApi("7.7 查询云存是否自动续费")
    public Flow<HttpAction<JsonObject>> checkCloudDescribe(String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", devId);

        keyValues.put("accessId", accessId);

        return BusinessMapFlow.withActionBusiness(mHttpInterface.checkCloudDescribeFlow(getRequestBody(keyValues)));
    }

    @Override
    @HttpApi("7.8 扫描二维码实现PC登录")
    public Flow<HttpAction<JsonObject>> scanQrCodeLogin(String userName, String pwd) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("qrcodeToken", userName);
        keyValues.put("userId", pwd);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.scanQrCodeLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * Passes null to getRequestBody, like the other no-argument body calls.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getCouponInfo() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCouponInfoFlow(getRequestBody(null)));
    }

    /**
     * Compared with unRegister, this uses unregistFlow and leaves out userId and sessionId; the
     * fourth argument is sent as reasonDesc.
     */
    @Override
    public Flow<HttpAction<JsonObject>> unregist(String pwd, int type, int reason, String newUserId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("pwd", pwd);
        keyValues.put("type", type);
        keyValues.put("reasonType", reason);
        keyValues.put("reasonDesc", newUserId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.unregistFlow(getRequestBody(keyValues)));
    }

    /**
     * Confirms the registration region: country goes under regRegion with the same confirmVer 1 as
     * registration.
     */
    @Override
    public Flow<HttpAction<JsonObject>> regionConfirm(String country) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("regRegion", country);
        keyValues.put("confirmVer", 1);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.regionConfirmFlow(getRequestBody(keyValues)));
    }

    /**
     * tag is the only key in the body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getMsgList(String tag) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("tag", tag);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getMsgListFlow(getRequestBody(keyValues)));
    }

    /**
     * Delegates with an empty thirdFeedbackId, so callers without one still send the key with ""
     * rather than leaving it out.
     */
    @Override
    public Flow<HttpAction<JsonObject>> uploadFeedbackInfo(boolean isAnonymous, long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId) {
        return uploadFeedbackInfo(isAnonymous, deviceId, questionType, frequency, occurrTime, description, contactWay, appVersion, appOs, pluginVersion, devVersion, logResId, picResId, "");
    }

    /**
     * Builds the feedback body itself with a new Gson and sends it as application/json.
     * isAnonymous only picks the header value passed first to the interface method: "anonymous" or
     * null.
     */
    @Override
    public Flow<HttpAction<JsonObject>> uploadFeedbackInfo(boolean isAnonymous, long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId, String thirdFeedbackId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        keyValues.put("questionType", questionType);
        keyValues.put("frequency", frequency);
        keyValues.put("occurrTime", occurrTime);
        keyValues.put("description", description);
        keyValues.put("contactWay", contactWay);
        keyValues.put("appVersion", appVersion);
        keyValues.put("appOs", appOs);
        keyValues.put("pluginVersion", pluginVersion);
        // Empty or null version and log ids become "", and a null picture list becomes an empty
        // list, so these keys always carry a value. For example, a null devVersion is sent as "".
        keyValues.put("devVersion", TextUtils.isEmpty(devVersion) ? "" : devVersion);
        keyValues.put("logResId", TextUtils.isEmpty(logResId) ? "" : logResId);
        keyValues.put("picResId", picResId == null ? new ArrayList<>() : picResId);
        keyValues.put("thirdFeedbackId", thirdFeedbackId);
        getRequestBody(keyValues);
        keyValues.put("accessId", accessId);

        keyValues.put("appVersion", appVersion);
        // The whole map is serialised here, so the picture list becomes a JSON array and the
        // numbers stay numbers.
        String json = new Gson().toJson(keyValues);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The string is encoded with the utf-8 charset named in the media type.
        RequestBody body = RequestBody.create(JSON, json);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.uploadFeedbackInfoFlow(isAnonymous ? "anonymous" :
                null, body));
    }

    /**
     * Uses tid instead of devId. The four-argument overload further down sends accessId and devId
     * to the same endpoint instead.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoEventListWithDeviceId(String tid, long startTime, long endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("tid", tid);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoEventListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getReoqooConfig() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getReoqooConfigFlow(getRequestBody(null)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> displayCoin(String userToken) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("userId", userToken);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.displayCoinFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getVideoCollectInfo(String userToken, String devId, String strategyId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", userToken);
        keyValues.put("deviceId", devId);
        keyValues.put("videoId", strategyId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoCollectInfoFlow(getRequestBody(keyValues)));
    }

    /**
     * Forwards the caller's map unchanged as the body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getHwRefreshToken(Map<String, Object> exchangeMap) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getHwRefreshTokenFlow(getRequestBody(exchangeMap)));
    }

    /**
     * Passes a new empty map, not null, to getRequestBody.
     */
    @Override
    public Flow<HttpAction<JsonObject>> downloadScenariosFile() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.downloadScenariosFileFlow(getRequestBody(new HashMap<>())));
    }

    /**
     * No-argument query with no body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getDeviceHistoryList() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getDeviceHistoryListFlow());
    }

    /**
     * devId goes under deviceId and library goes under voiceLan.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getTalkVoiceList(long devId, String library) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", devId);
        map.put("voiceLan", library);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getTalkVoiceList(getRequestBody(map)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> selectTalkVoice(long devId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", devId);
        map.put("id", status);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.selectTalkVoice(getRequestBody(map)));
    }

    /**
     * Forwards the caller's map unchanged as the body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getIntercomConfig(Map<String, Object> subscribe) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getIntercomConfigFlow(getRequestBody(subscribe)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> rememberPwd(String remember) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("mobileType", remember);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.rememberPwdFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getHonorAuthInfo(Map<String, Object> exchangeMap) {
        Logger2.info("HttpServiceFlowAdapter", "getHonorAuthInfo");
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getHonorAuthInfoFlow(getRequestBody(exchangeMap)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getHinLinkAuthInfo(Map<String, Object> exchangeMap) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getHinLinkAuthInfoFlow(getRequestBody(exchangeMap)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> setHonorPrivacyProtocol(Map<String, Object> subscribe) {
        Logger2.info("HttpServiceFlowAdapter", "setHonorPrivacyProtocol");
        return BusinessMapFlow.withActionBusiness(mHttpInterface.setPtPrivacyProtocolFlow(getRequestBody(subscribe)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getHonorPrivacyProtocol(Map<String, Object> exchangeMap) {
        Logger2.info("HttpServiceFlowAdapter", "getHonorPrivacyProtocol");
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getHonorPrivacyProtocolFlow(getRequestBody(exchangeMap)));
    }

    /**
     * Sends an empty map as the body to ipAddrQueryFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> ipAddrQuery() {
        Map<String, Object> keyValues = new HashMap<>();
        RequestBody requestBody = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.ipAddrQueryFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryDeviceOnlineStatus(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("token", deviceId);
        RequestBody requestBody = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryDeviceOnlineStatusFlow(requestBody));
    }

    /**
     * The single argument is sent under the key model.
     */
    @Override
    public Flow<HttpAction<JsonObject>> iesSupportList(String tid) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("model", tid);
        RequestBody array = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.iesSupportListFlow(array));
    }

    /**
     * Reports one supported size for a model as a one-element list. For tid "m1", 1920, 1080 and
     * status 1, the body map is {list: [{width: 1920, height: 1080, status: 1}], model: "m1"}.
     */
    @Override
    public Flow<HttpAction<JsonObject>> iesSupportReport(String tid, int i, int len, int status) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("width", i);
        keyValues.put("height", len);
        keyValues.put("status", status);
        // singletonList gives an immutable list, which does not matter here because the list is
        // only read when the body is built.
        List<Map<String, Object>> list = Collections.singletonList(keyValues);
        // keyValues is reused for the outer map; the inner map stays reachable through list.
        keyValues = new HashMap<>();
        keyValues.put("list", list);
        keyValues.put("model", tid);
        RequestBody array = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.iesSupportReportFlow(array));
    }

    /**
     * Flat body, unlike iesSupportReport: model, width and height sit at the top level, and the
     * fourth argument is sent under cost.
     */
    @Override
    public Flow<HttpAction<JsonObject>> iesSupportBlockReport(String tid, int i, int len, int type) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("model", tid);
        keyValues.put("width", i);
        keyValues.put("height", len);
        keyValues.put("cost", type);
        RequestBody array = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.iesSupportBlockReportFlow(array));
    }

    /**
     * The SIM-card calls forward the caller's map unchanged to their own endpoints.
     */
    @Override
    public Flow<HttpAction<JsonObject>> setMajorSimCard(Map<String, Object> subscribe) {
        RequestBody array = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.setMajorSimCardFlow(array));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getSimCardInfo(Map<String, Object> exchangeMap) {
        RequestBody array = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getSimCardInfoFlow(array));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getConfigNetToken(String accessId, String token, String params, int code) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", params);
        keyValues.put("expire", code);
        keyValues.put("termId", token);
        RequestBody requestBody = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getConfigNetTokenFlow(requestBody));
    }

    /**
     * Five-argument form that adds resetCode; expire is an int passed as given.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getConfigNetToken(String accessId, String termId, String devId, int expire, String resetCode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        keyValues.put("expire", expire);
        keyValues.put("termId", termId);
        keyValues.put("resetCode", resetCode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getConfigNetTokenFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends devId and linkType through a Flow, the same two keys appLinkType sends through RxJava.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getConfigDevGiveInfo(String devId, int linkType) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("linkType", linkType);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getConfigDevGiveInfoFlow(getRequestBody(keyValues)));
    }

    /**
     * iccId is sent under lowercase iccid and mccMnc under plmn, beside the two version strings.
     */
    @Override
    public Flow<HttpAction<JsonObject>> query4GNetWorkOperator(String devId, String iccId, String mccMnc, String devVersion, String mcuVersion) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", devId);
        keyValues.put("iccid", iccId);
        keyValues.put("plmn", mccMnc);
        keyValues.put("devVersion", devVersion);
        keyValues.put("mcuVersion", mcuVersion);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.query4GOperatorListFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends the same deviceId, iccid and plmn keys as query4GNetWorkOperator, plus a timeZone
     * string.
     */
    @Override
    public Flow<HttpAction<JsonObject>> subscriptionPackage(String devId, String iccId, String mccMnc, String timeZone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", devId);
        keyValues.put("iccid", iccId);
        keyValues.put("plmn", mccMnc);
        keyValues.put("timeZone", timeZone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.subscriptionPackageFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> configNetReport(String productId, String type, String devId, String token, int code, List<Object> fileUrl) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("supportMode", productId);
        keyValues.put("devId", devId);
        keyValues.put("token", token);
        keyValues.put("success", code);
        keyValues.put("configMode", type);
        keyValues.put("list", fileUrl);
        RequestBody requestBody = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.configNetReport(requestBody));
    }

    /**
     * Deletes recordings in one long time range for a device, passing "saasVas" first.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deleteVideoFilesWithDeviceId(String devId, long startTime, long endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        RequestBody requestBody = getRequestBody(keyValues);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteVideoFilesWithDeviceIdFlow("saasVas",
                requestBody));
    }

    /**
     * The position calls from here to ptDeviceUnbind each forward the caller's map unchanged to
     * their own endpoint.
     */
    @Override
    public Flow<HttpAction<JsonObject>> addPosition(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.addPositionFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> deletePosition(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deletePositionFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> modifyPosition(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyPositionFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> listPosition(Map<String, Object> exchangeMap) {
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listPositionFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> ptDeviceUnbind(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.ptDeviceUnbindFlow(requestBody));
    }

    /**
     * lastDevId is the paging value sent as lastDeviceId. Unlike deviceList, it comes from the
     * caller, so pages can move forward.
     */
    @Override
    public Flow<HttpAction<JsonObject>> listDeviceV2(String region, long lastDevId) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("region", region);
        exchangeMap.put("lastDeviceId", lastDevId);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listDeviceV2Flow(requestBody));
    }

    /**
     * Null-map body, like the other no-argument body calls.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getUnReadMsgCount() {
        RequestBody requestBody = getRequestBody(null);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.unReadMsgCountFlow(requestBody));
    }

    /**
     * deviceId is the only key.
     */
    @Override
    public Flow<HttpAction<JsonObject>> ownerInfo(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.ownerInfoFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getMsgInfoList(String msgId, long devId, int msgSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", msgId);
        map.put("lastId", devId);
        map.put("size", msgSize);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getMsgInfoListFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> msgDetailRead(String username, String epoint) {
        Map<String, Object> map = new HashMap<>();
        map.put("visitorId", username);
        map.put("tag", epoint);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.msgDetailRead(requestBody));
    }

    /**
     * tag and the long deviceId together select which messages to mark read.
     */
    @Override
    public Flow<HttpAction<JsonObject>> readMsg(String tag, long deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("deviceId", deviceId);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.readMsgFlow(requestBody));
    }

    /**
     * deviceId is stored as a long.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryDeviceInfo(long deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryDeviceInfoFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> changeDevConfig(long deviceId, int bNewDevice, int bit) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("status", bNewDevice);
        map.put("bit", bit);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.changeConfigFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> addAlbumEvent(String deviceId, String alarmId, String[] strings) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", alarmId);
        map.put("alarmIds", strings);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.addAlbumEventFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> firstBindTime(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.firstBindTimeFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> delAlbumEvent(String deviceId, String alarmId, String[] strings) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", alarmId);
        map.put("arrays", strings);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.delAlbumEventFlow("saasVas", requestBody));
    }

    /**
     * Alarm ids go as a String array under list.
     */
    @Override
    public Flow<HttpAction<JsonObject>> delAIEvent(long deviceId, String[] strings) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceId);
        map.put("list", strings);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.delAIEventFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> updateFaceInfo(String deviceId, String alamId, long groupType, String remarkName, String bs) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", alamId);
        map.put("faceId", groupType);
        map.put("remarkName", remarkName);
        map.put("iconUrl", bs);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.updateFaceInfoFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> delFaceInfo(String deviceId, String alamId, long groupType) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", alamId);
        map.put("faceId", groupType);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.delFaceInfoFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> mergeFaceInfo(String deviceId, String alamId, long groupType, long subType) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", alamId);
        map.put("srcFaceId", groupType);
        map.put("dstFaceId", subType);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.mergeFaceInfoFlow("saasVas", requestBody));
    }

    /**
     * listHeadUrl and userInfoQuery both send the null-map body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> listHeadUrl() {
        RequestBody requestBody = getRequestBody(null);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listHeadUrlFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> userInfoQuery() {
        RequestBody requestBody = getRequestBody(null);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.userInfoQueryFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> userLogout(String userToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("terminalId", userToken);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.userLogoutFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> userModifyPwd(String userToken, String userId, String oldPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("oldPwd", userToken);
        map.put("pwd", userId);
        map.put("uniqueId", oldPwd);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.infoModifyFlow(requestBody));
    }

    /**
     * Deletes by alarm id. The overload below adds serviceId, and deleteEventsWithStartTime
     * deletes by start times instead.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deleteEventsWithDeviceId(String deviceId, List<String> alarmIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceId);
        map.put("list", alarmIds);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteEventsWithDeviceIdFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> deleteEventsWithDeviceId(String deviceId, List<String> alarmIds, String serviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceId);
        map.put("list", alarmIds);
        map.put("serviceId", serviceId);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteEventsWithDeviceIdFlow("saasVas", requestBody));
    }

    /**
     * Deletes by a list of long start times under startTimeList; the parameter is named alarmIds
     * but holds those times.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deleteEventsWithStartTime(String deviceId, List<Long> alarmIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceId);
        map.put("startTimeList", alarmIds);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteEventsWithStartTimeFlow("saasVas", requestBody));
    }

    /**
     * Same as the overload above with serviceId added.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deleteEventsWithStartTime(String deviceId, List<Long> startTimeList, String serviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", deviceId);
        map.put("startTimeList", startTimeList);
        map.put("serviceId", serviceId);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteEventsWithStartTimeFlow("saasVas", requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> cooldownList(long deviceId, int bShowAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("devType", bShowAll);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.cooldownListFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> removeCloudStorageList(String deviceId, String tid, JsonArray alarmIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessId", deviceId);
        map.put("devId", tid);
        map.put("list", alarmIds);
        RequestBody requestBody = getRequestBody(map);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.removeCloudStorageListFlow("saasVas", requestBody));
    }

    /**
     * language is the only key.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryFeedbackTypeFlow(String language) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("language", language);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryFeedbackTypeFlow(requestBody));
    }

    /**
     * Passes a new empty map to getRequestBody.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryEntranceListFlow() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryEntranceListFlow(getRequestBody(new HashMap<>())));
    }

    /**
     * Reads the plan state for one type; updateProductImprovePlanFlow below sends the same type
     * with a status.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getProductImprovePlanFlow(int type) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("type", type);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getProductImprovePlanFlow(getRequestBody(exchangeMap)));
    }

    /**
     * Pairs the type read above with the status to set.
     */
    @Override
    public Flow<HttpAction<JsonObject>> updateProductImprovePlanFlow(int type, int status) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("type", type);
        exchangeMap.put("status", status);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.updateProductImprovePlanFlow(getRequestBody(exchangeMap)));
    }

    /**
     * The resource-file fields are the ones FileResService sends over P2P; an anonymous call carries
     * the x-iotvideo-anonymous header.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getUploadPath(boolean anonymous, int resType, String fileName, String termTag, String[] flags) {
        // flags is stored as the array itself. The header argument is "anonymous" only when
        // anonymous is true and null otherwise, the same rule reportResFileInfo uses.
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("resType", resType);
        keyValues.put("fileName", fileName);
        keyValues.put("termTag", termTag);
        keyValues.put("flags", flags);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getUploadPathFlow(anonymous ? "anonymous" : null, getRequestBody(keyValues)));
    }

    /**
     * crc32 is a long, so a full unsigned 32-bit checksum up to 4294967295 fits, while size is an
     * int. expireTime is passed as given.
     */
    @Override
    public Flow<HttpAction<JsonObject>> reportResFileInfo(boolean anonymous, int resType, String url, long crc32, int size, String token, String keyWord, String desc, int expireTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("resType", resType);
        keyValues.put("url", url);
        keyValues.put("crc32", crc32);
        keyValues.put("size", size);
        keyValues.put("token", token);
        keyValues.put("keyWord", keyWord);
        keyValues.put("desc", desc);
        keyValues.put("expireTime", expireTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.reportResFileInfoFlow(anonymous ? "anonymous" : null, getRequestBody(keyValues)));
    }

    /**
     * The privacy-protocol and 4G calls from here to get4GServiceInfo forward the caller's map
     * unchanged.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getPrivacyProtocol(Map<String, Object> exchangeMap) {
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getPrivacyProtocolFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> batchSetPrivacyProtocol(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.batchSetPrivacyProtocolFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> setPtPrivacyProtocol(Map<String, Object> subscribe) {
        RequestBody requestBody = getRequestBody(subscribe);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.setPtPrivacyProtocolFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> get4GService(Map<String, Object> exchangeMap) {
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.get4GServiceFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> get4GServiceInfo(Map<String, Object> exchangeMap) {
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.get4GServiceInfoFlow(requestBody));
    }

    /**
     * The device id goes under devId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> apply4GWhiteListFlow(String deviceId) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("devId", deviceId);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.apply4GWhiteListFlow(requestBody));
    }

    /**
     * Sends the card id under lowercase iccid.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getSimCardStatus(String iccId) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("iccid", iccId);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getSimCardStatusFlow(requestBody));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    @Override
    public Flow<HttpAction<JsonObject>> openFree(Map<String, Object> exchangeMap) {
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.openFreeFlow(requestBody));
    }

    @Override
    public Flow<HttpAction<JsonObject>> confirmShowFreeService(String deviceId, String tid) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("deviceId", deviceId);
        exchangeMap.put("msgId", tid);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.confirmShowFreeServiceFlow(requestBody));
    }

    /**
     * deviceId is the only key.
     */
    @Override
    public Flow<HttpAction<JsonObject>> saveDevicePreparePageFlow(String deviceId) {
        Map<String, Object> exchangeMap = new HashMap<>();
        exchangeMap.put("deviceId", deviceId);
        RequestBody requestBody = getRequestBody(exchangeMap);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.saveDevicePreparePageFlow(requestBody));
    }

    /**
     * Forwards the caller's map unchanged; the two aimisreportv2 overloads below build their
     * bodies here instead.
     */
    @Override
    public Flow<HttpAction<JsonObject>> aimisreport(Map<String, Object> params) {
        RequestBody requestBody = getRequestBody(params);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.aimisreportFlow(requestBody));
    }

    /**
     * questionType is fixed to 10 here, while the nine-argument overload takes it from the caller
     * and also sends devPurpose. The product type, version and other-report fields are put only
     * when non-null; userDesiredSummary is put as given.
     */
    @Override
    public Flow<HttpAction<JsonObject>> aimisreportv2(long deviceId, String alarmId, String[] misreportTags, @Nullable String devProductType, @Nullable String devVersion, @Nullable String otherReport, @Nullable String userDesiredSummary) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("questionType", 10);
        keyValues.put("deviceId", deviceId);
        keyValues.put("alarmId", alarmId);
        keyValues.put("misreportTags", misreportTags);
        keyValues.put("userDesiredSummary", userDesiredSummary);
        if (devProductType != null) {
            keyValues.put("devProductType", devProductType);
        }
        if (devVersion != null) {
            keyValues.put("devVersion", devVersion);
        }
        if (otherReport != null) {
            keyValues.put("otherReport", otherReport);
        }
        return BusinessMapFlow.withActionBusiness(mHttpInterface.aimisreportv2Flow(getRequestBody(keyValues)));
    }

    /**
     * Here userDesiredSummary is also put only when non-null, so a null value leaves the key out
     * entirely.
     */
    @Override
    public Flow<HttpAction<JsonObject>> aimisreportv2(long deviceId, int questionType, String alarmId, String[] misreportTags, String devPurpose, @Nullable String devProductType, @Nullable String devVersion, @Nullable String otherReport, @Nullable String userDesiredSummary) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("questionType", questionType);
        keyValues.put("deviceId", deviceId);
        keyValues.put("alarmId", alarmId);
        keyValues.put("misreportTags", misreportTags);
        keyValues.put("devPurpose", devPurpose);
        if (devProductType != null) {
            keyValues.put("devProductType", devProductType);
        }
        if (devVersion != null) {
            keyValues.put("devVersion", devVersion);
        }
        if (otherReport != null) {
            keyValues.put("otherReport", otherReport);
        }
        if (userDesiredSummary != null) {
            keyValues.put("userDesiredSummary", userDesiredSummary);
        }
        return BusinessMapFlow.withActionBusiness(mHttpInterface.aimisreportv2Flow(getRequestBody(keyValues)));
    }

    /**
     * Clears cloud video for one device, passing "saasVas" first and both ids in the body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> clearCloudVideo(String accessId, String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.clearCloudVideoFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * taskTypes is a list and timezone an int. queryTaskStatus further down sends the same
     * accessId, deviceId and taskTypes with a date.
     */
    @Override
    public Flow<HttpAction<JsonObject>> createTaskSummary(String accessId, String deviceId, long startTime, long endTime, ArrayList<String> taskTypes, String language, int timezone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("deviceId", deviceId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("taskTypes", taskTypes);
        keyValues.put("language", language);
        keyValues.put("timezone", timezone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.createTaskSummaryFlow(getRequestBody(keyValues)));
    }

    /**
     * Forwards the caller's map unchanged.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deleteShare(Map<String, Object> params) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deleteShareFlow(getRequestBody(params)));
    }

    /**
     * The serial goes under snCode.
     */
    @Override
    public Flow<HttpAction<JsonObject>> devSn2DevId(String snCode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("snCode", snCode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.snCode2DevIdFlow(getRequestBody(keyValues)));
    }

    /**
     * All five values pass through unchanged; deviceId is a string here.
     */
    @Override
    public Flow<HttpAction<JsonObject>> devicePowerRssiFlow(String deviceId, int queryType, int timeType, int timeValue, int timeZoneMinute) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        keyValues.put("queryType", queryType);
        keyValues.put("timeType", timeType);
        keyValues.put("timeValue", timeValue);
        keyValues.put("timeZoneMinute", timeZoneMinute);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.powerRssiFlow(getRequestBody(keyValues)));
    }

    /**
     * The three-argument form adds a long serviceId; both forms use eventClearFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> eventClear(String accessId, String devId, long serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.eventClearFlow("saasVas", getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> eventClear(String accessId, String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.eventClearFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * deviceId is the only key.
     */
    @Override
    public Flow<HttpAction<JsonObject>> firstBindFreeService(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.firstBindFreeServiceFlow(getRequestBody(keyValues)));
    }

    /**
     * Paged like getAIEventList, but pageAlmId is put on every call, even when it is null.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getAlbumEventList(String accessId, String devId, long startTime, long endTime, int pageSize, String pageAlmId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getAlbumEventListFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * deviceId is stored as a long.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getBleConfigTankey(long deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getBleConfigTanKeyFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryDeviceFrequency(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryDeviceFrequencyFlow(getRequestBody(keyValues)));
    }

    /**
     * The overload below adds serviceId and sends it to the same endpoint.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getCloudEventExistDateList(String devId, int timeZone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("timeZone", timeZone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCloudEventExistDateListFlow("saasVas", getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getCloudEventExistDateList(String devId, int timeZone, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("timeZone", timeZone);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getCloudEventExistDateListFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * deviceId is stored as a long.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getFourCardType(long deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getFourCardTypeFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getLinkInfo(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getLinkInfo(getRequestBody(keyValues)));
    }

    /**
     * Sends the device id under devId, while getLinkInfo above uses deviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getLinkType(String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getLinkTypeFlow(getRequestBody(keyValues)));
    }

    /**
     * deviceIds is a long array, so one request covers several devices. It passes "SaasVasHeader"
     * first, a different string from the "saasVas" used elsewhere.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getNewestEvent(boolean isLast, long[] deviceIds) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("isLast", isLast);
        keyValues.put("deviceIds", deviceIds);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.newestEventFlow("SaasVasHeader", getRequestBody(keyValues)));
    }

    /**
     * Lists dates that have video; the overload below adds serviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoDateListWithDeviceId(String devId, int timeZone) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("timeZone", timeZone);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoDateListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getVideoDateListWithDeviceId(String devId, int timeZone, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("timeZone", timeZone);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoDateListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    /**
     * Same endpoint as the tid form of getVideoEventListWithDeviceId, with accessId and devId
     * instead of tid.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoEventListWithDeviceId(String accessId, String devId, long startTime, long endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoEventListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    /**
     * Three overloads share this endpoint. This one sends port and termId, the next sends
     * serviceId, and the last sends serviceId and port.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, String termId, int port, long startTime, long endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("port", port);
        keyValues.put("termId", termId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayAddressWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayAddressWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId, int port) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("serviceId", serviceId);
        keyValues.put("port", port);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayAddressWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    /**
     * The overload below adds serviceId and sends it to the same endpoint.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayListWithDeviceId(String devId, long startTime, long endTime) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getVideoPlayListWithDeviceId(String devId, long startTime, long endTime, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getVideoPlayListWithDeviceIdFlow("saasVas",
                getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> getXiaotunNotice(String accessId, String language, String country) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getXiaoTunNoticeFlow(accessId, language, country));
    }

    /**
     * These three forward the caller's map unchanged.
     */
    @Override
    public Flow<HttpAction<JsonObject>> listAIFunc(Map<String, Object> params) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listAIFuncFlow(getRequestBody(params)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> listAIVoiceChat(Map<String, Object> params) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.listAIVoiceChatFlow(getRequestBody(params)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> loginScanQRCode(Map<String, Object> params) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.loginScanQRCodeFlow(getRequestBody(params)));
    }

    /**
     * Adds useTo to the same body that the two-argument modifyDeviceName sends.
     */
    @Override
    public Flow<HttpAction<JsonObject>> modifyDeviceName(String devId, String remarkName, String useTo) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("remarkName", remarkName);
        keyValues.put("useTo", useTo);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.modifyRemarkNameFlow(getRequestBody(keyValues)));
    }

    /**
     * Sends confirmVer 1, like the registration calls, together with the token pair, operator, pwd
     * and uniqueId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> oneKeyLogin(int type, String token, String opToken, String operator, String pwd, String uniqueId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("type", type);
        keyValues.put("token", token);
        keyValues.put("opToken", opToken);
        keyValues.put("operator", operator);
        keyValues.put("pwd", pwd);
        keyValues.put("uniqueId", uniqueId);
        keyValues.put("confirmVer", 1);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.oneKeyLoginFlow(getRequestBody(keyValues)));
    }

    /**
     * When oldPincode is null the body holds only devId and newPincode.
     */
    @Override
    public Flow<HttpAction<JsonObject>> pinCodeModify(String devId, @Nullable String oldPincode, String newPincode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        if (oldPincode != null) {
            keyValues.put("oldPincode", oldPincode);
        }
        keyValues.put("newPincode", newPincode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.pinCodeModifyFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> pinCodeSupport(String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.pinCodeSupportFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> playBackEntrance(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.playBackEntranceFlow(getRequestBody(keyValues)));
    }

    /**
     * deviceList is a List<Long>, so several devices are asked about in one request.
     */
    @Override
    public Flow<HttpAction<JsonObject>> proFloatList(List<Long> deviceList) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceList", deviceList);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.proFloatListFlow(getRequestBody(keyValues)));
    }

    /**
     * activeBuySign is a String here and an int in the next method, which also sends accessId
     * instead of deviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> protocolGetFlow(ArrayList<String> protocolKeyList, String activeBuySign, String deviceId, String country, String language) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("protocolKeyList", protocolKeyList);
        keyValues.put("activeBuySign", activeBuySign);
        keyValues.put("deviceId", deviceId);
        keyValues.put("country", country);
        keyValues.put("language", language);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.protocolGetFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> protocolGetFlowFromXiaotun(ArrayList<String> protocolKeyList, int activeBuySign, String accessId, String country, String language) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("protocolKeyList", protocolKeyList);
        keyValues.put("activeBuySign", activeBuySign);
        keyValues.put("accessId", accessId);
        keyValues.put("country", country);
        keyValues.put("language", language);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.protocolGetFlowFromXiaotun(getRequestBody(keyValues)));
    }

    /**
     * The content-id list and signType string go with one deviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> protocolSignCreateFlow(ArrayList<String> protocolContentIdList, String signType, String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("protocolContentIdList", protocolContentIdList);
        keyValues.put("signType", signType);
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.protocolSignCreateFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> protocolSignCreateFlowFromXiaotun(ArrayList<String> protocolContentIdList, String pkgName, String accessId, int signType, int terminalOS, String appVersion, String region) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("protocolContentIdList", protocolContentIdList);
        keyValues.put("pkgName", pkgName);
        keyValues.put("accessId", accessId);
        keyValues.put("signType", signType);
        keyValues.put("terminalOS", terminalOS);
        keyValues.put("appVersion", appVersion);
        keyValues.put("region", region);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.protocolSignCreateFlowFromXiaotun(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryAgentConfig(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryAgentConfig(getRequestBody(keyValues)));
    }

    /**
     * Both ids are plain parameters. queryBirdRecImage below sends a body with the snake-case key
     * image_url.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryBirdRecAlarm(String devId, String alarmId) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryBirdRecAlarm("saasVas", devId, alarmId));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryBirdRecImage(String devId, String imageUrl) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("image_url", imageUrl);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryBirdRecImage("saasVas", getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryBirdsSoundsList(String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryBirdsSoundsList(getRequestBody(keyValues)));
    }

    /**
     * Passes "customerSys" first, then the four values as plain parameters.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryCustomerSysUrl(String accessId, String devId, String language, String region) {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryCustomerSysUrlFlow("customerSys", accessId, devId, language, region));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryDeviceQRCodeFlow(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryDeviceQRCodeFlow(getRequestBody(keyValues)));
    }

    /**
     * Passes "saasVas" first, with devId and alarmId in the body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryEventInfo(String devId, String alarmId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("alarmId", alarmId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryEventInfoFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * queryMallSupport, queryMallTicket and queryOfflineConfig all send the null-map body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryMallSupport() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryMallSupport(getRequestBody(null)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryMallTicket() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryMallTicket(getRequestBody(null)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryOfflineConfig() {
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryOfflineConfig(getRequestBody(null)));
    }

    /**
     * The key is iccId with a capital I, unlike the lowercase iccid used by the SIM calls.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryPurchaseUrl(String iccId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("iccId", iccId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryPurchaseUrlFlow(getRequestBody(keyValues)));
    }

    /**
     * taskTypes is a list and date a string.
     */
    @Override
    public Flow<HttpAction<JsonObject>> queryTaskStatus(String accessId, String deviceId, ArrayList<String> taskTypes, String date) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("accessId", accessId);
        keyValues.put("deviceId", deviceId);
        keyValues.put("taskTypes", taskTypes);
        keyValues.put("date", date);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryTaskStatusFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> queryWallpaperList(String devId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.queryWallpaperList(getRequestBody(keyValues)));
    }

    /**
     * msgIds is a long array under list, so several messages are marked in one call.
     */
    @Override
    public Flow<HttpAction<JsonObject>> readActiveMsg(long[] msgIds) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("list", msgIds);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.readActiveMsgFlow(getRequestBody(keyValues)));
    }

    /**
     * The int flag is stored under devOfflineNotifyEna.
     */
    @Override
    public Flow<HttpAction<JsonObject>> saveOfflineConfig(int devOfflineNotifyEna) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devOfflineNotifyEna", devOfflineNotifyEna);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.saveOfflineConfig(getRequestBody(keyValues)));
    }

    /**
     * Puts all nineteen arguments under their own names. zone is a long, and clearOtherTerm is a
     * Boolean that may be null.
     */
    @Override
    public Flow<HttpAction<JsonObject>> uploadTokenFlow(String appId, String appName, String appToken, String language, String pkgName, int terminalOS, String appVersion, String region, String termId, long zone, String osVer, String sdkVer, String phoneId, String jpushId, String osPushId, String mfrPushId, String mfrName, String mfrDevModel, Boolean clearOtherTerm) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("appId", appId);
        keyValues.put("appName", appName);
        keyValues.put("appToken", appToken);
        keyValues.put("language", language);
        keyValues.put("pkgName", pkgName);
        keyValues.put("terminalOS", terminalOS);
        keyValues.put("appVersion", appVersion);
        keyValues.put("region", region);
        keyValues.put("termId", termId);
        keyValues.put("zone", zone);
        keyValues.put("osVer", osVer);
        keyValues.put("sdkVer", sdkVer);
        keyValues.put("phoneId", phoneId);
        keyValues.put("jpushId", jpushId);
        keyValues.put("osPushId", osPushId);
        keyValues.put("mfrPushId", mfrPushId);
        keyValues.put("mfrName", mfrName);
        keyValues.put("mfrDevModel", mfrDevModel);
        keyValues.put("clearOtherTerm", clearOtherTerm);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.uploadTokenFlow(getRequestBody(keyValues)));
    }

    /**
     * deviceId is the only key.
     */
    @Override
    public Flow<HttpAction<JsonObject>> welfareShow(String deviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("deviceId", deviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.welfareShowFlow(getRequestBody(keyValues)));
    }

    @Override
    public Flow<HttpAction<JsonObject>> deviceBind(String devId, boolean enable) {
        return BusinessMapFlow.emptyFlow();
    }

    /**
     * Base bind plus sn, sent to deviceBindFlow.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType, String sn) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("tid", tid);
        keyValues.put("remarkName", remarkName);
        keyValues.put("permission", permission);
        keyValues.put("bindToken", bindToken);
        keyValues.put("devType", devType);
        keyValues.put("sn", sn);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceBindFlow(getRequestBody(keyValues)));
    }

    /**
     * Base bind plus timeZone, timeArea, latitude, longitude, linkType, additionInfo and
     * resetCode. Here timeZone and the coordinates are strings, and timeArea and linkType are
     * ints.
     */
    @Override
    public Flow<HttpAction<JsonObject>> deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType, String timeZone, int timeArea, String latitude, String longitude, int linkType, String additionInfo, String resetCode) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("tid", tid);
        keyValues.put("remarkName", remarkName);
        keyValues.put("permission", permission);
        keyValues.put("bindToken", bindToken);
        keyValues.put("devType", devType);
        keyValues.put("timeZone", timeZone);
        keyValues.put("timeArea", timeArea);
        keyValues.put("latitude", latitude);
        keyValues.put("longitude", longitude);
        keyValues.put("linkType", linkType);
        keyValues.put("additionInfo", additionInfo);
        keyValues.put("resetCode", resetCode);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.deviceBindFlow(getRequestBody(keyValues)));
    }

    /**
     * Seven overloads build the same body and add keys step by step: pageAlmId, then serviceId,
     * then a mask list with validCloudStorage, then serviceId again, detail and faceOpt.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMask", almTypeMask);
        keyValues.put("pageSize", pageSize);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Adds the pageAlmId paging key to the five-key body.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMask", almTypeMask);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Adds serviceId to the pageAlmId form.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMask", almTypeMask);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Switches from a single int almTypeMask to an almTypeMasks list and adds validCloudStorage,
     * but drops serviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        keyValues.put("validCloudStorage", validCloudStorage);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * List form with serviceId added back.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        keyValues.put("validCloudStorage", validCloudStorage);
        keyValues.put("serviceId", serviceId);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Adds the int detail to the list form with serviceId.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        keyValues.put("validCloudStorage", validCloudStorage);
        keyValues.put("serviceId", serviceId);
        keyValues.put("detail", detail);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }

    /**
     * Adds the int faceOpt; this is the fullest of the seven bodies.
     */
    @Override
    public Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail, int faceOpt) {
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put("devId", devId);
        keyValues.put("startTime", startTime);
        keyValues.put("endTime", endTime);
        keyValues.put("almTypeMasks", almTypeMasks);
        keyValues.put("pageSize", pageSize);
        keyValues.put("pageAlmId", pageAlmId);
        keyValues.put("validCloudStorage", validCloudStorage);
        keyValues.put("serviceId", serviceId);
        keyValues.put("detail", detail);
        keyValues.put("faceOpt", faceOpt);
        return BusinessMapFlow.withActionBusiness(mHttpInterface.getEventListWithDeviceIdFlow("saasVas", getRequestBody(keyValues)));
    }
}
