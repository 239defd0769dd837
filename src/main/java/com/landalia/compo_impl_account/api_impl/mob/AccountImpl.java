/*
 * Bridges the account API to other app services: it opens a web-view captcha dialog over the
 * current activity and relays its close and validation events to a caller's listener, and it
 * reports an accepted privacy grant to the FlySDK library except on Google Play builds. Both
 * methods look up their collaborators at call time and hold no state between calls.
 */
package com.landalia.compo_impl_account.api_impl.mob;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.fly.FlySDK;

import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.compo_api_account.api.mob.IAccountApi;
import com.landalia.widget_webview.entity.ValidationResult;
import com.landalia.widget_webview.jsinterface.WebViewJSCallbackImpl;

import activitytracker.ActivityTracker;
import app.app.AppBuildInfo;
import app.componentlocator.ServiceLocator;
import app.utils.DensityUtils;
import logging.Logger2;

public class AccountImpl implements IAccountApi {

    private static final String TAG = "MobOneKeyImpl";
    private static final int STATUS_AGREE_MOB_PRIVACY = 1;
    private static final int STATUS_UNAGREE_MOB_PRIVACY = 0;
    private static final int STATUS_UNKNOWN_MOB_PRIVACY = -1;

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void showGraphicCaptchaDialog(CaptchaListener captchaListener) {
        Activity curActivity = ActivityTracker.getCurrentActivity();
        IWebViewApi iWebViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        IDebugApi iDebugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
        // The dialog is shown only when both services are registered and the foreground activity
        // is a FragmentActivity; otherwise the call returns without showing anything and the
        // listener is never invoked.
        if (iWebViewApi != null && curActivity instanceof FragmentActivity
                && iDebugApi != null) {
            // The dialog is sized to the application's full screen width and height, and its page
            // address comes from the debug service's web server configuration.
            iWebViewApi.showWebViewDialog((FragmentActivity) curActivity,
                    DensityUtils.getScreenWidth(AppBuildInfo.application),
                    DensityUtils.getScreenHeight(AppBuildInfo.application),
                    iDebugApi.getWebServerUrl().getAlarmUrl(),
                    null,
                    null,
                    new WebViewJSCallbackImpl() {
                        @Override
                        public void close() {
                            // The base close runs before the listener hears onDismiss, and a null
                            // listener is tolerated in both callbacks.
                            super.close();
                            if (captchaListener != null) {
                                captchaListener.onDismiss();
                            }
                        }

                        @Override
                        public void onValidationFinish(@NonNull ValidationResult validationResult) {
                            if (captchaListener != null) {
                                captchaListener.onValidationFinish(validationResult);
                            }
                        }
                    });
        }
    }

    @Override
    public void submitMobPolicy() {
        if (AppBuildInfo.isGooglePlay) {
            Logger2.info(TAG, "submitMobPolicy is google flavor, return");
            return;
        }
        Logger2.info(TAG, "submitMobPolicy");
        // Each non-Google-Play call initialises the SDK with the application and then submits an
        // accepted grant, in that order.
        FlySDK.init(AppBuildInfo.application);
        FlySDK.submitPolicyGrantResult(true);
    }
}
