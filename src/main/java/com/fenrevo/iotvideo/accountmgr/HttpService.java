/*
 * Declares the platform's HTTP requests as methods that each return a Flow of
 * HttpAction<JsonObject>, plus a few abstract methods that report through a callback instead. A
 * second set of default methods gives listener forms. Each one calls the abstract method of the
 * same name, or its Flow-suffixed twin, with the same arguments and hands the resulting Flow to
 * FlowSubscriber.subscribe, which collects it in a new MainScope coroutine. Many requests have
 * overloads that add trailing parameters, and each listener form is tied to exactly one of them.
 */
package com.fenrevo.iotvideo.accountmgr;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrevo.iotvideo.http.interceptor.flow.HttpAction;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The IoT account and device platform's HTTP API as AccountMgr.getHttpService hands it out: each
 * call answers with a Flow of the server's HttpAction (HttpServiceFlowAdapter).
 */
public interface HttpService {
    /**
     * The interface only describes requests. The implementing class decides when a request is sent
     * and what each HttpAction holds, and callers either collect the Flow themselves or use a
     * listener form below.
     */
    Flow<HttpAction<JsonObject>> deviceList();

    Flow<HttpAction<JsonObject>> logout();

    Flow<HttpAction<JsonObject>> getInviteInfo(long deviceId, String inviteToken);

    Flow<HttpAction<JsonObject>> confirmShare(String inviteToken, String remarkName);

    /**
     * The Map is passed as given, so its keys and values are whatever the caller puts in. No
     * listener form exists, so the caller collects the Flow directly.
     */
    Flow<HttpAction<JsonObject>> refreshUserToken(Map<String, Object> params);

    /**
     * The seven parameters carry only positional names, so callers must supply them in the order
     * the implementation expects. The listener form of forgotPwd passes them through in the same
     * order.
     */
    Flow<HttpAction<JsonObject>> forgotPwd(String arg1, String arg2, String arg3, String arg4, String arg5, int arg6, String arg7);

    /**
     * Overloads differ only in the type of mobileArea: String here, int in the next one. Java
     * picks the overload from the argument's static type, and the listener form of verifyCode
     * binds to the int one.
     */
    Flow<HttpAction<JsonObject>> verifyCode(String email, String mobile, String vcode, int type, String mobileArea);

    Flow<HttpAction<JsonObject>> verifyCode(String email, String mobile, String vcode, int type, int mobileArea);

    Flow<HttpAction<JsonObject>> setUserMsgStatus(long msgId, int status);

    /**
     * The map's keys are boxed Long, unlike the primitive long msgId of setUserMsgStatus. A caller
     * building it from int values must widen them to long first, because an Integer key does not
     * compile against Map<Long, Object>.
     */
    Flow<HttpAction<JsonObject>> batchUpdateUserMsgStatus(Map<Long, Object> map);

    /**
     * No listener form is declared for this request, so paging through results means collecting
     * one Flow per page with new page or lastId values.
     */
    Flow<HttpAction<JsonObject>> getUserMsg(int page, int size, boolean filterRead, boolean filterType, long lastId);

    /**
     * It is the only method here typed with RxJava's io.reactivex.Observer. It delivers the whole
     * Retrofit Response with a raw OkHttp ResponseBody instead of a parsed JsonObject, so the
     * receiver reads the bytes and closes the body itself, as OkHttp requires.
     */
    void downloadFile(String url, Map<String, String> headers, Observer<Response<ResponseBody>> subscriber);

    /**
     * unRegister and unregist are separate declarations with different parameter lists, not
     * overloads. Only unRegister has a listener form.
     */
    Flow<HttpAction<JsonObject>> unRegister(String userId, String pwd, int sessionId, int type, int reasonType, String reasonDesc);

    Flow<HttpAction<JsonObject>> getAuthInfo();

    Flow<HttpAction<JsonObject>> setNoticeStatus(String arg1, int arg2);

    Flow<HttpAction<JsonObject>> getNoticeList();

    Flow<HttpAction<JsonObject>> getNotice(boolean _enableAutoPlay);

    Flow<HttpAction<JsonObject>> getHotSearchText(String devId, int startTime, int endTime);

    Flow<HttpAction<JsonObject>> getCloudStatus(String devId);

    /**
     * Adds an int type to the single-argument getCloudStatus. Neither overload has a listener
     * form.
     */
    Flow<HttpAction<JsonObject>> getCloudStatus(String devId, int type);

    Flow<HttpAction<JsonObject>> iisSearch(String devId, String query, int startTime, int endTime);

    Flow<HttpAction<JsonObject>> updateIisServiceStatus(long deviceId, int disable);

    Flow<HttpAction<JsonObject>> queryIisServiceStatus(long deviceId);

    Flow<HttpAction<JsonObject>> getVideoPlayUrl(String devId, String termId, int port, long startTime, long endTime, String serviceId);

    /**
     * Same request shape as the previous getVideoPlayUrl without the trailing serviceId. The two
     * differ in arity, so a call with five arguments always resolves to this one.
     */
    Flow<HttpAction<JsonObject>> getVideoPlayUrl(String devId, String termId, int port, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> getVideoSpeedPlayUrl(String devId, long startTime, long endTime, int speed, String serviceId);

    Flow<HttpAction<JsonObject>> accountBind(String type, String mobileArea, String mobile, String email, String pwd, String vcode);

    Flow<HttpAction<JsonObject>> iesTrial(long deviceId);

    Flow<HttpAction<JsonObject>> devSupportAiDefinitionReport(long deviceId, int deviceType, int width, int height);

    /**
     * The Flow suffix keeps the plain name free for the listener form: deviceTimeZoneQuery calls
     * this method. The same pairing holds for deviceTimeZoneSyncFlow, queryDeviceQRCodeFlow,
     * queryFeedbackTypeFlow, queryEntranceListFlow, getProductImprovePlanFlow and
     * updateProductImprovePlanFlow.
     */
    Flow<HttpAction<JsonObject>> deviceTimeZoneQueryFlow(String deviceId);

    Flow<HttpAction<JsonObject>> deviceTimeZoneSyncFlow(String deviceId, int timeZone, String timeArea);

    /**
     * skipFilterTime is a boxed Boolean, so null is accepted at the type level besides true and
     * false. almLabelMasks is a String array, not a numeric mask.
     */
    Flow<HttpAction<JsonObject>> getAIEventList(long deviceId, long startTime, long endTime, int size, String lastAlmId, String[] almLabelMasks, Boolean skipFilterTime);

    Flow<HttpAction<JsonObject>> getAICompleteEventList(long deviceId, long startTime, long endTime, String[] almLabelMasks, Boolean skipForecast);

    Flow<HttpAction<JsonObject>> getDeviceFaceList(String accessId, String devId, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> getAIEventInfo(long deviceId, String alarmId);

    Flow<HttpAction<JsonObject>> changeNickName(String nickName);

    Flow<HttpAction<JsonObject>> changeAvatar(String iconUrl);

    Flow<HttpAction<JsonObject>> listRecentlyGuest();

    Flow<HttpAction<JsonObject>> deviceBindHW(String deviceId, String productID, String sn, String utcSecond, String timeArea, int linkType);

    /**
     * A separate request from the deviceBind overloads, with its own parameter order. No listener
     * form exists for it.
     */
    Flow<HttpAction<JsonObject>> deviceBindFlow(String productID, String timeZone, String deviceId, long tid, String sn, int timeArea, String linkType, String latitude, int longitude, String phone, String bindToken, String cloudStatus, String utcSecond);

    Flow<HttpAction<JsonObject>> getDevInfoBySN(String sn);

    Flow<HttpAction<JsonObject>> checkEmailExist(String email);

    Flow<HttpAction<JsonObject>> checkMobileExist(String mobileArea, String mobile);

    Flow<HttpAction<JsonObject>> getDevConnectInfo(String deviceId, String currentTime, String signature);

    /**
     * The first of four deviceBind overloads. A later one appends sn, another appends time zone,
     * location, link type and reset code, and deviceBind(String, boolean) has an unrelated shape.
     * The listener form forwards to the thirteen-argument one.
     */
    Flow<HttpAction<JsonObject>> deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType);

    Flow<HttpAction<JsonObject>> deviceUnbind(String devId);

    Flow<HttpAction<JsonObject>> modifyDeviceName(String devId, String remarkName);

    /**
     * flag is a boxed Integer, so null compiles. emailCheckCode ends with the same three
     * parameters, but only emailCheckCode has a listener form.
     */
    Flow<HttpAction<JsonObject>> mobileCheckCode(String mobileArea, String mobile, Integer flag, String loginJson, String errorJson);

    /**
     * This method and the four after it take a SubscriberListener directly and have no Flow
     * counterpart declared. The implementation reports to the listener itself rather than through
     * FlowSubscriber, so the Loading, Success and Fail mapping described for the default methods
     * is not shown for them.
     */
    void sendSmsCodeNew(String mobileArea, String mobile, int type, String ticket, String randstr, SubscriberListener listener);

    void sendSmsCodeNewWithLogin(String mobileArea, String mobile, int type, String ticket, String randstr, SubscriberListener listener);

    void queryCustomerUrl(String visitorId, String entId, String kefuId, SubscriberListener listener);

    void readCustomerMsg(String msgId, SubscriberListener listener);

    /**
     * appLinkType exists only in callback form, while getLinkType exists only as a Flow. A caller
     * needing both styles must use two different requests.
     */
    void appLinkType(String devId, int linkType, SubscriberListener listener);

    Flow<HttpAction<JsonObject>> emailCheckCode(String email, String pwd, Integer flag, String loginJson, String errorJson);

    Flow<HttpAction<JsonObject>> mobileRegister(String mobileArea, String mobile, String pwd, String error, String expiresIn, String regRegion);

    Flow<HttpAction<JsonObject>> emailRegister(String email, String pwd, String vcode, String uniqueId, String regRegion);

    Flow<HttpAction<JsonObject>> mobileLogin(String mobile, String mobileArea, String mobileCode, String loginMethod, String loginRegion);

    Flow<HttpAction<JsonObject>> emailLogin(String email, String pwd, String uniqueId, String loginRegion);

    Flow<HttpAction<JsonObject>> userIdLogin(String userId, String pwd, String uniqueId, String loginRegion);

    /**
     * overSeaThirdLogin and thirdLogin have identical parameter lists but are separate requests,
     * and each has its own listener form. Swapping one name for the other still compiles.
     */
    Flow<HttpAction<JsonObject>> overSeaThirdLogin(Integer thirdType, String uniqueId, String thirdData, Integer timeZone);

    /**
     * The two Map parameters go through unchanged, and the listener form passes the same map
     * objects on.
     */
    Flow<HttpAction<JsonObject>> thirdRegister(Integer thirdType, String uniqueId, String unionIdToken, String regRegion, String pwd, Map<String, Object> mobileCodeVo, Map<String, Object> mobileOKeyVo);

    Flow<HttpAction<JsonObject>> thirdLogin(Integer thirdType, String uniqueId, String thirdData, Integer timeZone);

    /**
     * coverBind is a primitive boolean, so unlike the boxed thirdType it cannot be null.
     */
    Flow<HttpAction<JsonObject>> thirdBindAccount(Integer thirdType, String uniqueId, String bindMode, String mobileArea, String mobile, String email, String userId, String pwd, boolean coverBind, String unionIdToken);

    Flow<HttpAction<JsonObject>> thirdUnbind(Integer authType);

    Flow<HttpAction<JsonObject>> thirdIsExist(Map<String, Object> mobileOKeyVo);

    Flow<HttpAction<JsonObject>> getAccessToken(String uniqueId);

    Flow<HttpAction<JsonObject>> mobileResetPwd(String mobileArea, String mobile, String pwd, String error);

    Flow<HttpAction<JsonObject>> emailResetPwd(String email, String pwd, String vcode);

    Flow<HttpAction<JsonObject>> modifyPwd(String oldPwd, String pwd);

    Flow<HttpAction<JsonObject>> modifyInfo(Map<String, Object> infoMap);

    Flow<HttpAction<JsonObject>> queryInfo();

    Flow<HttpAction<JsonObject>> replaceToken();

    /**
     * A separately named request from replaceToken; the only difference in signature is the
     * uniqueId argument.
     */
    Flow<HttpAction<JsonObject>> replaceTokenWithPhoneID(String uniqueId);

    Flow<HttpAction<JsonObject>> findUser(String devId, String guestAccount);

    Flow<HttpAction<JsonObject>> pushTokenBind(String xingeToken);

    Flow<HttpAction<JsonObject>> queryUrl();

    Flow<HttpAction<JsonObject>> appUpgrade();

    /**
     * Takes a File object rather than a path string or bytes. No listener form exists.
     */
    Flow<HttpAction<JsonObject>> uploadLog(File logfile);

    Flow<HttpAction<JsonObject>> feedbackSubmit(Integer type, String content, String url, String logUrl);

    Flow<HttpAction<JsonObject>> feedbackList();

    Flow<HttpAction<JsonObject>> feedbackDetail(String feedbackId);

    /**
     * Paging values are boxed Integers, so null is accepted at the type level.
     */
    Flow<HttpAction<JsonObject>> noticeList(Integer currentPage, Integer pageSize);

    Flow<HttpAction<JsonObject>> noticeDetail(String noticeId);

    Flow<HttpAction<JsonObject>> listGuest(String devId);

    Flow<HttpAction<JsonObject>> shareGuest(String devId, String guestId, String tid, long permission, boolean ifConfirm);

    Flow<HttpAction<JsonObject>> acceptShare(String ownerId, String devId, Integer ifConfirm);

    Flow<HttpAction<JsonObject>> genShareQrcode(String devId, long permission);

    Flow<HttpAction<JsonObject>> scanShareQrcode(String qrcodeToken, String remarkName);

    Flow<HttpAction<JsonObject>> cancelShare(String devId, String guestId);

    /**
     * Adds inviteToken to the two-argument cancelShare. The listener form binds only to the
     * two-argument version.
     */
    Flow<HttpAction<JsonObject>> cancelShare(String devId, String guestId, String inviteToken);

    Flow<HttpAction<JsonObject>> modifyGuestName(String guestId, String devId, String guestRemarkName);

    Flow<HttpAction<JsonObject>> modifyGuestPermission(String devId, String guestId, long permission);

    Flow<HttpAction<JsonObject>> queryDevOwner(String devId);

    Flow<HttpAction<JsonObject>> listHotValue(String countryCode);

    Flow<HttpAction<JsonObject>> vasList(String countryCode, String serviceType);

    Flow<HttpAction<JsonObject>> vasServiceOutline(String devId);

    Flow<HttpAction<JsonObject>> vasServiceList(String devId);

    Flow<HttpAction<JsonObject>> vasOrderGenerate(String packageNo, String devId, Integer timezone, String couponCode);

    Flow<HttpAction<JsonObject>> vasOrderQuery(String orderId);

    Flow<HttpAction<JsonObject>> vasOrderList(String devId, Integer orderStatus);

    Flow<HttpAction<JsonObject>> vasOrderOverview(String devId);

    Flow<HttpAction<JsonObject>> vasPaymentGenerate(String orderId, String payType);

    Flow<HttpAction<JsonObject>> vasOrderResult(String orderId);

    /**
     * timeZone is a boxed Integer here, while getCosCredential and others take a primitive int.
     */
    Flow<HttpAction<JsonObject>> cloudStoragePlayback(String devId, Integer timeZone, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> cloudStorageSpeedPlay(String devId, long startTime, Integer speed);

    Flow<HttpAction<JsonObject>> cloudStorageDownload(String devId, Integer timeZone, long dateTime);

    Flow<HttpAction<JsonObject>> cloudStorageList(String orderId, Integer timeZone);

    /**
     * startTime and endTime are int, unlike the long times elsewhere. A value above 2147483647,
     * such as a millisecond count in the trillions, cannot be passed without overflow.
     * getHotSearchText and iisSearch share this limit.
     */
    Flow<HttpAction<JsonObject>> cloudStorageCreate(Integer cid, String tid, String pkgId, Integer type, int startTime, int endTime, int storageLen);

    Flow<HttpAction<JsonObject>> couponOwnerList();

    Flow<HttpAction<JsonObject>> couponPopPromotion(String promotionId);

    Flow<HttpAction<JsonObject>> couponPopAssignedCouponList(String couponIds);

    Flow<HttpAction<JsonObject>> couponPopReceive(String couponIds);

    Flow<HttpAction<JsonObject>> couponAvailableList(String packageNo);

    Flow<HttpAction<JsonObject>> couponVoucherPackInfo(String voucherCode);

    Flow<HttpAction<JsonObject>> couponVoucherExchange(String voucherCode, String devId, Integer timezone);

    /**
     * lastId and pageSize are boxed Integers, while most other paged requests use primitives.
     */
    Flow<HttpAction<JsonObject>> eventAlarmList(String devId, long startTime, long endTime, Integer lastId, Integer pageSize);

    Flow<HttpAction<JsonObject>> eventAlarmDelete(String eventIds);

    Flow<HttpAction<JsonObject>> prePositionList(String devId, String camId);

    Flow<HttpAction<JsonObject>> prePositionAdd(String devId, String positionName, String region, String bucketName, String imgName, String camId);

    /**
     * positionIds is an int array. prePositionDelete takes the same array type, and both have
     * listener forms.
     */
    Flow<HttpAction<JsonObject>> prePositionModify(int[] positionIds, String positionName, String devId, String region, String bucketName, String imgName, String camId);

    Flow<HttpAction<JsonObject>> prePositionDelete(int[] positionIds, String devId, String camId);

    Flow<HttpAction<JsonObject>> getCosCredential(String devId, int timeZone);

    Flow<HttpAction<JsonObject>> getFullEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks);

    /**
     * Adds a leading accessId to the four-argument overload. Because the first parameter shifts, a
     * five-argument call and a four-argument call reach different overloads.
     */
    Flow<HttpAction<JsonObject>> getFullEventListWithDeviceId(String accessId, String devId, long startTime, long endTime, List<Integer> almTypeMasks);

    Flow<HttpAction<JsonObject>> checkCloudDescribe(String devId);

    Flow<HttpAction<JsonObject>> scanQrCodeLogin(String userName, String pwd);

    Flow<HttpAction<JsonObject>> getCouponInfo();

    Flow<HttpAction<JsonObject>> unregist(String pwd, int type, int reason, String newUserId);

    Flow<HttpAction<JsonObject>> regionConfirm(String country);

    Flow<HttpAction<JsonObject>> getMsgList(String tag);

    Flow<HttpAction<JsonObject>> uploadFeedbackInfo(boolean isAnonymous, long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId);

    /**
     * Adds a trailing thirdFeedbackId. The listener form of uploadFeedbackInfo binds to the
     * thirteen-argument version without it.
     */
    Flow<HttpAction<JsonObject>> uploadFeedbackInfo(boolean isAnonymous, long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId, String thirdFeedbackId);

    /**
     * Overloaded by getVideoEventListWithDeviceId(accessId, devId, startTime, endTime). The
     * three-argument form takes one String and the four-argument form takes two before the times.
     */
    Flow<HttpAction<JsonObject>> getVideoEventListWithDeviceId(String tid, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> getReoqooConfig();

    Flow<HttpAction<JsonObject>> displayCoin(String userToken);

    Flow<HttpAction<JsonObject>> getVideoCollectInfo(String userToken, String devId, String strategyId);

    Flow<HttpAction<JsonObject>> getHwRefreshToken(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> downloadScenariosFile();

    Flow<HttpAction<JsonObject>> getDeviceHistoryList();

    Flow<HttpAction<JsonObject>> getTalkVoiceList(long devId, String library);

    Flow<HttpAction<JsonObject>> selectTalkVoice(long devId, int status);

    Flow<HttpAction<JsonObject>> getIntercomConfig(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> rememberPwd(String remember);

    Flow<HttpAction<JsonObject>> getHonorAuthInfo(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> getHinLinkAuthInfo(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> setHonorPrivacyProtocol(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> getHonorPrivacyProtocol(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> ipAddrQuery();

    Flow<HttpAction<JsonObject>> queryDeviceOnlineStatus(String deviceId);

    Flow<HttpAction<JsonObject>> iesSupportList(String tid);

    Flow<HttpAction<JsonObject>> iesSupportReport(String tid, int i, int len, int status);

    Flow<HttpAction<JsonObject>> iesSupportBlockReport(String tid, int i, int len, int type);

    Flow<HttpAction<JsonObject>> setMajorSimCard(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> getSimCardInfo(Map<String, Object> exchangeMap);

    /**
     * Two getConfigNetToken overloads both start with a String accessId. This one is (String,
     * String, String, int) and the other is (String, String, String, int, String). The listener
     * form has five request arguments and so forwards to the second one.
     */
    Flow<HttpAction<JsonObject>> getConfigNetToken(String accessId, String token, String params, int code);

    Flow<HttpAction<JsonObject>> getConfigDevGiveInfo(String devId, int linkType);

    Flow<HttpAction<JsonObject>> query4GNetWorkOperator(String devId, String iccId, String mccMnc, String devVersion, String mcuVersion);

    Flow<HttpAction<JsonObject>> subscriptionPackage(String devId, String iccId, String mccMnc, String timeZone);

    Flow<HttpAction<JsonObject>> getConfigNetToken(String accessId, String termId, String devId, int expire, String resetCode);

    /**
     * fileUrl is a List of Object, so element types are not checked at compile time.
     */
    Flow<HttpAction<JsonObject>> configNetReport(String productId, String type, String devId, String token, int code, List<Object> fileUrl);

    Flow<HttpAction<JsonObject>> deleteVideoFilesWithDeviceId(String devId, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> addPosition(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> deletePosition(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> modifyPosition(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> listPosition(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> ptDeviceUnbind(Map<String, Object> subscribe);

    /**
     * Takes a lastDevId cursor and has a listener form, unlike deviceList, which takes no
     * arguments.
     */
    Flow<HttpAction<JsonObject>> listDeviceV2(String region, long lastDevId);

    Flow<HttpAction<JsonObject>> getUnReadMsgCount();

    Flow<HttpAction<JsonObject>> ownerInfo(String deviceId);

    Flow<HttpAction<JsonObject>> getMsgInfoList(String msgId, long devId, int msgSize);

    Flow<HttpAction<JsonObject>> msgDetailRead(String username, String epoint);

    Flow<HttpAction<JsonObject>> readMsg(String tag, long deviceId);

    Flow<HttpAction<JsonObject>> queryDeviceInfo(long deviceId);

    Flow<HttpAction<JsonObject>> changeDevConfig(long deviceId, int bNewDevice, int bit);

    Flow<HttpAction<JsonObject>> addAlbumEvent(String deviceId, String alarmId, String[] strings);

    Flow<HttpAction<JsonObject>> firstBindTime(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> delAlbumEvent(String deviceId, String alarmId, String[] strings);

    Flow<HttpAction<JsonObject>> delAIEvent(long deviceId, String[] strings);

    Flow<HttpAction<JsonObject>> updateFaceInfo(String deviceId, String alamId, long groupType, String remarkName, String bs);

    Flow<HttpAction<JsonObject>> delFaceInfo(String deviceId, String alamId, long groupType);

    Flow<HttpAction<JsonObject>> mergeFaceInfo(String deviceId, String alamId, long groupType, long subType);

    Flow<HttpAction<JsonObject>> listHeadUrl();

    Flow<HttpAction<JsonObject>> userInfoQuery();

    Flow<HttpAction<JsonObject>> userLogout(String userToken);

    Flow<HttpAction<JsonObject>> userModifyPwd(String userToken, String userId, String oldPwd);

    /**
     * Two overloads; the second appends a serviceId. The listener form uses this one without
     * serviceId.
     */
    Flow<HttpAction<JsonObject>> deleteEventsWithDeviceId(String deviceId, List<String> alarmIds);

    Flow<HttpAction<JsonObject>> deleteEventsWithDeviceId(String deviceId, List<String> alarmIds, String serviceId);

    /**
     * Both deleteEventsWithStartTime overloads take a List of Long; the second names it
     * startTimeList and adds serviceId. Neither has a listener form.
     */
    Flow<HttpAction<JsonObject>> deleteEventsWithStartTime(String deviceId, List<Long> alarmIds);

    Flow<HttpAction<JsonObject>> deleteEventsWithStartTime(String deviceId, List<Long> startTimeList, String serviceId);

    Flow<HttpAction<JsonObject>> cooldownList(long deviceId, int bShowAll);

    /**
     * alarmIds is a Gson JsonArray, not a Java List as in the other delete requests.
     */
    Flow<HttpAction<JsonObject>> removeCloudStorageList(String deviceId, String tid, JsonArray alarmIds);

    Flow<HttpAction<JsonObject>> queryFeedbackTypeFlow(String language);

    Flow<HttpAction<JsonObject>> queryEntranceListFlow();

    Flow<HttpAction<JsonObject>> getProductImprovePlanFlow(int type);

    Flow<HttpAction<JsonObject>> updateProductImprovePlanFlow(int type, int status);

    Flow<HttpAction<JsonObject>> getUploadPath(boolean anonymous, int resType, String fileName, String termTag, String[] flags);

    /**
     * crc32 is a long, which holds every unsigned 32-bit checksum. A value such as 4294967295
     * would turn negative in an int.
     */
    Flow<HttpAction<JsonObject>> reportResFileInfo(boolean anonymous, int resType, String url, long crc32, int size, String token, String keyWord, String desc, int expireTime);

    Flow<HttpAction<JsonObject>> getPrivacyProtocol(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> batchSetPrivacyProtocol(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> setPtPrivacyProtocol(Map<String, Object> subscribe);

    Flow<HttpAction<JsonObject>> get4GService(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> get4GServiceInfo(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> apply4GWhiteListFlow(String deviceId);

    Flow<HttpAction<JsonObject>> getSimCardStatus(String iccId);

    Flow<HttpAction<JsonObject>> openFree(Map<String, Object> exchangeMap);

    Flow<HttpAction<JsonObject>> confirmShowFreeService(String deviceId, String tid);

    Flow<HttpAction<JsonObject>> saveDevicePreparePageFlow(String deviceId);

    Flow<HttpAction<JsonObject>> aimisreport(Map<String, Object> params);

    Flow<HttpAction<JsonObject>> aimisreportv2(long deviceId, String alarmId, String[] misreportTags, String devProductType, String devVersion, String otherReport, String userDesiredSummary);

    /**
     * The second aimisreportv2 inserts an int questionType after deviceId and a String devPurpose
     * after misreportTags. Positional mistakes between the two can still compile when the shifted
     * types happen to match.
     */
    Flow<HttpAction<JsonObject>> aimisreportv2(long deviceId, int questionType, String alarmId, String[] misreportTags, String devPurpose, String devProductType, String devVersion, String otherReport, String userDesiredSummary);

    Flow<HttpAction<JsonObject>> clearCloudVideo(String accessId, String devId);

    /**
     * taskTypes must be an ArrayList, so an arbitrary List such as an unmodifiable one has to be
     * copied into an ArrayList first. queryTaskStatus has the same requirement.
     */
    Flow<HttpAction<JsonObject>> createTaskSummary(String accessId, String deviceId, long startTime, long endTime, ArrayList<String> taskTypes, String language, int timezone);

    Flow<HttpAction<JsonObject>> deleteShare(Map<String, Object> params);

    Flow<HttpAction<JsonObject>> devSn2DevId(String snCode);

    Flow<HttpAction<JsonObject>> devicePowerRssiFlow(String deviceId, int queryType, int timeType, int timeValue, int timeZoneMinute);

    /**
     * serviceId is a long here, while the event and video overloads take it as a String. The
     * overload without it follows.
     */
    Flow<HttpAction<JsonObject>> eventClear(String accessId, String devId, long serviceId);

    Flow<HttpAction<JsonObject>> eventClear(String accessId, String devId);

    Flow<HttpAction<JsonObject>> firstBindFreeService(String deviceId);

    Flow<HttpAction<JsonObject>> getAlbumEventList(String accessId, String devId, long startTime, long endTime, int pageSize, String pageAlmId);

    Flow<HttpAction<JsonObject>> getBleConfigTankey(long deviceId);

    Flow<HttpAction<JsonObject>> queryDeviceFrequency(String deviceId);

    Flow<HttpAction<JsonObject>> getCloudEventExistDateList(String devId, int timeZone);

    Flow<HttpAction<JsonObject>> getCloudEventExistDateList(String devId, int timeZone, String serviceId);

    Flow<HttpAction<JsonObject>> getFourCardType(long deviceId);

    Flow<HttpAction<JsonObject>> getLinkInfo(String deviceId);

    Flow<HttpAction<JsonObject>> getLinkType(String devId);

    /**
     * Takes a primitive long array of device ids. The listener form passes the same array on.
     */
    Flow<HttpAction<JsonObject>> getNewestEvent(boolean isLast, long[] deviceIds);

    Flow<HttpAction<JsonObject>> getVideoDateListWithDeviceId(String devId, int timeZone);

    Flow<HttpAction<JsonObject>> getVideoDateListWithDeviceId(String devId, int timeZone, String serviceId);

    Flow<HttpAction<JsonObject>> getVideoEventListWithDeviceId(String accessId, String devId, long startTime, long endTime);

    Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, String termId, int port, long startTime, long endTime);

    /**
     * This overload and the next share (devId, startTime, endTime, serviceId) and differ only by a
     * trailing int port. The overload above places termId and port before the times, and that is
     * the one the listener form uses.
     */
    Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId);

    Flow<HttpAction<JsonObject>> getVideoPlayAddressWithDeviceId(String devId, long startTime, long endTime, String serviceId, int port);

    Flow<HttpAction<JsonObject>> getVideoPlayListWithDeviceId(String devId, long startTime, long endTime);

    /**
     * Adds serviceId to the three-argument overload. The listener form binds to the version
     * without it.
     */
    Flow<HttpAction<JsonObject>> getVideoPlayListWithDeviceId(String devId, long startTime, long endTime, String serviceId);

    Flow<HttpAction<JsonObject>> getXiaotunNotice(String accessId, String language, String country);

    Flow<HttpAction<JsonObject>> listAIFunc(Map<String, Object> params);

    Flow<HttpAction<JsonObject>> listAIVoiceChat(Map<String, Object> params);

    Flow<HttpAction<JsonObject>> loginScanQRCode(Map<String, Object> params);

    Flow<HttpAction<JsonObject>> modifyDeviceName(String devId, String remarkName, String useTo);

    Flow<HttpAction<JsonObject>> oneKeyLogin(int type, String token, String opToken, String operator, String pwd, String uniqueId);

    Flow<HttpAction<JsonObject>> pinCodeModify(String devId, String oldPincode, String newPincode);

    Flow<HttpAction<JsonObject>> pinCodeSupport(String devId);

    Flow<HttpAction<JsonObject>> playBackEntrance(String deviceId);

    Flow<HttpAction<JsonObject>> proFloatList(List<Long> deviceList);

    Flow<HttpAction<JsonObject>> protocolGetFlow(ArrayList<String> protocolKeyList, String activeBuySign, String deviceId, String country, String language);

    /**
     * Pairs with protocolGetFlow, but activeBuySign is an int here and a String there, and the
     * identifier parameter is accessId rather than deviceId.
     */
    Flow<HttpAction<JsonObject>> protocolGetFlowFromXiaotun(ArrayList<String> protocolKeyList, int activeBuySign, String accessId, String country, String language);

    Flow<HttpAction<JsonObject>> protocolSignCreateFlow(ArrayList<String> protocolContentIdList, String signType, String deviceId);

    /**
     * Unlike protocolSignCreateFlow, signType is an int and there are extra package, terminal,
     * version and region parameters.
     */
    Flow<HttpAction<JsonObject>> protocolSignCreateFlowFromXiaotun(ArrayList<String> protocolContentIdList, String pkgName, String accessId, int signType, int terminalOS, String appVersion, String region);

    Flow<HttpAction<JsonObject>> queryAgentConfig(String deviceId);

    Flow<HttpAction<JsonObject>> queryBirdRecAlarm(String devId, String alarmId);

    Flow<HttpAction<JsonObject>> queryBirdRecImage(String devId, String imageUrl);

    Flow<HttpAction<JsonObject>> queryBirdsSoundsList(String devId);

    Flow<HttpAction<JsonObject>> queryCustomerSysUrl(String accessId, String devId, String language, String region);

    Flow<HttpAction<JsonObject>> queryDeviceQRCodeFlow(String deviceId);

    Flow<HttpAction<JsonObject>> queryEventInfo(String devId, String alarmId);

    Flow<HttpAction<JsonObject>> queryMallSupport();

    Flow<HttpAction<JsonObject>> queryMallTicket();

    Flow<HttpAction<JsonObject>> queryOfflineConfig();

    Flow<HttpAction<JsonObject>> queryPurchaseUrl(String iccId);

    Flow<HttpAction<JsonObject>> queryTaskStatus(String accessId, String deviceId, ArrayList<String> taskTypes, String date);

    Flow<HttpAction<JsonObject>> queryWallpaperList(String devId);

    Flow<HttpAction<JsonObject>> readActiveMsg(long[] msgIds);

    Flow<HttpAction<JsonObject>> saveOfflineConfig(int devOfflineNotifyEna);

    /**
     * Takes nineteen parameters, including a long zone and a boxed Boolean clearOtherTerm that may
     * be null at the type level. No listener form exists.
     */
    Flow<HttpAction<JsonObject>> uploadTokenFlow(String appId, String appName, String appToken, String language, String pkgName, int terminalOS, String appVersion, String region, String termId, long zone, String osVer, String sdkVer, String phoneId, String jpushId, String osPushId, String mfrPushId, String mfrName, String mfrDevModel, Boolean clearOtherTerm);

    Flow<HttpAction<JsonObject>> welfareShow(String deviceId);

    /**
     * Shares the deviceBind name, but its (String, boolean) shape cannot collide with the
     * overloads that take String ids and a long permission.
     */
    Flow<HttpAction<JsonObject>> deviceBind(String devId, boolean enable);

    /**
     * Adds sn to the six-argument deviceBind.
     */
    Flow<HttpAction<JsonObject>> deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType, String sn);

    /**
     * The largest deviceBind overload. Its listener form is declared among the defaults below.
     */
    Flow<HttpAction<JsonObject>> deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType, String timeZone, int timeArea, String latitude, String longitude, int linkType, String additionInfo, String resetCode);

    /**
     * Six getEventListWithDeviceId overloads. The first three take a single int almTypeMask: this
     * one, then one adding pageAlmId, then one adding serviceId. The next three take a List of
     * Integer almTypeMasks plus a boolean validCloudStorage and add serviceId, detail and faceOpt
     * in turn. For example, (id, start, end, 1, 20) reaches this one, and the same call with a
     * String appended reaches the next.
     */
    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize);

    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId);

    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, int almTypeMask, int pageSize, String pageAlmId, String serviceId);

    /**
     * Switching from one int mask to a List of masks also brings the validCloudStorage flag. None
     * of these six has a listener form.
     */
    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage);

    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId);

    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail);

    Flow<HttpAction<JsonObject>> getEventListWithDeviceId(String devId, long startTime, long endTime, List<Integer> almTypeMasks, int pageSize, String pageAlmId, boolean validCloudStorage, String serviceId, int detail, int faceOpt);

    // The listener forms that callers use: each runs its Flow form through FlowSubscriber.

    default void accountBind(String type, String mobileArea, String mobile, String email, String pwd, String vcode, SubscriberListener listener) {
        // Each listener form builds the Flow on the calling thread, then returns once
        // FlowSubscriber has launched collection on the main dispatcher, so no callback has run
        // yet. Loading becomes onStart, Success becomes onNext with its JsonObject and Fail
        // becomes onError. When collection ends normally, onComplete follows.
        FlowSubscriber.subscribe(accountBind(type, mobileArea, mobile, email, pwd, vcode), listener);
    }

    default void cancelShare(String devId, String guestId, SubscriberListener listener) {
        // Forwards to the two-argument cancelShare. The overload with inviteToken has no listener
        // form.
        FlowSubscriber.subscribe(cancelShare(devId, guestId), listener);
    }

    default void changeDevConfig(long deviceId, int bNewDevice, int bit, SubscriberListener listener) {
        // Collection does not stop at a Fail. If the Flow emits Fail and then finishes normally,
        // the observer receives onError and afterwards onComplete.
        FlowSubscriber.subscribe(changeDevConfig(deviceId, bNewDevice, bit), listener);
    }

    default void changeNickName(String nickName, SubscriberListener listener) {
        FlowSubscriber.subscribe(changeNickName(nickName), listener);
    }

    default void checkCloudDescribe(String devId, SubscriberListener listener) {
        FlowSubscriber.subscribe(checkCloudDescribe(devId), listener);
    }

    default void confirmShare(String inviteToken, String remarkName, SubscriberListener listener) {
        FlowSubscriber.subscribe(confirmShare(inviteToken, remarkName), listener);
    }

    default void getConfigDevGiveInfo(String devId, int linkType, SubscriberListener listener) {
        // Every emission is forwarded. A Flow that emits Loading twice produces two onStart calls.
        FlowSubscriber.subscribe(getConfigDevGiveInfo(devId, linkType), listener);
    }

    default void query4GNetWorkOperator(String devId, String iccId, String mccMnc, String devVersion, String mcuVersion, SubscriberListener listener) {
        FlowSubscriber.subscribe(query4GNetWorkOperator(devId, iccId, mccMnc, devVersion, mcuVersion), listener);
    }

    default void subscriptionPackage(String devId, String iccId, String mccMnc, String timeZone, SubscriberListener listener) {
        FlowSubscriber.subscribe(subscriptionPackage(devId, iccId, mccMnc, timeZone), listener);
    }

    default void getConfigNetToken(String accessId, String termId, String devId, int expire, String resetCode, SubscriberListener listener) {
        // Has five request arguments, so it forwards to the getConfigNetToken overload ending in
        // expire and resetCode.
        FlowSubscriber.subscribe(getConfigNetToken(accessId, termId, devId, expire, resetCode), listener);
    }

    default void deviceTimeZoneQuery(String deviceId, SubscriberListener listener) {
        // Calls the Flow-suffixed deviceTimeZoneQueryFlow; no deviceTimeZoneQuery Flow method
        // exists under the plain name.
        FlowSubscriber.subscribe(deviceTimeZoneQueryFlow(deviceId), listener);
    }

    default void deviceTimeZoneSync(String deviceId, int timeZone, String timeArea, SubscriberListener listener) {
        // For example, deviceTimeZoneSync(id, 480, area, l) builds deviceTimeZoneSyncFlow(id, 480,
        // area). An emitted Loading then Success calls onStart and onNext with the response
        // JsonObject, then onComplete when the Flow ends.
        FlowSubscriber.subscribe(deviceTimeZoneSyncFlow(deviceId, timeZone, timeArea), listener);
    }

    default void queryDeviceQRCode(String deviceId, SubscriberListener listener) {
        // Forwards to queryDeviceQRCodeFlow; the listener form keeps the plain name.
        FlowSubscriber.subscribe(queryDeviceQRCodeFlow(deviceId), listener);
    }

    default void deleteEventsWithDeviceId(String deviceId, List<String> alarmIds, SubscriberListener listener) {
        // Forwards to the overload without serviceId.
        FlowSubscriber.subscribe(deleteEventsWithDeviceId(deviceId, alarmIds), listener);
    }

    default void deviceBind(String devId, String tid, String remarkName, long permission, String bindToken, int devType, String timeZone, int timeArea, String latitude, String longitude, int linkType, String additionInfo, String resetCode, SubscriberListener listener) {
        // Forwards all thirteen arguments in order to the largest deviceBind overload.
        FlowSubscriber.subscribe(deviceBind(devId, tid, remarkName, permission, bindToken, devType, timeZone, timeArea, latitude, longitude, linkType, additionInfo, resetCode), listener);
    }

    default void queryDeviceFrequency(String deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryDeviceFrequency(deviceId), listener);
    }

    default void deviceUnbind(String devId, SubscriberListener listener) {
        FlowSubscriber.subscribe(deviceUnbind(devId), listener);
    }

    default void displayCoin(String userToken, SubscriberListener listener) {
        FlowSubscriber.subscribe(displayCoin(userToken), listener);
    }

    default void emailCheckCode(String email, String pwd, Integer flag, String loginJson, String errorJson, SubscriberListener listener) {
        FlowSubscriber.subscribe(emailCheckCode(email, pwd, flag, loginJson, errorJson), listener);
    }

    default void emailLogin(String email, String pwd, String uniqueId, String loginRegion, SubscriberListener listener) {
        FlowSubscriber.subscribe(emailLogin(email, pwd, uniqueId, loginRegion), listener);
    }

    default void emailRegister(String email, String pwd, String vcode, String uniqueId, String regRegion, SubscriberListener listener) {
        FlowSubscriber.subscribe(emailRegister(email, pwd, vcode, uniqueId, regRegion), listener);
    }

    default void findUser(String devId, String guestAccount, SubscriberListener listener) {
        FlowSubscriber.subscribe(findUser(devId, guestAccount), listener);
    }

    default void firstBindFreeService(String deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(firstBindFreeService(deviceId), listener);
    }

    default void forgotPwd(String arg1, String arg2, String arg3, String arg4, String arg5, int arg6, String arg7, SubscriberListener listener) {
        // Passes arg1 to arg7 through in the same order as the Flow form.
        FlowSubscriber.subscribe(forgotPwd(arg1, arg2, arg3, arg4, arg5, arg6, arg7), listener);
    }

    default void genShareQrcode(String devId, long permission, SubscriberListener listener) {
        FlowSubscriber.subscribe(genShareQrcode(devId, permission), listener);
    }

    default void getAIEventInfo(long deviceId, String alarmId, SubscriberListener listener) {
        FlowSubscriber.subscribe(getAIEventInfo(deviceId, alarmId), listener);
    }

    default void getAIEventList(long deviceId, long startTime, long endTime, int size, String lastAlmId, String[] almLabelMasks, Boolean skipFilterTime, SubscriberListener listener) {
        // skipFilterTime stays boxed on the way through, so a null Boolean reaches the Flow method
        // unchanged.
        FlowSubscriber.subscribe(getAIEventList(deviceId, startTime, endTime, size, lastAlmId, almLabelMasks, skipFilterTime), listener);
    }

    default void getBleConfigTankey(long deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(getBleConfigTankey(deviceId), listener);
    }

    default void getCloudEventExistDateList(String devId, int timeZone, SubscriberListener listener) {
        // Uses the two-argument overload without serviceId.
        FlowSubscriber.subscribe(getCloudEventExistDateList(devId, timeZone), listener);
    }

    default void getCosCredential(String devId, int timeZone, SubscriberListener listener) {
        FlowSubscriber.subscribe(getCosCredential(devId, timeZone), listener);
    }

    default void getCouponInfo(SubscriberListener listener) {
        FlowSubscriber.subscribe(getCouponInfo(), listener);
    }

    default void getDevConnectInfo(String deviceId, String currentTime, String signature, SubscriberListener listener) {
        FlowSubscriber.subscribe(getDevConnectInfo(deviceId, currentTime, signature), listener);
    }

    default void getFourCardType(long deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(getFourCardType(deviceId), listener);
    }

    default void getInviteInfo(long deviceId, String inviteToken, SubscriberListener listener) {
        FlowSubscriber.subscribe(getInviteInfo(deviceId, inviteToken), listener);
    }

    default void getMsgList(String tag, SubscriberListener listener) {
        FlowSubscriber.subscribe(getMsgList(tag), listener);
    }

    default void getMsgInfoList(String msgId, long devId, int msgSize, SubscriberListener listener) {
        FlowSubscriber.subscribe(getMsgInfoList(msgId, devId, msgSize), listener);
    }

    default void getNewestEvent(boolean isLast, long[] deviceIds, SubscriberListener listener) {
        FlowSubscriber.subscribe(getNewestEvent(isLast, deviceIds), listener);
    }

    default void getNoticeList(SubscriberListener listener) {
        FlowSubscriber.subscribe(getNoticeList(), listener);
    }

    default void getVideoDateListWithDeviceId(String devId, int timeZone, SubscriberListener listener) {
        // Binds to the overload without serviceId.
        FlowSubscriber.subscribe(getVideoDateListWithDeviceId(devId, timeZone), listener);
    }

    default void getVideoPlayAddressWithDeviceId(String devId, String termId, int port, long startTime, long endTime, SubscriberListener listener) {
        // Binds to the overload that takes termId and port before the times, not to the serviceId
        // variants.
        FlowSubscriber.subscribe(getVideoPlayAddressWithDeviceId(devId, termId, port, startTime, endTime), listener);
    }

    default void getVideoPlayListWithDeviceId(String devId, long startTime, long endTime, SubscriberListener listener) {
        // Binds to the three-argument overload without serviceId.
        FlowSubscriber.subscribe(getVideoPlayListWithDeviceId(devId, startTime, endTime), listener);
    }

    default void iesSupportBlockReport(String tid, int i, int len, int type, SubscriberListener listener) {
        FlowSubscriber.subscribe(iesSupportBlockReport(tid, i, len, type), listener);
    }

    default void iesSupportReport(String tid, int i, int len, int status, SubscriberListener listener) {
        FlowSubscriber.subscribe(iesSupportReport(tid, i, len, status), listener);
    }

    default void listDeviceV2(String region, long lastDevId, SubscriberListener listener) {
        FlowSubscriber.subscribe(listDeviceV2(region, lastDevId), listener);
    }

    default void listGuest(String devId, SubscriberListener listener) {
        FlowSubscriber.subscribe(listGuest(devId), listener);
    }

    default void mobileLogin(String mobile, String mobileArea, String mobileCode, String loginMethod, String loginRegion, SubscriberListener listener) {
        FlowSubscriber.subscribe(mobileLogin(mobile, mobileArea, mobileCode, loginMethod, loginRegion), listener);
    }

    default void mobileRegister(String mobileArea, String mobile, String pwd, String error, String expiresIn, String regRegion, SubscriberListener listener) {
        FlowSubscriber.subscribe(mobileRegister(mobileArea, mobile, pwd, error, expiresIn, regRegion), listener);
    }

    default void modifyDeviceName(String devId, String remarkName, String useTo, SubscriberListener listener) {
        // Binds to the three-argument modifyDeviceName with useTo. The two-argument version has no
        // listener form.
        FlowSubscriber.subscribe(modifyDeviceName(devId, remarkName, useTo), listener);
    }

    default void modifyGuestName(String guestId, String devId, String guestRemarkName, SubscriberListener listener) {
        FlowSubscriber.subscribe(modifyGuestName(guestId, devId, guestRemarkName), listener);
    }

    default void modifyGuestPermission(String devId, String guestId, long permission, SubscriberListener listener) {
        FlowSubscriber.subscribe(modifyGuestPermission(devId, guestId, permission), listener);
    }

    default void oneKeyLogin(int type, String token, String opToken, String operator, String pwd, String uniqueId, SubscriberListener listener) {
        FlowSubscriber.subscribe(oneKeyLogin(type, token, opToken, operator, pwd, uniqueId), listener);
    }

    default void overSeaThirdLogin(Integer thirdType, String uniqueId, String thirdData, Integer timeZone, SubscriberListener listener) {
        FlowSubscriber.subscribe(overSeaThirdLogin(thirdType, uniqueId, thirdData, timeZone), listener);
    }

    default void pinCodeSupport(String devId, SubscriberListener listener) {
        FlowSubscriber.subscribe(pinCodeSupport(devId), listener);
    }

    default void playBackEntrance(String deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(playBackEntrance(deviceId), listener);
    }

    default void prePositionAdd(String devId, String positionName, String region, String bucketName, String imgName, String camId, SubscriberListener listener) {
        FlowSubscriber.subscribe(prePositionAdd(devId, positionName, region, bucketName, imgName, camId), listener);
    }

    default void prePositionDelete(int[] positionIds, String devId, String camId, SubscriberListener listener) {
        // The int array of position ids is passed on as the same reference.
        FlowSubscriber.subscribe(prePositionDelete(positionIds, devId, camId), listener);
    }

    default void prePositionList(String devId, String camId, SubscriberListener listener) {
        FlowSubscriber.subscribe(prePositionList(devId, camId), listener);
    }

    default void prePositionModify(int[] positionIds, String positionName, String devId, String region, String bucketName, String imgName, String camId, SubscriberListener listener) {
        FlowSubscriber.subscribe(prePositionModify(positionIds, positionName, devId, region, bucketName, imgName, camId), listener);
    }

    default void proFloatList(List<Long> deviceList, SubscriberListener listener) {
        FlowSubscriber.subscribe(proFloatList(deviceList), listener);
    }

    default void queryDeviceOnlineStatus(String deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryDeviceOnlineStatus(deviceId), listener);
    }

    default void queryDevOwner(String devId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryDevOwner(devId), listener);
    }

    default void queryDeviceInfo(long deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryDeviceInfo(deviceId), listener);
    }

    default void queryEventInfo(String devId, String alarmId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryEventInfo(devId, alarmId), listener);
    }

    default void queryPurchaseUrl(String iccId, SubscriberListener listener) {
        FlowSubscriber.subscribe(queryPurchaseUrl(iccId), listener);
    }

    default void readActiveMsg(long[] msgIds, SubscriberListener listener) {
        FlowSubscriber.subscribe(readActiveMsg(msgIds), listener);
    }

    default void readMsg(String tag, long deviceId, SubscriberListener listener) {
        FlowSubscriber.subscribe(readMsg(tag, deviceId), listener);
    }

    default void regionConfirm(String country, SubscriberListener listener) {
        FlowSubscriber.subscribe(regionConfirm(country), listener);
    }

    default void rememberPwd(String remember, SubscriberListener listener) {
        FlowSubscriber.subscribe(rememberPwd(remember), listener);
    }

    default void scanQrCodeLogin(String userName, String pwd, SubscriberListener listener) {
        FlowSubscriber.subscribe(scanQrCodeLogin(userName, pwd), listener);
    }

    default void scanShareQrcode(String qrcodeToken, String remarkName, SubscriberListener listener) {
        FlowSubscriber.subscribe(scanShareQrcode(qrcodeToken, remarkName), listener);
    }

    default void setNoticeStatus(String arg1, int arg2, SubscriberListener listener) {
        FlowSubscriber.subscribe(setNoticeStatus(arg1, arg2), listener);
    }

    default void setUserMsgStatus(long msgId, int status, SubscriberListener listener) {
        FlowSubscriber.subscribe(setUserMsgStatus(msgId, status), listener);
    }

    default void shareGuest(String devId, String guestId, String tid, long permission, boolean ifConfirm, SubscriberListener listener) {
        FlowSubscriber.subscribe(shareGuest(devId, guestId, tid, permission, ifConfirm), listener);
    }

    default void thirdBindAccount(Integer thirdType, String uniqueId, String bindMode, String mobileArea, String mobile, String email, String userId, String pwd, boolean coverBind, String unionIdToken, SubscriberListener listener) {
        FlowSubscriber.subscribe(thirdBindAccount(thirdType, uniqueId, bindMode, mobileArea, mobile, email, userId, pwd, coverBind, unionIdToken), listener);
    }

    default void thirdIsExist(Map<String, Object> mobileOKeyVo, SubscriberListener listener) {
        FlowSubscriber.subscribe(thirdIsExist(mobileOKeyVo), listener);
    }

    default void thirdLogin(Integer thirdType, String uniqueId, String thirdData, Integer timeZone, SubscriberListener listener) {
        FlowSubscriber.subscribe(thirdLogin(thirdType, uniqueId, thirdData, timeZone), listener);
    }

    default void thirdRegister(Integer thirdType, String uniqueId, String unionIdToken, String regRegion, String pwd, Map<String, Object> mobileCodeVo, Map<String, Object> mobileOKeyVo, SubscriberListener listener) {
        FlowSubscriber.subscribe(thirdRegister(thirdType, uniqueId, unionIdToken, regRegion, pwd, mobileCodeVo, mobileOKeyVo), listener);
    }

    default void unRegister(String userId, String pwd, int sessionId, int type, int reasonType, String reasonDesc, SubscriberListener listener) {
        FlowSubscriber.subscribe(unRegister(userId, pwd, sessionId, type, reasonType, reasonDesc), listener);
    }

    default void uploadFeedbackInfo(boolean isAnonymous, long deviceId, int questionType, int frequency, long occurrTime, String description, String contactWay, String appVersion, String appOs, String pluginVersion, String devVersion, String logResId, List<String> picResId, SubscriberListener listener) {
        // Forwards to the thirteen-argument uploadFeedbackInfo, so no thirdFeedbackId is sent
        // through this form.
        FlowSubscriber.subscribe(uploadFeedbackInfo(isAnonymous, deviceId, questionType, frequency, occurrTime, description, contactWay, appVersion, appOs, pluginVersion, devVersion, logResId, picResId), listener);
    }

    default void userIdLogin(String userId, String pwd, String uniqueId, String loginRegion, SubscriberListener listener) {
        FlowSubscriber.subscribe(userIdLogin(userId, pwd, uniqueId, loginRegion), listener);
    }

    default void userLogout(String userToken, SubscriberListener listener) {
        FlowSubscriber.subscribe(userLogout(userToken), listener);
    }

    default void verifyCode(String email, String mobile, String vcode, int type, int mobileArea, SubscriberListener listener) {
        // Only the int mobileArea variant of verifyCode has a listener form. A String area
        // requires collecting the Flow form directly.
        FlowSubscriber.subscribe(verifyCode(email, mobile, vcode, type, mobileArea), listener);
    }

    default void queryFeedbackType(String language, SubscriberListener listener) {
        // Forwards to queryFeedbackTypeFlow. The listener form drops the Flow suffix, like
        // queryEntranceList and the two product-improve-plan methods after it.
        FlowSubscriber.subscribe(queryFeedbackTypeFlow(language), listener);
    }

    default void queryEntranceList(SubscriberListener listener) {
        FlowSubscriber.subscribe(queryEntranceListFlow(), listener);
    }

    default void getProductImprovePlan(int type, SubscriberListener listener) {
        FlowSubscriber.subscribe(getProductImprovePlanFlow(type), listener);
    }

    default void updateProductImprovePlan(int type, int status, SubscriberListener listener) {
        FlowSubscriber.subscribe(updateProductImprovePlanFlow(type, status), listener);
    }

    default void getUploadPath(boolean anonymous, int resType, String fileName, String termTag, String[] flags, SubscriberListener listener) {
        // flags goes to the Flow method as the same String array.
        FlowSubscriber.subscribe(getUploadPath(anonymous, resType, fileName, termTag, flags), listener);
    }

    default void reportResFileInfo(boolean anonymous, int resType, String url, long crc32, int size, String token, String keyWord, String desc, int expireTime, SubscriberListener listener) {
        // Forwards to reportResFileInfo with the long crc32 unchanged. Like every other default
        // method, it returns before the listener sees any callback.
        FlowSubscriber.subscribe(reportResFileInfo(anonymous, resType, url, crc32, size, token, keyWord, desc, expireTime), listener);
    }
}
