/*
 * Lets a user who signed in through a third-party provider link that sign-in to an existing
 * account by entering an account name and a password. The fragment arguments carry the provider
 * type and the earlier login result. onCreateView reads them, builds the widgets and registers a
 * receiver that can change the district or fill in the fields; onViewCreated then builds the
 * rebind confirmation dialog. Tapping the bind button runs bind(), which checks the input and
 * passes it to bindThirdPartyUser(). That method classifies the account, sends the bind request,
 * and turns each error code into a toast, a retry or the confirmation dialog. mDistrictCode is
 * shared by the district picker, the receiver, the request and the reset-password screen, and a
 * successful bind finishes the host activity.
 */
package com.landalia.account.thirdlogin_bind_account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landalia.account.district_code_list.activity.DistrictAreaListActivity;
import com.landalia.account.reset_pwd.ResetPwdActivity;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.account.widget.PasswordInputLayout;
import com.landalia.common.CommonDialog;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_district_code.DistrictCodeBeanKt;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.res_shared.R;
import com.cydara.entity.LoginResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import net.ellazo.DeviceIdProvider;
import errors.ErrorCodeUtils;
import app.http.subscriber.HttpListener;
import ui.loading.LoadingDialog;
import logging.Logger2;
import login.LoginSucceededUtils;
import app.numparse.NumberParser;
import text.StringFormatter;
import app.toast.Toaster;

public class ThirdLoginBindAccountFragment extends BaseFragment {
    private static final String TAG = "ThirdLoginBindAccount";
    /**
     * Provider type read from the arguments, defaulting to 1. Types 1, 4 and 5 each get their own
     * texts in initComponent, and onViewCreated uses the type-4 wording for any type other than 1
     * or 5.
     */
    private int mThirdType;
    private CommonDialog commonDialog;
    private AccountInputLayout et_account;
    private PasswordInputLayout et_pwd;
    private TextView tx_relate_account;
    private Button btn_bind;
    /**
     * Filled by bind() on each tap. The confirmation dialog's right button resends these values,
     * and onNext passes mAccountName, which is the typed text rather than the rewritten userId.
     */
    private String mAccountName;
    private String mAccountPwd;
    private LoginResult mLoginResult;
    private LoadingDialog mLoadingDialog;
    /**
     * Selected district, first set from the current district in initComponent and later replaced
     * by the picker result or the receiver. bindThirdPartyUser reads its code for every request.
     */
    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    private CountryNameLayout choose_district;
    private String mRecentCode;
    private TextView tv_forgetpwd;
    /**
     * Set once the receiver is registered, so onDestroy unregisters only a receiver that was
     * actually registered, and only once.
     */
    private boolean mIsRegFilter;
    private TextView tvAreaTip;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Only result code 100 with non-null data is handled; any other
     * result leaves the current district unchanged.
     */
    private ActivityResultLauncher<Intent> startForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == 100 && result.getData() != null) {
            Intent resultData = result.getData();
            DistrictCodeList.DistrictCodeBean districtCodeBean = (DistrictCodeList.DistrictCodeBean) resultData.getSerializableExtra("key_district_bean");
            if (districtCodeBean != null) {
                //国家地区
                choose_district.setCountryName(DistrictCodeBeanKt.toDisplayText(districtCodeBean));
                // A picked district clears the area error tip and restores the normal text colour.
                showAreaTip(false,"");

                // Keeps the account input's country code in step with the displayed district.
                et_account.setCountryCode(districtCodeBean.getDistrictCode());
                //更改手机号对应的区号
                mDistrictCode = districtCodeBean;
            }
        }
    });

    /**
     * Both fields must be non-empty. The name must look like a phone number or an email, or start
     * with '+'. A phone-shaped name passes only if it starts with '0' or is a phone number. Any
     * other name must be an email or a phone number with a code.
     */
    private void bind() {

        // Both values are stored in fields rather than locals so the rebind dialog can resend them
        // later.
        mAccountName = et_account.getText();
        mAccountPwd = et_pwd.getText();

        // If either field is empty, the request is never sent.
        if (mAccountName != null && !mAccountName.equals("") && mAccountPwd != null && !mAccountPwd.equals("")) {
            if (StringFormatter.isPhoneNumber(mAccountName) || StringFormatter.isValidEmail(mAccountName) || mAccountName.charAt(0) == '+') {
                if (StringFormatter.isPhoneNumber(mAccountName)) {
                    if (mAccountName.charAt(0) != '0' && !StringFormatter.isPhoneNumber(mAccountName)) {
                        Toaster.showShortResAlt(R.string.account_format_error);
                        return;
                    }
                } else if (!StringFormatter.isValidEmail(mAccountName) && !StringFormatter.isPhoneNumberWithCode(mAccountName)) {
                    Toaster.showShortResAlt(R.string.account_format_error);
                    return;
                }

                // The first attempt always sends isTest as false; only the confirmation dialog
                // resends with true.
                bindThirdPartyUser(mAccountName, mAccountPwd, false);
            } else {
                Toaster.showShortResAlt(R.string.account_format_error);
            }
        } else if ((mAccountName == null || mAccountName.equals("")) && (mAccountPwd != null && !mAccountPwd.equals(""))) {
            Toaster.showShortResAlt(R.string.account_empty_tip);
        } else if (mAccountName != null && !mAccountName.equals("") && (mAccountPwd == null || mAccountPwd.equals(""))) {
            Toaster.showShortResAlt(R.string.password_empty_tip);
        } else {
            // Both fields empty falls through to the password tip.
            Toaster.showShortResAlt(R.string.password_empty_tip);
        }

    }

    private void bindThirdPartyUser(String accountName, String accountPwd, boolean isTest) {

        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        String accountKind;
        String account = accountName;
        // Any '@' makes the account an email, whether or not isValidEmail would accept it.
        if (account.contains("@")) {
            accountKind = "email";
        } else if ((StringFormatter.isPhoneNumber(account) && !account.startsWith("0")) || StringFormatter.isPhoneNumberWithCode(account)) {
            accountKind = "mobile";
        } else {
            accountKind = "userId";
            try {
                // user ids are sent with the highest bit set
                account = "" + (NumberParser.INSTANCE.parseIntSafe(account) | 0x80000000);
            } catch (Exception e) {
                // When parsing throws, account keeps the typed text and is still sent with kind
                // userId.
                Logger2.debug(TAG, "string format error");
            }

        }
        // Final copy so the anonymous listener and the 998 retry can capture it. If parseIntSafe
        // returns 123, the value is 123 | 0x80000000, which is the int -2147483525, so
        // "-2147483525" is sent.
        final String bindAccount = account;
        // The same account string fills three request parameters. The union id token comes from
        // the earlier third-party login result, so mLoginResult and its data must be present.
        AccountHttpUtils.thirdBindAccount2(mThirdType, deviceId, accountKind, mDistrictCode.getDistrictCode(), bindAccount, bindAccount, bindAccount, accountPwd, isTest, mLoginResult.getData().getUnionIdToken(), new HttpListener<LoginResult>() {

            @Override

            public void onStart() {
                showThirdPartyLoginDialog();
            }

            @Override

            public void onError(String errorCode, Throwable e) {
                // The loading dialog is closed before any branch, so it never stays up after a
                // failure.
                closeThirdPartyLoginDialog();
                // An empty code gets the generic with-code message and stops here.
                if (TextUtils.isEmpty(errorCode)) {
                    String errorInFull = ErrorCodeUtils.formatErrorWithCode(R.string.error_with_code, errorCode);

                    Toaster.showShortText(errorInFull);
                    return;
                }
                // Codes that isSuccessCode accepts are shown through describeErrorCode, which also
                // receives the throwable's message.
                if (ErrorCodeUtils.isSuccessCode(errorCode)) {
                    String errorInFull = ErrorCodeUtils.describeErrorCode(errorCode, e.getMessage());
                    Toaster.showShortText(errorInFull);
                    return;
                }
                switch (errorCode) {
                    case "999":
                        Toaster.showShortResAlt(R.string.error_tip_999);
                        break;
                    case "998": {
                        // Sends the same request again with isTest false. Every 998 reply triggers
                        // one more identical request.
                        bindThirdPartyUser(bindAccount, accountPwd, false);
                        break;
                    }
                    case "10903021": {
                        // Asks the user to confirm a rebind. The dialog's right button resends
                        // with isTest true, and the left button finishes the activity.
                        commonDialog.show();
                        break;
                    }
                    // Both codes share one message.
                    case "10902005":
                    case "10902003":
                        Toaster.showShortResAlt(R.string.error_tip_10902003);
                        break;
                    case "10902011":
                        Toaster.showShortResAlt(R.string.error_tip_10902011);

                        break;
                    case "10902004":
                        Toaster.showShortResAlt(R.string.error_tip_10902004);

                        break;
                    case "10902007":
                        Toaster.showShortRes(R.string.error_tip_10902007);
                        break;
                    // Any unlisted code is shown as the generic message with the code included.
                    default: {
                        String errorInFull = ErrorCodeUtils.formatErrorWithCode(R.string.error_with_code, errorCode);
                        Toaster.showShortText(errorInFull);
                    }
                }
            }

            @Override
            public void onNext(LoginResult res) {
                // Closes the dialog first, so a null result does not leave it showing.
                closeThirdPartyLoginDialog();
                if (res != null && res.getData() != null) {
                    // Carries the avatar URL from the original third-party login over to the new
                    // result.
                    res.getData().setHeadUrl(mLoginResult.getData().getHeadUrl());
                    // The mobile flag is derived from the kind chosen above, and the district
                    // passed is the one the request used.
                    LoginSucceededUtils.onLoginSucceeded(res, mAccountName, mAccountPwd, true, mThirdType, TextUtils.equals(accountKind, "mobile"), mDistrictCode, false);
                    Activity activity = getActivity();
                    // Finishes the host only if it is still attached and not already finishing.
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                } else {
                    Logger2.debug(TAG, "login result is null");
                }
            }
        });

    }

    /**
     * The bundle keys used here must match the ones parseArguments reads.
     */
    public static ThirdLoginBindAccountFragment newFragment(int type, LoginResult loginResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("thirdType", type);
        bundle.putSerializable("LoginResult", loginResult);
        ThirdLoginBindAccountFragment fragment = new ThirdLoginBindAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        // Falls back to type 1 when the key is absent. Arguments must be set, as newFragment does,
        // or getArguments() returns null.
        mThirdType = arguments.getInt("thirdType", 1);
        mLoginResult = (LoginResult) arguments.getSerializable("LoginResult");
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs for every broadcast before the action is checked.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.prinodex.ACTION_DISTRICT_CHOOSE")) {
                // A missing bean is ignored, so the current district stays.
                DistrictCodeList.DistrictCodeBean mDistrictCodeBean = (DistrictCodeList.DistrictCodeBean) intent.getSerializableExtra("DistrictCodeBean");
                if (mDistrictCodeBean == null) {
                    return;
                }

                //国家地区
                choose_district.setCountryName(DistrictCodeBeanKt.toDisplayText(mDistrictCodeBean));
                et_account.setCountryCode(mDistrictCodeBean.getDistrictCode());
                mDistrictCode = mDistrictCodeBean;
            } else if (intent.getAction().equals("com.prinodex.REPLACE_PHONE_LOGIN")) {
                // Both replace actions fill the account and password fields from the broadcast
                // extras without starting a bind.
                et_account.setText(intent.getStringExtra("username"));
                et_pwd.setText(intent.getStringExtra("password"));
            } else if (intent.getAction().equals("com.prinodex.REPLACE_EMAIL_LOGIN")) {
                et_account.setText(intent.getStringExtra("username"));
                et_pwd.setText(intent.getStringExtra("password"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Must run before initComponent, which reads mThirdType to pick the texts.
        parseArguments();
        View view = inflater.inflate(com.landalia.compo_impl_account.R.layout.fragment_third_login_bind_account, container, false);

        initComponent(view);
        regFilter();

        return view;
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACTION_DISTRICT_CHOOSE");
        filter.addAction("com.prinodex.REPLACE_PHONE_LOGIN");
        filter.addAction("com.prinodex.REPLACE_EMAIL_LOGIN");
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
        mIsRegFilter = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIsRegFilter) {
            // Uses the host activity that registered the receiver. The flag reset prevents a
            // second unregister.
            getActivity().unregisterReceiver(mReceiver);
            mIsRegFilter = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses without clearing the reference; only closeThirdPartyLoginDialog sets it to
        // null.
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();

    }

    /**
     * Toggles the tip's visibility and the district text colour together. Every caller in this
     * class passes false with an empty code.
     */
    private void showAreaTip(boolean show, String code) {
        tvAreaTip.setVisibility(show? View.VISIBLE : View.GONE);
        tvAreaTip.setText(code);
        choose_district.setTextColor(show? R.color.area_tip_error:R.color.area_text_normal);
    }

    public void initComponent(View view) {
        choose_district = view.findViewById(com.landalia.compo_impl_account.R.id.choose_district);
        tvAreaTip = view.findViewById(com.landalia.compo_impl_account.R.id.tv_area_tip);

        choose_district.setOnClickListener(v -> {
            if (getActivity() != null) {
                // The picker's result comes back through startForResult, which updates
                // mDistrictCode.
                DistrictAreaListActivity.startActivityWithDistrictInfo(getActivity(), startForResult, mDistrictCode, false, true, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        DistrictCodeList.DistrictCodeBean currentDistrict = DistrictCodeUtils.getCurrentDistrict();
        // Seeds the district so requests and the reset-password screen have a value before the
        // user picks one.
        mDistrictCode = currentDistrict;
        choose_district.setCountryName(DistrictCodeBeanKt.toDisplayText(currentDistrict));
        showAreaTip(false, "");
        et_account = view.findViewById(com.landalia.compo_impl_account.R.id.et_account);
        // The code is shown in the district row, not inside the account input.
        et_account.setCountryCodeVisible(false);
        et_pwd = view.findViewById(com.landalia.compo_impl_account.R.id.et_pwd);
        tx_relate_account = view.findViewById(com.landalia.compo_impl_account.R.id.tx_relate_account);
        btn_bind = view.findViewById(com.landalia.compo_impl_account.R.id.btn_bind);
        // Only types 1, 4 and 5 set these texts. Any other type keeps whatever the layout defines.
        if (mThirdType == 1) {
            String all = StringFormatter.format(getResources().getString(R.string.relate_google_account_format),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name));
            tx_relate_account.setText(all);
            String bindCotent = StringFormatter.format(getResources().getString(R.string.bind_google_account_format),
                    getString(R.string.third_login_google));
            btn_bind.setText(bindCotent);
        } else if (mThirdType == 5) {
            // For type 5 the provider name is filled into the third slot of the shared format.
            String all = StringFormatter.format(getResources().getString(R.string.relate_third_account_format),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.third_login_qq),
                    getResources().getString(R.string.app_name));
            tx_relate_account.setText(all);

            String bindCotent = StringFormatter.format(getResources().getString(R.string.bind_third_account_format),
                    getResources().getString(R.string.third_login_qq));
            btn_bind.setText(bindCotent);
        } else if (mThirdType == 4) {
            String all = StringFormatter.format(getResources().getString(R.string.relate_third_account_format),
                    getResources().getString(R.string.app_name),
                    getResources().getString(R.string.app_name),
                    "Facebook",
                    getResources().getString(R.string.app_name));
            tx_relate_account.setText(all);

            String bindCotent = StringFormatter.format(getResources().getString(R.string.bind_third_account_format),
                    "Facebook");
            btn_bind.setText(bindCotent);
        }
        btn_bind.setOnClickListener(v -> {
            // Validation and the request both start from bind(); analytics tracking runs after it.
            bind();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_forgetpwd = view.findViewById(com.landalia.compo_impl_account.R.id.tv_forgetpwd);
        tv_forgetpwd.setOnClickListener(v -> {
            if (getActivity() != null) {
                // Hands the current district to the reset-password screen.
                ResetPwdActivity.startActivity(getActivity(), mDistrictCode);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String detail = null;
        // The same format receives the provider name three times. Any type other than 1 or 5 gets
        // the type-4 wording.
        if (mThirdType == 1) {
            detail = StringFormatter.format(getString(R.string.rebind_confirm_format),
                    getString(R.string.third_login_google),
                    getString(R.string.third_login_google),
                    getString(R.string.third_login_google));
        } else if (mThirdType == 5) {
            detail = StringFormatter.format(getString(R.string.rebind_confirm_format),
                    getString(R.string.third_login_qq),
                    getString(R.string.third_login_qq),
                    getString(R.string.third_login_qq));
        } else {
            detail = StringFormatter.format(getString(R.string.rebind_confirm_format),
                    "Facebook",
                    "Facebook",
                    "Facebook");
        }
        // The dialog is built only here, after the view exists, and onError's 10903021 branch
        // relies on it.
        commonDialog = new CommonDialog.Builder(getActivity()).setTitle(getString(R.string.rebind_confirm_title)).setMessage(detail).create();
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {

            @Override
            public void onRightBtnClick() {
                // Resends the last values stored by bind() with isTest set to true.
                bindThirdPartyUser(mAccountName, mAccountPwd, true);
            }

            @Override
            public void onLeftBtnClick() {
                getActivity().finish();
            }
        });
    }

    public void showThirdPartyLoginDialog() {
        // Dismisses any earlier dialog, so at most one loading dialog is showing at a time.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessageVisible(false);
        // The user cannot close the loading dialog by tapping outside it while the request runs.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * 关闭第三方登录的 加载dialog
     */
    public void closeThirdPartyLoginDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference lets the next show create a fresh dialog and makes repeated
            // calls do nothing.
            mLoadingDialog = null;
        }
    }
}
