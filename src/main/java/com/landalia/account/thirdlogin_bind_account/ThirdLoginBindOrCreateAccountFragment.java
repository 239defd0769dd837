/*
 * Shows the screen a third-party login user sees on first sign-in, which offers to link an
 * existing account or to create a new one. newFragment packs the login type and LoginResult into
 * the arguments, and onCreateView unpacks them before initComponent sets up the buttons. Linking
 * is handed to the host through OldAccountCallback. Creating an account opens a district picker,
 * or on beta builds goes straight into one-key phone verification with the China district. A
 * successful verification is checked with the server and then opens the set-password screen, while
 * a failed one falls back to the manual register-and-bind screen.
 */
package com.landalia.account.thirdlogin_bind_account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.VerifyResult;

import com.landalia.account.account_verification.activity.AccountRegisterAndBindActivity;
import com.landalia.account.district_code_list.activity.RegisterDistrictActivity;
import com.landalia.account.register_set_pwd.activity.RegisterSetPwdActivity;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_api_account.api.mob.IAccountApi;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.res_shared.R;
import com.cydara.entity.LoginResult;
import com.cydara.entity.ThirdIsExistResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.app.AppBuildInfo;
import net.ellazo.DeviceIdProvider;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import text.StringFormatter;
import app.http.subscriber.HttpListener;
import ui.loading.LoadingDialog;
import app.componentlocator.ServiceLocator;
import logging.Logger2;
import login.LoginSucceededUtils;
import app.ui2.ResourceUtils;
import app.toast.Toaster;
import tracking.EventTracker;
import app.verify.VerifyCallback;
import app.verify.VerifyManager;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginBindOrCreateAccountFragment extends BaseFragment {
    private static final String TAG = "ThirdLoginBindOrCreateAccountFragment";
    private static final String ARGUMENT_KEY_THIRD_TYPE = "thirdType";
    private static final String ARGUMENT_KEY_LOGIN_RESULT = "LoginResult";
    /**
     * Set only by newFragment or setCallback and kept in this field rather than in the arguments.
     * The bind button calls it with no null check, so it must be set before the user can click.
     */
    private OldAccountCallback callback;
    /**
     * Third-party platform code. initComponent distinguishes 1, 5 and 4, and parseArguments falls
     * back to 1 when the argument is absent.
     */
    private int mThirdLoginType;
    /**
     * Result of the third-party login. Its data supplies the unionIdToken for both
     * account-creation paths and a fallback head URL.
     */
    private LoginResult mLoginResult;
    private Button btn_bind;
    private Button tv_newuser;
    private TextView txFirstLogin;
    private TextView tx_create_account;
    /**
     * Created by showThirdPartyLoginDialog and set to null by closeThirdPartyLoginDialog. onPause
     * and onDestroyView only dismiss it and keep the reference.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Sends the one-key token, operator token and operator to thirdIsExist2 with oneKeyType 1. A
     * successful response is only logged, not inspected: it dismisses the loading dialog, opens
     * the set-password screen with the same three values and the district, and resets the
     * VerifyManager singleton. An error dismisses the dialog and shows a toast for the error code.
     */
    private void checkOneKeyMobileExisted(String unionIdToken, VerifyResult verifyResult, DistrictCodeList.DistrictCodeBean districtCodeBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("oneKeyType", 1);
        map.put("oneKeyToken", verifyResult.getToken());
        map.put("oneKeyOpToken", verifyResult.getOpToken());
        map.put("oneKeyOperator", verifyResult.getOperator());
        AccountHttpUtils.thirdIsExist2(map, new HttpListener<ThirdIsExistResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(ThirdIsExistResult result) {
                Logger2.info(TAG, "checkOneKeyMobileExisted: result:" + result);
                dismissLoadingDialog();
                RegisterSetPwdActivity.startActivityWithThirdOKey(AppBuildInfo.application, mThirdLoginType, unionIdToken, districtCodeBean, 1, verifyResult.getToken(), verifyResult.getOpToken(), verifyResult.getOperator());
                VerifyManager.Companion.getInstance().reset();
            }

            @Override
            public void onError(String errorCode, Throwable error) {
                Logger2.info(TAG, "checkOneKeyMobileExisted: 校验一键绑定手机号是否存在失败");
                dismissLoadingDialog();
                ErrorStringUtils.showErrorToast(errorCode);
            }
        });
    }

    /**
     * Puts the type and result into the arguments so that parseArguments can read them back later.
     * The callback goes straight onto the instance.
     */
    public static ThirdLoginBindOrCreateAccountFragment newFragment(int thirdType, LoginResult loginResult, OldAccountCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_KEY_THIRD_TYPE, thirdType);
        bundle.putSerializable(ARGUMENT_KEY_LOGIN_RESULT, loginResult);
        ThirdLoginBindOrCreateAccountFragment thirdLoginBindOrCreateAccountFragment = new ThirdLoginBindOrCreateAccountFragment();
        thirdLoginBindOrCreateAccountFragment.setArguments(bundle);
        thirdLoginBindOrCreateAccountFragment.setCallback(callback);
        return thirdLoginBindOrCreateAccountFragment;
    }


    public void setCallback(OldAccountCallback callback) {
        this.callback = callback;
    }

    /**
     * Expects arguments set as newFragment sets them. The LoginResult is read back with
     * getSerializable and cast.
     */
    private void parseArguments() {
        mThirdLoginType = getArguments().getInt(ARGUMENT_KEY_THIRD_TYPE, 1);
        mLoginResult = (LoginResult) getArguments().getSerializable(ARGUMENT_KEY_LOGIN_RESULT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before initComponent, because initComponent branches on mThirdLoginType and its
        // click handlers read mLoginResult.
        parseArguments();
        View view = inflater.inflate(com.landalia.compo_impl_account.R.layout.fragment_third_login_bind_mobile, container, false);
        initComponent(view);
        return view;
    }

    /**
     * Registers a new account directly from the third-party unionIdToken and the device id,
     * passing empty strings and nulls for the other fields. The loading dialog is shown in onStart
     * and closed on every outcome. A result with data completes the login through
     * LoginSucceededUtils, then finishes the host activity if it exists and is not already
     * finishing.
     */
    private void registerThirdLoginUsers() {
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        AccountHttpUtils.thirdRegister2(mThirdLoginType, deviceId,
                mLoginResult.getData().getUnionIdToken(), "", "", null, null, new HttpListener<LoginResult>() {
                    @Override
                    public void onStart() {
                        showThirdPartyLoginDialog();
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        closeThirdPartyLoginDialog();
                        if (result != null && result.getData() != null) {
                            // Example: if the server returns a blank head URL but the third-party
                            // login had one, the third-party URL is stored before the login
                            // completes.
                            if (TextUtils.isEmpty(result.getData().getHeadUrl())) {
                                result.getData().setHeadUrl(mLoginResult.getData().getHeadUrl());
                            }
                            LoginSucceededUtils.onLoginSucceeded(result, "", "", true, mThirdLoginType, false, null, false);
                            Activity activity = getActivity();
                            if (activity != null) {
                                if (!activity.isFinishing()) {
                                    getActivity().finish();
                                }
                            }
                        } else {
                            Logger2.debug(TAG, "login result is null");
                        }
                    }

                    @Override
                    public void onError(String errorCode, Throwable throwable) {
                        Logger2.info(TAG, "注册失败了");
                        closeThirdPartyLoginDialog();
                        if ("10035".equals(errorCode)) {
                            // error 10035 shows no message
                        } else {
                            Logger2.info(TAG, "注册失败了");
                            if (TextUtils.isEmpty(errorCode)) {
                                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.error_with_code, errorCode));
                            } else {
                                if (ErrorCodeUtils.isSuccessCode(errorCode)) {
                                    Toaster.showShortText(ErrorCodeUtils.describeErrorCode(errorCode, throwable.getMessage()));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Starts one-key phone verification for binding a phone to the new account. It shows the
     * loading dialog and calls submitMobPolicy when the account service is available. It then sets
     * this callback on the VerifyManager singleton before calling verify(). On failure it opens
     * AccountRegisterAndBindActivity with the same type, token and district. On success it records
     * an analytics event with a fixed login_method label, then hands off to
     * checkOneKeyMobileExisted, which dismisses the dialog.
     */
    private void verifyOneKeyBind(DistrictCodeList.DistrictCodeBean bean, String unionIdToken) {
        Logger2.info(TAG, "verifyOneKeyBind: " + bean.getDistrictCode() + ", " + unionIdToken);
        showLoadingDialog();
        IAccountApi service = ServiceLocator.getInstance().getService(IAccountApi.class);
        if (service != null) {
            service.submitMobPolicy();
        }
        VerifyManager.Companion.getInstance().setCallback(new VerifyCallback() {
            @Override
            public void onFailure(@Nullable VerifyException e) {
                Logger2.info(TAG, "onBindFailure: " + (e != null ? e.getMessage() : null));
                dismissLoadingDialog();
                AccountRegisterAndBindActivity.startActivity(AppBuildInfo.application, mThirdLoginType, unionIdToken, bean);
            }

            @Override
            public void onComplete(@NonNull VerifyResult verifyResult) {
                Logger2.info(TAG, "onComplete verifyResult token:" + verifyResult.getToken() + ",opToken:" + verifyResult.getOpToken() + ",operator:" + verifyResult.getOperator());

                Map<String, Object> propertiesMap = new HashMap<>();
                propertiesMap.put("login_method", "一键绑定");
                SA.trackWithProperties("Login_ThirdAccountButtonClick", propertiesMap);

                checkOneKeyMobileExisted(unionIdToken, verifyResult, bean);
            }
        });
        VerifyManager.Companion.getInstance().verify();
    }

    public void initComponent(View view) {
        btn_bind = view.findViewById(com.landalia.compo_impl_account.R.id.btn_bind);
        txFirstLogin = view.findViewById(com.landalia.compo_impl_account.R.id.tx_first_login);
        // Only types 1, 5 and 4 set a tip, so any other type keeps the layout's text. Type 1 fills
        // in only the app name. Types 5 and 4 use a second template that takes a platform name
        // followed by the app name.
        if (mThirdLoginType == 1) {
            txFirstLogin.setText(StringFormatter.format(
                    getResources().getString(R.string.third_login_first_login_tip),
                    getResources().getString(R.string.app_name))
            );
        } else if (mThirdLoginType == 5) {
            txFirstLogin.setText(
                    StringFormatter.format(
                            getResources().getString(R.string.third_login_first_login_platform_tip),
                            getResources().getString(R.string.third_login_platform_name),
                            getResources().getString(R.string.app_name)
                    )
            );
        } else if (mThirdLoginType == 4) {
            txFirstLogin.setText(
                    StringFormatter.format(
                            getResources().getString(R.string.third_login_first_login_platform_tip),
                            "Facebook",
                            getResources().getString(R.string.app_name)
                    )
            );
        }
        tv_newuser = view.findViewById(com.landalia.compo_impl_account.R.id.tv_newuser);
        tv_newuser.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Beta builds skip the district picker and use the China district from
                // DistrictCodeManager. Other builds open the picker only when the fragment is
                // still attached to an activity; otherwise the click does nothing beyond the
                // tracking calls.
                if (AppBuildInfo.isBetaBuild) {
                    Logger2.info(TAG, "local flavor, do not confirm register district, go to bind phone");
                    DistrictCodeList.DistrictCodeBean bean = DistrictCodeManager.getInstance().getChinaDistrict();
                    verifyOneKeyBind(bean, mLoginResult.getData().getUnionIdToken());
                } else {
                    if (getActivity() != null) {
                        RegisterDistrictActivity.startActivityFromThirdLogin(getActivity(),
                                mThirdLoginType, mLoginResult.getData().getUnionIdToken());
                    }
                }
                EventTracker.trackEvent("third_relate_new_account", "third login new account");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_bind.setText(StringFormatter.format(getResources().getString(R.string.third_login_bind_account),
                getResources().getString(R.string.app_name)));
        // Linking an existing account is handled entirely by the host through the callback.
        btn_bind.setOnClickListener(v -> {
            EventTracker.trackEvent("third_relate_old_account", "third login relate old account");
            callback.onRelateOldAccount();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tx_create_account = view.findViewById(com.landalia.compo_impl_account.R.id.tx_create_account);
        tx_create_account.setText(StringFormatter.format(getResources().getString(R.string.third_login_create_account),
                getResources().getString(R.string.app_name)));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog but keeps the reference, so a later showThirdPartyLoginDialog
        // dismisses it again and replaces it.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Does nothing when no dialog exists. Otherwise it dismisses the dialog and clears the field.
     */
    public void closeThirdPartyLoginDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public OldAccountCallback getCallback() {
        return callback;
    }

    /**
     * Replaces any current dialog with a new one bound to the current activity. The loading
     * message is set but hidden, and touches outside the dialog do not cancel it.
     */
    public void showThirdPartyLoginDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(
                getActivity());
        mLoadingDialog.setMessage(ResourceUtils.getString3(R.string.third_login_loading));
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * Implemented by the host so it can take over when the user chooses to link an existing
     * account.
     */
    public interface OldAccountCallback {
        void onRelateOldAccount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any dialog still showing when the view goes away, without clearing the field.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
