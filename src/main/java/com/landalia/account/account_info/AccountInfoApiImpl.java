/*
 * Refreshes the locally stored active account from the server, opens the account-info screen, and
 * logs the user out. refreshAccountInfo hands an HttpListener to HttpApi2. On error code "0" the
 * reply's email, phone, email-validation flag and country code are merged into the active Account
 * held by AccountSPApi and written back. Code "998" repeats the request, and any other code shows
 * a toast. logout calls optional services found through ServiceLocator, broadcasts a user-switch
 * action and finishes the given activity. onMount and onUnmount do nothing.
 */
package com.landalia.account.account_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import app.http.subscriber.HttpListener;
import app.toast.Toaster;
import com.landalia.api_backstage_task.api.IBackstageTaskApi;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_webview.shopping_mall.IShoppingMallApi;
import com.landalia.compo_api_account.api.AccountInfoApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.res_shared.R;
import com.cydara.entity.AccountInfoResult;
import errors.ErrorCodeUtils;
import net.ellazo.HttpApi2;
import logging.Logger2;

public class AccountInfoApiImpl implements AccountInfoApi {

    private final static String TAG = "AccountInfoApiImpl";

    @Override
    public void onMount() {

    }

    @Override
    public void onUnmount() {

    }

    @Override
    public void refreshAccountInfo() {
        // The request runs asynchronously, so all handling of the reply, including the
        // stored-account update, happens in these callbacks rather than in refreshAccountInfo
        // itself.
        HttpListener<AccountInfoResult> listener = new HttpListener<AccountInfoResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onNext(AccountInfoResult data) {
                if (data == null) {
                    Toaster.showShortText("");
                    return;
                }
                if (ErrorCodeUtils.isSuccessResult(data)) {
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(data));
                    return;
                }
                switch (data.getError_code()) {
                    case "0":
                        try {
                            String email = data.getEmail();
                            String phone = data.getPhone();
                            // A missing active account is not an error: a new Account is filled
                            // instead, so the saved account then carries only the fields set
                            // below.
                            final Account account = ServiceLocator.getInstance().getService(AccountSPApi.class).getActiveAccountInfo();
                            Account copy = account != null ? account : new Account();
                            copy.email = email;
                            copy.phone = phone;
                            if ((phone != null && !TextUtils.isEmpty(phone)) ||
                                    (email != null && !TextUtils.isEmpty(email))) {
                                copy.bindFlag = 1;
                            } else {
                                copy.bindFlag = 0;
                            }
                            copy.emailValidated = data.getEmailValided();
                            copy.countryCode = data.CountryCode;
                            // The merged account replaces the active one only if every step above
                            // succeeded. Any exception goes to the catch below and leaves the
                            // stored account as it was.
                            ServiceLocator.getInstance().getService(AccountSPApi.class).setActiveAccount(copy);
                            Logger2.info(TAG, "getAccountInfo mThreeNum："
                                    + copy.threeNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "998":
                        // Code "998" issues the same request again with a fresh listener instead
                        // of reporting an error.
                        refreshAccountInfo();
                        break;
                    default:
                        Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, data.getError_code()));
                }
            }

            @Override
            public void onError(String message, Throwable e) {
                // Transport failures are only reported by toast. The stored account is left
                // untouched.
                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, message));
            }
        };
        // The request starts here. Until a callback runs, the stored account still holds its
        // previous values.
        HttpApi2.getInstance().getAccountInfo2(listener);
    }

    @Override
    public void startAccountInfoActivity(@NonNull Context context) {
        AccountInfoActivity.startActivity(context);
    }

    @Override
    public void logout(@NonNull Activity activity) {
        IShoppingMallApi shoppingMallApi = ServiceLocator.getInstance().getService(IShoppingMallApi.class);
        if (shoppingMallApi != null) {
            // The shopping-mall logout is optional and is skipped when that service is not
            // registered.
            shoppingMallApi.logoutShoppingMall();
        }
        Intent intent = new Intent();
        intent.setAction("com.prinodex.ACTION_SWITCH_USER");
        activity.sendBroadcast(intent);
        // 退出登录时，关闭相关页面
        IBackstageTaskApi backstageService = ServiceLocator.getInstance().getService(IBackstageTaskApi.class);
        IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
        // Both services must be present. If either is missing, neither the window dismissal nor
        // the message-count reset happens.
        if (backstageService != null && iDevListApi != null) {
            backstageService.dismissCustomServerWindow();
            iDevListApi.updateCurCustomerMsgCount(0);
        }
        // The given activity is finished last, after the broadcast and cleanup calls.
        activity.finish();
    }
}
