/*
 * Declares, as a Retrofit interface, the HTTP calls for accounts, device sharing, alarms, cloud
 * video (vas), WeChat and charging, each returning an RxJava Observable of a parsed result type. A
 * caller gets an implementation from a Retrofit instance and subscribes to the Observable, and no
 * request is sent until that subscription. Most methods send their arguments as URL query
 * parameters, even on POST; a few use form fields, a request body object or a multipart part.
 * Several endpoints are shared by two or three methods that differ only in which keys they send.
 * Methods tagged with a fixed url_name header carry that header on every request.
 */
package com.cydara.http;

import com.cydara.entity.AccountInfoResult;
import com.cydara.entity.AppNoticeResult;
import com.cydara.entity.AppUpdateResult;
import com.cydara.entity.BannerListResult;
import com.cydara.entity.ChargeHttpResult;
import com.cydara.entity.CheckPhoneVKeyResult;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.CouponList;
import com.cydara.entity.DevOfflinePushSetResult;
import com.cydara.entity.DeviceBindMasterResult;
import com.cydara.entity.DeviceBindedStatusResult;
import com.cydara.entity.DeviceVersionUpdateInfoResult;
import com.cydara.entity.ExpiringServiceDetail;
import com.cydara.entity.FeedbackInfoResult;
import com.cydara.entity.GetAccountByPhoneNoResult;
import com.cydara.entity.GetAdvertiseInfoResult;
import com.cydara.entity.GetCountryCodeListResult;
import com.cydara.entity.GetDevicePwdResult;
import com.cydara.entity.GetGuestListResult;
import com.cydara.entity.GetInviteCodeResult;
import com.cydara.entity.GetSharedDeviceInfoResult;
import com.cydara.entity.GetStartInfoResult;
import com.cydara.entity.GetVisitorInformationResult;
import com.cydara.entity.HttpResult;
import com.cydara.entity.LoadDeviceResult;
import com.cydara.entity.LockDeviceBindMasterResult;
import com.cydara.entity.LoginGResult;
import com.cydara.entity.MallUrlResult;
import com.cydara.entity.ModifyLoginPasswordResult;
import com.cydara.entity.ModifyPermissionResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.entity.PhoneCodeResult;
import com.cydara.entity.SmartDefencePlayableResult;
import com.cydara.entity.SupportAIResult;
import com.cydara.entity.SupportVasResult;
import com.cydara.entity.SystemMessageResult;
import com.cydara.entity.ThirdPartyLoginResult;
import com.cydara.entity.UpdateDevicePwdResult;
import com.cydara.entity.UploadPictureResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasCloudAlarmResult;
import com.cydara.entity.VasDevicePermissionListResult;
import com.cydara.entity.VasPermissionResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.cydara.entity.WXAccessAndRefreshToken;
import com.cydara.entity.HttpWXResult;
import com.cydara.entity.WXSubscribeAccessToken;
import com.cydara.entity.WXSubscribePostReq;
import com.cydara.entity.WeChatInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The interface holds no state: each method is a request template built only from its annotations.
 * Relative paths resolve against the base URL of the Retrofit instance. Paths that start with a
 * slash resolve from the host root and replace the base URL's path, so moving the base URL onto a
 * sub-path affects the two kinds differently.
 */
public interface HttpService {

    //获取账号个人信息
    @POST("Users/UpdateSafeSet.ashx")
    Observable<AccountInfoResult> getAccountInfo(@Query("Opion") String op_type);

    @POST("Account/IsAccountExisted.ashx")
    Observable<HttpResult> getAccountExist(@Query("Account") String account);


    //Relationship/AddDevice.ashx
    @POST("Relationship/AddDevice.ashx")
    Observable<OptionDeviceResult> addDevice(@QueryMap Map<String,Object> map);

    //Relationship/DeleteDevice.ashx
    @POST("Relationship/DeleteDevice.ashx")
    Observable<OptionDeviceResult> deleteDevice(@QueryMap Map<String,Object> map);

    //Relationship/ModifyDevice.ashx
    @POST("Relationship/ModifyDevice.ashx")
    Observable<OptionDeviceResult> modifyDevice(@QueryMap Map<String,Object> map);

    /**
     * The whole device info goes out as one URL-encoded query value, not as a body. A large value
     * therefore makes the URL long, and servers and proxies limit URL length.
     */
    @POST("Relationship/UpgradeDeviceInfo.ashx")
    Observable<OptionDeviceResult> upgradeDeviceInfo(@Query("DeviceInfo") String deviceInfo);

    //Relationship/LoadDeviceInfo.ashx
    @POST("Relationship/LoadDeviceInfo.ashx")
    Observable<LoadDeviceResult> loadDeviceInfo(@QueryMap Map<String, Object> map);

    //"Relationship/GetGuestList.ashx"
    @POST("Relationship/GetGuestList.ashx")
    Observable<GetGuestListResult> getGuestList(@Query("DeviceID") String did);

    //Relationship/ModifyPermission.ashx
    @POST("Relationship/ModifyPermission.ashx")
    Observable<ModifyPermissionResult> ModifyPermission(@Query("DeviceID") String did,@Query("GuestID") String sharefriendid,
                                                        @Query("Permission") String right);

    /**
     * The uid argument is sent under GuestID. cancelShare further down sends the same DeviceID and
     * GuestID pair to a different endpoint.
     */
    @POST("Relationship/DeleteGuestInfo.ashx")
    Observable<HttpResult> deleteGuestInfo(@Query("DeviceID") String did, @Query("GuestID") String uid);


    //用于续费信息的获取 云服务套餐
    @Deprecated
    @POST("vas/ja/v1/vas/package/permission")
    Observable<VasBaseResult<VasPermissionResult>> getPermission(@Query("device_id") String did,@Query("type") String type);

    /**
     * Sends only device_id and parses a vas wrapper around a per-device permission list. The
     * deprecated getPermission above it also sends a type.
     */
    @POST("vas/ja/v1/vas/package/deviceown")
    Observable<VasBaseResult<VasDevicePermissionListResult>> queryAllDeviceVasPermission(@Query("device_id") String did);
    /*****************************Thirdlogin****************************************/
    @POST("Users/ThirdLogin.ashx")
    Observable<ThirdPartyLoginResult> ThirdLogin(@Query("Option") String Option,
                                                 @Query("PlatformType") String PlatformType,
                                                 @Query("UnionID") String WxUserid,
                                                 @Query("Sign") String AccessToken,
                                                 @Query("User") String User,
                                                 @Query("UserPwd") String UserPwd,
                                                 @Query("StoreID") String StoreID,
                                                 @Query("SessionID2") String SessionID2,
                                                 @Query("NickName") String NickName,
                                                 @Query("AnonymousId") String AnonymousId);

    /**
     * thirdLoginHome and thirdLoginAbroad take the same eight arguments in the same order. The
     * third argument goes out as ThirdCode here and as AccessToken in the abroad variant. In both,
     * the Java parameter named AccessToken is sent under the TimeZone key. The query key decides
     * what the server receives, not the parameter name. ThirdLogin above works the same way: it
     * sends WxUserid as UnionID and AccessToken as Sign.
     */
    @POST("Users/v2/home/thirdLogin")
    Observable<ThirdPartyLoginResult> thirdLoginHome(@Query("Option") String Option,
                                                     @Query("PlatformType") String PlatformType,
                                                     @Query("ThirdCode") String userid,
                                                     @Query("User") String User,
                                                     @Query("UserPwd") String UserPwd,
                                                     @Query("SessionID2") String SessionID2,
                                                     @Query("TimeZone") String AccessToken,
                                                     @Query("AnonymousId") String AnonymousId);

    /**
     * Apart from the path and the key of its third argument, this matches thirdLoginHome. The
     * caller chooses the regional endpoint by choosing the method.
     */
    @POST("Users/v2/abroad/thirdLogin")
    Observable<ThirdPartyLoginResult> thirdLoginAbroad(@Query("Option") String Option,
                                                       @Query("PlatformType") String PlatformType,
                                                       @Query("AccessToken") String userid,
                                                       @Query("User") String User,
                                                       @Query("UserPwd") String UserPwd,
                                                       @Query("SessionID2") String SessionID2,
                                                       @Query("TimeZone") String AccessToken,
                                                       @Query("AnonymousId") String AnonymousId);


    /**
     * Only the new nickname is sent, and no account is named in the request built here.
     * modifyNikeName further down instead sends Account and DevID to rename a bound device.
     */
    @POST("Users/ModifyNickname.ashx")
    Observable<HttpResult> modifyUserNickname(@Query("NickName") String NickName);


    //登录接口
    @POST("Users/LoginCheck.ashx")
    Observable<LoginGResult> login(@Query("User") String User,
                                   @Query("Pwd") String Pwd,
                                   @Query("VersionFlag") String VersionFlag,
                                   @Query("SessionID2") String SessionID,
                                   @Query("AnonymousId") String mUuid);



    //配置
    @POST("api/app/checkupgrade.ashx")
    Observable<AppUpdateResult> appUpdate();
    //获取公告内容
    @GET("api/notice/getPubNotice")
    Observable<AppNoticeResult> getAppNotice(@QueryMap Map<String,Object> map);
    /**
     * Here and in setDevOfflinePush the device id is an int, written into the query as decimal
     * text. For example, 1024 becomes DeviceID=1024. A caller holding the id as a String must
     * parse it before calling.
     */
    @POST("Relationship/OpenAuthority.ashx")
    Observable<HttpResult> openDeviceAuthorityManagement(@Query("DeviceID") int deviceid);
    /**
     * Type is also an int, so it appears as its decimal text next to DeviceID.
     */
    @POST("Relationship/SetDevOffinePush.ashx")
    Observable<DevOfflinePushSetResult> setDevOfflinePush(@Query("DeviceID") int deviceid, @Query("Type") int type);
    @POST("Relationship/BindOwner.ashx")
    Observable<DeviceBindMasterResult> deviceBindMaster(@QueryMap Map<String,Object> map);
    /**
     * Sends only DeviceID. Any other binding data travels in the deviceBindMaster map, not here.
     */
    @POST("Relationship/LockDeviceBindOwner.ashx")
    Observable<LockDeviceBindMasterResult> lockDeviceBindMaster(@Query("DeviceID") String did);
    /**
     * The leading slash makes this path resolve from the host root. It posts to SwitchOwner,
     * parses an UpdateDevicePwdResult, and every parameter comes from the map.
     */
    @POST("/Relationship/SwitchOwner.ashx")
    Observable<UpdateDevicePwdResult> updateDevicePwd(@QueryMap Map<String,Object> map);
    /**
     * The OP argument is sent as PackageOption next to the device id.
     */
    @POST("Relationship/DeleteOwnerInfo.ashx")
    Observable<HttpResult> deleteMasterInfo(@Query("DeviceID") String did, @Query("PackageOption") String OP);
    //轮播图
    @GET("vas/ja/v2/vas/banner/getBannerList")
    Observable<BannerListResult> getBannerList();

    /**
     * Shares its endpoint with getAccountInfo and the map overload below. On the wire these calls
     * differ only in the query keys and values they carry. Any of the nine arguments left null
     * drops its key, so a caller passes null for fields it does not set.
     */
    @POST("Users/UpdateSafeSet.ashx")
    Observable<HttpResult> setAccountInfo(@Query("Opion") String op_type, @Query("Email") String email, @Query("CountryCode") String code,
                                          @Query("PhoneNO") String phone, @Query("UserPwd") String pwd, @Query("BindFlag") String type,
                                          @Query("PhoneCheckCode") String code2, @Query("IsValidMail") String v1, @Query("MailCode") String code3);
    @POST("Users/UpdateSafeSet.ashx")
    Observable<HttpResult> setAccountInfo(@QueryMap Map<String,String> map);
    //退出登录
    @POST("Users/Logout.ashx")
    Observable<HttpResult> exit_application();
    /**
     * Sends one token per push provider in a single request. A provider passed as null has its key
     * omitted rather than sent empty.
     */
    @POST("Users/UploadPushParam.ashx")
    Observable<HttpResult> bindThirdPush(@Query("isInland") String isInland,
                                         @Query("GeTuiID") String GeTuiID, @Query("MeiZuID") String meiZuID,
                                         @Query("AliID") String aliID,@Query("isDebug") String isDebug,
                                         @Query("Brand") String brand,
                                         @Query("XingeID") String xingeID, @Query("XingeVip") String xingeVip,
                                         @Query("JgID") String jgID,@Query("GoogleID") String googleID);

    //查询设备列表
    @POST("Account/Bind/SearchBindDev.ashx")
    Observable<HttpResult> getDeviceList(@Query("Account") String account);
    //修改昵称
    @POST("Account/Bind/ModifyNickname.ashx")
    Observable<HttpResult> modifyNikeName(@Query("Account") String account, @Query("DevID") String DevID, @Query("NickName") String nickName);
    //查询设备的绑定帐号列表
    @POST("Account/Bind/SearchBindAccountEx.ashx")
    Observable<HttpResult> getBindDeviceAccountList(@Query("Account") String account, @Query("DevID") String DevID);
    /**
     * Removes BindAccount from DevID under Account. setBindDeviceAccount below uses the same three
     * keys and adds Level and NickName.
     */
    @POST("Account/Bind/RemoveBindEx.ashx")
    Observable<HttpResult> deleteBindDeviceAccount(@Query("Account") String account, @Query("DevID") String DevID,@Query("BindAccount") String BindAccount);

    //绑定绑定帐号
    @POST("Account/Bind/BindAccountEx.ashx")
    Observable<HttpResult> setBindDeviceAccount(@Query("Account") String account, @Query("DevID") String DevID, @Query("BindAccount") String BindAccount,
                                                @Query("Level") String Level,@Query("NickName") String nickName);
    /**
     * The old password, the new one and its repeat go out as OldPwd, Pwd and RePwd, all as query
     * parameters of the request URL.
     */
    @POST("Users/ModifyPwd.ashx")
    Observable<ModifyLoginPasswordResult> modifyLoginPassword(@Query("OldPwd") String oldPwd, @Query("Pwd") String pwd, @Query("RePwd") String rePwd);
    /**
     * Takes both an Email and a CountryCode with PhoneNO, so the branch not in use can be passed
     * as null and its keys disappear. IsValidMail and MailCode use the same keys as in
     * setAccountInfo.
     */
    @POST("Users/RegisterCheck.ashx")
    Observable<HttpResult> register(@Query("VersionFlag") String ver, @Query("Email") String email, @Query("CountryCode") String phoneCode, @Query("PhoneNO") String phone,
                                    @Query("Pwd") String Pwd, @Query("RePwd") String RePwd, @Query("VerifyCode") String verifyCode, @Query("IgnoreSafeWarning") String IgnoreSafeWarning, @Query("IsValidMail") String IsValidMail, @Query("MailCode") String MailCode, @Query("AnonymousId") String anonymousId);

    /**
     * The ID and VKey keys appear again in resetPwd, so the same pair can be carried from this
     * call into that one.
     */
    @POST("Password/CheckPhoneVKey.ashx")
    Observable<CheckPhoneVKeyResult> getCheckPhoneVKey(@Query("ID") String ID, @Query("VKey") String VKey, @Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNo, @Query("PhoneVerifyCode") String PhoneVerifyCode);

    /**
     * NewPwd takes the new password and ReNewPwd its confirmation. Both travel with the ID and
     * VKey pair.
     */
    @POST("Password/ResetPWD.ashx")
    Observable<HttpResult> resetPwd(@Query("ID") String Id, @Query("VKey") String vkey, @Query("NewPwd") String newPaw, @Query("ReNewPwd") String conPaw);

    /**
     * Looks an account up by CountryCode and PhoneNO. sendEmail below posts to the email lookup
     * endpoint but parses only the generic HttpResult.
     */
    @POST("Password/GetAccountByPhoneNO.ashx")
    Observable<GetAccountByPhoneNoResult> getAccountByPhoneNO(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNO);

    @POST("Password/GetAccountByEmail.ashx")
    Observable<HttpResult> sendEmail(@Query("Email") String email);

    /**
     * Has no parameters. Each subscription issues a fresh request, so nothing here caches the
     * list.
     */
    @POST("Users/GetCountryCodeList.ashx")
    Observable<GetCountryCodeListResult> getCountryCodeList();

    /**
     * Requests a code for CountryCode and PhoneNO. verifyPhoneCode further down checks a code
     * against the same two keys plus VerifyCode.
     */
    @POST("Users/PhoneCheckCode.ashx")
    Observable<HttpResult> getPhoneCode(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNO);

    /**
     * Second login overload on the same endpoint as the five-argument one above. Java chooses
     * between them by argument count: eight here, five there. This form adds app metadata,
     * Language and DomainList, and it sends no SessionID2 or AnonymousId.
     */
    @POST("Users/LoginCheck.ashx")
    Observable<LoginGResult> login(@Query("AppVersion") String AppVersion, @Query("AppOS") String AppOS, @Query("AppName") String AppName, @Query("Language") String Language, @Query("User") String User, @Query("Pwd") String Pwd, @Query("VersionFlag") String VersionFlag,@Query("DomainList") String DomainList);



    /**
     * Sends StoreID alone. getMallUrl below reads store links keyed by the same StoreID.
     */
    @POST("AppInfo/SetStoreID.ashx")
    Observable<HttpResult> setStoreId(@Query("StoreID") String StoreID);

    @POST("AppInfo/getstorelinks.ashx")
    Observable<MallUrlResult> getMallUrl(@Query("StoreID") String StoreID);

    /**
     * Sends the password as the single Password key.
     */
    @POST("Users/InitPassword.ashx")
    Observable<HttpResult> initPassword(@Query("Password") String Password);

    /**
     * Fetches the device password by DeviceID, the same key the other Relationship calls use.
     */
    @POST("Relationship/GetDevPwd.ashx")
    Observable<GetDevicePwdResult> getDevicePwd(@Query("DeviceID") String DeviceID);

    /**
     * Verifies MailCode for Email together with UserPwd. The code comes from sendEmailVercode
     * below, whose SendType selects the kind of mail.
     */
    @POST("Users/MailCodeCheck.ashx")
    Observable<HttpResult> checkEmailVerCode(@Query("UserPwd") String UserPwd, @Query("Email") String Email, @Query("MailCode") String MailCode);

    @POST("Users/SendMail.ashx")
    Observable<HttpResult> sendEmailVercode(@Query("Email") String Email, @Query("SendType") String SendType);

    /**
     * Shares CountryCode and PhoneNO with getPhoneCode, so the same pair has to be sent here with
     * the received VerifyCode.
     */
    @POST("Users/PhoneVerifyCodeCheck.ashx")
    Observable<HttpResult> verifyPhoneCode(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNo, @Query("VerifyCode") String VerifyCode);

    //意见反馈
    @POST("api/feedback/addFeedback")
    Observable<FeedbackInfoResult> addFeedback(@Query("sessionid") String sessionid, @Query("email") String email,
                                               @Query("content") String content, @Query("url") String url,
                                               @Query("type") String type, @Query("appVersion") String appVersion,
                                               @Query("userId") String userId, @Query("phoneType") String phoneType);

    /**
     * The position is one encoded string under PositionInfo, not separate latitude and longitude
     * keys.
     */
    @POST("api/deviceinfo/position.ashx")
    Observable<HttpResult> uploadLocation(@Query("PositionInfo") String PositionInfo);

    /**
     * Sends only DeviceID.
     */
    @POST("Relationship/CancelReceivePush.ashx")
    Observable<HttpResult> cancelReceivePush(@Query("DeviceID") String DeviceID);

    /**
     * The parameter named back is sent as InviteCode and time as ModifyTime. These are the keys
     * the server reads.
     */
    @POST("Relationship/GetSharedDevInfo.ashx")
    Observable<GetSharedDeviceInfoResult> getSharedDeviceInfo(@Query("InviteCode") String back, @Query("ModifyTime") String time);

    /**
     * Uses the same DeviceID and GuestID keys as deleteGuestInfo, but on the CancelShare endpoint.
     */
    @POST("Relationship/CancelShare.ashx")
    Observable<HttpResult> cancelShare(@Query("DeviceID") String did, @Query("GuestID") String uid);


    /**
     * Paging values travel as text. A caller passes "20", not 20, for PageSize. MsgIndex names
     * where the page starts.
     */
    @POST("Alarm/AlarmRecordEx.ashx")
    Observable<HttpResult> getAlarmRecordList(@Query("MsgIndex") String MsgIndex, @Query("PageSize") String PageSize, @Query("Option") String Option);
    /**
     * Same endpoint as getAlarmRecordList but without MsgIndex. The request carries no starting
     * point, only PageSize and Option.
     */
    @POST("Alarm/AlarmRecordEx.ashx")
    Observable<HttpResult> getAlarmMessage(@Query("PageSize") String PageSize, @Query("Option") String Option);// 获取最新一条消息

    /**
     * Same endpoint as getSystemMessage below; this form adds Index. Java chooses between them by
     * argument count: four here, three there.
     */
    @POST("business/seller/recommendinfo.ashx")
    Observable<SystemMessageResult> getSystemMessageByMsgId(@Query("StoreID") String StoreID,@Query("Index") String Index,
                                                            @Query("Option") String Option, @Query("PageSize") String PageSize);
    @POST("business/seller/recommendinfo.ashx")
    Observable<SystemMessageResult> getSystemMessage(@Query("StoreID") String StoreID,@Query("Option") String Option,
                                                            @Query("PageSize") String PageSize);


    /**
     * Sends SellerID and parses a GetStartInfoResult.
     */
    @POST("AppInfo/getappstartinfo.ashx")
    Observable<GetStartInfoResult> getLogoStartInfo(@Query("SellerID") String SellerID);

    /**
     * Looks a guest up by DeviceID and GuestAccount. The GuestID used by the calls around it is a
     * different key.
     */
    @POST("Relationship/GetGuestInfo.ashx")
    Observable<GetVisitorInformationResult> getVisitorInformation(@Query("DeviceID") String DeviceID, @Query("GuestAccount") String GuestAccount);

    /**
     * Sets the remark for GuestID on DeviceID under RemarkName.
     */
    @POST("Relationship/ModifyGuestRemarkname.ashx")
    Observable<HttpResult> modifyVisitorRemarkName(@Query("DeviceID") String DeviceID, @Query("GuestID") String GuestID, @Query("RemarkName") String RemarkName);

    /*云服务相关协议*/
    @POST("vas/ja/v1/vas/video/play")
    Observable<VasBaseResult<List<VasPlayBackListResult>>> getPlaybackList(@Query("device_id") String deviceId,
                                                                           @Query("date") String date,
                                                                           @Query("timezone") String timezone);
    /**
     * The leading slash resolves this path from the host root. All query values come from a String
     * map, so none may be null.
     */
    @GET("/vas/ja/v2/vas/app/event/play")
    Observable<VasBaseResult<String>> getEventPlayUrl(@QueryMap Map<String,String> map);

    /**
     * begin and end are sent as text exactly as given. This interface does no formatting or range
     * checks.
     */
    @POST("vas/ja/v1/vas/video/downloadUrl")
    Observable<VasBaseResult<String>> getPlaybackDownloadUrl(@Query("device_id") String deviceId,
                                                             @Query("begin") String beginTime,@Query("end") String endTime);

    /**
     * Lists playable recordings for one device, with timezone sent next to device_id.
     */
    @POST("vas/ja/v1/vas/video/list")
    Observable<VasBaseResult<List<VasPlaybackableResult>>> queryPlaybackableList(@Query("device_id") String deviceId,
                                                                                 @Query("timezone") String timezone);

    @GET("vas/ja/v2/vas/app/event/list")
    Observable<VasBaseResult<CloudEventListResult>> getCloudEventList(@QueryMap Map<String, Object> eventparam);

    /**
     * ids is a single query value, so several ids must be packed into that one string in whatever
     * form the endpoint accepts.
     */
    @POST("/vas/ja/v2/vas/app/event/delete")
    Observable<HttpResult> deleteCloudEvent(@Query("device_id") String deviceId, @Query("ids") String ids);


    /**
     * Binds deviceToken and fuserid together with isDebug. unBindALiPush below takes no arguments.
     */
    @POST("vas/push/bindalidevid")
    Observable<HttpResult> bindALiPush(@Query("deviceToken") String deviceToken, @Query("fuserid") String fuserId, @Query("isDebug") String isDebug);

    @POST("vas/push/cancelalidevid")
    Observable<HttpResult> unBindALiPush();

    /**
     * WifiInfo is one string sent with DeviceID.
     */
    @POST("Relationship/cacheNetwork.ashx")
    Observable<HttpResult> cacheNetwork(@Query("DeviceID") String DeviceID,  @Query("WifiInfo") String WifiInfo);


    /**
     * Deprecated two-argument form of the share-link call. The overloads on this endpoint take
     * two, three and seven arguments, and the count alone selects which one Java calls.
     */
    @Deprecated
    @POST("Relationship/GetShareLink.ashx")
    Observable<GetInviteCodeResult> getInviteCode(@Query("DeviceID") String did, @Query("Permission") String Permission);

    /**
     * Adds FixedPermission to DeviceID and Permission and omits the guest details of the
     * seven-argument form.
     */
    @POST("Relationship/GetShareLink.ashx")
    Observable<GetInviteCodeResult> getInviteCodeByMode(@Query("DeviceID") String did,
                                                  @Query("Permission") String Permission,
                                                  @Query("FixedPermission")String  FixedPermission);

    /**
     * Extension is marked encoded, so Retrofit inserts it unchanged. A value already holding
     * "a%20b" stays "a%20b" instead of becoming "a%2520b". The caller must encode it first, and a
     * raw "&" in it would split it into extra parameters.
     */
    @POST("Relationship/GetShareLink.ashx")
    Observable<GetInviteCodeResult> getInviteCode(@Query("DeviceID") String did,
                                                  @Query("Permission") String Permission,
                                                  @Query("GuestID") String guestId,
                                                  @Query("GuestRemark") String GuestRemark,
                                                  @Query("AppendMsg") String AppendMsg,
                                                  @Query(value = "Extension", encoded = true) String Extension,
                                                  @Query("FixedPermission")String  FixedPermission);
    //wx
    @GET("cgi-bin/token")
    @Headers("url_name:wx")
    Observable<WXSubscribeAccessToken> getWXSubscribeAccessToken(@QueryMap Map<String, String> map);
    /**
     * access_token rides in the query string, while the request object becomes the POST body
     * through the Retrofit converter.
     */
    @POST("cgi-bin/message/template/subscribe")
    @Headers("url_name:wx")
    Observable<HttpWXResult> postSubscribeToUser(@Query("access_token") String access_token, @Body WXSubscribePostReq wxSubscribePostReq);
    //wx login
    @GET("sns/oauth2/access_token")
    @Headers("url_name:wx")
    Observable<WXAccessAndRefreshToken> getWXAccessToken(@QueryMap Map<String,String> map);
    /**
     * Like the other wx calls, every parameter comes from the String map, and the url_name header
     * marks the request.
     */
    @GET("sns/userinfo")
    @Headers("url_name:wx")
    Observable<WeChatInfo> getWXUserInfo(@QueryMap Map<String,String> map);

    //wx refreshToken
    @GET("sns/oauth2/refresh_token")
    @Headers("url_name:wx")
    Observable<WXAccessAndRefreshToken> refreshWXToken(@QueryMap Map<String,String> map);

    //更新广告
    @POST("/appinfo/BootDiagram/IsShow.ashx")
    Observable<GetAdvertiseInfoResult> getAdvertiseInfo();

    //获取优惠卷 id: coupon
    @POST("vas/ja/v2/vas/coupon/list/user")
    Observable<CouponList> getCoupon();
    //领取免费卷 id:receiveFreeEventPackage
    @POST("/vas/ja/v2/vas/coupon/receiveFirstBindCoupon")
    Observable<VasBaseResult> receiveFreeEventPackage(@Query("device_id") String deviceID,
                                                      @Query("timezone") String timezone,
                                                      @Query("osType") int osType,
                                                      @Query("appPackageName") String appPackageName,
                                                      @Query("promotionSource") String promotionSource,
                                                      @Query("language") String language,
                                                      @Query("appVersion") String appVersion);
    //智能累计播放
    @GET("/vas/ja/v1/vas/video/eventList")
    Observable<VasBaseResult<List<SmartDefencePlayableResult>>> getSmartDefencePlayableDate(@QueryMap Map<String, String> map);
    /**
     * Returns the raw ResponseBody without parsing. The caller reads the bytes and must close the
     * body, or the OkHttp connection is not released.
     */
    @GET("/user/device/addapplication/scenarios.json")
    Observable<ResponseBody> downloadScenariosFile();


    /**
     * ValidCode carries the received code, and Pwd the password set with the new phone binding.
     */
    @POST("Users/WX/BindMobile")
    Observable<HttpResult> bindPhoneAndInitPwd(@Query("CountryCode") String CountryCode,
                                     @Query("PhoneNO") String PhoneNO,
                                     @Query("Pwd") String Pwd,
                                     @Query("ValidCode") String ValidCode);
    /**
     * Email counterpart of bindPhoneAndInitPwd, using the same Pwd and ValidCode keys.
     */
    @POST("Users/WX/BindEmail")
    Observable<HttpResult> bindEmailAndInitPwd(@Query("Email") String Email,
                                               @Query("Pwd") String Pwd,
                                               @Query("ValidCode") String ValidCode);
    //发送图片
    @Multipart
    @POST("res/pic/upload")
    Observable<UploadPictureResult> uploadImage(@Query("ftag") String ftag, @Part MultipartBody.Part file);

    /**
     * Same endpoint as accountCancelWithNoPwd below. ReasonType is an int sent as decimal text,
     * and this form adds Pwd.
     */
    @POST("/appinfo/account/cancel")
    Observable<HttpResult> accountCancel(@Query("Pwd") String pwd,@Query("ReasonType") int type,@Query("ReasonDesc") String desc);
    /**
     * Omits the Pwd key and sends only ReasonType and ReasonDesc.
     */
    @POST("/appinfo/account/cancel")
    Observable<HttpResult> accountCancelWithNoPwd(@Query("ReasonType") int type,@Query("ReasonDesc") String desc);

    /**
     * The key here is deviceId in camel case, while most other vas calls send device_id.
     */
    @GET("vas/ja/v1/vas/service/getExpiringServiceDetail")
    Observable<VasBaseResult<ExpiringServiceDetail>> getExpiringServiceDetail(@Query("deviceId") String deviceId);

    /**
     * Resolves from the host root because of the leading slash, and sends only DeviceID.
     */
    @POST("/Relationship/V2/GetBindedStatus.ashx")
    Observable<DeviceBindedStatusResult> getDeviceBindedStatus(@Query("DeviceID") String did);


    /**
     * msgid and read are both text. A null for either drops that key from the request.
     */
    @POST("vas/ja/v1/vas/msg/list")
    Observable<VasBaseResult<List<VasCloudAlarmResult>>> loadCloudMsgList(@Query("msgid")String msgid,@Query("read")String read);

    @POST("vas/ja/v1/vas/msg/monitor")
    Observable<HttpResult> noteMonitorEvent(@Query("device_id")String did,@Query(value = "notice_type")String type,
                                            @Query(value = "message")String multi,@Query(value = "n_timestamp")String time);

    /**
     * Fetches one message by msgid. removeCloudMsgById below instead sends msgItem.
     */
    @POST("vas/ja/v1/vas/msg/detail")
    Observable<VasBaseResult<VasCloudAlarmResult>> getCloudMsgDetail(@Query(value = "msgid")String msgid);


    @POST("vas/ja/v1/vas/msg/delete")
    Observable<HttpResult> removeCloudMsgById(@Query(value = "msgItem") String msgItem);

    /**
     * Takes no arguments; the request names no message ids.
     */
    @POST("vas/ja/v1/vas/msg/deleteAll")
    Observable<HttpResult> clearCloudMsgList();

    /**
     * Sends every version in one VersionList string.
     */
    @POST("api/Device/GetUpgInfo.ashx")
    Observable<DeviceVersionUpdateInfoResult> getDeviceVersionUpdateInfo(@Query("VersionList") String VersionList);

    //获取云服务statue
    @FormUrlEncoded
    @POST("vas/ja/v2/vas/device/support")
    Observable<SupportVasResult> getSupportVas(@Field("devices") String devices);

    //币值购买
    @FormUrlEncoded
    @POST("/v2/app/auth/mobile-login")
    @Headers("url_name:charge")
    Observable<ChargeHttpResult> chargeMobileLogin(@Field("mobile")String mobile, @Field("code") String code);

    @GET("/v2/auth/refresh")
    @Headers("url_name:charge")
    Observable<ChargeHttpResult> chargeRefresh(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("/v2/verify/send")
    @Headers("url_name:charge")
    Observable<ChargeHttpResult> chargeVerifySend(@Field("mobile")String mobile);
    //==================================AIList======================
    @FormUrlEncoded
    @POST("vas/ja/v2/vas/ai/getDeviceAISupportItem")
    Observable<SupportAIResult> getSupportAI(@Field("devices") String devices);

    /**
     * Parses the data as a String-to-String map rather than a dedicated type.
     */
    @GET("vas/ja/v2/vas/app/devconfig/query")
    Observable<VasBaseResult<Map<String,String>>> queryCardConfig(@Query("device_id") String deviceId);

    /**
     * Resolves from the host root. The String map supplies every parameter, so it must hold no
     * nulls.
     */
    @POST("/Relationship/extranet/setPwd")
    Observable<HttpResult> serverNotifySetPwd(@QueryMap Map<String,String> param);

    /**
     * Takes no arguments and parses the skin data as a String map.
     */
    @GET("/vas/ja/v2/vas/skin/getSkin")
    Observable<VasBaseResult<Map<String,String>>> getCloudSkin();

    /**
     * Sends a Gson JsonObject as the body with the fixed phoneCode header. The order of
     * annotations on a method does not change the request.
     */
    @Headers("url_name:phoneCode")
    @POST("account/v3/msg/mobile")
    Observable<PhoneCodeResult> getPhoneCodeNew(@Body com.google.gson.JsonObject requestBody);

}
