/*
 * Static helpers that send account requests through the HTTP service of the AccountMgrApi found in
 * ServiceLocator: verification codes, email and mobile registration, login, third-party login and
 * binding, password reset and account deletion. Each method looks up that service and, if it is
 * absent, returns after a debug log. Otherwise it issues one request with a SubscriberListener
 * that forwards onStart, parses the JSON body with GsonKit for onNext, and maps failures with
 * HttpErrorParser for onError. Passwords and unique IDs are hashed with HttpUtils.md5 before
 * sending. Login-type results are handed to VasTokenUtils.saveVasTokenFromLogin before the
 * caller's listener sees them.
 */
package com.landalia.account.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import logging.Logger2;
import app.numparse.NumberParser;
import text.StringFormatter;

import com.google.gson.JsonObject;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_account.entity.SendCodeType;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_saas.utils.IoTAlarmPushManager;
import com.cydara.entity.HttpResult;
import com.cydara.entity.LoginResult;
import com.cydara.entity.PhoneCodeResult;
import com.cydara.entity.RegionConfirmResult;
import com.cydara.entity.ThirdIsExistResult;
import com.cydara.entity.VerifyCodeResult;
import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import java.util.Map;

public class AccountHttpUtils {
    private static final String TAG = "AccountHttpT";

    /**
     * Called when the graphic captcha dialog opened for an SMS-code request is dismissed;
     * sendSmsCode carries it into PhoneCodeCallback and CaptchaResultCallback, where it may be
     * null and is then skipped.
     */
    public interface CaptchaCancelListener{
        void onCancel();
    }

    /**
     * Sends username, captcha, scenes, type and magicNumber unchanged, and passes the parsed
     * VerifyCodeResult to onNext without copying its numeric code into the string error code,
     * unlike emailCheckCode2.
     */
    public static void verifyCode2(final String username, String captcha, final String scenes, int type, int magicNumber, final HttpListener<VerifyCodeResult> listener){
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        // Without the account service the method ends here, so the listener gets no callback at
        // all, not even onStart; every method in this class follows the same rule.
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        // Runs before the request is issued, as in most anonymous calls here; login,
        // overseasThirdLogin, regionConfirm2, thirdBindAccount2 and unRegister2 do not call it.
        accountMgrApi.setAnonymousSecureSecretInfo();
        accountMgrApi.getAccountMgr().getHttpService().verifyCode(username, captcha, scenes, type, magicNumber, new SubscriberListener() {
            @Override
            public void onStart() {
                // The listener is used without a null check, so callers must always pass one.
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                VerifyCodeResult result = GsonKit.Companion.fromJson(jsonObject.toString(), VerifyCodeResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });



    }

    public static void emailCheckCode2(String email, String uniqueID, final Integer limitType, String email_template, String reset_token, final HttpListener<HttpResult> listener){
        // The parameter is reassigned before sending: an empty or null uniqueID goes out as null,
        // and any other value is replaced by its md5 hash, so the raw ID is not sent.
        uniqueID = TextUtils.isEmpty(uniqueID) ? null : HttpUtils.md5(uniqueID);
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        // limitType, email_template and reset_token pass through unchanged.
        accountMgrApi.getAccountMgr().getHttpService().emailCheckCode(email, uniqueID, limitType, email_template, reset_token, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                HttpResult result = GsonKit.Companion.fromJson(jsonObject.toString(), HttpResult.class);
                // Copies the numeric code into the string error code, so a code of 0 becomes "0"
                // for callers that compare error_code strings, as LoginUtils.logout does.
                result.setError_code(String.valueOf(result.getCode()));
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });

    }

    public static void emailRegister2(String email, String uniqueID, String email_template, String loginType, String verifyCode, final HttpListener<LoginResult> listener){
        // Same hashing rule as emailCheckCode2: empty means null, anything else becomes its md5
        // hash.
        uniqueID = TextUtils.isEmpty(uniqueID) ? null : HttpUtils.md5(uniqueID);
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        accountMgrApi.getAccountMgr().getHttpService().emailRegister(email, uniqueID, email_template, loginType, verifyCode, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult result = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);
                result.setError_code(String.valueOf(result.getCode()));
                // The token is saved from the result before onNext runs, so listener code runs
                // after VasTokenUtils has received the result.
                VasTokenUtils.saveVasTokenFromLogin(result);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });

    }


    /**
     * 获取手机验证码
     * @param countryCode 国家码
     * @param mobile 手机号码
     * @param type 获取验证码的类型
     * @param verifyCode 验证码两个参数
     */
    public static void sendSmsCode(int countryCode,
                                   long mobile,
                                   SendCodeType type,
                                   String verifyCode,
                                   String accessToke,
                                   final HttpListener<PhoneCodeResult> callback,
                                   CaptchaCancelListener cancelListener) {
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        // Called even when the logged-in endpoint is chosen below.
        accountMgrApi.setAnonymousSecureSecretInfo();

        // 已登录时使用带登录态的接口发送
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // The open endpoint is the default; it is dropped only when AccountSPApi exists and
        // returns active account info, so a missing AccountSPApi counts as not logged in.
        boolean isOpenApi = true;
        if(accountSPApi != null && accountSPApi.getActiveAccountInfo() != null){
            isOpenApi = false;
        }

        // The callback keeps the country code, mobile number, type and cancel listener so that, if
        // the server asks for a graphic captcha, CaptchaResultCallback can send the same request
        // again with the captcha ticket.
        PhoneCodeCallback phoneCodeCallback = new PhoneCodeCallback(callback,
                countryCode, mobile, type, cancelListener);
        if(isOpenApi){
            // Both numbers go out as decimal strings, e.g. countryCode 86 and mobile 12345 become
            // "86" and "12345".
            accountMgrApi.getAccountMgr().getHttpService().sendSmsCodeNew(String.valueOf(countryCode),
                    String.valueOf(mobile),
                    type.getType(),
                    verifyCode,
                    accessToke,
                    phoneCodeCallback);
        }else {
            // Logged-in path: the same arguments and callback, only the endpoint differs.
            accountMgrApi.getAccountMgr().getHttpService().sendSmsCodeNewWithLogin(String.valueOf(countryCode),
                    String.valueOf(mobile),
                    type.getType(),
                    verifyCode,
                    accessToke,
                    phoneCodeCallback);
        }

    }


    /**
     * 登录
     * @param account 手机、邮箱或者用户id
     * @param password 密码
     * @param terminalId 终端识别id
     * @param language 语言
     */
    public static void login(String account, String password, String terminalId, String language, final HttpListener<LoginResult> listener) {
        // An empty password is sent as null; any other password is replaced by its md5 hash.
        password = TextUtils.isEmpty(password) ? null : HttpUtils.md5(password);
        // Built before the service lookup; if the service is missing it is never used and the
        // listener hears nothing.
        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult result = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);
                VasTokenUtils.saveVasTokenFromLogin(result);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };


        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }

        // The endpoint follows the shape of account, checked in order: a valid email goes to
        // emailLogin even if it contains a dash, a leading "-" selects userIdLogin, and anything
        // else is treated as a mobile number.
        if (StringFormatter.isValidEmail(account)) {
            accountMgrApi.getAccountMgr().getHttpService().emailLogin(account, password, terminalId, language, subscriberListener);
        } else if(account.startsWith("-")){
            accountMgrApi.getAccountMgr().getHttpService().userIdLogin(account, password, terminalId, language, subscriberListener);
        } else {
            // A dash separates country code and number: "44-12345" splits into ["44", "12345"] and
            // calls mobileLogin("12345", "44", ...). Only the first two parts are used.
            if(account.contains("-")){
                String[] split = account.split("-");
                accountMgrApi.getAccountMgr().getHttpService().mobileLogin(split[1], split[0], password, terminalId, language, subscriberListener);
            }else {
                // Without a dash, the whole string is the number and "0" is sent in the
                // country-code position.
                accountMgrApi.getAccountMgr().getHttpService().mobileLogin(account, "0", password, terminalId, language, subscriberListener);
            }
        }

    }

    /**
     * 注册
     * @param mobile 手机号
     * @param password 密码
     * @param language 语言
     * @param verifyCode 验证码
     * @param registerType 注册类型
     */
    public static void mobileRegister2(String mobile, String country_code, String password, String language, String verifyCode, String registerType, final HttpListener<LoginResult> listener) {
        // Hashes the password as login does: empty becomes null, anything else becomes its md5
        // hash.
        password = TextUtils.isEmpty(password) ? null : HttpUtils.md5(password);
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        accountMgrApi.getAccountMgr().getHttpService().mobileRegister(mobile, country_code, password, language, verifyCode, registerType,
                new SubscriberListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onSuccess(@NonNull JsonObject jsonObject) {
                        LoginResult result = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);
                        // error_code is filled from the numeric code before the token is saved and
                        // before onNext runs.
                        result.setError_code(String.valueOf(result.getCode()));
                        VasTokenUtils.saveVasTokenFromLogin(result);
                        listener.onNext(result);
                    }

                    @Override
                    public void onFail(@NonNull Throwable throwable) {
                        listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
                    }
                });

    }

    /**
     * 国外第三方登录
     *
     * @param openType 登录类型
     * @param openID 第三方id
     * @param accessToken 权限标签
     * @param registerType 国籍
     */
    public static void overseasThirdLogin(Integer openType,
                                   String openID,
                                   String accessToken,
                                   Integer registerType,
                                   final HttpListener<LoginResult> listener) {
        // Unlike thirdLogin2, this path logs the throwable before reporting it and calls
        // overSeaThirdLogin without setAnonymousSecureSecretInfo.
        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult result = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);
                VasTokenUtils.saveVasTokenFromLogin(result);
                listener.onNext(result);

            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.debug(TAG, "third login throwable:"+ throwable.toString());
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };


        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.getAccountMgr().getHttpService().overSeaThirdLogin(
                openType,
                openID,
                accessToken,
                registerType,
                subscriberListener);
    }

    /**
     * 注册确认区域
     */
    public static void regionConfirm2(String terminalId, final HttpListener<RegionConfirmResult> listener){

        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                // Logs the whole response body at verbose level before parsing it.
                Logger2.verbose(TAG, "regionConfirm: jsonObject = "+ jsonObject.toString());
                RegionConfirmResult result = GsonKit.Companion.fromJson(jsonObject.toString(), RegionConfirmResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        // Only the terminal ID is sent, without the anonymous secret step.
        accountMgrApi.getAccountMgr().getHttpService().regionConfirm(terminalId, subscriberListener);


    }

    /**
     * 忘记密码提交
     */
    public static void forgotPassword(String username, String verifyCode, String verifyType, String password, int verifyID, String reset_token, final HttpListener<HttpResult> listener){
        // An empty password becomes null; any other password is replaced by its md5 hash.
        password = TextUtils.isEmpty(password) ? null : HttpUtils.md5(password);

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        // An empty string goes in the slot after the password; verifyID and reset_token follow
        // unchanged.
        accountMgrApi.getAccountMgr().getHttpService().forgotPwd(username, verifyCode, verifyType, password, "", verifyID, reset_token, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                HttpResult result = GsonKit.Companion.fromJson(jsonObject.toString(), HttpResult.class);
                result.setError_code(String.valueOf(result.getCode()));
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });

    }



    /**
     * 第三方绑定
     */
    public static void thirdBindAccount2(final Integer oauth_type, final String openId, final String accessToken,
                                        String country_code, String email, String phone_number, String loginType,
                                        String verifyCode,
                                        boolean isRegister,
                                        final String accountName, final HttpListener<LoginResult> listener){
        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult bindResult = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);

                // The token is saved only when parsing produced a non-null result, but onNext runs
                // either way and may receive null.
                if(bindResult!=null){
                    VasTokenUtils.saveVasTokenFromLogin(bindResult);
                }
                listener.onNext(bindResult);
            }


            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };

        // Here the verification code is hashed, not a password: empty becomes null, any other
        // value becomes its md5 hash.
        verifyCode = TextUtils.isEmpty(verifyCode) ? null : HttpUtils.md5(verifyCode);

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        // isRegister and accountName pass through unchanged.
        accountMgrApi.getAccountMgr().getHttpService().thirdBindAccount(oauth_type, openId, accessToken, country_code, email, phone_number, loginType, verifyCode, isRegister, accountName, subscriberListener);

    }

    /**
     * 第三方绑定帐号检测
     */
    public static void thirdIsExist2(Map<String, Object> map ,final HttpListener<ThirdIsExistResult> listener){


        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                ThirdIsExistResult existResult = GsonKit.Companion.fromJson(jsonObject.toString(), ThirdIsExistResult.class);

                listener.onNext(existResult);
            }


            @Override
            public void onFail(@NonNull Throwable throwable) {
                // Failures are logged with the throwable before being mapped to an error code.
                Logger2.debug(TAG, "thirdIsExist throwable:"+ throwable);
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        // The map is sent as given; its keys and values come from the caller.
        accountMgrApi.getAccountMgr().getHttpService().thirdIsExist(map, subscriberListener);

    }


    /**
     * Same flow as overseasThirdLogin, but it calls thirdLogin after setAnonymousSecureSecretInfo
     * and does not log failures.
     */
    public static void thirdLogin2(Integer openType,
                                   String openID,
                                   String accessToken,
                                   Integer registerType,
                                   final HttpListener<LoginResult> listener) {
        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult result = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);
                VasTokenUtils.saveVasTokenFromLogin(result);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        accountMgrApi.getAccountMgr().getHttpService().thirdLogin(
                openType,
                openID,
                accessToken,
                registerType,
                subscriberListener);
    }


    /**
     * 第三方注册
     */
    public static void thirdRegister2(Integer openType,
                                      String openID,
                                      String accessToken,
                                      String accountName,
                                      String password,
                                      Map<String, Object> params,
                                      Map<String, Object> extraParams,
                                      final HttpListener<LoginResult> listener) {
        SubscriberListener subscriberListener = new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                LoginResult registerResult = GsonKit.Companion.fromJson(jsonObject.toString(), LoginResult.class);

                // As in thirdBindAccount2, the token is saved only for a non-null result, and
                // onNext always runs.
                if(registerResult!=null){
                    VasTokenUtils.saveVasTokenFromLogin(registerResult);
                }
                listener.onNext(registerResult);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        };

        // The password is hashed after the listener is built and before the service lookup; empty
        // becomes null. params and extraParams are forwarded as given.
        password = TextUtils.isEmpty(password) ? null : HttpUtils.md5(password);

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        accountMgrApi.setAnonymousSecureSecretInfo();
        accountMgrApi.getAccountMgr().getHttpService().thirdRegister(openType, openID, accessToken, accountName, password, params, extraParams, subscriberListener);
    }


    /**
     * 注销帐号检测
     */
    public static void unRegister2(String password, int sessionId2, int threeNumber, String verifyCode, final HttpListener<HttpResult> listener){

        // The session ID and user name come from the stored account. sessionId stays "" without
        // active account info. nickName is the server user ID as text when present, otherwise
        // getUserId, and stays "" when AccountSPApi is missing.
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        String sessionId = "";
        String nickName = "";
        if(accountSPApi != null){
            if(accountSPApi.getActiveAccountInfo() != null){
                sessionId = accountSPApi.getActiveAccountInfo().sessionId;
            }

            if(accountSPApi.getServerUserId() != null){
                nickName = accountSPApi.getServerUserId().toString();
            }else {
                nickName = accountSPApi.getUserId();
            }
        }

        NumberParser numberParser = NumberParser.INSTANCE;

        Logger2.info(TAG, "unRegister: "+ numberParser.parseIntSafe(sessionId));

        // Unlike the other methods, an empty or null password is kept as it is instead of being
        // turned into null; only a non-empty password is hashed.
        if (!TextUtils.isEmpty(password)) {
            password = HttpUtils.md5(password);
        }
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG , "accountMgrApi is null");
            return;
        }
        // The session ID text is converted with NumberParser.parseIntSafe both here and in the log
        // above; sessionId2, threeNumber and verifyCode are sent as given.
        accountMgrApi.getAccountMgr().getHttpService().unRegister(nickName, password, numberParser.parseIntSafe(sessionId), sessionId2, threeNumber, verifyCode, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                // 注销push
                IoTAlarmPushManager.instance().unRegisterPush(true);

                // Push is unregistered before the body is parsed and without checking the result
                // code, so it happens on every successful HTTP response.
                HttpResult unregisterResult = GsonKit.Companion.fromJson(jsonObject.toString(), HttpResult.class);

                listener.onNext(unregisterResult);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {

                listener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }
        });
    }
}
