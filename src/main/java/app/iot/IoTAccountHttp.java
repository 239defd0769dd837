/*
 * Static wrappers that turn callbacks from the AccountMgr HTTP service into typed HttpListener
 * callbacks. Each method resolves the AccountMgr through getAccountMgr and calls one service
 * endpoint with its arguments. It passes an anonymous SubscriberListener that parses a success
 * into a response bean for onNext, or maps a failure to an error code for onError. Methods differ
 * in whether they forward onStart, whether they tolerate a null listener, and whether they log.
 * The only shared state is the static accountMgr field, filled lazily on first use.
 */
package app.iot;

import androidx.annotation.NonNull;

import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import app.numparse.NumberParser;

import com.google.gson.JsonObject;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.t_saas.bean.http.CardInfo;
import com.landalia.t_saas.bean.http.ConfirmShareResponse;
import com.landalia.t_saas.bean.http.CouponResult;
import com.landalia.t_saas.bean.http.DeviceMaster;
import com.landalia.t_saas.bean.http.InviteInfoResponse;
import com.landalia.t_saas.bean.http.IoTListGuestResponse;
import com.landalia.t_saas.bean.http.IoTShareQRCode;
import com.landalia.t_saas.bean.http.IoTUserInfo;
import com.landalia.t_saas.bean.http.ScanShareQRCode;
import com.landalia.t_saas.bean.http.SetMsgStatusResponse;
import com.landalia.t_saas.bean.http.SetNoticeStatusResponse;
import com.cydara.entity.FirstBindFreeServiceResponse;
import com.cydara.entity.HttpResult;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import logging.Logger2;

/**
 * 在{@link AccountMgr} 的 HttpService 之上的包装
 */
public class IoTAccountHttp {

    /**
     * Shared by every wrapper and null until getAccountMgr first fills it; being public, a value
     * assigned elsewhere is used as is, since getAccountMgr only resolves it while it is null.
     */
    public static AccountMgr accountMgr;

    /**
     * The wrappers below share one pattern. The JSON result is turned into a bean through its
     * toString, and a Throwable becomes a code via HttpErrorParser before onError. This one
     * forwards onStart, so the listener must be non-null.
     */
    public static void genShareQrcode2(
            @NonNull String devId,
            long expires,
            @NonNull HttpListener<IoTShareQRCode> listener
    ) {
        // The method returns nothing; the listener learns of the outcome only through the three
        // callbacks below.
        getAccountMgr().getHttpService().genShareQrcode(devId, expires, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                IoTShareQRCode entity = GsonKit.Companion.fromJson(json.toString(), IoTShareQRCode.class);
                // onNext is called once per successful reply with the parsed bean; these wrappers
                // have no separate completion callback.
                listener.onNext(entity);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // The raw throwable goes to onError together with the parsed code, so callers can
                // still inspect the original failure.
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    /**
     * Converts the string id with NumberParser.parseLongSafe and delegates, so both entry points
     * share one request path and one set of callbacks.
     */
    public static void getInviteInfoByDeviceId(String devId, String inviteToken, HttpListener<InviteInfoResponse> listener){
        getInviteInfo2(NumberParser.INSTANCE.parseLongSafe(devId), inviteToken, listener);
    }

    public static void getInviteInfo2(
            long devId,
            String inviteToken,
            HttpListener<InviteInfoResponse> listener
    ) {
        // Logged before the request, so the device id and token appear in the log whatever the
        // outcome.
        Logger2.info("IoTAccountMgrHttp", "getInviteInfo(deviceId = " + devId + ", inviteToken = "+ inviteToken +")");
        getAccountMgr().getHttpService().getInviteInfo(devId, inviteToken, new SubscriberListener() {
            // onStart is swallowed here, so the listener gets onNext or onError but never onStart
            // for this request.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                // A null listener is allowed: the request still goes out, and with no listener the
                // response is not even parsed.
                if (listener == null) return;
                InviteInfoResponse entity = GsonKit.Companion.fromJson(json.toString(), InviteInfoResponse.class);
                listener.onNext(entity);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                if (listener == null) return;
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void setNoticeStatus2(
            String tag,
            int status,
            HttpListener<SetNoticeStatusResponse> listener
    ) {
        Logger2.info("IoTAccountMgrHttp", "setNoticeStatus(tag = " + tag + ", status = " + status + ")");
        // The listener must be non-null: both result callbacks use it without a check, unlike
        // getInviteInfo2.
        getAccountMgr().getHttpService().setNoticeStatus(tag, status, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                // The body is logged before parsing, so it is recorded even if parsing then
                // throws.
                Logger2.info("IoTAccountMgrHttp", "setNoticeStatus success:" + json.toString());
                SetNoticeStatusResponse result = GsonKit.Companion.fromJson(json.toString(), SetNoticeStatusResponse.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                // Failure is logged at warn with the throwable's text before it is mapped to a
                // code.
                Logger2.warn("IoTAccountMgrHttp", "setNoticeStatus failed:" + throwable.toString());
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void confirmShare2(String inviteToken, HttpListener<ConfirmShareResponse> listener) {
        Logger2.info("IoTAccountMgrHttp", "confirmShare(inviteToken = " + inviteToken + ")");
        // confirmShare gets null as its second argument; only the invite token comes from the
        // caller.
        getAccountMgr().getHttpService().confirmShare(inviteToken, null, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                // Both callbacks guard on the listener, so confirmShare2 may be called with null
                // to fire the request and ignore the result.
                if (listener != null) {
                    ConfirmShareResponse result = GsonKit.Companion.fromJson(json.toString(), ConfirmShareResponse.class);
                    listener.onNext(result);
                }
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                if (listener != null) {
                    String errCode = HttpErrorParser.parseErrorCode(throwable);
                    listener.onError(errCode, throwable);
                }
            }
        });
    }

    public static void setUserMsgStatus2(
            long id,
            int status,
            @NonNull HttpListener<SetMsgStatusResponse> listener
    ) {
        Logger2.info("IoTAccountMgrHttp", "setUserMsgStatus(msgId = " + id + ", status = " + status + ")");
        // Same shape as setNoticeStatus2, but success is logged at debug rather than info; the
        // listener is annotated non-null and used unchecked.
        getAccountMgr().getHttpService().setUserMsgStatus(id, status, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                Logger2.debug("IoTAccountMgrHttp", "setUserMsgStatus success:" + json.toString());
                SetMsgStatusResponse entity = GsonKit.Companion.fromJson(json.toString(), SetMsgStatusResponse.class);
                listener.onNext(entity);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.warn("IoTAccountMgrHttp", "setUserMsgStatus failed:" + throwable.toString());
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void firstBindFreeService2(String devId, HttpListener<FirstBindFreeServiceResponse> listener) {
        // devId is forwarded as a string, unlike getFourCardType2, which takes a long id.
        getAccountMgr().getHttpService().firstBindFreeService(devId, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                // Both log lines of this call use the confirmShowFreeService wording, which is the
                // text to search for in logs.
                Logger2.info("IoTAccountMgrHttp", "confirmShowFreeService success:" + json.toString());
                FirstBindFreeServiceResponse result = GsonKit.Companion.fromJson(json.toString(), FirstBindFreeServiceResponse.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.warn("IoTAccountMgrHttp", "confirmShowFreeService Failed:" + throwable.toString());
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    /** 取消用户分享 */
    public static void cancelShare2(
            String devId,
            String account,
            @NonNull HttpListener<HttpResult> listener
    ) {
        // The reply is parsed as the generic HttpResult, as in shareGuest2, modifyGuestName2,
        // modifyGuestPermission2 and scanQrCodeLogin2.
        getAccountMgr().getHttpService().cancelShare(devId, account, new SubscriberListener() {
            // No onStart for this call; the listener sees only onNext or onError.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                HttpResult result = GsonKit.Companion.fromJson(json.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    /**
     * onStart is forwarded without a check, so the listener must be non-null here even though the
     * parameter carries no annotation.
     */
    public static void queryDevOwner2( String devId, HttpListener<DeviceMaster> listener) {
        getAccountMgr().getHttpService().queryDevOwner(devId, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                DeviceMaster deviceMaster = GsonKit.Companion.fromJson(json.toString(), DeviceMaster.class);
                listener.onNext(deviceMaster);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void findUser2(String userId, String devId, HttpListener<IoTUserInfo> listener) {
        // userId and devId are passed in the order received; as in queryDevOwner2, the listener is
        // used unchecked in all three callbacks, so it must be non-null.
        getAccountMgr().getHttpService().findUser(userId, devId, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                IoTUserInfo result = GsonKit.Companion.fromJson(json.toString(), IoTUserInfo.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void getCouponInfo2( @NonNull HttpListener<CouponResult> listener) {
        // The endpoint takes no arguments besides the callback; success is logged at debug,
        // failure at warn.
        getAccountMgr().getHttpService().getCouponInfo(new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                Logger2.debug("IoTAccountMgrHttp", "getCoupon success:" + json.toString());
                CouponResult result = GsonKit.Companion.fromJson(json.toString(), CouponResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.warn("IoTAccountMgrHttp", "getCoupon Failed:" + throwable.toString());
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void shareGuest2(
            String devId,
            String remark,
            String account,
            long expires,
            @NonNull HttpListener<HttpResult> listener
    ) {
        // The fifth argument is fixed to true, so callers cannot change it; devId, remark, account
        // and expires pass through unchanged.
        getAccountMgr().getHttpService().shareGuest(devId, remark, account, expires, true, new SubscriberListener() {
            @Override
            public void onStart() {
                // Of the HttpResult wrappers, shareGuest2, modifyGuestPermission2 and
                // scanQrCodeLogin2 forward onStart, while cancelShare2 and modifyGuestName2 do
                // not.
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                HttpResult result = GsonKit.Companion.fromJson(json.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void listGuest2( String devId, @NonNull HttpListener<IoTListGuestResponse> listener) {
        // Forwards onStart as well as the result, unlike modifyGuestName2 just below.
        getAccountMgr().getHttpService().listGuest(devId, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                IoTListGuestResponse result = GsonKit.Companion.fromJson(json.toString(), IoTListGuestResponse.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void modifyGuestName2(
            String devId,
            String account,
            String remark,
            @NonNull HttpListener<HttpResult> listener
    ) {
        // account and remark are passed in that order, matching the parameters; onStart is not
        // forwarded.
        getAccountMgr().getHttpService().modifyGuestName(devId, account, remark, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                HttpResult result = GsonKit.Companion.fromJson(json.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    /** 扫分享码 */
    public static void scanShareQrcode2(
            @NonNull String code,
            @NonNull HttpListener<ScanShareQRCode> listener) {
        // scanShareQrcode gets null as its second argument, so only the scanned code comes from
        // the caller.
        getAccountMgr().getHttpService().scanShareQrcode(code, null, new SubscriberListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {

                ScanShareQRCode entity = GsonKit.Companion.fromJson(json.toString(), ScanShareQRCode.class);
                listener.onNext(entity);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    /**
     * 修改用户权限接口
     * @param permission 所设定权限
     */
    public static void modifyGuestPermission2(
            String devId,
            String account,
            long permission ,
            final @NonNull HttpListener<HttpResult> listener
    ) {
        // permission is forwarded as a long with no range or value check in this method.
        getAccountMgr().getHttpService().modifyGuestPermission(devId, account, permission, new SubscriberListener() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                HttpResult result = GsonKit.Companion.fromJson(json.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }

    public static void scanQrCodeLogin2(
            @NonNull String qrCode,
            String token,
            HttpListener<HttpResult> listener) {
        // token is not annotated and is forwarded unchanged, so it may be null here; every
        // callback null-checks the listener, so a null listener is allowed.
        getAccountMgr().getHttpService().scanQrCodeLogin(qrCode, token, new SubscriberListener() {
            @Override
            public void onStart() {
                // Unlike the other null-tolerant wrappers, onStart is also forwarded when a
                // listener is given.
                if (listener == null) return;
                listener.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                if (listener == null) return;
                HttpResult result = GsonKit.Companion.fromJson(json.toString(), HttpResult.class);
                listener.onNext(result);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                if (listener == null) return;
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }


    public static void getFourCardType2(long devId, HttpListener<CardInfo> listener) {
        // devId is a long here; onStart is dropped, and the two result callbacks return early when
        // the listener is null.
        getAccountMgr().getHttpService().getFourCardType(devId, new SubscriberListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject json) {
                if (listener == null) return;
                CardInfo info = GsonKit.Companion.fromJson(json.toString(), CardInfo.class);
                listener.onNext(info);
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                if (listener == null) return;
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                listener.onError(errCode, throwable);
            }
        });
    }



    /**
     * Double-checked lazy setup: the outer test skips the lock once the field is set, and the
     * inner test, under the class lock, stops two threads that both saw null from both calling
     * get.
     */
    public static AccountMgr getAccountMgr() {

        if (accountMgr == null) {
            //双重检查加锁
            synchronized (IoTAccountHttp.class){
                if (accountMgr == null){
                    // If get returns null, the field stays null, so each later call takes the lock
                    // and tries again, and callers receive null.
                    accountMgr = AccountMgrInstance.YOSEE.get();
                }
            }
        }
        return accountMgr;
    }
}
