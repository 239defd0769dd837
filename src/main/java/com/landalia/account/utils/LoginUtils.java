/*
 * Logs the user out on the server and checks whether the stored account still looks usable. logout
 * sends userLogout with the active account's terminal ID. It turns the response into an HttpResult
 * with its error code filled in and passes it to a local listener that acts on that code.
 * isActiveAccountValid and isLoggedInAccountValid run the same test on the account held by
 * AccountSPApi.
 */
package com.landalia.account.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import app.account.Account;
import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import logging.Logger2;
import app.toast.Toaster;
import errors.ErrorCodeUtils;

import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_dev_setting.api.IDevModelInfoApi;
import com.landalia.lib_json_kit.GsonKit;
import com.landalia.lib_saas.utils.IoTAlarmPushManager;
import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

public class LoginUtils {

    public static void logout(boolean isShowErrorDialog) {

        // Receives results only from the SubscriberListener below; onStart is deliberately left
        // empty.
        HttpListener<HttpResult> httpListener = new HttpListener<HttpResult>() {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onNext(HttpResult result) {
                // getError_code was just set from the numeric code, so the switch never sees null.
                // A result of "998" starts the whole logout again with the same flag.
                switch (result.getError_code()) {
                    case "998": {
                        logout(isShowErrorDialog);
                        break;
                    }
                    case "0": {
                        // On success, all stored device model info is also cleared when
                        // IDevModelInfoApi is registered.
                        IDevModelInfoApi service = ServiceLocator.getInstance().getService(IDevModelInfoApi.class);
                        if (service != null) {
                            service.removeAllDevModelInfo();
                        }
                        //注销成功时关闭push通知
                        IoTAlarmPushManager.instance().unRegisterPush(true);
                        break;
                    }
                    // These two codes end quietly, with no toast even when isShowErrorDialog is
                    // true.
                    case "10901020":
                    case "10902012":
                        break;
                    // Any other code shows R.string.R0 formatted with the code, but only when
                    // isShowErrorDialog is true.
                    default:
                        if (isShowErrorDialog) {
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.getError_code()));
                        }
                }

            }

            @Override
            public void onError(String error_code, Throwable throwable) {
                if (isShowErrorDialog) {
                    Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, error_code));
                }
            }
        };

        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // Stays empty when AccountSPApi or its active account is missing, and is still sent.
        String terminalId = "";
        if (accountSPApi != null) {
            if (accountSPApi.getActiveAccountInfo() != null) {
                terminalId = accountSPApi.getActiveAccountInfo().terminalId;
            }
        }

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        // The AccountMgrInstance constant is the fallback, so logout can still send without
        // AccountMgrApi; the service's manager replaces it when available.
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }

        accountMgr.getHttpService().userLogout(terminalId, new SubscriberListener() {
            @Override
            public void onFail(@NonNull Throwable throwable) {
                Logger2.debug("LoginUtils", "onFail: throwable = " + throwable.getMessage());
                httpListener.onError(HttpErrorParser.parseErrorCode(throwable), throwable);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject) {
                HttpResult logoutResult = GsonKit.Companion.fromJson(jsonObject.toString(), HttpResult.class);
                // A non-zero code is only logged here; the listener decides what to do with it.
                if (logoutResult.code != 0) {
                    Logger2.debug("LoginUtils", "onSuccess: code = " + logoutResult.code + " msg = " + logoutResult.msg);
                }
                logoutResult.setError_code(String.valueOf(logoutResult.getCode()));
                httpListener.onNext(logoutResult);
            }
        });


    }


    /**
     * 返回帐号是否有效
     */
    public static boolean isActiveAccountValid(){
        AccountSPApi service = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account activeAccountInfo = service.getActiveAccountInfo();
        // True only when an account exists, its sessionId2 is non-empty and not "0", and
        // threeNumber differs from the literal "0517401". For example, sessionId2 "0" gives false.
        if(activeAccountInfo != null && activeAccountInfo.sessionId2 != null && !TextUtils.isEmpty(activeAccountInfo.sessionId2) && !"0".equals(activeAccountInfo.sessionId2) && !activeAccountInfo.threeNumber.equals("0517401")){
            return true;
        }
        return false;
    }

    /**
     * 返回帐号是否有效
     */
    public static boolean isLoggedInAccountValid(){
        AccountSPApi service = ServiceLocator.getInstance().getService(AccountSPApi.class);
        Account activeAccountInfo = service.getActiveAccountInfo();
        // Same test as isActiveAccountValid, applied to the same active account.
        if(activeAccountInfo != null && activeAccountInfo.sessionId2 != null && !TextUtils.isEmpty(activeAccountInfo.sessionId2) && !"0".equals(activeAccountInfo.sessionId2) && !activeAccountInfo.threeNumber.equals("0517401")){
            return true;
        }
        return false;
    }


}
