/*
 * Turns app-level account, device, sharing, message, value-added, charge and upload requests into
 * Retrofit calls on one shared instance, and sends each through HttpSender with a
 * ProgressSubscriber built around the caller's HttpListener. Every request method first calls
 * changeServiceHub to match the shared ServiceHub to a service type, the context's language and an
 * IntelUse/SiteType pair. It then calls changePath to take a path from that hub, point the sender
 * at it and rebuild httpService, and reports an error to the listener when no path comes back.
 * Many methods register a retry action that re-enters the same public method, so each retry runs
 * hub and path selection again. The hub, the cached pair and httpService are instance state shared
 * by all calls, and initContext must supply a Context before the language lookups run.
 */
package com.cydara.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cydara.entity.AppNoticeResult;
import com.cydara.entity.AppUpdateResult;
import com.cydara.entity.BannerListResult;
import com.cydara.entity.ChargeHttpResult;
import com.cydara.entity.CloudEventListResult;
import com.cydara.entity.CouponList;
import com.cydara.entity.DevOfflinePushSetResult;
import com.cydara.entity.DeviceBindMasterResult;
import com.cydara.entity.DeviceBindedStatusResult;
import com.cydara.entity.DeviceSync;
import com.cydara.entity.DeviceVersionUpdateInfoResult;
import com.cydara.entity.ExpiringServiceDetail;
import com.cydara.entity.FeedbackInfoResult;
import com.cydara.entity.GetAdvertiseInfoResult;
import com.cydara.entity.GetCountryCodeListResult;
import com.cydara.entity.GetDevicePwdResult;
import com.cydara.entity.GetGuestListResult;
import com.cydara.entity.GetInviteCodeResult;
import com.cydara.entity.GetSharedDeviceInfoResult;
import com.cydara.entity.GetVisitorInformationResult;
import com.cydara.entity.RaltaraDevice;
import com.cydara.entity.HttpMode;
import com.cydara.entity.HttpResult;
import com.cydara.entity.HttpWXResult;
import com.cydara.entity.LoadDeviceResult;
import com.cydara.entity.LockDeviceBindMasterResult;
import com.cydara.entity.ModifyPermissionResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.entity.OptionType;
import com.cydara.entity.PhoneCodeResult;
import com.cydara.entity.SmartDefencePlayableResult;
import com.cydara.entity.SupportAIResult;
import com.cydara.entity.SupportVasResult;
import com.cydara.entity.UpdateDevicePwdResult;
import com.cydara.entity.UploadPictureResult;
import com.cydara.entity.VasBaseResult;
import com.cydara.entity.VasCloudAlarmResult;
import com.cydara.entity.VasDevicePermissionListResult;
import com.cydara.entity.VasPermissionResult;
import com.cydara.entity.VasPlayBackListResult;
import com.cydara.entity.VasPlaybackableResult;
import com.cydara.entity.WXAccessAndRefreshToken;
import com.cydara.entity.WXSubscribeAccessToken;
import com.cydara.entity.WXSubscribePostReq;
import com.cydara.entity.WeChatInfo;

import io.reactivex.Observable;

import app.app.AppBuildInfo;

import app.http.subscriber.HttpListener;
import app.http.subscriber.HttpResultMapper;
import app.http.subscriber.ProgressSubscriber;

import app.numparse.NumberParser;

import app.locale2.DeviceUtils2;

import app.util2.AppUtils;
import app.util2.DeviceSyncEncoder;
import app.util2.Md5Digest;
import app.util2.Sha256Hex;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.devicereq.DeviceUpdateRequest;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 功能：http 请求方法管理类
 */
public class HttpMethods {

    private static final String TAG = "HttpMethods";
    /**
     * The hub that path lookups draw from. It is null until the first request and is replaced only
     * inside changeServiceHub, so consecutive calls with the same service type, language and
     * IntelUse/SiteType pair keep taking paths from the same object.
     */
    private ServiceHub serviceHub;
    /**
     * Last IntelUse and SiteType handed to changeServiceHub. Requests pass 0 or 1 and 0 or 8, so
     * the starting value of -1 never matches, and the first comparison always asks for a new hub.
     */
    private int hubIntelUse = -1;
    private int hubSiteType = -1;
    /**
     * Retrofit proxy for HttpService. It stays null until changePath succeeds once and is
     * recreated every time a path is taken, so request methods must get true from changePath
     * before they touch it.
     */
    private HttpService httpService;
    /**
     * Set by initContext and read by every request method for the language that selects the hub.
     * Only downloadScenariosFile checks it for null before using it.
     */
    private Context context;
    /**
     * One digest helper shared by all calls. It hashes the password arguments, the Wi-Fi info in
     * cacheNetwork and the ThirdLogin signature.
     */
    private Md5Digest md5 = new Md5Digest();

    /**
     * Initialization-on-demand holder: INSTANCE is created when this nested class is first
     * initialized. The JVM does that once, under its class-init lock, so the singleton needs no
     * explicit synchronization.
     */
    public static class HttpMethodsHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();

        private HttpMethodsHolder() {
        }

        public static HttpMethods getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the holder, so the first call made anywhere is what creates the single
     * instance.
     */
    public static HttpMethods getInstance() {
        return HttpMethodsHolder.getInstance();
    }

    /***
     * 服务类型或语言变化时重新创建服务地址集合
     */
    private void changeServiceHub(int ServiceType, String language, int IntelUse, int SiteType) {
        // Debug-only trace of the requested selection and of whether a hub exists yet; release
        // builds skip the string building entirely.
        if (AppBuildInfo.isDebug)
            Logger2.debug(TAG,"changeServiceHub " + "type:" + ServiceType + "language:" + language
                    + "getType:" + IntelUse + "serviceCount:" + SiteType + "null == serviceHub:" + (null == serviceHub));
        // A new hub is built when none exists, when its language is null, empty or different, when
        // its mark differs from ServiceType, or when the cached pair differs. Example:
        // getAccountExist passes (CLOUD_LINKS_SERVICE, 0, 0) and addDevice then passes
        // (CLOUD_LINKS_SERVICE, 1, 8). Since 0 differs from 1, a new hub is made; a following
        // deleteDevice with the same (1, 8) reuses it.
        if (null == serviceHub || null == serviceHub.getLanguage() ||
                serviceHub.getLanguage().equals("") || !serviceHub.getLanguage().equals(language)
                || serviceHub.getMark() != ServiceType
                || hubIntelUse != IntelUse || hubSiteType != SiteType) {
            if (AppBuildInfo.isDebug)
                Logger2.debug(TAG,"serviceHub:" + (null == serviceHub ? "null" : serviceHub.toString()));
            // IntelUse 0 builds the hub from the type and language alone, while 1 also hands
            // IntelUse and SiteType to the constructor. Only these two values construct a hub.
            if (IntelUse == 0) {
                serviceHub = new ServiceHub(ServiceType, language);
            } else if (IntelUse == 1) {
                serviceHub = new ServiceHub(ServiceType, language, IntelUse, SiteType);
            }
            // The cached pair is written after the branch, so the next call compares against what
            // was just requested. modifyPermission passes (0, 8), so it never matches the (0, 0)
            // account calls even though both use the two-argument constructor, and alternating
            // between them rebuilds the hub each time.
            hubIntelUse = IntelUse;
            hubSiteType = SiteType;
        }
    }

    /**
     * 切换到下一个可用的api，没有可用api时返回false
     */
    private boolean changePath() {
        // Asks the current hub for a path, so changeServiceHub must have set serviceHub before
        // this runs. A non-null path retargets the sender and rebuilds httpService; null returns
        // false, and the caller then reports the no-service error without touching httpService.
        String newPath = serviceHub.getNextPath();
        if (AppBuildInfo.isDebug) Logger2.debug(TAG,"changePath:" + newPath);
        if (newPath != null) {
            cutoverService(newPath);
            return true;
        }
        return false;
    }

    private void cutoverService(String newPath) {
        // The sender is switched before getRetrofit is read, so the proxy below is created from
        // whatever Retrofit the sender holds after the cutover rather than from the one it held
        // before.
        HttpSender.getInstance().cutoverService(newPath);
        httpService = HttpSender.getInstance().getRetrofit().create(HttpService.class);
    }

    public void initContext(Context context) {
        // Must run before any request method, because each of them passes this Context to
        // DeviceUtils2.getLanguage to choose the hub.
        this.context = context;
    }

    /**
     * 用户是否已存在
     *
     * @param Account
     */
    public void getAccountExist(final String Account, final HttpListener subscriberListener) {
        // Account calls use IntelUse 0 and SiteType 0. If the hub's language, mark or cached pair
        // differ, a fresh hub is made; otherwise the existing hub keeps supplying paths.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        // When no path is returned, the listener gets the error at once and the method stops
        // before any subscriber or retry action is created.
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // The retry calls this public method again with the captured Account. That reruns hub
        // selection and changePath, so a retry asks the hub for a path again instead of resending
        // on the current one.
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAccountExist(Account, subscriberListener);
            }
        });
        // The observable is only built and mapped here. Retrofit's Rx observables are cold, so
        // nothing goes out until toSubscribe attaches the subscriber; this is why some methods
        // below can register the retry after building the request.
        Observable observable = httpService.getAccountExist(Account)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 修改用户登录密码
     *
     * @param OldPassWord
     * @param NewPwd
     * @param ReNewPwd
     * @param subscriberListener
     */
    public void modifyLoginPassword(String OldPassWord, String NewPwd, String ReNewPwd, HttpListener subscriberListener) {
        // Same account-service selection as getAccountExist; the language is re-read from the
        // context on every call, so a locale change since the last request forces a new hub.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                // The retry keeps the plain-text passwords and hashes them again on the new
                // attempt, so callers never pass digests to this method.
                modifyLoginPassword(OldPassWord, NewPwd, ReNewPwd, subscriberListener);
            }
        });
        // All three passwords are hashed with md5, the confirmation separately from the new one.
        // Identical plain inputs therefore give identical digests, and the two new values can
        // still be compared after hashing.
        Observable observable = httpService.modifyLoginPassword(md5.hash(OldPassWord), md5.hash(NewPwd),
                md5.hash(ReNewPwd)).map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 手机号绑定＋初始化密码
     *
     * @param UserName
     * @param UserPwd
     * @param ValidCode
     */
    public void bindPhoneAndInitPwd(final String countryCode, String UserName, final String UserPwd, String ValidCode, final HttpListener<HttpResult> resultListener) {
        // Selects the account service with the (0, 0) pair before the path check.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            resultListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(resultListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                // UserName and ValidCode are not declared final but are never reassigned, which is
                // what lets the anonymous retry class capture them.
                bindPhoneAndInitPwd(countryCode, UserName, UserPwd, ValidCode, resultListener);
            }
        });
        // Only UserPwd is hashed; countryCode, UserName and ValidCode are sent as given.
        Observable observable = httpService.bindPhoneAndInitPwd(countryCode, UserName,
                md5.hash(UserPwd), ValidCode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 初始化密码
     *
     * @param UserPwd
     * @param subscriberListener
     */
    public void initPassword(final String UserPwd, final HttpListener<HttpResult> subscriberListener) {
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                initPassword(UserPwd, subscriberListener);
            }
        });
        // The plain password passed in is replaced by its md5 digest; an HttpResultMapper(0) step
        // follows, as in the other account calls.
        Observable observable = httpService.initPassword(md5.hash(UserPwd))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 邮箱绑定＋初始化密码
     *
     * @param UserName
     * @param UserPwd
     * @param ValidCode
     */
    public void bindEmailAndInitPwd(final String UserName, final String UserPwd, String ValidCode, final HttpListener<HttpResult> resultListener) {
        // Account-service selection, as in bindPhoneAndInitPwd; only the destination field differs
        // (email instead of phone).
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            resultListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(resultListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                bindEmailAndInitPwd(UserName, UserPwd, ValidCode, resultListener);
            }
        });
        // UserName and ValidCode go out unchanged and UserPwd as its md5 digest, matching
        // bindPhoneAndInitPwd minus the country code.
        Observable observable = httpService.bindEmailAndInitPwd(UserName,
                md5.hash(UserPwd), ValidCode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 第三方登录
     *
     * @param option
     * @param unionID
     * @param user
     * @param userPwd
     * @param storeID
     * @param subscriberListener
     */
    public void ThirdLogin(final String option, final String unionID, final String user, final String userPwd,
                           final String storeID, final String ThirdType, final String NickName, final String AnonymousId, final HttpListener subscriberListener) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Third-party login still goes to the account service with the (0, 0) pair; only
        // thirdLoginAbroad uses a different login service.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // onRetry declares the same checked exceptions as this method because it calls the method
        // directly.
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                ThirdLogin(option, unionID, user, userPwd, storeID, ThirdType, NickName, AnonymousId, subscriberListener);
            }
        });
        // The unionID is turned into a SHA-256 hex string; that string, not the raw unionID, is
        // sent and also feeds the signature below.
        String Account2FirstMd5 = Sha256Hex.sha256Hex(unionID);
        String registerUser = user;
        String registerPwd = userPwd;
        String registerStoreID = storeID;
        // Only option "2" keeps the supplied account, password and store ID. For any other option,
        // each non-empty value becomes "" while null or empty ones pass through unchanged.
        // Example: option "1" with user "abc" and userPwd null gives registerUser "" and
        // registerPwd null.
        if (!"2".equals(option)) {
            // 非该登录选项时，已填写的账号、密码和商家ID都不上传
            if (!TextUtils.isEmpty(user)) {
                registerUser = "";
            }
            if (!TextUtils.isEmpty(userPwd)) {
                registerPwd = "";
            }
            if (!TextUtils.isEmpty(storeID)) {
                registerStoreID = "";
            }
        }
        // The signature is md5 of the hash, ThirdType and the hash again: with hash H and
        // ThirdType "3" it is md5(H + "3" + H). registerPwd is sent without hashing, and the
        // result uses HttpResultMapper(1), the same mode as login.
        Observable observable = httpService.ThirdLogin(option, ThirdType, Account2FirstMd5,
                md5.hash(Account2FirstMd5 + ThirdType + Account2FirstMd5), registerUser, registerPwd, registerStoreID, "1", NickName, AnonymousId)
                .map(new HttpResultMapper(1));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 用户登录，密码需要md5加密
     */
    public void login(String userName, String password, String anonymousId, final HttpListener subscriberListener) {
        // The short overload passes true, so its password is always hashed before sending.
        login(userName, password, true, anonymousId, subscriberListener);
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @param pwNeedMd5Encrypt 密码是否需要md5加密
     * @param anonymousId
     * @param subscriberListener
     */
    public void login(final String userName, final String password, final boolean pwNeedMd5Encrypt,
                      final String anonymousId, final HttpListener subscriberListener) {
        // Login uses the account service with the (0, 0) pair, like the other account calls.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                // The retry forwards pwNeedMd5Encrypt, so every attempt treats the password the
                // same way.
                login(userName, password, pwNeedMd5Encrypt, anonymousId, subscriberListener);
            }
        });

        // The account defaults to the name as typed; only the numeric-ID case below rewrites it.
        String account = userName;
        try {
            /**
             * 以0开头的全数字账号按数字ID处理,格式错误时抛出 NumberFormatException异常
             * 加MSB作为标志位
             */
            if (userName.charAt(0) == '0' && AppUtils.isDigits(userName)) {
                int id = NumberParser.INSTANCE.parseIntSafe(userName);
                // OR-ing 0x80000000 sets the sign bit, so the decimal text becomes negative.
                // Example: "0123" parses to 123, which becomes -2147483648 + 123 = -2147483525,
                // and "-2147483525" is sent as the account.
                id |= 0x80000000;
                account = String.valueOf(id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a parse failure the method prints the trace and returns: the listener gets no
            // callback and the subscriber created above is never subscribed.
            return;
        }

        // With pwNeedMd5Encrypt false the password string goes out unchanged. The two fixed "1"
        // arguments and HttpResultMapper(1) are the same on both login overloads.
        Observable observable = httpService.login(account, pwNeedMd5Encrypt ? md5.hash(password) : password, "1",
                "1", anonymousId)
                .map(new HttpResultMapper(1));
        HttpSender.getInstance().toSubscribe(observable, subscriber);

    }

    /**
     * 退出应用
     *
     * @param subscriberListener
     */
    public void exit_application(final HttpListener subscriberListener) {
        // Logout uses the same account-service selection as login, so it draws its path from the
        // same hub when the language is unchanged.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                exit_application(subscriberListener);
            }
        });
        // Of the mappers in this class, only this call uses HttpResultMapper(2); the login calls
        // use 1 and the rest 0.
        Observable observable = httpService.exit_application()
                .map(new HttpResultMapper(2));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 取消接收推送
     *
     * @param subscriberListener
     */
    public void cancelReceivePush(final String DeviceID, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection; DeviceID is the only payload, sent as given.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                cancelReceivePush(DeviceID, subscriberListener);
            }
        });
        // The DeviceID string is passed unchanged and the result goes through HttpResultMapper(0).
        Observable observable = httpService.cancelReceivePush(DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 取消分享
     *
     * @param DeviceID
     * @param subscriberListener
     */
    public void cancelShare(String DeviceID, String GuestID, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection as for the other sharing calls, using the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                cancelShare(DeviceID, GuestID, subscriberListener);
            }
        });
        // Both IDs go out as given; DeviceID and GuestID are effectively final, which the retry
        // class above needs to capture them.
        Observable observable = httpService.cancelShare(DeviceID, GuestID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 验证邮箱验证码
     *
     * @param userPwd
     * @param email
     * @param vercode
     * @param subscriberListener
     */
    public void checkEmailVerCode(final String userPwd, String email, String vercode, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                checkEmailVerCode(userPwd, email, vercode, subscriberListener);
            }
        });
        // Only the password is hashed; the email address and the verification code travel
        // unchanged.
        Observable observable = httpService.checkEmailVerCode(md5.hash(userPwd), email, vercode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 修改设备信息
     *
     * @param type
     * @param subscriberListener
     */
    public void upgradeDeviceInfo(List<DeviceSync> deviceList, OptionType type, HttpListener<OptionDeviceResult> subscriberListener) {
        // Device-list sync calls (this one, addDevice, deleteDevice, modifyDevice, loadDeviceInfo)
        // use IntelUse 1 and SiteType 8. Coming from a (0, 0) account call, that pair forces a new
        // hub.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context),
                1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // DeviceSyncEncoder builds the request body from the option type and the list. No
        // HttpResultMapper is applied, so the subscriber gets whatever the service method emits.
        Observable observable = httpService.upgradeDeviceInfo(DeviceSyncEncoder.encodeSyncList(type, deviceList));
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // Registered after the observable is built, which is harmless because nothing is sent
        // before toSubscribe. The retry re-encodes the same list object, so changes made to it
        // before a retry are included.
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                upgradeDeviceInfo(deviceList, type, subscriberListener);
            }
        });
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 添加设备
     *
     * @param device
     * @param subscriberListener
     */
    public void addDevice(final DeviceSync device, final HttpListener<OptionDeviceResult> subscriberListener) {
        // Uses the (1, 8) device-sync selection; the path check comes before the device fields are
        // read.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // getRaltaraDevice is dereferenced below, so the DeviceSync must carry a non-null
        // RaltaraDevice.
        RaltaraDevice raltaraDevice = device.getRaltaraDevice();
        Map<String, Object> map = new HashMap<>();
        // ModifyTime is taken from the DeviceSync here, while deviceBindMaster reads it from the
        // RaltaraDevice field.
        map.put("ModifyTime", device.getModifyTime());
        map.put("DeviceInfoVersion", device.getDeviceInfoVersion());
        map.put("GroupID", device.getGroupID());
        map.put("DeviceID", device.getDeviceID());
        map.put("Permission", raltaraDevice.permission);
        // SecretKey is part of the add payload; modifyDevice builds the same map without it.
        map.put("SecretKey", raltaraDevice.secretKey);
        map.put("RemarkName", device.getRemarkName());
        // The map goes to the service unmapped, like the other device-sync requests.
        Observable observable = httpService.addDevice(map);
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                addDevice(device, subscriberListener);
            }
        });
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 删除设备
     *
     * @param deviceId
     * @param modifyTime
     * @param subscriberListener
     */
    public void deleteDevice(final String deviceId, final String modifyTime, final HttpListener<OptionDeviceResult> subscriberListener) {
        // Same (1, 8) device-sync selection as addDevice.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // A delete carries only ModifyTime and DeviceID; both values are passed exactly as given,
        // as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("ModifyTime", modifyTime);
        map.put("DeviceID", deviceId);
        Observable observable = httpService.deleteDevice(map);
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                deleteDevice(deviceId, modifyTime, subscriberListener);
            }
        });
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * app升级
     *
     * @param subscriberListener
     */
    public void appUpdate(final HttpListener<AppUpdateResult> subscriberListener) {
        // APP_UPDATE is its own service type. Switching here from any other call changes the hub
        // mark, so a new hub is always built.
        changeServiceHub(ServicePath.APP_UPDATE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                appUpdate(subscriberListener);
            }
        });
        // Unlike the other (1, 8) calls, this result is mapped with HttpResultMapper(0).
        Observable observable = httpService.appUpdate()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 发送邮箱（忘记密码）
     *
     * @param Email
     */
    public void sendEmail(String Email, final HttpListener subscriberListener) {
        // Account-service selection; the single email value is the whole payload.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                sendEmail(Email, subscriberListener);
            }
        });
        // The email is sent unchanged and the result goes through HttpResultMapper(0).
        Observable observable = httpService.sendEmail(Email)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 修改设备信息
     *
     * @param deviceSync
     * @param subscriberListener
     */
    public void modifyDevice(final DeviceSync deviceSync, final HttpListener<OptionDeviceResult> subscriberListener) {
        // Same (1, 8) device-sync selection as addDevice and deleteDevice.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // The RaltaraDevice is dereferenced for the permission, so it must be non-null.
        RaltaraDevice raltaraDevice = deviceSync.getRaltaraDevice();
        Map<String, Object> map = new HashMap<>();
        map.put("ModifyTime", deviceSync.getModifyTime());
        map.put("DeviceInfoVersion", deviceSync.getDeviceInfoVersion());
        map.put("GroupID", deviceSync.getGroupID());
        map.put("DeviceID", deviceSync.getDeviceID());
        // Same fields as addDevice except SecretKey, which a modify never sends.
        map.put("Permission", raltaraDevice.permission);
        map.put("RemarkName", deviceSync.getRemarkName());
        // Unmapped, like the other device-sync requests.
        Observable observable = httpService.modifyDevice(map);
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                modifyDevice(deviceSync, subscriberListener);
            }
        });
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 申请用户注销，密码为空时不带密码注销
     *
     * @param password
     * @param subscriberListener
     */
    public void accountCancel(String password, int reasonType, String reasonDesc, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection for cancelling the account.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                accountCancel(password, reasonType, reasonDesc, subscriberListener);
            }
        });
        // TextUtils.isEmpty is true for both null and "", and either one selects the no-password
        // endpoint. Otherwise the md5 of the password is sent. Both branches carry reasonType and
        // reasonDesc.
        Observable observable = null;
        if (TextUtils.isEmpty(password))
            observable = httpService.accountCancelWithNoPwd(reasonType, reasonDesc)
                    .map(new HttpResultMapper(0));
        else
            observable = httpService.accountCancel(md5.hash(password), reasonType, reasonDesc)
                    .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 用户注册
     *
     * @param VersionFlag
     * @param Email
     * @param CountryCode
     * @param PhoneNO
     * @param UserPwd
     * @param ReUserPwd
     * @param VerifyCode
     * @param IgnoreSafeWarning
     * @param subscriberListener
     */
    public void register(String VersionFlag, String Email, String CountryCode, String PhoneNO, String UserPwd, String ReUserPwd,
                         String VerifyCode, String IgnoreSafeWarning, String IsValidMail, String MailCode, String AnonymousId, final HttpListener subscriberListener) {
        // Registration uses the account service with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                register(VersionFlag, Email, CountryCode, PhoneNO, UserPwd, ReUserPwd, VerifyCode, IgnoreSafeWarning, IsValidMail, MailCode, AnonymousId, subscriberListener);
            }
        });
        // UserPwd and ReUserPwd are hashed separately; the other nine strings, from VersionFlag
        // through AnonymousId, are passed as given.
        Observable observable = httpService.register(VersionFlag, Email, CountryCode, PhoneNO,
                md5.hash(UserPwd), md5.hash(ReUserPwd), VerifyCode, IgnoreSafeWarning, IsValidMail, MailCode, AnonymousId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 发送邮箱验证码
     *
     * @param Email
     * @param sendType
     * @param subscriberListener
     */
    public void sendEmailVercode(String Email, String sendType, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection before sending the email code request.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                sendEmailVercode(Email, sendType, subscriberListener);
            }
        });
        // Email and sendType are forwarded unchanged.
        Observable observable = httpService.sendEmailVercode(Email, sendType)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取账户信息
     *
     * @param subscriberListener
     */
    public void getAccountInfo(final HttpListener subscriberListener) {
        // Account-service selection; this call sends no user data at all.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAccountInfo(subscriberListener);
            }
        });
        // The fixed "GetParam" value is the read counterpart of the "SetParam" option that
        // setAccountInfo puts in its map.
        Observable observable = httpService.getAccountInfo("GetParam")
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /***
     * 设置/修改/解除 邮箱或者手机
     * @param phone
     * @param email
     * @param countryCode
     * @param password
     * @param flag
     * @param phoneCheckCode
     * @param IsValidMail
     * @param mailCode
     * @param subscriberListener
     */
    public void setAccountInfo(final String phone, final String email, final String countryCode, final String password, final String flag,
                               final String phoneCheckCode, final String IsValidMail, final String mailCode, final HttpListener subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                setAccountInfo(phone, email, countryCode, password, flag, phoneCheckCode, IsValidMail, mailCode, subscriberListener);
            }
        });

        // Only the option key is always present; each other field is added only when non-empty.
        // Example: with just phone and phoneCheckCode set, the map holds Opion, PhoneNO and
        // PhoneCheckCode. The key is spelled "Opion".
        Map<String, String> map = new HashMap<>();
        map.put("Opion", "SetParam");
        if (!TextUtils.isEmpty(email))
            map.put("Email", email);
        if (!TextUtils.isEmpty(countryCode))
            map.put("CountryCode", countryCode);
        if (!TextUtils.isEmpty(phone))
            map.put("PhoneNO", phone);
        // Any non-empty password is sent as its md5 digest, never as typed.
        if (!TextUtils.isEmpty(password))
            map.put("UserPwd", md5.hash(password));
        if (!TextUtils.isEmpty(flag))
            map.put("BindFlag", flag);
        if (!TextUtils.isEmpty(phoneCheckCode))
            map.put("PhoneCheckCode", phoneCheckCode);
        if (!TextUtils.isEmpty(IsValidMail))
            map.put("IsValidMail", IsValidMail);
        if (!TextUtils.isEmpty(mailCode))
            map.put("MailCode", mailCode);

        Observable observable = httpService.setAccountInfo(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 验证手机验证码
     *
     * @param CountryCode
     * @param PhoneNO
     * @param VerifyCode
     * @param subscriberListener
     */
    public void verifyPhoneCode(String CountryCode, String PhoneNO, String VerifyCode, final HttpListener subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                verifyPhoneCode(CountryCode, PhoneNO, VerifyCode, subscriberListener);
            }
        });
        // The local variable is named Observable, like the type. Java keeps variable and type
        // names in separate namespaces, so this compiles, and the type name is still usable on the
        // same line.
        Observable Observable = httpService.verifyPhoneCode(CountryCode, PhoneNO, VerifyCode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取手机验证码
     *
     * @param CountryCode
     * @param PhoneNO
     * @param subscriberListener
     */
    public void getPhoneCode(String CountryCode, String PhoneNO, final HttpListener subscriberListener) {
        // Account-service selection; country code and phone number are sent as string fields.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getPhoneCode(CountryCode, PhoneNO, subscriberListener);
            }
        });
        // Both values are forwarded unchanged and the result goes through HttpResultMapper(0).
        Observable Observable = httpService.getPhoneCode(CountryCode, PhoneNO)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取手机验证码
     *
     * @param countryCode
     * @param phoneNumber
     * @param type
     * @param subscriberListener
     */
    public void getPhoneCodeNew(final int countryCode, final long phoneNumber, final int type, final HttpListener<PhoneCodeResult> subscriberListener) {
        // Account-service selection for the JSON form of the phone-code request.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getPhoneCodeNew(countryCode, phoneNumber, type, subscriberListener);
            }
        });
        // Unlike getPhoneCode, the values go in a Gson JsonObject as JSON numbers. phoneNumber is
        // a long, so numbers beyond the int range keep their value in the body.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("countryCode", countryCode);
        jsonObject.addProperty("phoneNumber", phoneNumber);
        jsonObject.addProperty("type", type);

        Observable Observable = httpService.getPhoneCodeNew(jsonObject)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 国家代码列表
     *
     * @param subscriberListener
     */
    public void getCountryCodeList(final HttpListener<GetCountryCodeListResult> subscriberListener) {
        // Account-service selection; the request has no arguments.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getCountryCodeList(subscriberListener);
            }
        });
        // The list request is mapped with HttpResultMapper(0) like the other account calls.
        Observable Observable = httpService.getCountryCodeList()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 添加客户的反馈信息
     *
     * @param fTel
     * @param fMsg
     * @param fUrl
     * @param fType
     * @param fappVersion
     * @param fappuserid
     * @param fTelType
     * @param subscriberListener
     */
    public void addFeedback(String fTel, String fMsg, String fUrl, String fType, String fappVersion, String fappuserid, String fTelType, final HttpListener<FeedbackInfoResult> subscriberListener) {
        // Feedback goes to DOORBELL_LINKS_SERVICE with the (1, 8) pair; getAppNotice is the only
        // other call using that service.
        changeServiceHub(ServicePath.DOORBELL_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                addFeedback(fTel, fMsg, fUrl, fType, fappVersion, fappuserid, fTelType, subscriberListener);
            }
        });
        // The first service argument is passed as null, and the observable is not mapped.
        Observable Observable = httpService.addFeedback(null, fTel, fMsg, fUrl, fType, fappVersion, fappuserid, fTelType);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 系统消息
     *
     * @param SellerID           商家ID
     * @param PageSize
     * @param Option
     * @param subscriberListener
     */
    public void getSystemMessage(String SellerID, int PageSize, int Option, final HttpListener subscriberListener) {
        // Account-service selection for paged system messages.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getSystemMessage(SellerID, PageSize, Option, subscriberListener);
            }
        });
        // The ints become decimal strings, with Option placed before PageSize. Example: PageSize
        // 20 and Option 1 send "1" then "20". getAlarmMessage uses the opposite order.
        Observable Observable = httpService.getSystemMessage(SellerID, String.valueOf(Option), String.valueOf(PageSize))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 按消息索引获取系统消息
     *
     * @param SellerID           商家ID
     * @param MsgIndex           消息索引
     * @param PageSize
     * @param Option
     * @param subscriberListener
     */
    public void getSystemMessageByMsgId(String SellerID, String MsgIndex, int PageSize, int Option, final HttpListener subscriberListener) {
        // Same selection as getSystemMessage.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getSystemMessageByMsgId(SellerID, MsgIndex, PageSize, Option, subscriberListener);
            }
        });
        // Adds MsgIndex after SellerID; Option and PageSize follow in the same order as
        // getSystemMessage.
        Observable Observable = httpService.getSystemMessageByMsgId(SellerID, MsgIndex, String.valueOf(Option), String.valueOf(PageSize))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取报警信息
     *
     * @param PageSize
     * @param Option
     * @param subscriberListener
     */
    public void getAlarmMessage(int PageSize, int Option, final HttpListener subscriberListener) {
        // Account-service selection for alarm messages.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAlarmMessage(PageSize, Option, subscriberListener);
            }
        });
        // PageSize is passed before Option here, the reverse of the system-message calls.
        Observable Observable = httpService.getAlarmMessage(String.valueOf(PageSize), String.valueOf(Option))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取报警记录列表
     *
     * @param index
     * @param PageSize
     * @param Option
     * @param subscriberListener
     */
    public void getAlarmRecordList(String index, int PageSize, int Option, final HttpListener subscriberListener) {
        // Account-service selection; index is sent before the paging values.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAlarmRecordList(index, PageSize, Option, subscriberListener);
            }
        });
        // index goes unchanged, followed by PageSize and then Option, both as decimal strings.
        Observable Observable = httpService.getAlarmRecordList(index, String.valueOf(PageSize), String.valueOf(Option))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /***
     * 获取启动Logo信息
     * @param SellerID
     * @param subscriberListener
     */
    public void getLogoStartInfo(String SellerID, final HttpListener subscriberListener) {

        // Account-service selection; SellerID is the only value sent.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getLogoStartInfo(SellerID, subscriberListener);
            }
        });
        // SellerID is passed as given and the result goes through HttpResultMapper(0).
        Observable Observable = httpService.getLogoStartInfo(SellerID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /***
     * 获取商城地址
     * @param SellerID
     * @param subscriberListener
     */
    public void getMallUrl(String SellerID, final HttpListener subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getMallUrl(SellerID, subscriberListener);
            }
        });
        // SellerID is forwarded unchanged.
        Observable Observable = httpService.getMallUrl(SellerID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /***
     * 设置商家ID
     * @param SellerID
     * @param subscriberListener
     */
    public void setStoreId(String SellerID, final HttpListener subscriberListener) {
        // Account-service selection before sending the seller ID.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                setStoreId(SellerID, subscriberListener);
            }
        });
        // SellerID is sent as given; nothing is stored locally.
        Observable observable = httpService.setStoreId(SellerID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 向服务端获取设备密码等参数
     *
     * @param DeviceID           设备id
     * @param subscriberListener 结果回调
     */
    public void getDevicePwd(String DeviceID, final HttpListener<GetDevicePwdResult> subscriberListener) {
        // Account-service selection for the device password lookup.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getDevicePwd(DeviceID, subscriberListener);
            }
        });
        // DeviceID is the only argument; the returned parameters arrive after HttpResultMapper(0).
        Observable Observable = httpService.getDevicePwd(DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 通知服务端设置设备密码
     *
     * @param deviceId
     * @param masterKey
     * @param guestKey
     * @param subscriberListener
     */
    public void serverNotifySetPwd(final String deviceId, final String masterKey, final String guestKey, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                serverNotifySetPwd(deviceId, masterKey, guestKey, subscriberListener);
            }
        });
        // Both keys go out exactly as passed in; unlike the account passwords, nothing here is run
        // through md5.
        Map<String, String> map = new HashMap<>();
        map.put("DeviceID", deviceId);
        map.put("MasterKey", masterKey);
        map.put("GuestKey", guestKey);
        Observable observable = httpService.serverNotifySetPwd(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取访客信息
     *
     * @param DeviceID           设备id
     * @param GuestAccount       名字
     * @param subscriberListener 结果回调
     */
    public void getVisitorInformation(String DeviceID, String GuestAccount, final HttpListener<GetVisitorInformationResult> subscriberListener) {
        // Account-service selection; both values are forwarded unchanged.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getVisitorInformation(DeviceID, GuestAccount, subscriberListener);
            }
        });
        // DeviceID and GuestAccount are passed in that order, and the result is mapped with mode
        // 0.
        Observable Observable = httpService.getVisitorInformation(DeviceID, GuestAccount)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 通过手机号获取帐号信息
     *
     * @param CountryCode        国家码
     * @param PhoneNO            手机号
     * @param subscriberListener 结果回调
     */
    public void getAccountByPhoneNO(String CountryCode, String PhoneNO, final HttpListener subscriberListener) {
        // Account-service selection for the phone lookup.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAccountByPhoneNO(CountryCode, PhoneNO, subscriberListener);
            }
        });
        // CountryCode and PhoneNO are sent as given.
        Observable Observable = httpService.getAccountByPhoneNO(CountryCode, PhoneNO)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取校验信息
     *
     * @param ID                 用户名
     * @param VKey               vkey
     * @param CountryCode        国家码
     * @param PhoneNO            手机号码
     * @param PhoneVerifyCode    手机验证码
     * @param subscriberListener 结果回调
     */
    public void getCheckPhoneVKey(String ID, String VKey, String CountryCode, String PhoneNO, String PhoneVerifyCode, final HttpListener subscriberListener) {
        // Account-service selection; all five values are forwarded in parameter order.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getCheckPhoneVKey(ID, VKey, CountryCode, PhoneNO, PhoneVerifyCode, subscriberListener);
            }
        });
        // None of the five values is hashed; the VKey received here is what resetPwd sends back.
        Observable Observable = httpService.getCheckPhoneVKey(ID, VKey, CountryCode, PhoneNO, PhoneVerifyCode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 重置密码
     *
     * @param ID
     * @param VKey
     * @param NewPwd
     * @param ReNewPwd
     * @param subscriberListener 结果回调
     */
    public void resetPwd(String ID, String VKey, String NewPwd, String ReNewPwd, final HttpListener subscriberListener) {
        // Account-service selection for the password reset.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                resetPwd(ID, VKey, NewPwd, ReNewPwd, subscriberListener);
            }
        });
        // NewPwd and ReNewPwd are sent as given, with no md5 step, unlike modifyLoginPassword.
        Observable observable = httpService.resetPwd(ID, VKey, NewPwd, ReNewPwd)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 访客列表
     *
     * @param DeviceID           设备id
     * @param subscriberListener 结果回调
     */
    public void getGuestList(String DeviceID, final HttpListener<GetGuestListResult> subscriberListener) {
        // Account-service selection for listing guests of a device.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getGuestList(DeviceID, subscriberListener);
            }
        });
        // DeviceID is the only argument.
        Observable Observable = httpService.getGuestList(DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取设备绑定状态
     *
     * @param deviceId           设备id
     * @param subscriberListener 结果回调
     */
    public void getDeviceBindedStatus(final String deviceId, final HttpListener<DeviceBindedStatusResult> subscriberListener) {
        // Account-service selection; the device ID is sent unchanged.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getDeviceBindedStatus(deviceId, subscriberListener);
            }
        });
        // The status result is mapped with HttpResultMapper(0).
        Observable Observable = httpService.getDeviceBindedStatus(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 设备绑定(master设备绑定)
     *
     * @param data
     * @param subscriberListener 结果回调
     */
    public void deviceBindMaster(DeviceUpdateRequest data, final long KeyID, final int IsSupport, boolean IsOpen4G, String Region, final HttpListener<DeviceBindMasterResult> subscriberListener) {
        // Binding uses the (0, 0) account selection, not the (1, 8) pair that addDevice uses for
        // the same kind of fields.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Both data.getDeviceSync() and its RaltaraDevice are dereferenced, so neither may be
        // null.
        DeviceSync deviceSync = data.getDeviceSync();
        RaltaraDevice raltaraDevice = deviceSync.getRaltaraDevice();
        map.put("DeviceID", deviceSync.getDeviceID());
        // ModifyTime here comes from the RaltaraDevice field, while updateDevicePwd uses
        // DeviceSync.getModifyTime().
        map.put("ModifyTime", raltaraDevice.modifyTime);
        map.put("DeviceInfoVersion", deviceSync.getDeviceInfoVersion());
        map.put("GroupID", deviceSync.getGroupID());
        map.put("Permission", raltaraDevice.permission);
        map.put("SecretKey", raltaraDevice.secretKey);
        map.put("GuestKey", data.getGuestKey());
        map.put("RemarkName", deviceSync.getRemarkName());
        // KeyID and IsSupport are boxed into the Object map as Long and Integer, so they serialize
        // as numbers rather than strings.
        map.put("KeyID", KeyID);
        map.put("CustomID", data.getCustomId());
        map.put("MacAddr", data.getMacAddr());
        map.put("IsSupport", IsSupport);
        map.put("Region", Region);
        // BindWay is added only when IsOpen4G is true; otherwise the key is absent rather than set
        // to another value.
        if (IsOpen4G) {
            map.put("BindWay", "4G");//绑定方式为4G
        }
        // Each config result is included only when non-empty, so null and "" both leave its key
        // out.
        String configBit0Ret = data.getConfigBit0Ret();
        if (!TextUtils.isEmpty(configBit0Ret)) {
            map.put("configBit0Ret", configBit0Ret);
        }
        String configBit1Ret = data.getConfigBit1Ret();
        if (!TextUtils.isEmpty(configBit1Ret)) {
            map.put("configBit1Ret", configBit1Ret);
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                // The retry reuses the same request object and rebuilds the map, so the values it
                // holds at retry time are the ones sent.
                deviceBindMaster(data, KeyID, IsSupport, IsOpen4G, Region, subscriberListener);
            }
        });
        Observable Observable = httpService.deviceBindMaster(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 锁定设备(只支持master设备)
     *
     * @param DeviceID           设备id
     * @param subscriberListener 结果回调
     */
    public void lockDeviceBindMaster(String DeviceID, final HttpListener<LockDeviceBindMasterResult> subscriberListener) {
        // Account-service selection for locking the master binding.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                lockDeviceBindMaster(DeviceID, subscriberListener);
            }
        });
        // DeviceID is sent as given and the result is mapped with mode 0.
        Observable Observable = httpService.lockDeviceBindMaster(DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 更新设备密码
     *
     * @param data
     * @param subscriberListener 结果回调
     */
    public void updateDevicePwd(DeviceUpdateRequest data, final long KeyID, final int IsSupport, final HttpListener<UpdateDevicePwdResult> subscriberListener) {
        // Account-service selection with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // Same fields as deviceBindMaster up to IsSupport, but with no CustomID, MacAddr, Region,
        // BindWay or config keys; ModifyTime comes from the DeviceSync.
        Map<String, Object> map = new HashMap<>();
        DeviceSync deviceSync = data.getDeviceSync();
        RaltaraDevice raltaraDevice = deviceSync.getRaltaraDevice();
        map.put("DeviceID", deviceSync.getDeviceID());
        map.put("ModifyTime", deviceSync.getModifyTime());
        map.put("DeviceInfoVersion", deviceSync.getDeviceInfoVersion());
        map.put("GroupID", deviceSync.getGroupID());
        map.put("Permission", raltaraDevice.permission);
        map.put("SecretKey", raltaraDevice.secretKey);
        map.put("GuestKey", data.getGuestKey());
        map.put("RemarkName", deviceSync.getRemarkName());
        map.put("KeyID", KeyID);
        map.put("IsSupport", IsSupport);

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                updateDevicePwd(data, KeyID, IsSupport, subscriberListener);
            }
        });
        Observable Observable = httpService.updateDevicePwd(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 删除访客
     *
     * @param DeviceID           设备id
     * @param GuestID            访客id
     * @param subscriberListener 结果回调
     */
    public void deleteGuestInfo(String DeviceID, String GuestID, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection for removing a guest.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                deleteGuestInfo(DeviceID, GuestID, subscriberListener);
            }
        });
        // DeviceID and GuestID go out unchanged.
        Observable Observable = httpService.deleteGuestInfo(DeviceID, GuestID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 删除主控
     *
     * @param DeviceID           设备id
     * @param PackageOption      包选项
     * @param subscriberListener 结果回调
     */
    public void deleteMasterInfo(String DeviceID, String PackageOption, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection; PackageOption is forwarded with the device ID.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                deleteMasterInfo(DeviceID, PackageOption, subscriberListener);
            }
        });
        // Both values are sent as given and the result is mapped with mode 0.
        Observable Observable = httpService.deleteMasterInfo(DeviceID, PackageOption)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取分享设备信息
     *
     * @param InviteCode         邀请码
     * @param ModifyTime
     * @param subscriberListener 结果回调
     */
    public void getSharedDeviceInfo(String InviteCode, final String ModifyTime, final HttpListener<GetSharedDeviceInfoResult> subscriberListener) {
        // Account-service selection for reading a share by invite code.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getSharedDeviceInfo(InviteCode, ModifyTime, subscriberListener);
            }
        });
        // InviteCode and ModifyTime are forwarded in that order.
        Observable Observable = httpService.getSharedDeviceInfo(InviteCode, ModifyTime)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取邀请码
     *
     * @param DeviceID           设备id
     * @param Permission         权限级别
     * @param subscriberListener 结果回调
     */
    public void getInviteCode(String DeviceID, String Permission, final HttpListener<GetInviteCodeResult> subscriberListener) {
        // Account-service selection for creating an invite code.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getInviteCode(DeviceID, Permission, subscriberListener);
            }
        });
        // Two-argument service overload; getInviteCodeByMode and shareByPhoneOrEmail use the
        // longer forms.
        Observable Observable = httpService.getInviteCode(DeviceID, Permission)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取邀请码
     *
     * @param DeviceID           设备id
     * @param Permission         权限级别
     * @param subscriberListener 结果回调
     */
    public void getInviteCodeByMode(String DeviceID, String Permission, String mode, final HttpListener<GetInviteCodeResult> subscriberListener) {
        // Same selection as getInviteCode.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getInviteCodeByMode(DeviceID, Permission, mode, subscriberListener);
            }
        });
        // Adds mode as a third argument to the invite request.
        Observable Observable = httpService.getInviteCodeByMode(DeviceID, Permission, mode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 通过手机号或邮箱分享设备
     *
     * @param deviceId           设备id
     * @param permission         权限级别
     * @param subscriberListener 结果回调
     */
    public void shareByPhoneOrEmail(String deviceId, String permission, String GuestID, String GuestRemark, String AppendMsg,
                                    String extension, String mode, final HttpListener<GetInviteCodeResult> subscriberListener) {
        // Account-service selection; the share goes through the invite-code endpoint.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                shareByPhoneOrEmail(deviceId, permission, GuestID, GuestRemark, AppendMsg, extension, mode, subscriberListener);
            }
        });
        // Calls the seven-argument getInviteCode overload, so a share by phone or email is an
        // invite request carrying guest, remark, message, extension and mode.
        Observable observable = httpService.getInviteCode(deviceId, permission, GuestID, GuestRemark, AppendMsg, extension, mode)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Account-service selection, then DeviceID, GuestID and the new remark are sent unchanged,
     * with a retry that re-enters this method.
     */
    public void modifyVisitorRemarkName(String DeviceID, String GuestID, String GuestRemark, final HttpListener<HttpResult> subscriberListener) {
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                modifyVisitorRemarkName(DeviceID, GuestID, GuestRemark, subscriberListener);
            }
        });
        Observable Observable = httpService.modifyVisitorRemarkName(DeviceID, GuestID, GuestRemark)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 修改设备权限
     *
     * @param DeviceID
     * @param userID
     * @param Permission
     * @param subscriberListener
     */
    public void modifyPermission(String DeviceID, String userID, String Permission, final HttpListener<ModifyPermissionResult> subscriberListener) {
        // IntelUse 0 with SiteType 8: the hub is built from type and language only, but the cached
        // pair becomes (0, 8). A neighbouring (0, 0) call therefore rebuilds it.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0,
                8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                modifyPermission(DeviceID, userID, Permission, subscriberListener);
            }
        });
        // The service method is named ModifyPermission with a capital M; arguments are passed in
        // parameter order.
        Observable Observable = httpService.ModifyPermission(DeviceID, userID, Permission)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 修改用户昵称
     *
     * @param nickName
     * @param subscriberListener
     */
    public void modifyUserNickname(final String nickName, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection for the nickname change.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                modifyUserNickname(nickName, subscriberListener);
            }
        });
        // The nickname is sent as given and the result goes through HttpResultMapper(0).
        Observable observable = httpService.modifyUserNickname(nickName)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /***
     * 访客设备离线推送状态设置
     * @param DeviceID 设备id
     * @param Type
     * @param subscriberListener 结果回调
     */
    public void setDevOfflinePush(int DeviceID, int Type, final HttpListener<DevOfflinePushSetResult> subscriberListener) {
        // Account-service selection with the (0, 0) pair, split over two lines.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                setDevOfflinePush(DeviceID, Type, subscriberListener);
            }
        });
        // DeviceID and Type are ints here and are handed to the service as ints, not strings.
        Observable Observable = httpService.setDevOfflinePush(DeviceID, Type)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 开启设备权限管理
     *
     * @param DeviceID
     * @param subscriberListener
     */
    public void openDeviceAuthorityManagement(int DeviceID, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection; the int DeviceID is the only value.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                openDeviceAuthorityManagement(DeviceID, subscriberListener);
            }
        });
        // The result is mapped with HttpResultMapper(0).
        Observable Observable = httpService.openDeviceAuthorityManagement(DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 上传位置信息
     *
     * @param PositionInfo
     * @param subscriberListener
     */
    public void uploadLocation(final String PositionInfo, final HttpListener<HttpResult> subscriberListener) {
        // Location uploads use DEVICE_LOCATION_SERVICE with the (1, 8) pair.
        changeServiceHub(ServicePath.DEVICE_LOCATION_SERVICE, DeviceUtils2.getLanguage(context), 1,
                8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                uploadLocation(PositionInfo, subscriberListener);
            }
        });
        // The position string is sent unchanged and unmapped.
        Observable Observable = httpService.uploadLocation(PositionInfo);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 推送通知反馈
     *
     * @param DeviceID
     * @param MsgID
     * @param Telephone
     * @param PushState
     * @param subscriberListener
     */
    public void noteMonitorEvent(final String DeviceID, final String MsgID, final String Telephone, final String PushState, final HttpListener<HttpResult> subscriberListener) {
        // This value-added call uses ADDEDVALUE_SERVICE with the (0, 0) pair.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // No retry action is registered, unlike the account calls.
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.noteMonitorEvent(DeviceID, MsgID, Telephone, PushState)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取最新的广告信息
     *
     * @param subscriberListener
     */
    public void getAdvertiseInfo(final HttpListener<GetAdvertiseInfoResult> subscriberListener) {
        // Account-service selection; the request has no arguments.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getAdvertiseInfo(subscriberListener);
            }
        });
        // The advertisement result is mapped with HttpResultMapper(0).
        Observable Observable = httpService.getAdvertiseInfo()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 缓存设备网络信息
     *
     * @param DeviceID
     * @param WifiInfo
     * @param subscriberListener
     */
    public void cacheNetwork(String DeviceID, String WifiInfo, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection for caching network details.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                cacheNetwork(DeviceID, WifiInfo, subscriberListener);
            }
        });
        // WifiInfo is replaced by its md5 digest before sending; DeviceID is not hashed.
        Observable Observable = httpService.cacheNetwork(DeviceID, md5.hash(WifiInfo))
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 开启调试模式
     *
     * @param agreement http或者https
     */
    public void openDebugMode(String agreement) {
        // Only the sender's mode changes; the current hub and httpService stay as they are until
        // the next request selects a path.
        HttpSender.getInstance().setMode("0", agreement);
    }

    /**
     * 开启增值服务调试模式
     *
     * @param agreement http或者https
     */
    public void openAddedServerDebugMode(String agreement) {
        // Same as openDebugMode but through the sender's separate value-added setter.
        HttpSender.getInstance().setAddedServerMode("0", agreement);
    }

    /**
     * 关闭调试模式
     */
    public void closeDebugMode() {
        // Both modes are reset with "1" and an empty agreement string, so a single call undoes
        // both openDebugMode and openAddedServerDebugMode.
        HttpSender.getInstance().setMode("1", "");
        HttpSender.getInstance().setAddedServerMode("1", "");
    }

    public HttpMode getHttpMode() {
        // Read straight from the sender; this class keeps no copy of the mode.
        return HttpSender.getInstance().getHttpMode();
    }

    public ServiceHub getServiceHub() {
        // May return null before the first request, and afterwards it returns the hub of the most
        // recent selection, whichever service that was.
        return serviceHub;
    }

    /**
     * 查询设备是否支持AI
     *
     * @param subscriberListener
     * @param deviceId
     */
    public void getSupportAI(HttpListener<SupportAIResult> subscriberListener, String deviceId) {
        // Value-added query with the (0, 0) pair. Note the listener comes first in this signature.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // No retry action is set, so nothing is registered for the subscriber to rerun.
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getSupportAI(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 查询设备是否支持增值服务
     *
     * @param subscriberListener
     * @param deviceId
     */
    public void getSupportVas(HttpListener<SupportVasResult> subscriberListener, String deviceId) {
        // Same selection and argument order as getSupportAI.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // Also registered without a retry action.
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getSupportVas(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 绑定第三方推送
     */
    public void bindThirdPush(String isInland, String geTuiID, String meiZuID, String aliID, String brand, String xgToken, String XingeVip, String jgId, String googleId, final HttpListener<HttpResult> subscriberListener) {
        // Account-service selection; nine push identifiers and flags follow.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                bindThirdPush(isInland, geTuiID, meiZuID, aliID, brand, xgToken, XingeVip, jgId, googleId, subscriberListener);
            }
        });
        // A fixed "1" is placed fifth, between aliID and brand; the other values keep parameter
        // order.
        Observable Observable = httpService.bindThirdPush(isInland, geTuiID, meiZuID, aliID, "1", brand, xgToken, XingeVip, jgId, googleId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取设备列表
     */
    public void loadDeviceInfo(String preDeviceID, int requestCount, int myUpgradeFlag, String upgDeviceList, int NotReturnDeleted, final HttpListener<LoadDeviceResult> subscriberListener) {
        // Device list loading uses the (1, 8) device-sync selection.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        // Paging and upgrade-check values go in a map; the ints are boxed and serialize as
        // numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("PreDeviceID", preDeviceID);
        map.put("RequestCount", requestCount);
        map.put("MyUpgradeFlag", myUpgradeFlag);
        map.put("UpgCheckList", upgDeviceList);
        map.put("NotReturnDeleted", NotReturnDeleted);
        // The result is unmapped, like the other device-sync calls.
        Observable Observable = httpService.loadDeviceInfo(map);
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                loadDeviceInfo(preDeviceID, requestCount, myUpgradeFlag, upgDeviceList, NotReturnDeleted, subscriberListener);
            }
        });
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取设备版本更新信息
     */
    public void getDeviceVersionUpdateInfo(final String versionInfo, final HttpListener<DeviceVersionUpdateInfoResult> subscriberListener) {
        // DEVICE_VERSION_UPDATE_INFO with the (1, 8) pair always forces a new hub when arriving
        // from a different service.
        changeServiceHub(ServicePath.DEVICE_VERSION_UPDATE_INFO, DeviceUtils2.getLanguage(context), 1, 8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getDeviceVersionUpdateInfo(versionInfo, subscriberListener);
            }
        });
        // versionInfo is sent unchanged and the result is not mapped.
        Observable observable = httpService.getDeviceVersionUpdateInfo(versionInfo);
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 下载场景文件
     */
    public void downloadScenariosFile(HttpListener<ResponseBody> listener) {
        // The field is copied once into a local and checked, so a null context returns before any
        // hub work, without calling the listener.
        Context context = this.context;
        if (context == null) {
            return;
        }
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        // No retry action and no mapper: the listener receives the raw ResponseBody.
        Observable observable = httpService.downloadScenariosFile();
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取微信access_token(http请求)
     */
    public void getWXAccessToken(final String code, final String appId, final String secret, final String granType, final HttpListener<WXAccessAndRefreshToken> listener) {
        // Token request still goes through the account-service hub selection before the path
        // check.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getWXAccessToken(code, appId, secret, granType, listener);
            }
        });
        // The four values go under OAuth-style keys appid, secret, code and grant_type; the
        // response is not mapped.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("secret", secret);
        map.put("code", code);
        map.put("grant_type", granType);
        Observable Observable = httpService.getWXAccessToken(map);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 刷新微信token有效期(http请求)
     */
    public void refreshWXToken(final String appId, final String refreshToken, final String granType, final HttpListener<WXAccessAndRefreshToken> listener) {
        // Same account-service selection as getWXAccessToken.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;

        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                refreshWXToken(appId, refreshToken, granType, listener);
            }
        });

        // Keys appid, grant_type and refresh_token carry the refresh; the result is unmapped.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        map.put("grant_type", granType);
        map.put("refresh_token", refreshToken);
        Observable Observable = httpService.refreshWXToken(map);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取用户信息(http请求)
     */
    public void getWeChatUserInfo(final String accessToken, final String openId, final HttpListener<WeChatInfo> listener) {
        // Account-service selection before the user info request.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                getWeChatUserInfo(accessToken, openId, listener);
            }
        });

        // access_token and openid are the only keys, and the response is passed on unmapped.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("openid", openId);
        Observable Observable = httpService.getWXUserInfo(map);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }


    /**
     * 国内第三方登录(http请求)
     */
    public void thirdLoginHome(final String Opion, final String PlatformType, final String ThirdCode,
                               final String User, final String UserPwd, final String SessionID2,
                               final String TimeZone, final String AnonymousId, final HttpListener listener) {
        // Domestic third-party login uses the account service with the (0, 0) pair.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                thirdLoginHome(Opion, PlatformType, ThirdCode,
                        User, UserPwd, SessionID2,
                        TimeZone, AnonymousId, listener);
            }
        });
        // All eight values are forwarded as given, and HttpResultMapper(1) matches login and
        // ThirdLogin.
        Observable Observable = httpService.thirdLoginHome(Opion, PlatformType, ThirdCode,
                User, UserPwd, SessionID2,
                TimeZone, AnonymousId)
                .map(new HttpResultMapper(1));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 海外第三方登录(http请求)
     */
    public void thirdLoginAbroad(final String Opion, final String PlatSouceType, final String AutoKey,
                                 final String UserName, final String PassWord, final String SessionID2,
                                 final String TimeZone, final String AnonymousId, final HttpListener subscriberListener) {
        // ABORD_LOGIN_SERVICE is the only service this login uses, so switching here from any
        // account call builds a new hub.
        changeServiceHub(ServicePath.ABORD_LOGIN_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                thirdLoginAbroad(Opion, PlatSouceType, AutoKey, UserName, PassWord, SessionID2, TimeZone, AnonymousId, subscriberListener);
            }
        });

        // Same mapper mode 1 as the other logins; PassWord is sent without hashing.
        Observable Observable = httpService.thirdLoginAbroad(Opion, PlatSouceType, AutoKey, UserName, PassWord, SessionID2,
                TimeZone, AnonymousId)
                .map(new HttpResultMapper(1));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 查询卡配置(http请求)
     */
    public void queryCardConfig(final String deviceId, final HttpListener<VasBaseResult<Map<String, String>>> listener) {
        // Value-added selection with the (0, 0) pair; the error text passed on failure differs
        // from the other methods.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SREVICE"));
            return;
        }
        // No retry action is registered for this query.
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        Observable Observable = httpService.queryCardConfig(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取事件播放地址
     *
     * @param deviceId
     * @param msgId
     * @param timeZone
     * @param subscriberListener
     */
    public void getEventPlayUrl(final String deviceId, final String msgId, final String timeZone, final HttpListener<VasBaseResult<String>> subscriberListener) {
        // Value-added selection; this call registers no retry.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // msgId is sent under the key alarmId, while device_id and timezone use their own names.
        Map<String, String> map = new HashMap<>();
        map.put("device_id", deviceId);
        map.put("alarmId", msgId);
        map.put("timezone", timeZone);
        Observable Observable = httpService.getEventPlayUrl(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取智能防御可回放日期
     *
     * @param timezone
     * @param deviceId
     * @param subscriberListener
     */
    public void getSmartDefencePlayableDate(String timezone, String deviceId, HttpListener<VasBaseResult<List<SmartDefencePlayableResult>>> subscriberListener) {
        // Value-added selection with the (0, 0) pair.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // Two-key map, timezone and device_id, mapped with mode 0 and no retry.
        Map<String, String> map = new HashMap<>();
        map.put("timezone", timezone);
        map.put("device_id", deviceId);
        Observable observable = httpService.getSmartDefencePlayableDate(map)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Value-added playback list: the three strings are sent unchanged, with no retry action.
     */
    public void getPlaybackList(String deviceId, String date, String timezone, HttpListener<VasBaseResult<List<VasPlayBackListResult>>> listener) {
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        Observable Observable = httpService.getPlaybackList(deviceId, date, timezone)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * Value-added event paging; the long times and limit are boxed into an Object map.
     */
    public void getCloudEventList(String deviceId, long startTime, long endTime, long lastId, int limit, HttpListener<VasBaseResult<CloudEventListResult>> listener) {
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SREVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // A lastId of 0 leaves the key out, which is how the first page is requested. Example:
        // lastId 0 sends device_id, startTime, endTime and size; lastId 57 adds lastId 57.
        if (lastId != 0)
            params.put("lastId", lastId);
        params.put("size", limit);
        Observable Observable = httpService.getCloudEventList(params)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 删除云消息
     *
     * @param msgId
     * @param subscriberListener
     */
    public void removeCloudMsgById(String msgId, HttpListener<HttpResult> subscriberListener) {
        // Value-added selection; msgId is sent unchanged with no retry.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.removeCloudMsgById(msgId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 删除事件
     *
     * @param msgId
     * @param subscriberListener
     */
    public void deleteCloudEvent(String appId, String msgId, HttpListener<HttpResult> subscriberListener) {
        // Value-added selection; appId and msgId are forwarded in that order.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.deleteCloudEvent(appId, msgId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取云消息详情
     *
     * @param msgId
     * @param subscriberListener
     */
    public void getCloudMsgDetail(String msgId, HttpListener<VasBaseResult<VasCloudAlarmResult>> subscriberListener) {
        // Value-added selection for one message's details.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // msgId is the only argument; the result is mapped with mode 0.
        Observable Observable = httpService.getCloudMsgDetail(msgId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取回放下载地址
     *
     * @param msgId
     * @param timezone
     * @param subscriberListener
     */
    public void getPlaybackDownloadUrl(String accountId, String msgId, String timezone, HttpListener<VasBaseResult<String>> subscriberListener) {
        // Value-added selection; accountId is passed first, ahead of msgId and timezone.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getPlaybackDownloadUrl(accountId, msgId, timezone)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 加载云消息列表
     *
     * @param region
     * @param account
     * @param subscriberListener
     */
    public void loadCloudMsgList(String region, String account, HttpListener<VasBaseResult<List<VasCloudAlarmResult>>> subscriberListener) {
        // Value-added selection for the message list.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // region and account are forwarded as given, with no retry.
        Observable Observable = httpService.loadCloudMsgList(region, account)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 清空云推送消息
     *
     * @param subscriberListener
     */
    public void clearCloudMsgList(HttpListener<HttpResult> subscriberListener) {
        // Value-added selection; the clear request has no arguments.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.clearCloudMsgList()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取皮肤数据
     *
     * @param subscriberListener
     */
    public void getCloudSkin(HttpListener<VasBaseResult<Map<String, String>>> subscriberListener) {
        // Value-added selection for the skin data.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getCloudSkin()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 绑定阿里推送
     *
     * @param push_content
     * @param target
     * @param email
     * @param subscriberListener
     */
    public void bindALiPush(String push_content, String target, String email,
                            final HttpListener<HttpResult> subscriberListener) {
        // Push binding goes to the value-added service, not the account service used by
        // bindThirdPush.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // The three values are sent unchanged and no retry is registered.
        Observable Observable = httpService.bindALiPush(push_content, target, email)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 解绑阿里推送
     *
     * @param subscriberListener
     */
    public void unBindALiPush(final HttpListener<HttpResult> subscriberListener) {
        // Value-added selection; the unbind request carries no arguments.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.unBindALiPush()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }


    /**
     * 上传图片(http请求)，文件不存在时直接返回
     */
    public void uploadImage(String fileUrl, final HttpListener<UploadPictureResult> subscriberListener) {
        // The file check runs before any hub work. A missing file only logs and returns, and the
        // listener gets no callback.
        File file = new File(fileUrl);
        if (!file.exists()) {
            Log.e(TAG, "file not exists");
            return;
        }
        // Images go to IMAGE_LINKS_SERVICE with the (1, 8) pair.
        changeServiceHub(ServicePath.IMAGE_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1,
                8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                // A retry reruns the whole method, including the file existence check.
                uploadImage(fileUrl, subscriberListener);
            }
        });
        // The file becomes a multipart form part named aImage with file name imageFile and type
        // application/octet-stream, via OkHttp's RequestBody.create.
        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("aImage",
                "imageFile", RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The first service argument is null and the observable is not mapped.
        Observable Observable = httpService.uploadImage(
                null, uploadFile);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取Banner列表
     *
     * @param subscriberListener
     */
    public void getBannerList(final HttpListener<BannerListResult> subscriberListener) {
        // Value-added selection with the (0, 0) pair.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0,
                0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // No arguments; mapped with mode 0 and no retry.
        Observable Observable = httpService.getBannerList()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 查询可回放列表
     *
     * @param deviceId
     * @param subscriberListener
     */
    public void queryPlaybackableList(String deviceId, String month, HttpListener<VasBaseResult<List<VasPlaybackableResult>>> subscriberListener) {
        // Value-added selection; deviceId and month are sent unchanged.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // The result is mapped with HttpResultMapper(0) and no retry is set.
        Observable Observable = httpService.queryPlaybackableList(deviceId, month)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取即将过期的服务详情
     *
     * @param deviceId
     * @param subscriberListener
     */
    public void getExpiringServiceDetail(String deviceId, HttpListener<VasBaseResult<ExpiringServiceDetail>> subscriberListener) {
        // Value-added selection for the expiring service lookup.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // deviceId is the only argument.
        Observable Observable = httpService.getExpiringServiceDetail(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }


    /**
     * 查询设备所支持的Vas服务权限
     *
     * @param deviceId
     * @param subscriberListener
     */
    public void queryAllDeviceVasPermission(String deviceId, HttpListener<VasBaseResult<VasDevicePermissionListResult>> subscriberListener) {
        // Value-added selection for the full permission list.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // deviceId is forwarded unchanged; the result is mapped with mode 0.
        Observable Observable = httpService.queryAllDeviceVasPermission(deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }


    /**
     * 获取当前设备的增值服务权限
     *
     * @param deviceId
     * @param DeviceID
     * @param subscriberListener
     */
    @Deprecated
    public void getPermission(String deviceId, String DeviceID, HttpListener<VasBaseResult<VasPermissionResult>> subscriberListener) {
        // Value-added selection; both ID arguments are forwarded in order.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getPermission(deviceId, DeviceID)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 设置设备绑定账号
     *
     * @param phone
     * @param deviceId
     * @param accountId
     * @param flag
     * @param name
     * @param subscriberListener
     */
    public void setBindDeviceAccount(String phone, String deviceId, String accountId, String flag, String name, HttpListener subscriberListener) {
        // Account-service selection; five strings are sent in parameter order.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                setBindDeviceAccount(phone, deviceId, accountId, flag, name, subscriberListener);
            }
        });
        // Nothing is hashed here; the values go out as given, with a retry that re-enters this
        // method.
        Observable Observable = httpService.setBindDeviceAccount(phone, deviceId, accountId, flag, name)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 删除设备绑定账号
     *
     * @param phone
     * @param deviceId
     * @param account
     * @param subscriberListener
     */
    public void deleteBindDeviceAccount(String phone, String deviceId, String account, HttpListener subscriberListener) {
        // Account-service selection for removing a bound account.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                deleteBindDeviceAccount(phone, deviceId, account, subscriberListener);
            }
        });
        // phone, deviceId and account are forwarded unchanged.
        Observable observable = httpService.deleteBindDeviceAccount(phone, deviceId, account)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 获取设备绑定账号列表
     *
     * @param phone
     * @param deviceId
     * @param subscriberListener
     */
    public void getBindDeviceAccountList(String phone, String deviceId, HttpListener subscriberListener) {
        // Account-service selection for listing bound accounts.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getBindDeviceAccountList(phone, deviceId, subscriberListener);
            }
        });
        // Both values are sent as given and mapped with mode 0.
        Observable Observable = httpService.getBindDeviceAccountList(phone, deviceId)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取设备列表
     *
     * @param phone
     * @param subscriberListener
     */
    public void getDeviceList(String phone, HttpListener subscriberListener) {
        // Account-service selection; the phone value is the whole payload.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                getDeviceList(phone, subscriberListener);
            }
        });
        // Unlike loadDeviceInfo, this list goes through the account service with the (0, 0) pair
        // and is mapped.
        Observable Observable = httpService.getDeviceList(phone)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取优惠券
     *
     * @param subscriberListener
     */
    public void getCoupon(HttpListener<CouponList> subscriberListener) {
        // Value-added selection; the request has no arguments.
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        Observable Observable = httpService.getCoupon()
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 充值服务 - 手机号登录
     *
     * @param mobile
     * @param verifyCode
     * @param listener
     */
    public void chargeMobileLogin(String mobile, String verifyCode, HttpListener<ChargeHttpResult> listener) {
        // Charge calls use CHARGE_IDENTIFY_SERVICE with the (0, 0) pair, with no retry and no
        // mapper.
        changeServiceHub(ServicePath.CHARGE_IDENTIFY_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        // mobile and verifyCode are sent unchanged and the raw result reaches the listener.
        Observable observable = httpService.chargeMobileLogin(mobile, verifyCode);
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 充值服务 - 刷新
     *
     * @param refreshToken
     * @param listener
     */
    public void chargeRefresh(String refreshToken, HttpListener<ChargeHttpResult> listener) {
        // Same charge-service selection as chargeMobileLogin.
        changeServiceHub(ServicePath.CHARGE_IDENTIFY_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        // The refresh token is the only argument; the result is not mapped.
        Observable observable = httpService.chargeRefresh(refreshToken);
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 充值服务 - 发送验证码
     *
     * @param mobile
     * @param listener
     */
    public void chargeVerifySend(String mobile, HttpListener<ChargeHttpResult> listener) {
        // Same charge-service selection; only the mobile number is sent.
        changeServiceHub(ServicePath.CHARGE_IDENTIFY_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(listener);
        Observable observable = httpService.chargeVerifySend(mobile);
        HttpSender.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 领取免费事件套餐
     *
     * @param deviceId
     * @param deviceType
     * @param subscriberListener
     */
    public void receiveFreeEventPackage(String deviceId, String deviceType, int SmartMoveDetectionFlag, String shopId, String userId, HttpListener<VasBaseResult> subscriberListener) {
        // The language is read into a local that goes into the request, and read a second time for
        // the hub selection.
        String language = DeviceUtils2.getLanguage(context);
        changeServiceHub(ServicePath.ADDEDVALUE_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        // Besides the caller's values, the request also carries the language and
        // AppBuildInfo.versionName.
        Observable Observable = httpService.receiveFreeEventPackage(deviceId, deviceType, SmartMoveDetectionFlag, shopId, userId, language, AppBuildInfo.versionName)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 获取应用公告
     *
     * @param userId
     * @param subscriberListener
     */
    public void getAppNotice(final String userId, final HttpListener<AppNoticeResult> subscriberListener) {
        // DOORBELL_LINKS_SERVICE with the (1, 8) pair, the same selection as addFeedback.
        changeServiceHub(ServicePath.DOORBELL_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 1,
                8);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                getAppNotice(userId, subscriberListener);
            }
        });
        // The language is read again for the lang key, and osType is the fixed integer 2, boxed
        // into the Object map.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lang", DeviceUtils2.getLanguage(context));
        map.put("osType", 2);

        // The notice result is not mapped.
        Observable Observable = httpService.getAppNotice(map);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);

    }

    /**
     * 获取微信订阅号access_token(http请求)
     */
    public void getWXSubscribeAccessToken(final String grantType, final String appid, final String secret,
                                          final HttpListener<WXSubscribeAccessToken> subscriberListener) {
        // Account-service selection before the subscription token request.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }

        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                getWXSubscribeAccessToken(grantType, appid, secret, subscriberListener);
            }
        });
        // grant_type, appid and secret are the only keys; the result is passed on unmapped.
        Map<String, String> map = new HashMap<>();
        map.put("grant_type", grantType);
        map.put("appid", appid);
        map.put("secret", secret);
        Observable Observable = httpService.getWXSubscribeAccessToken(map);
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 向用户发送微信订阅消息
     */
    public void postSubscribeToUser(final String access_token, final WXSubscribePostReq req,
                                    final HttpListener<HttpWXResult> subscriberListener) {
        // Account-service selection; the access token and request body follow.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;

        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                postSubscribeToUser(access_token, req, subscriberListener);
            }
        });
        // The token and request object are handed over as given, and unlike the other token calls
        // this result is mapped with mode 0.
        Observable Observable = httpService.postSubscribeToUser(access_token, req)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

    /**
     * 修改别名
     *
     * @param name
     * @param subscriberListener
     */
    public void modifyNikeName(String userName, String deviceId, String name, HttpListener subscriberListener) {
        // Account-service selection for renaming a device alias.
        changeServiceHub(ServicePath.CLOUD_LINKS_SERVICE, DeviceUtils2.getLanguage(context), 0, 0);
        if (!changePath()) {
            subscriberListener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
            return;
        }
        ProgressSubscriber subscriber = new ProgressSubscriber(subscriberListener);
        subscriber.setRetryAction(new ProgressSubscriber.RetryAction() {
            @Override
            public void onRetry() {
                modifyNikeName(userName, deviceId, name, subscriberListener);
            }
        });
        // userName, deviceId and name are forwarded unchanged and mapped with mode 0.
        Observable Observable = httpService.modifyNikeName(userName, deviceId, name)
                .map(new HttpResultMapper(0));
        HttpSender.getInstance().toSubscribe(Observable, subscriber);
    }

}
