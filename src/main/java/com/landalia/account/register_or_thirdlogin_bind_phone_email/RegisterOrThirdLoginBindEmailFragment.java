/*
 * Shows an email form that serves two flows, picked by the type argument: creating an account with
 * email and password (type 0) or binding an email to the stored active account (type 2).
 * newFragment packs the district and the type into arguments. onCreateView reads them back, builds
 * the views, then registers a receiver that replaces the district whenever a district-choose
 * broadcast arrives. The submit button validates the input and then sends one of two requests: a
 * registration, whose result codes drive toasts and a move to LoginActivity, or a bind, whose
 * success updates the account and goes to BindSuccessfulCallback. Sending a code is limited
 * through LoginPrefs counters and starts a 120-second countdown on the send link.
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
import android.widget.LinearLayout;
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
import com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.fenrevo.iotvideo.http.utils.HttpUtils;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.app.AppBuildInfo;
import app.account.Account;
import app.account5.LoginPrefs;
import app.componentlocator.ServiceLocator;
import app.device2.HttpErrorParser;
import app.http.subscriber.HttpListener;
import app.password.PasswordStrength;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import errors.ErrorCodeUtils;
import errors.ErrorStringUtils;
import logging.Logger2;
import ui.loading.LoadingDialog;
import text.StringFormatter;
import tracking.EventTracker;

import java.util.HashMap;

import callback.BindSuccessfulCallback;

public class RegisterOrThirdLoginBindEmailFragment extends BaseFragment {
    private static final String TAG = "RegisterOrThirdLoginBindEmailFragment";

    private TextView page_name_tv;
    private TextView page_tips;
    private RelativeLayout choose_district;
    private TextView tx_district;
    private EditText et_email;
    private Button bt_send_vercode;
    private LinearLayout ll_sended;
    private RelativeLayout rl_email_send;
    private EditText et_vercode;
    private TextView tx_send_vercode;
    private EditText et_pwd;
    private CheckBox cb_eye1;
    private EditText et_again_pwd;
    private CheckBox cb_eye2;
    private PassStrengthLinearLayout ll_p;
    private Button btn_register;
    private TextView tv_protocol;
    private CheckBox img_protocol;
    private TextView tx_agree;
    private DistrictCodeList.DistrictCodeBean mDistrictCode;
    private static final int REQUEST_CODE = 102;

    /**
     * Bundle keys written by newFragment and read back by parseArgs; the two must match for the
     * district and type to survive.
     */
    private static final String ARG_DISTRICT_CODE = "countryCode";

    private static final String ARG_TYPE = "type";

    //注册
    private static final int TYPE_REGISTER = 0;
    //绑定邮箱
    private static final int TYPE_BIND_EMAIL = 2;

    /**
     * Trimmed field values captured at submit or send time; sendVerifyCode also overwrites mEmail,
     * and requestSendEmailVerifyCode reads the address from there instead of from the view.
     */
    private String mEmail, mPwd;
    /**
     * Holds 0 (register) or 2 (bind email); view setup and submit both branch on it, sometimes
     * against the literal 2. Any other value gets register-style views, but
     * registerEmailAccountOrBindEmail sends no request for it.
     */
    private int mUseType = TYPE_REGISTER;
    /**
     * Both callbacks are set by the host through the public setters, not through arguments, so
     * they must be set again on any new instance.
     */
    private BindSuccessfulCallback mBindSuccessfulCallback;
    private ShowRegisterByPhoneCallback mShowRegisterByPhoneFragCallback;

    /**
     * At most one dialog is kept here: showLoadingDialog dismisses the previous one before
     * creating another, and dismissLoading clears the field.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Bound to the main looper, so the countdown runnable updates tx_send_vercode on the UI
     * thread.
     */
    private Handler mCountDownHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left before the send link is enabled again.
     */
    private int mCount = 120;
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // mCount is reset to 120 on each successful send, so every countdown starts from the
            // full length.
            mCount--;
            // Worked example: a successful send sets 120 and posts the first tick one second
            // later, which shows "119s". The 119th tick shows "1s". The 120th tick brings the
            // count to 0, restores the label and makes the link clickable, so the link stays
            // locked for about 120 seconds.
            if (mCount > 0) {
                tx_send_vercode.setText(mCount + "s");
                mCountDownHandler.postDelayed(mCountDownRunnable, 1000);
            } else {
                tx_send_vercode.setText(getResources().getString(R.string.O));
                tx_send_vercode.setClickable(true);
            }
        }
    };

    private String mVerifyCode;
    private TextView tx_user_phone;
    /**
     * Set only by regFilter and checked in onDestroy, so unregisterReceiver runs only for a
     * registered receiver; otherwise it throws IllegalArgumentException.
     */
    private boolean mIsRegFilter = false;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The analytics hook runs before the action check, so every broadcast this receiver
            // gets is reported.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("com.prinodex.ACTION_DISTRICT_CHOOSE")) {
                DistrictCodeList.DistrictCodeBean choosedCode = (DistrictCodeList.DistrictCodeBean)
                        intent.getSerializableExtra("DistrictCodeBean");
                // The field is replaced even when the extra is missing. In that case the label
                // becomes "" and the phone option is hidden.
                mDistrictCode = choosedCode;
                tx_district.setText(getRealCountry(mDistrictCode));
                // The phone option is shown, and the host told, only for district codes that
                // DistrictCodeUtils reports as supported.
                if (null != mDistrictCode && DistrictCodeUtils.isSupportedDistrictCode(mDistrictCode.getDistrictCode())) {
                    tx_user_phone.setVisibility(View.VISIBLE);
                    if (null != mShowRegisterByPhoneFragCallback) {
                        //是国内用户显示用户的手机号码注册
                        mShowRegisterByPhoneFragCallback.onDistrictSelected(mDistrictCode);
                    }
                } else {
                    tx_user_phone.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Builds the district label as name, "+", code; for example, name "Name" with code "1" gives
     * "Name+1", and a null district gives "".
     */
    private String getRealCountry(DistrictCodeList.DistrictCodeBean districtCode) {
        if (districtCode != null) {
            return new StringBuilder(districtCode.getDistrictName()).append("+").append(districtCode.getDistrictCode()).toString();
        }
        return "";
    }

    /**
     * The district may be null; initView then hides both the district row and the
     * phone-registration link.
     */
    public static RegisterOrThirdLoginBindEmailFragment newFragment(DistrictCodeList.DistrictCodeBean districtCode, int useType) {
        RegisterOrThirdLoginBindEmailFragment bf = new RegisterOrThirdLoginBindEmailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DISTRICT_CODE, districtCode);
        args.putInt(ARG_TYPE, useType);
        bf.setArguments(args);
        return bf;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parseArgs must run before initView, because the view setup reads mUseType and
        // mDistrictCode.
        parseArgs();
        View view = inflater.inflate(com.landalia.compo_impl_account.R.layout.fragment_register_or_third_login_bind_email, container, false);
        initView(view);
        // Registered after initView, because the receiver writes to tx_district and tx_user_phone,
        // which initView assigns.
        regFilter();
        return view;
    }

    private void parseArgs() {
        // A missing or wrong-typed district extra is caught here and leaves the district null
        // instead of failing view creation.
        try {
            mDistrictCode = (DistrictCodeList.DistrictCodeBean) getArguments().getSerializable(ARG_DISTRICT_CODE);
        } catch (Exception e) {
            mDistrictCode = null;
        }
        // A missing type falls back to register mode.
        mUseType = getArguments().getInt(ARG_TYPE, TYPE_REGISTER);
    }

    private void regFilter() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.prinodex.ACTION_DISTRICT_CHOOSE");
        // From API 33, receivers registered at runtime must state whether they are exported.
        // RECEIVER_NOT_EXPORTED keeps this one limited to broadcasts from this app. The
        // application context holds the registration, so it lasts until onDestroy removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppBuildInfo.application.registerReceiver(mBroadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppBuildInfo.application.registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
        mIsRegFilter = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (mIsRegFilter) {
            AppBuildInfo.application.unregisterReceiver(mBroadcastReceiver);
            mIsRegFilter = false;
        }
        // Drops any pending countdown tick so it cannot touch views after the fragment is
        // destroyed.
        mCountDownHandler.removeCallbacks(mCountDownRunnable);
    }

    private void initView(View view) {
        page_name_tv = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.f1);
        // Title text, tips visibility, button label and phone-link text all follow the same type
        // switch.
        if (mUseType == TYPE_BIND_EMAIL) {
            page_name_tv.setText(R.string.w2);
        } else {
            page_name_tv.setText(R.string.Yo);
        }
        page_tips = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.g1);
        if (mUseType == TYPE_BIND_EMAIL) {
            page_tips.setVisibility(View.VISIBLE);
        } else {
            page_tips.setVisibility(View.GONE);
        }
        choose_district = (RelativeLayout) view.findViewById(com.landalia.compo_impl_account.R.id.D);
        choose_district.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the district list with the application context; the choice comes back only
                // through mBroadcastReceiver, and no activity result is read here.
                DistrictCodeListActivity.startActivity(AppBuildInfo.application);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With no district passed in, the row is hidden, so the user cannot pick one from this
        // screen.
        if (null == mDistrictCode) {
            choose_district.setVisibility(View.GONE);
        } else {
            choose_district.setVisibility(View.VISIBLE);
        }
        tx_district = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.t2);
        if (null != mDistrictCode) {
            tx_district.setText(getRealCountry(mDistrictCode));
        }
        et_email = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.Z);
        bt_send_vercode = (Button) view.findViewById(com.landalia.compo_impl_account.R.id.i);
        bt_send_vercode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                sendVerifyCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // bt_send_vercode is wired to sendVerifyCode but hidden, which leaves tx_send_vercode
        // inside ll_sended as the visible send control.
        bt_send_vercode.setVisibility(View.GONE);
        ll_sended = (LinearLayout) view.findViewById(com.landalia.compo_impl_account.R.id.U0);
        ll_sended.setVisibility(View.VISIBLE);
        rl_email_send = (RelativeLayout) view.findViewById(com.landalia.compo_impl_account.R.id.r1);
        // The code-entry row is shown only in bind mode; registration sends no verification code.
        if (mUseType == TYPE_BIND_EMAIL) {
            rl_email_send.setVisibility(View.VISIBLE);
        } else {
            rl_email_send.setVisibility(View.GONE);
        }

        et_vercode = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.g0);
        tx_send_vercode = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.y2);
        tx_send_vercode.setClickable(true);
        tx_send_vercode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                sendVerifyCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Starts the counter at full length before any send; each successful send sets it again.
        mCount = 120;
        et_pwd = (EditText) view.findViewById(com.landalia.compo_impl_account.R.id.c0);
        cb_eye1 = (CheckBox) view.findViewById(com.landalia.compo_impl_account.R.id.z);
        cb_eye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text, unchecked masks it. Each branch then
                // moves the cursor to the end, because swapping the transformation method resets
                // it.
                if (b) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The selection uses the trimmed length, so with trailing spaces the cursor
                    // lands before them.
                    String pwd = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(pwd.length());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    String pwd = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(pwd.length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        ll_p = (PassStrengthLinearLayout) view.findViewById(com.landalia.compo_impl_account.R.id.S0);
        // The strength view's length of 8 matches the minimum that registerEmailAccountOrBindEmail
        // enforces.
        ll_p.setLength(8);
        ll_p.setEditTextListener(et_pwd);
        btn_register = (Button) view.findViewById(com.landalia.compo_impl_account.R.id.t);
        if (mUseType == TYPE_BIND_EMAIL) {
            btn_register.setText(R.string.u2);
        } else {
            btn_register.setText(R.string.A5);
        }
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The analytics event fires before validation, so a click is counted even when
                // validation then stops it.
                HashMap<String, String> property1 = new HashMap<>();
                property1.put("register_method", "邮箱");
                SA.trackWithProperties("Register_ResultClick", property1);
                registerEmailAccountOrBindEmail();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_protocol = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.Y1);
        // Wraps the layout's text in an HTML underline tag so the protocol label looks like a
        // link.
        tv_protocol.setText(Html.fromHtml("<u>" + tv_protocol.getText().toString() + "</u>"));
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // If no PrivatePolicyApi is registered with the locator, the click only gets
                // tracked.
                PrivatePolicyApi privatePolicyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi.class);
                if (privatePolicyApi != null) {
                    privatePolicyApi.gotoUserProtocolPage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tx_agree = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.o2);
        tx_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PrivatePolicyApi privatePolicyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi.class);
                if (privatePolicyApi != null) {
                    privatePolicyApi.gotoUserProtocolPage();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        img_protocol = (CheckBox) view.findViewById(com.landalia.compo_impl_account.R.id.n0);
        tx_user_phone = (TextView) view.findViewById(com.landalia.compo_impl_account.R.id.B2);
        // The literal 2 is the same value as TYPE_BIND_EMAIL.
        if (2 == mUseType) {
            tx_user_phone.setText(R.string.x2);
        } else {
            tx_user_phone.setText(R.string.Gq);
        }
        // Same visibility rule the broadcast receiver applies later, so the link starts in the
        // right state for the district passed in.
        if (null != mDistrictCode && DistrictCodeUtils.isSupportedDistrictCode(mDistrictCode.getDistrictCode())) {
            tx_user_phone.setVisibility(View.VISIBLE);
        } else {
            tx_user_phone.setVisibility(View.GONE);
        }

        tx_user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Passes the current district, which is whatever the last district broadcast set,
                // or the argument value if none arrived.
                if (null != mShowRegisterByPhoneFragCallback) {
                    //是国内用户显示用户的手机号码注册
                    mShowRegisterByPhoneFragCallback.onDistrictSelected(mDistrictCode);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: empty email, empty password,
     * email format, password length and strength, then the protocol checkbox. Only one toast is
     * shown per click.
     */
    private void registerEmailAccountOrBindEmail() {
        mEmail = et_email.getText().toString().trim();
        mPwd = et_pwd.getText().toString().trim();
        mVerifyCode = et_vercode.getText().toString().trim();
        if (TextUtils.isEmpty(mEmail)) {
            Toaster.showShortRes(R.string.io);
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            Toaster.showShortRes(R.string.Fm);
            return;
        }
        if (!StringFormatter.isValidEmail(mEmail)) {
            Toaster.showShortRes(R.string.Vo);
            return;
        }

        // The trimmed password must be 8 to 30 characters and not flagged by PasswordStrength. For
        // example, a 7-character password fails before the weakness check, and a 31-character one
        // fails the same way.
        if (mPwd.length() > 30 || mPwd.length() < 8 || PasswordStrength.isWeakPassword(mPwd)) {
            Toaster.showShortRes(R.string.lp);
            return;
        }

        boolean isChecked = img_protocol.isChecked();
        if (!isChecked) {
            Toaster.showShortText(getString(R.string.h));
            return;
        }
        EventTracker.trackEvent("china_email_register","china email register");
        // The dialog is shown before the type branch; the bind path calls showLoadingDialog again,
        // which replaces this one.
        showLoadingDialog();

        // Registration needs a district with a non-empty code; without one no request goes out.
        if (mUseType == TYPE_REGISTER) {
            if (null != mDistrictCode && !TextUtils.isEmpty(mDistrictCode.getDistrictCode())) {
                requestRegisterEmailAccount(mEmail, mPwd);
            }
        } else if (2 == mUseType) {
            //绑定邮箱
            requestBindEmailAndPwd(mEmail, mPwd, mVerifyCode);
        }
    }

    //绑定邮箱和密码
    private void requestBindEmailAndPwd(final String email, String md5pwd, String verifyCode) {
        // The bind goes ahead only when an active account is stored.
        final Account activeAccount = AccountSPApiImpl.getInstance().getActiveAccountInfo();
        if (null != activeAccount) {
            showLoadingDialog();
            AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi.class);
            // Without the account manager service, the method only logs and returns, with no
            // request made.
            if (accountMgrApi == null) {
                Logger2.debug(TAG, "accountMgrApi == null");
                return;
            }
            // The bind is sent as the email type with the two leading contact slots null; the
            // plain trimmed password is hashed with HttpUtils.md5 before it is sent.
            accountMgrApi.getAccountMgr().getHttpService().accountBind(BindType.Email.getType(), null, null, email, HttpUtils.md5(md5pwd), verifyCode,
                    new SubscriberListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(@NonNull JsonObject response) {
                            dismissLoading();
                            // Writes the new email and flags onto the Account object from
                            // getActiveAccountInfo, then passes it with the use type to the host.
                            // This method stores nothing back to AccountSPApiImpl itself.
                            activeAccount.email = email;
                            activeAccount.emailValidated = "1";
                            activeAccount.reserve = 1;
                            mBindSuccessfulCallback.onBindSuccess(activeAccount, mUseType);
                        }

                        @Override
                        public void onFail(@NonNull Throwable e) {
                            dismissLoading();
                            // The error code is taken from the Throwable by HttpErrorParser and
                            // turned into a toast.
                            ErrorStringUtils.showErrorToast(HttpErrorParser.parseErrorCode(e));
                        }
                    });
        }

    }

    private void requestRegisterEmailAccount(String email, String pwd) {
        HttpListener<HttpResult> listener = new HttpListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMessage, Throwable e) {
                // Each toast in this listener appears only while mLoadingDialog is non-null;
                // dismiss is called directly, so the field keeps the dismissed dialog.
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                    ErrorStringUtils.showErrorToast(errorMessage);
                }
            }

            @Override
            public void onNext(HttpResult result) {
                // A result passing isSuccessResult shows its described message and stays on this
                // screen. Other results go to the switch, where code "0" is the path that opens
                // LoginActivity with the new credentials.
                if (ErrorCodeUtils.isSuccessResult(result)) {
                    if (null != mLoadingDialog) {
                        mLoadingDialog.dismiss();
                        Toaster.showShortMessage(ErrorCodeUtils.describeError(result));
                    }
                } else {
                    String error_code_ = result.getError_code();
                    switch (error_code_) {
                        case "0":
                            //成功了
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.x5);
                                // The trimmed plain password goes to LoginActivity along with the
                                // email; the host activity is then finished unless it is already
                                // finishing.
                                LoginActivity.startActivity(AppBuildInfo.application, email, pwd);
                                Activity act = getActivity();
                                if (null != act && !act.isFinishing()) {
                                    act.finish();
                                }
                            }
                            break;
                        case "999":
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.X0);
                            }
                            break;
                        case "10902030":
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.z1);
                            }
                            break;

                        case "10901023":
                            //邮箱格式不正确
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.Vo);
                            }
                            break;
                        case "10902029":
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.so);
                            }
                            break;
                        case "10902021":
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                Toaster.showShortRes(R.string.ap);
                            }
                            break;
                        case "998":
                            // 重新请求注册
                            requestRegisterEmailAccount(email, pwd);
                            break;
                        default:
                            if (null != mLoadingDialog) {
                                mLoadingDialog.dismiss();
                                // Any other code is shown inside a formatted message, so unlisted
                                // server codes still reach the user.
                                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.R0, result.getError_code()));
                            }
                            break;
                    }
                }
            }
        };
        // Registration passes the password with type 0 and no verification values.
        AccountHttpUtils.emailCheckCode2(email, pwd, 0, null, null, listener);
    }

    private void sendVerifyCode() {
        HashMap<String, String> property2 = new HashMap<>();
        property2.put("register_method", "邮箱");
        property2.put("service_type", "注册");
        SA.trackWithProperties("Register_GetCodeClick", property2);

        // Reads the email field again, since the send may happen before any submit.
        mEmail = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(mEmail)) {
            Toaster.showShortRes(R.string.Fq);
            return;
        }
        if (!StringFormatter.isValidEmail(mEmail)) {
            Toaster.showShortRes(R.string.Vo);
            return;
        }
        // 通过发送次数验证
        int emailVercodeCount = LoginPrefs.getInstance().getEmailVercodeCount();
        long emailVercodeTime = LoginPrefs.getInstance().getEmailVercodeTime();
        long nowTime = System.currentTimeMillis();
        // The send that opens a window stores count 1, and each later success inside the window
        // adds 1. So after five sends within 30 minutes (1800000 ms) the count is 5 and further
        // sends are refused until the window's start time is 30 minutes old.
        if (emailVercodeCount >= 5 && nowTime - emailVercodeTime < 1800000L) {//30分钟
            Toaster.showShortRes(R.string.go);
            return;
        }

        // The request only goes out after both input checks and the send limit pass; the counters
        // change only on success.
        requestSendEmailVerifyCode();
    }

    private void requestSendEmailVerifyCode() {
        showLoadingDialog();
        HttpListener<HttpResult> listener = new HttpListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorMessage, Throwable e) {
                dismissLoading();
                ErrorStringUtils.showErrorToast(errorMessage);
            }

            @Override
            public void onNext(HttpResult result) {
                //发送成功
                dismissLoading();
                // Worked example: if the stored window began 40 minutes ago, the time becomes now
                // and the count 1. If it began 10 minutes ago with count 2, the count becomes 3
                // and the start time stays.
                long lastEmailTime = LoginPrefs.getInstance().getEmailVercodeTime();
                int lastCount = LoginPrefs.getInstance().getEmailVercodeCount();
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastEmailTime > 30 * 60 * 1000) {
                    //30分钟重新计数
                    LoginPrefs.getInstance().setEmailVercodeTime(nowTime);
                    LoginPrefs.getInstance().setEmailVercodeCount(1);
                } else {
                    LoginPrefs.getInstance().setEmailVercodeCount(lastCount + 1);
                }
                // Removing a pending tick before posting stops two overlapping countdowns when
                // sends succeed in quick succession.
                mCountDownHandler.removeCallbacks(mCountDownRunnable);
                mCount = 120;
                tx_send_vercode.setClickable(false);
                mCountDownHandler.postDelayed(mCountDownRunnable, 1000);
            }
        };
        // A code send uses type 3 with the email only and no password.
        AccountHttpUtils.emailCheckCode2(mEmail, null, 3, null, null, listener);
    }

    public void setBindSuccessfulCallback(BindSuccessfulCallback callback) {
        mBindSuccessfulCallback = callback;
    }

    /**
     * Implemented by the host to switch to phone registration for the given district. It is called
     * from the district broadcast and from the phone link.
     */
    public interface ShowRegisterByPhoneCallback {
        void onDistrictSelected(DistrictCodeList.DistrictCodeBean districtCode);
    }

    public void setShowRegisterByPhoneFragCallback(ShowRegisterByPhoneCallback callback) {
        mShowRegisterByPhoneFragCallback = callback;
    }

    /**
     * The message is set but hidden, so only the progress indicator shows. After 20 seconds the
     * timeout listener shows a toast.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage(ResourceUtils.getString3(R.string.m2));
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.showWithTimeout(20 * 1000, new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                Toaster.showShortRes(R.string.X0);
            }
        });
    }

    /**
     * Acts only on a dialog still on screen, so a dialog that already closed, for example by
     * timeout, stays in the field.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
