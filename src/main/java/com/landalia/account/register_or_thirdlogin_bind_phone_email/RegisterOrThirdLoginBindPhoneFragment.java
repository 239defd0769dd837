/*
 * Drives a screen that either registers a new account by phone number or, after a third-party
 * login, binds a phone number and password to the active account; the type passed to newFragment
 * picks which. onCreateView builds the view and registers a broadcast receiver that replaces the
 * selected district when the district list screen reports a choice. Getting a code checks the
 * phone number against the selected district, sends an SMS request, and on success restarts a
 * 120-second countdown that a main-thread handler ticks every second. Submitting checks phone,
 * password, code and the protocol checkbox, then calls either the register request, whose error
 * code decides the outcome, or the bind request, which updates the cached account and passes it to
 * BindSuccessfulCallback. onDestroy tears down the loading dialog, the countdown and the receiver.
 */
package com.landalia.account.register_or_thirdlogin_bind_phone_email;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.landalia.account.district_code_list.DistrictCodeListActivity;
import com.landalia.account.login.LoginActivity;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi;
import com.landalia.compo_api_account.constants.BindType;
import com.landalia.compo_api_account.entity.SendCodeType;
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.landalia.res_shared.R;
import com.cydara.entity.LoginResult;
import com.cydara.entity.PhoneCodeResult;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.account.Account;
import app.app.AppBuildInfo;
import callback.BindSuccessfulCallback;
import net.ellazo.DeviceIdProvider;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import text.StringFormatter;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import ui.loading.LoadingDialog;
import app.componentlocator.ServiceLocator;
import app.numparse.NumberParser;
import app.password.PasswordStrength;
import app.ui2.ResourceUtils;
import app.text2.SpanStyles;
import app.toast.Toaster;
import tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Create instances through newFragment, and set the callbacks and the bind-way flag before the
 * view is created, because initView reads them only once.
 */
public class RegisterOrThirdLoginBindPhoneFragment extends BaseFragment {

    private static final String TAG = "RegisterOrThirdLoginBindPhoneFragment";
    /**
     * Argument keys for the serialized district bean and the use type; parseArgs reads back the
     * same keys that newFragment writes.
     */
    private static final String ARG_DISTRICT_CODE = "districtCode";
    private static final String ARG_TYPE = "type";

    /**
     * Use types that select the title, tips, button text and which request the get-code and submit
     * buttons send.
     */
    private static final int TYPE_REGISTER = 0;//注册
    private static final int TYPE_BIND = 1;//第三方登录后绑定

    private RelativeLayout choose_district;
    private TextView tx_district;
    private EditText et_phone;
    private EditText et_pwd;
    private EditText et_vercode;
    private CheckBox cb_eye;
    private PassStrengthLinearLayout ll_p;
    private TextView get_vercode;
    private Button btn_register;
    private TextView tv_protocol;
    private CheckBox img_protocol;
    private TextView backtime;
    private TextView tx_user_email;
    private TextView page_name_tv;
    private TextView page_tips;
    private LoadingDialog mLoadingDialog;

    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    private int mUseType = TYPE_REGISTER;//0:注册 1:第三方登录后绑定
    /**
     * Last trimmed phone input, refreshed by the get-code click and by submit; the bind code
     * request reads this field instead of taking a parameter.
     */
    private String mPhoneNumber;
    private String mPwd;
    /**
     * Seconds left on the code countdown; the handler runnable lowers it once per second while it
     * is positive, and a successful code request resets it to 120.
     */
    private int mTime = 120;
    /**
     * Bound to the main looper so the countdown runnable can update views; onDestroy removes all
     * of its callbacks.
     */
    private Handler mBacktimeHandler = new Handler(Looper.getMainLooper());
    private BindSuccessfulCallback mBindSuccessfulCallback;
    private ShowRegisterByEmailCallback mShowRegisterByEmailFragCallback;

    // 标识是否注册过ACTION_DISTRICT_CHOOSE广播
    private boolean mIsRegFilter = false;
    /**
     * When true, the link that switches to email registration is hidden; it must be set before
     * onCreateView, because initView reads it once.
     */
    private boolean mUnChangeBindWay;

    public void setBindSuccessfulCallback(BindSuccessfulCallback bindSuccessfulCallback) {
        mBindSuccessfulCallback = bindSuccessfulCallback;
    }

    public void setShowRegisterByEmailFragCallback(ShowRegisterByEmailCallback showRegisterByEmailFragCallback) {
        mShowRegisterByEmailFragCallback = showRegisterByEmailFragCallback;
    }

    public void setUnChangeBindWay(boolean unChangeBindWay) {
        mUnChangeBindWay = unChangeBindWay;
    }

    /**
     * Stores the district bean as Serializable and the type as an int in the arguments Bundle,
     * which the fragment framework keeps across recreation, so parseArgs can restore both.
     */
    public static RegisterOrThirdLoginBindPhoneFragment newFragment(DistrictCodeList.DistrictCodeBean districtCodeBean, int type) {
        RegisterOrThirdLoginBindPhoneFragment phoneBirdFragment = new RegisterOrThirdLoginBindPhoneFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(ARG_DISTRICT_CODE, districtCodeBean);
        arg.putInt(ARG_TYPE, type);
        phoneBirdFragment.setArguments(arg);
        return phoneBirdFragment;
    }

    /**
     * Reads back what newFragment stored; getArguments returns null for an instance created any
     * other way, so direct construction fails here. A missing type falls back to TYPE_REGISTER.
     */
    private void parseArgs() {
        Bundle arguments = getArguments();
        mDistrictCode = (DistrictCodeList.DistrictCodeBean) arguments.getSerializable(ARG_DISTRICT_CODE);
        mUseType = arguments.getInt(ARG_TYPE, TYPE_REGISTER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are parsed first because initView branches on mUseType and shows
        // mDistrictCode.
        parseArgs();
        View view = inflater.inflate(com.landalia.compo_impl_account.R.layout.fragment_register_or_third_login_bind_phone, container, false);
        initView(view);
        // The receiver is registered on each view creation and stays registered until onDestroy.
        regFilter();
        return view;
    }

    private void initView(View view) {
        page_name_tv = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.f1);
        if (TYPE_BIND == mUseType) {
            page_name_tv.setText(R.string.t2);
        }
        page_tips = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.g1);
        if (TYPE_BIND == mUseType) {
            page_tips.setVisibility(View.VISIBLE);
        } else {
            page_tips.setVisibility(View.GONE);
        }

        choose_district = (RelativeLayout) view.findViewById(com.landalia.compo_impl_account.R.id.D);
        tx_district = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.t2);
        tx_district.setText(getRealDistrict(mDistrictCode));

        // Opens the district list with the application context; the choice comes back through the
        // ACTION_DISTRICT_CHOOSE broadcast handled by mBroadcastReceiver, not through an activity
        // result.
        choose_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("register_choose_country", "register choose country");
                // 跳转到国家地区选择页面
                DistrictCodeListActivity.startActivity(AppBuildInfo.application);
            }
        });

        et_phone = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.b0);
        et_pwd = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.c0);
        cb_eye = (CheckBox) view.findViewById(com.landalia.compo_impl_account.R.id.y);
        // Checked shows the password as plain text and unchecked masks it; either way the cursor
        // is placed at the length of the trimmed text, so for "abcd1234 " (9 chars) it lands at 8,
        // before the trailing space.
        cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    String pwd = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(pwd.length());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    String pwd = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(pwd.length());
                }
            }
        });
        ll_p = (PassStrengthLinearLayout) view.findViewById(com.landalia.compo_impl_account.R.id.S0);
        // Eight matches the minimum length that the submit check enforces; the strength view
        // listens to et_pwd directly.
        ll_p.setLength(8);
        ll_p.setEditTextListener(et_pwd);
        et_vercode = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.g0);
        get_vercode = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.j0);
        get_vercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("register_method", "手机号");// 注册方式
                params.put("service_type", "注册");// 注册或绑定账号
                SA.trackWithProperties("Register_GetCodeClick", params);

                // Kept in the field so the bind-path code request, which takes no arguments, can
                // read it.
                mPhoneNumber = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    Toaster.showShortResAlt(R.string.mq);
                    return;
                }
                // District code 86 uses the mainland phone check and every other code uses the
                // general check; both failures show the same message and stop before any request.
                if ("86".equals(mDistrictCode.getDistrictCode())) {
                    if (!StringFormatter.isChinaPhoneNumber(mPhoneNumber)) {
                        Toaster.showShortResAlt(R.string.mo);
                        return;
                    }
                } else {
                    if (!StringFormatter.isPhoneNumber(mPhoneNumber)) {
                        Toaster.showShortResAlt(R.string.mo);
                        return;
                    }
                }
                EventTracker.trackEvent("phone_register_get_vercode", "register get phone vercode");
                // Registration sends the code request with no captcha data; every other type goes
                // through the bind code request.
                if (mUseType == TYPE_REGISTER) {
                    requestGetPhoneCodeForRegisterPhoneAccount(mPhoneNumber, null, null);
                } else {
                    requestGetPhoneCodeForBindPhoneNumber();
                }
            }
        });

        backtime = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.f);
        // Starts when the view is built and reposts itself every second for the whole life of the
        // fragment, even at zero; it only counts down while mTime is positive. mTime starts at
        // 120, so it is already counting when the page opens. When mTime reaches 0 the get-code
        // button comes back and the label hides. Example: after setRefreshEnAble sets 120, the
        // 120th tick writes "0s" and restores the button.
        mBacktimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTime > 0) {
                    mTime--;
                    if (mTime == 0) {
                        get_vercode.setVisibility(View.VISIBLE);
                        backtime.setVisibility(View.GONE);
                    }
                    backtime.setText(mTime + "s");
                }
                mBacktimeHandler.postDelayed(this, 1000);
            }
        }, 1000);

        btn_register = (Button) view.findViewById(com.landalia.compo_impl_account.R.id.t);
        if (TYPE_BIND == mUseType) {
            // Only bind mode relabels the button; register mode keeps the layout's text.
            btn_register.setText(R.string.u2);
        }
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("register_method", "手机号");// 注册方式
                SA.trackWithProperties("Register_ResultClick", params);

                registerPhoneAccountOrBindPhoneNumber();
            }
        });
        tv_protocol = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.Y1);
        String protocol_tips = getResources().getString(R.string.zn);
        String protocol_content = getString(R.string.i);
        // fromHtml followed by toString keeps only the characters, so the underline tag is dropped
        // and cls holds just the plain protocol text; the styling comes from
        // SpanStyles.buildDualText.
        Spanned spannedRedCls = Html.fromHtml("<u>" + protocol_content + "</u>");
        String cls = spannedRedCls.toString();
        tv_protocol.setText(SpanStyles.buildDualText(protocol_tips, cls));
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy service is looked up on each tap; if ServiceLocator returns null the
                // tap does nothing.
                PrivatePolicyApi apiImpl = ServiceLocator.getInstance().getService(PrivatePolicyApi.class);
                if (apiImpl != null) {
                    apiImpl.gotoUserProtocolPage();
                }
            }
        });
        img_protocol = (CheckBox) view.findViewById(com.landalia.compo_impl_account.R.id.n0);
        tx_user_email = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.A2);
        // Visibility is fixed at view creation from mUnChangeBindWay; changing the flag later has
        // no effect on an existing view.
        tx_user_email.setVisibility(mUnChangeBindWay ? View.GONE : View.VISIBLE);
        tx_user_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current district to the email callback; without a callback the tap
                // does nothing.
                if (mShowRegisterByEmailFragCallback != null) {
                    mShowRegisterByEmailFragCallback.onDistrictSelected(mDistrictCode);
                }
            }
        });

        // Both modes share the first part of the link text and differ only in the second string.
        if (TYPE_BIND == mUseType) {
            tx_user_email.setText(SpanStyles.buildDualText(getResources().getString(R.string.Iq)
                    , getResources().getString(R.string.v2)));
        } else {
            tx_user_email.setText(SpanStyles.buildDualText(getResources().getString(R.string.Iq)
                    , getResources().getString(R.string.Hq)));
        }
    }

    /**
     * 获取验证码
     */
    private void requestGetPhoneCodeForRegisterPhoneAccount(String phoneNumber, final String validate, final String code) {
        // Returns silently, with no request and no message, when no district is set or its code is
        // empty. validate and code go straight to sendSmsCode; the get-code click passes null for
        // both.
        if (mDistrictCode == null) {
            return;
        }
        String districtCode = mDistrictCode.getDistrictCode();
        if (TextUtils.isEmpty(districtCode)) {
            return;
        }
        // onStart shows the dialog; success shows the sent message and restarts the countdown
        // through setRefreshEnAble; failure only dismisses the dialog and shows the error text.
        HttpListener<PhoneCodeResult> httpListener = new HttpListener<PhoneCodeResult>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(PhoneCodeResult phoneCodeResult) {
                dismissLoading();
                Toaster.showShortResAlt(R.string.Bn);
                mTime = 120;
                setRefreshEnAble();
            }

            @Override
            public void onError(String errorText, Throwable e) {
                dismissLoading();
                ErrorStringUtils.showErrorToast(errorText);
            }
        };
        // NumberParser turns the district code and phone into numbers; any exception raised while
        // building or sending the request is printed and swallowed, so the user sees no message.
        try {
            NumberParser numberParser = NumberParser.INSTANCE;
            AccountHttpUtils.sendSmsCode(numberParser.parseIntSafe(mDistrictCode.getDistrictCode()), numberParser.parseLongSafe(phoneNumber), SendCodeType.REGISTER_BIND, validate, code, httpListener, new AccountHttpUtils.CaptchaCancelListener() {
                @Override
                public void onCancel() {
                    // Dismisses the loading dialog when the captcha step is cancelled.
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in a fixed order: empty phone, empty password, empty code, phone format, password
     * rules, protocol checkbox. The first failure shows its own message and stops, and no request
     * is sent until all of them pass.
     */
    private void registerPhoneAccountOrBindPhoneNumber() {
        mPhoneNumber = et_phone.getText().toString().trim();
        final String verificationCode = et_vercode.getText().toString().trim();
        mPwd = et_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(mPhoneNumber)) {
            Toaster.showShortResAlt(R.string.io);
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            Toaster.showShortResAlt(R.string.Fm);
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            Toaster.showShortResAlt(R.string.Sm);
            return;
        }
        // Same district-dependent phone check as the get-code click.
        if ("86".equals(mDistrictCode.getDistrictCode())) {
            if (!StringFormatter.isChinaPhoneNumber(mPhoneNumber)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        } else {
            if (!StringFormatter.isPhoneNumber(mPhoneNumber)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        }

        // Accepts 8 to 30 characters inclusive that PasswordStrength does not flag as weak; for
        // example 7 or 31 characters are rejected before the strength check.
        if (mPwd.length() > 30 || mPwd.length() < 8 || PasswordStrength.isWeakPassword(mPwd)) {
            Toaster.showShortResAlt(R.string.lp);
            return;
        }

        // The protocol checkbox must be ticked; its message is read from resources here and passed
        // as text.
        if (!img_protocol.isChecked()) {
            Toaster.showShortText(getString(R.string.h));
            return;
        }

        // Shown before dispatch so the register listener, whose onStart is empty, has a dialog to
        // close; the bind path calls showLoadingDialog again, which replaces this one.
        showLoadingDialog();
        if (mUseType == TYPE_REGISTER) {
            // Both branches also require a non-empty district code; otherwise nothing is sent and
            // the dialog stays open until its timeout.
            if (mDistrictCode != null && !TextUtils.isEmpty(mDistrictCode.getDistrictCode())) {
                requestRegisterPhoneAccount(mDistrictCode.getDistrictCode(), mDistrictCode.getDistrict(), mPhoneNumber, mPwd, verificationCode);
            }
        } else if (TYPE_BIND == mUseType) {
            if (mDistrictCode != null && !TextUtils.isEmpty(mDistrictCode.getDistrictCode())) {
                requestBindPhoneAndPwd(mDistrictCode.getDistrictCode(), mPhoneNumber, mPwd, verificationCode);
            }
        }
    }

    /**
     * 注册账号
     *
     * @param districtCode 区号
     * @param district     例中国、韩国
     * @param phoneNumber  手机号码
     * @param pwd          密码
     * @param smsCode      短信验证码
     */
    private void requestRegisterPhoneAccount(final String districtCode, final String district, final String phoneNumber, final String pwd, final String smsCode) {
        HttpListener<LoginResult> httpListener = new HttpListener<LoginResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(LoginResult loginResultEntity) {
                // A result that ErrorCodeUtils treats as success only closes the dialog and shows
                // its description; any other result is routed by its error code. In every branch
                // the toasts and navigation run only while mLoadingDialog is still set.
                if (ErrorCodeUtils.isSuccessResult(loginResultEntity)) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                        Toaster.showShortMessage(ErrorCodeUtils.describeError(loginResultEntity));
                    }
                    return;
                }
                String errorCode = loginResultEntity.getError_code();
                switch (errorCode) {
                    // 998 sends the same registration again with the same arguments; the dialog is
                    // left open for the new request.
                    case "998":
                        requestRegisterPhoneAccount(districtCode, district, phoneNumber, pwd, smsCode);
                        break;
                    // 0 completes registration: it opens the login screen prefilled with the phone
                    // and password through the application context, then finishes the host
                    // activity unless it is gone or already finishing.
                    case "0":
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            Toaster.showShortResAlt(R.string.Mn);
                            LoginActivity.startActivity(AppBuildInfo.application, phoneNumber, pwd);
                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.finish();
                        }
                        break;
                    // These specific codes each map to their own message; 999 reuses the timeout
                    // message that showLoadingDialog shows.
                    case "10901023":
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            Toaster.showShortResAlt(R.string.Vo);
                        }
                        break;
                    case "10902021":
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            Toaster.showShortResAlt(R.string.ap);
                        }
                        break;
                    case "999":
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            Toaster.showShortResAlt(R.string.X0);
                        }
                        break;
                    // Any other code is shown through the formatted error string together with the
                    // raw code.
                    default:
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, loginResultEntity.getError_code()));
                        }
                        break;
                }
            }

            @Override
            public void onError(String errorText, Throwable e) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // Error text 10035 closes the dialog with no toast; any other text is shown.
                if ("10035".equals(errorText)) {
                    return;
                } else {
                    ErrorStringUtils.showErrorToast(errorText);
                }
            }
        };
        // The device id from DeviceIdProvider is sent along with the registration.
        String deviceId = DeviceIdProvider.getInstance().getDeviceId();
        AccountHttpUtils.mobileRegister2(districtCode, phoneNumber, pwd, smsCode, deviceId, district, httpListener);
    }

    /**
     * 获取验证码
     */
    private void requestGetPhoneCodeForBindPhoneNumber() {
        // Unlike the register variant, this reads the phone from mPhoneNumber and returns with no
        // feedback when there is no district, the district code is null, or either value fails
        // isNumeric.
        if (mDistrictCode == null) {
            return;
        }
        String districtCode = mDistrictCode.getDistrictCode();
        if (districtCode == null) {
            return;
        }
        // 区号和手机号都必须是数字才请求
        if (!StringFormatter.isNumeric(districtCode) || !StringFormatter.isNumeric(mPhoneNumber)) {
            return;
        }
        // Same listener behaviour as the register code request: success restarts the countdown,
        // failure shows the error.
        HttpListener<PhoneCodeResult> httpListener = new HttpListener<PhoneCodeResult>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onNext(PhoneCodeResult phoneCodeResult) {
                dismissLoading();
                Toaster.showShortResAlt(R.string.Bn);
                mTime = 120;
                setRefreshEnAble();
            }

            @Override
            public void onError(String errorText, Throwable e) {
                dismissLoading();
                ErrorStringUtils.showErrorToast(errorText);
            }
        };
        NumberParser numberParser = NumberParser.INSTANCE;
        // Uses the same REGISTER_BIND code type as registration, with null captcha data; the
        // cancel lambda dismisses the dialog.
        AccountHttpUtils.sendSmsCode(numberParser.parseIntSafe(districtCode), numberParser.parseLongSafe(mPhoneNumber), SendCodeType.REGISTER_BIND, null, null, httpListener, () -> dismissLoading());
    }

    private void requestBindPhoneAndPwd(final String districtCode, final String phoneNumber, final String pwd, final String smsCode) {
        // Binds to the cached active account; without one it returns before any request.
        final Account account = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        if (account == null) {
            return;
        }
        // Replaces the dialog shown by the submit handler; if the AccountMgrApi service is
        // missing, the method returns after this point and the dialog stays open until its
        // timeout.
        showLoadingDialog();
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (accountMgrApi == null) {
            return;
        }
        // Called before accountBind so the secure secret info is set before the request is made.
        accountMgrApi.setAnonymousSecureSecretInfo();
        String token = null;
        // The password is sent as its MD5 hash from HttpUtils.md5 together with a null token and
        // the Mobile bind type.
        accountMgrApi.getAccountMgr().getHttpService().accountBind(BindType.Mobile.getType(), districtCode, phoneNumber, token, HttpUtils.md5(pwd), smsCode, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject response) {
                dismissLoading();
                // Updates the in-memory account with the new phone, country code and reserve value
                // of 1 before handing it over; mBindSuccessfulCallback is called with no null
                // check, so it must be set before a bind can succeed.
                account.phone = phoneNumber;
                account.countryCode = districtCode;
                account.reserve = 1;
                mBindSuccessfulCallback.onBindSuccess(account, mUseType);
            }

            @Override
            public void onFail(@NonNull Throwable e) {
                dismissLoading();
                // HttpErrorParser turns the failure into an error code, which ErrorStringUtils
                // then shows.
                ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(e));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing every handler callback stops the countdown runnable, which would otherwise keep
        // reposting and touching views after destroy.
        mBacktimeHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
        // The flag keeps unregisterReceiver from running unless regFilter registered the receiver,
        // and clears it so it runs only once.
        if (mIsRegFilter) {
            AppBuildInfo.application.unregisterReceiver(mBroadcastReceiver);
            mIsRegFilter = false;
        }
    }

    /**
     * Dismisses and drops the dialog only while it is showing; a dialog that is not showing keeps
     * its reference, and showLoadingDialog dismisses it before making a new one.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Builds the label as name, "+", code; for example name "Korea" and code "82" give "Korea+82".
     * A null bean gives an empty label.
     */
    private String getRealDistrict(DistrictCodeList.DistrictCodeBean mDistrictCode) {
        String string = "";
        if (mDistrictCode != null) {
            string = new StringBuilder(mDistrictCode.getDistrictName()).append("+").append(mDistrictCode.getDistrictCode()).toString();
        }
        return string;
    }

    /**
     * INVISIBLE keeps the get-code button's layout space while the timer label takes over; the
     * label reads "120s" at once, so the next tick shows "119s".
     */
    private void setRefreshEnAble() {
        mTime = 120;
        get_vercode.setVisibility(View.INVISIBLE);
        backtime.setText("120s");
        backtime.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // A new dialog is created on the current activity each time; after 20000 ms (20 seconds)
        // the timeout callback shows the timeout message.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage(ResourceUtils.getString3(R.string.m2));
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.showWithTimeout(20000, () -> Toaster.showShortResAlt(R.string.X0));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only the district-choice action is handled; the receiver's filter registers just
            // that action.
            if (action.equals("com.prinodex.ACTION_DISTRICT_CHOOSE")) {
                DistrictCodeList.DistrictCodeBean mDistrictItemBean = (DistrictCodeList.DistrictCodeBean) intent.getSerializableExtra("DistrictCodeBean");
                // A choice without a bean leaves both the label and mDistrictCode unchanged.
                if (mDistrictItemBean != null) {
                    tx_district.setText(getRealDistrict(mDistrictItemBean));
                    mDistrictCode = mDistrictItemBean;
                    // A district whose code DistrictCodeUtils does not support is handed to the
                    // email callback right after it is stored.
                    if (!DistrictCodeUtils.isSupportedDistrictCode(mDistrictCode.getDistrictCode())
                            && mShowRegisterByEmailFragCallback != null) {
                        mShowRegisterByEmailFragCallback.onDistrictSelected(mDistrictCode);
                    }
                }
            }
        }
    };

    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinodex.ACTION_DISTRICT_CHOOSE");
        // From Android 13 the flag argument is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppBuildInfo.application.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppBuildInfo.application.registerReceiver(mBroadcastReceiver, intentFilter);
        }
        mIsRegFilter = true;
    }

    /**
     * Called with the current district when the email link is tapped, and with a newly chosen
     * district whose code is not supported.
     */
    public interface ShowRegisterByEmailCallback {

        void onDistrictSelected(DistrictCodeList.DistrictCodeBean districtCodeBean);
    }
}
