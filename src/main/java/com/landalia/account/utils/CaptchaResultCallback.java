/*
 * Connects the graphic captcha dialog back to the SMS-code flow. PhoneCodeCallback creates this
 * listener when the server requests a captcha. A successful validation calls
 * AccountHttpUtils.sendSmsCode again with the stored request details plus the captcha ticket and
 * random string.
 */
package com.landalia.account.utils;

import com.landalia.compo_api_account.api.mob.IAccountApi;
import com.landalia.widget_webview.entity.ValidationResult;

public class CaptchaResultCallback implements IAccountApi.CaptchaListener {

    // 手机验证码回调
    public final PhoneCodeCallback phoneCodeCallback;

    public CaptchaResultCallback(PhoneCodeCallback phoneCodeCallback) {
        this.phoneCodeCallback = phoneCodeCallback;
    }

    @Override
    public void onDismiss() {
        // Dismissing the dialog only notifies the optional cancel listener; no error reaches the
        // HTTP callback.
        if (phoneCodeCallback.cancelListener != null) {
            phoneCodeCallback.cancelListener.onCancel();
        }
    }

    @Override
    public void onValidationFinish(ValidationResult validationResult) {
        //验证成功发送验证码
        if (validationResult != null && validationResult
                .getResult() != null && ValidationResult.Result.SUCCESS.getResult() == validationResult
                .getResult()
                .intValue()) {
            // The fields named appId and timestamp hold the country code and mobile number. The
            // ticket fills the verifyCode slot and randstr fills the access-token slot. A null or
            // unsuccessful result does nothing.
            AccountHttpUtils.sendSmsCode(
                    phoneCodeCallback.appId,
                    phoneCodeCallback.timestamp,
                    phoneCodeCallback.sendCodeType,
                    validationResult.getTicket(),
                    validationResult.getRandstr(),
                    phoneCodeCallback.callback, phoneCodeCallback.cancelListener);
        }
    }
}
