/*
 * Declares account calls tied, by a class name in @ApiImpl, to an implementation: one shows a
 * graphic captcha dialog and reports through CaptchaListener, another submits a policy.
 */
package com.landalia.compo_api_account.api.mob;

import com.landalia.widget_webview.entity.ValidationResult;

import app.componentlocator.LifecycleMountable;

import apiannotation.ApiImpl;

@ApiImpl(apiImplPath = "com.landalia.compo_impl_account.api_impl.mob.AccountImpl")
public interface IAccountApi extends LifecycleMountable {

    /**
     * 获取图形验证码弹窗
     */
    void showGraphicCaptchaDialog(CaptchaListener listener);

    void submitMobPolicy();

    /**
     * Receives either a validation result or a dismissal from the captcha dialog.
     */
    interface CaptchaListener {

        void onValidationFinish(ValidationResult validationResult);

        void onDismiss();

    }

}
