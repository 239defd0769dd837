/*
 * Handles the response to an SMS-code request from AccountHttpUtils.sendSmsCode. It keeps that
 * request's country code, mobile number, code type and cancel listener so the request can be sent
 * again. Success parses a PhoneCodeResult, copies its numeric code into the error code and hands
 * it to onNext. A failure with error code 10902018 opens a graphic captcha dialog whose
 * CaptchaResultCallback reads these public fields to resend. Every other failure goes to onError.
 */
package com.landalia.account.utils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import com.landalia.compo_api_account.api.mob.IAccountApi;
import com.landalia.compo_api_account.entity.SendCodeType;
import com.cydara.entity.PhoneCodeResult;
import com.landalia.lib_json_kit.GsonKit;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

public class PhoneCodeCallback implements SubscriberListener {

    public final HttpListener callback;
    /**
     * Filled with the countryCode argument of sendSmsCode.
     */
    public final int appId;
    /**
     * Filled with the mobile argument of sendSmsCode.
     */
    public final long timestamp;
    public final SendCodeType sendCodeType;
    public final AccountHttpUtils.CaptchaCancelListener cancelListener;

    public PhoneCodeCallback(final HttpListener callback,
                              int appId,
                              long timestamp,
                              SendCodeType sendCodeType,
                              AccountHttpUtils.CaptchaCancelListener cancelListener){

        this.callback = callback;
        this.appId = appId;
        this.timestamp = timestamp;
        this.sendCodeType = sendCodeType;
        this.cancelListener = cancelListener;
    }


    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(@NonNull JsonObject jsonObject) {
        PhoneCodeResult phoneCodeResult = GsonKit.Companion.fromJson(jsonObject.toString(), PhoneCodeResult.class);
        phoneCodeResult.setError_code(String.valueOf(phoneCodeResult.getCode()));
        callback.onNext(phoneCodeResult);
    }

    @Override
    public void onFail(@NonNull Throwable throwable) {

        String error_code = HttpErrorParser.parseErrorCode(throwable);
        //弹出图形验证码页面
        if("10902018".equals(error_code)){
            // If IAccountApi is missing, the method still returns below, so the caller gets
            // neither onNext nor onError.
            IAccountApi iAccountApi = ServiceLocator.getInstance().getService(IAccountApi.class);
            if(iAccountApi != null) {

                iAccountApi.showGraphicCaptchaDialog(new CaptchaResultCallback(this));

            }
            // The caller hears no error while the captcha is pending. The outcome arrives through
            // the resent request, which wraps the same callback in a new PhoneCodeCallback.
            return;

        }

        callback.onError(error_code, throwable);
    }
}
