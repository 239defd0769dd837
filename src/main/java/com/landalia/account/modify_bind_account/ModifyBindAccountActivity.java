/*
 * Lets the signed-in user change the phone number or the email bound to their account, choosing
 * the mode from a boolean Intent extra. In phone mode the district is resolved once at start-up,
 * the number is checked against it, and an SMS code request starts a 120-second countdown driven
 * by delayed messages on a weak handler. In email mode the screen has two steps: the first tap
 * sends a code and reveals the code field and the agreement row, and that row's visibility then
 * makes the same button bind instead. Email code sends are capped through a count and a
 * window-start time kept in LoginPrefs. A successful bind sets the stored active account to null
 * and closes the screen.
 */
package com.landalia.account.modify_bind_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_account.constants.BindType;
import com.landalia.compo_api_account.entity.SendCodeType;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeBeanKt;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeManager;
import com.landalia.lib_district_code.DistrictCodeUtils;
import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;
import com.cydara.entity.PhoneCodeResult;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import app.account.Account;
import app.componentlocator.ServiceLocator;
import errors.ErrorStringUtils;
import app.device2.HttpErrorParser;
import ui.loading.LoadingDialog;
import logging.Logger2;
import app.numparse.NumberParser;
import app.account5.LoginPrefs;
import app.http.subscriber.HttpListener;
import text.StringFormatter;
import app.timer.WeakMessageHandler;
import app.toast.Toaster;
import tracking.EventTracker;

import java.util.Locale;

/**
 * Implements MessageCallback2 so the WeakMessageHandler created in initData can deliver
 * REFRESH_TIME countdown ticks to handleMsg.
 */
public class ModifyBindAccountActivity extends BaseActivity implements WeakMessageHandler.MessageCallback2 {
    private ImageView iv_back;
    private EditText et_vercode;
    private AccountInputLayout layoutAccount;
    private LinearLayout email_vercode_rl;
    private TextView get_vercode, btn_register;
    private TextView tv_protocol;
    private CheckBox img_protocol;
    /**
     * Holds the last text read from the account input, a phone number or an email depending on
     * mode; each validation method overwrites it before use.
     */
    private String phone;
    private boolean isRegFilter = false;
    private TextView email_tip_tv, backtime;
    private LinearLayout protocol_ll;
    /**
     * Seconds left in the code countdown; setRefreshEnAble resets it to 120 and each REFRESH_TIME
     * message lowers it by one.
     */
    private int time = 120;
    private Context context;
    private CountryNameLayout layoutCountry;
    /**
     * District used to validate phone numbers and to send SMS codes; it can stay null when no
     * lookup matches, so every phone-mode path checks it before use.
     */
    private DistrictCodeList.DistrictCodeBean countryCode;
    private TextView page_name_tv;
    private TextView title_tv;
    private LoadingDialog mLoadingDialog;
    /**
     * Read once from the Intent; every click handler branches on it to pick the email or the phone
     * flow.
     */
    private boolean modifyEmail;
    /**
     * Created as the last step of initData, so countdown messages can only be scheduled from user
     * clicks that come after set-up.
     */
    private WeakMessageHandler weakHandler;

    private static final String TAG = "ModifyBindAccountActivity";

    @Override
    public int getActivityCode() {
        return 160;
    }

    private static final String ARG_KEY_MODIFY_EMAIL = "modifyEmail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData attaches listeners to and changes
        // the visibility of the views it looks up.
        setContentView(com.landalia.compo_impl_account.R.layout.activity_modify_bind_account);
        initView();
        initData();
    }

    private void initView() {
        iv_back = findViewById(com.landalia.compo_impl_account.R.id.s0);
        title_tv = findViewById(com.landalia.compo_impl_account.R.id.y1);
        page_name_tv = findViewById(com.landalia.compo_impl_account.R.id.f1);
        email_tip_tv = findViewById(com.landalia.compo_impl_account.R.id.Q);
        email_vercode_rl = findViewById(com.landalia.compo_impl_account.R.id.R);
        layoutCountry = findViewById(com.landalia.compo_impl_account.R.id.D);
        layoutAccount = findViewById(com.landalia.compo_impl_account.R.id.O0);
        et_vercode = findViewById(com.landalia.compo_impl_account.R.id.g0);
        View blue_bar_phone_vercode = findViewById(com.landalia.compo_impl_account.R.id.L2);
        get_vercode = findViewById(com.landalia.compo_impl_account.R.id.j0);
        backtime = findViewById(com.landalia.compo_impl_account.R.id.f);
        btn_register = findViewById(com.landalia.compo_impl_account.R.id.t);
        img_protocol = findViewById(com.landalia.compo_impl_account.R.id.n0);
        tv_protocol = findViewById(com.landalia.compo_impl_account.R.id.Y1);
        protocol_ll = findViewById(com.landalia.compo_impl_account.R.id.m1);
        // 焦点变化监听
        et_vercode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    blue_bar_phone_vercode.setBackgroundColor(getResources().getColor(R.color.O));
                } else {
                    blue_bar_phone_vercode.setBackgroundColor(getResources().getColor(R.color.J0));
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a Context that is not an
     * Activity.
     */
    public static void startActivity(@NonNull Context context, boolean modifyEmail) {
        Intent intent = new Intent(context, ModifyBindAccountActivity.class);
        intent.putExtra(ARG_KEY_MODIFY_EMAIL, modifyEmail);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @brief 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        context = this;
        // A missing extra defaults to false, which selects phone mode.
        modifyEmail = intent.getBooleanExtra(ARG_KEY_MODIFY_EMAIL, false);
        if (modifyEmail) {
            layoutCountry.setVisibility(View.GONE);
        }
        // getSerializableExtra can hold an object of another type, so a failing cast is caught and
        // treated as no district.
        try {
            countryCode = (DistrictCodeList.DistrictCodeBean) intent.getSerializableExtra("countryCode");
        } catch (Exception e) {
            e.printStackTrace();
            countryCode = null;
        }
        // initCountryCode prefers the signed-in account's region, so the Intent's district is only
        // used when that region cannot be resolved.
        initCountryCode();
        // The arrow is hidden and no click listener is attached to layoutCountry in this class;
        // the label only shows the resolved district.
        layoutCountry.setArrowVisibility(false);
        layoutCountry.setCountryName(DistrictCodeBeanKt.toDisplayText(countryCode));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation: the left button just closes the dialog, the right
                // one finishes the screen.
                final CommonDialog dialog = new CommonDialog.Builder(ModifyBindAccountActivity.this).setCompactTitle(true).setMessage(getString(R.string.z2)).setLeftButtonText(getString(R.string.yn)).setRightButtonText(getString(R.string.on)).create();
                dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightBtnClick() {
                        finish();
                    }
                });
                dialog.show();
            }
        });
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The second string becomes the clickable, colored part that opens the user agreement.
        setPolicy(getString(R.string.zn), getString(R.string.L3), getResources().getColor(R.color.O));
        get_vercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyEmail) {
                    getEmailVerCode();
                } else {
                    getMobileVerCode();
                }
            }
        });

        // In email mode the button's meaning depends on the current step; see registEmailOrSend.
        btn_register.setOnClickListener(view -> {
            if (modifyEmail) {
                registEmailOrSend();
            } else {
                registMobile();
            }
        });

        // Sets the starting layout: email mode hides the code field until a code has been sent,
        // phone mode shows everything at once.
        if (modifyEmail) {
            EventTracker.trackEvent("modify_bound_email", "modify_bound_email");
            showEmailViewBefore();
        } else {
            EventTracker.trackEvent("modify_bound_phone_number", "modify_bound_phone_number");
            showMobileView();
        }
        weakHandler = new WeakMessageHandler(this);
    }

    /**
     * 绑定账号
     */
    private void registMobile() {
        // Checks run in this order: empty number, empty code, null district (returns with no
        // toast), number format, agreement checkbox. Only when all pass is the loading dialog
        // shown and the bind request sent.
        phone = layoutAccount.getText();
        String verCode = et_vercode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.showShortResAlt(R.string.io);
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            Toaster.showShortResAlt(R.string.Sm);
            return;
        }
        if (countryCode == null) {
            return;
        }
        // District code "86" selects the China-specific number check; every other district uses
        // the generic phone check.
        if ("86".equals(countryCode.getDistrictCode())) {
            if (!StringFormatter.isChinaPhoneNumber(phone)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        } else {
            if (!StringFormatter.isPhoneNumber(phone)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        }
        if (!img_protocol.isChecked()) {
            Toaster.showShortText(getString(R.string.h));
            return;
        }
        // bindPhone calls showLoadingDialog again; that call dismisses this dialog first, so only
        // one stays on screen.
        showLoadingDialog();
        // 手机注册
        bindPhone(countryCode.getDistrictCode(), phone, verCode);
    }

    /**
     * 注册邮箱
     */
    private void registEmail() {
        // Same gate as registMobile, except the email format is checked before the code is, and no
        // district is involved.
        phone = layoutAccount.getText();
        String verCode = et_vercode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toaster.showShortResAlt(R.string.io);
            return;
        }
        if (!StringFormatter.isValidEmail(phone)) {
            Toaster.showShortResAlt(R.string.Vo);
            return;
        }
        if (TextUtils.isEmpty(verCode)) {
            Toaster.showShortResAlt(R.string.Sm);
            return;
        }
        if (!img_protocol.isChecked()) {
            Toaster.showShortText(getString(R.string.h));
            return;
        }
        showLoadingDialog();
        // 邮箱注册
        bindEmial(phone, verCode);
    }

    /**
     * 注册邮箱或者发送邮件获取验证码
     */
    private void registEmailOrSend() {
        // protocol_ll works as the step flag: it is GONE until an email code send succeeds
        // (showEmailViewAfter makes it visible), so the first taps send a code and later taps
        // bind.
        if (protocol_ll.getVisibility() == View.VISIBLE) {
            registEmail();
        } else {
            getEmailVerCode();
        }
    }

    private void getMobileVerCode() {
        phone = layoutAccount.getText();
        if (TextUtils.isEmpty(phone)) {
            Toaster.showShortResAlt(R.string.mq);
            return;
        }
        // The comparison is null-safe: a null district falls through to the generic number check,
        // and the next guard then returns without a message.
        if ("86".equals(countryCode == null ? null : countryCode.getDistrictCode())) {
            if (!StringFormatter.isChinaPhoneNumber(phone)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        } else {
            if (!StringFormatter.isPhoneNumber(phone)) {
                Toaster.showShortResAlt(R.string.mo);
                return;
            }
        }

        if (countryCode == null || TextUtils.isEmpty(countryCode.getDistrictCode())) {
            return;
        }
        try {
            // The SMS request takes the district code and the phone number as numbers, so both
            // strings are converted here.
            int code = NumberParser.INSTANCE.parseIntSafe(countryCode.getDistrictCode());
            long telLong = NumberParser.INSTANCE.parseLongSafe(phone);
            // onStart shows the loading dialog and onNext or onError closes it; the trailing
            // callback also calls dismissLoading, which does nothing if the dialog is already
            // gone.
            AccountHttpUtils.sendSmsCode(code, telLong, SendCodeType.CHANGE_BIND, null, null, new HttpListener<PhoneCodeResult>() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onNext(PhoneCodeResult result) {
                    dismissLoading();
                    // The countdown starts only for a non-null result, so a null result leaves the
                    // send button usable.
                    if (result != null) {
                        Toaster.showShortResAlt(R.string.Bn);
                        setRefreshEnAble();
                    }
                }

                @Override
                public void onError(String error, Throwable throwable) {
                    dismissLoading();
                    ErrorStringUtils.showErrorToast(error);
                }
            }, () -> {
                dismissLoading();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getEmailVerCode() {
        phone = layoutAccount.getText();
        if (TextUtils.isEmpty(phone)) {
            Toaster.showShortResAlt(R.string.Fq);
            return;
        }
        if (!StringFormatter.isValidEmail(phone)) {
            Toaster.showShortResAlt(R.string.Vo);
            return;
        }
        // 30分钟内最多获取5次验证码
        int count = LoginPrefs.getInstance().getEmailVercodeCount();
        long time = LoginPrefs.getInstance().getEmailVercodeTime();
        long now_time = System.currentTimeMillis();
        // 1000 * 60 * 30 is 1,800,000 ms, well inside int range, and it is compared against a long
        // difference.
        if (count >= 5 && now_time - time < 1000 * 60 * 30) {
            Toaster.showShortResAlt(R.string.go);
            return;
        }
        sendEmailVerCode(phone);
    }

    private void sendEmailVerCode(String email) {
        showLoadingDialog();
        // onStart is empty because the loading dialog is already shown just above.
        AccountHttpUtils.emailCheckCode2(email, null, 3, null, null, new HttpListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(HttpResult result) {
                dismissLoading();
                // Showing the code field and the agreement row here is what switches
                // registEmailOrSend from sending to binding on the next tap.
                showEmailViewAfter();
                long time = LoginPrefs.getInstance().getEmailVercodeTime();//发送邮件时间
                int count = LoginPrefs.getInstance().getEmailVercodeCount();// 获取验证码的次数
                long now_time = System.currentTimeMillis();
                // This decides whether the send starts a new window or counts toward the current
                // one. A new window stores the current time and a count of 1. Inside the window
                // the count is incremented and saved. The check at the request side reads these
                // same two prefs.
                if (now_time - time > 1000 * 60 * 30) {  // 大于30分钟，重新计算
                    LoginPrefs.getInstance().setEmailVercodeTime(now_time);
                    LoginPrefs.getInstance().setEmailVercodeCount(1);
                } else {
                    // Example: window started at T, a send at T+10 min with count 2 stores 3; a
                    // send at T+40 min stores time T+40 min and count 1. At exactly 30 minutes the
                    // request check lets the send through, while this branch still counts it in
                    // the old window.
                    LoginPrefs.getInstance().setEmailVercodeCount(++count);
                }
                setRefreshEnAble();
            }

            @Override
            public void onError(String error, Throwable throwable) {
                dismissLoading();
                ErrorStringUtils.showErrorToast(error);
            }
        });
    }

    /**
     * Turns the email screen into its second step: code field, tip, agreement row and the bind
     * label.
     */
    private void showEmailViewAfter() {
        email_tip_tv.setVisibility(View.VISIBLE);
        email_vercode_rl.setVisibility(View.VISIBLE);
        btn_register.setText(getResources().getString(R.string.u2));
        protocol_ll.setVisibility(View.VISIBLE);
    }

    /**
     * First email step: an email keyboard, and the code field, tip and agreement row hidden, so
     * the button only requests a code.
     */
    private void showEmailViewBefore() {
        title_tv.setText(getResources().getString(R.string.N4));
        page_name_tv.setText(getResources().getString(R.string.w2));
        layoutAccount.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layoutAccount.setHintText(getResources().getString(R.string.Fq));
        email_vercode_rl.setVisibility(View.GONE);
        email_tip_tv.setVisibility(View.GONE);
        btn_register.setText(getResources().getString(R.string.n));
        protocol_ll.setVisibility(View.GONE);
    }

    /**
     * Phone mode needs no second step, so the code field and agreement row are visible from the
     * start and the input is numeric.
     */
    private void showMobileView() {
        title_tv.setText(getResources().getString(R.string.M4));
        page_name_tv.setText(getString(R.string.t2));
        layoutAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        layoutAccount.setHintText(getResources().getString(R.string.mq));
        email_tip_tv.setVisibility(View.GONE);
        email_vercode_rl.setVisibility(View.VISIBLE);
        btn_register.setText(getResources().getString(R.string.u2));
        protocol_ll.setVisibility(View.VISIBLE);
    }

    /**
     * Message id of the one-second countdown tick; it is the only what value handleMsg acts on.
     */
    private static final int REFRESH_TIME = 0x11;

    @Override
    public void handleMsg(Message msg) {
        // Each tick lowers time by one and updates the label. When it reaches 0 the send button
        // comes back and no further tick is queued. Example: after setRefreshEnAble shows "120s",
        // the first tick shows 119s and the 120th shows 0s and restores the button.
        switch (msg.what) {
            case REFRESH_TIME:
                if (this.time > 0) {
                    this.time--;
                    if (this.time == 0) {
                        // 重置时间
                        setRefreshAble();
                    }
                    // The label is updated even at 0, although setRefreshAble has just hidden it.
                    backtime.setText(this.time + "s");
                }
                // 倒计时结束后不再继续计时
                if (this.time > 0) {
                    weakHandler.sendEmptyMessageDelayed(REFRESH_TIME, 1000);
                }
                break;
        }
    }

    /**
     * 倒计时结束，恢复获取验证码按钮
     */
    private void setRefreshAble() {
        get_vercode.setVisibility(View.VISIBLE);
        get_vercode.setText(getResources().getString(R.string.O));
        backtime.setVisibility(View.GONE);
    }

    /**
     * 开始倒计时
     */
    private void setRefreshEnAble() {
        // Hiding the send button with INVISIBLE keeps its layout space while backtime takes its
        // place.
        time = 120;
        get_vercode.setVisibility(View.INVISIBLE);
        backtime.setText("120s");
        backtime.setVisibility(View.VISIBLE);
        weakHandler.sendEmptyMessageDelayed(REFRESH_TIME, 1000);
    }

    private void bindPhone(String nationCode, String mobile, String vercode) {
        // Without the account manager service the method returns silently and shows no loading
        // dialog.
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (accountMgrApi == null) {
            return;
        }
        showLoadingDialog();
        // Binds as BindType.Mobile, with the district code and number filled in and the email slot
        // null.
        accountMgrApi.getAccountMgr().getHttpService().accountBind(BindType.Mobile.getType(), nationCode, mobile, null, "", vercode, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                dismissLoading();
                AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
                if (accountSPApi == null) {
                    Logger2.debug(TAG, "刷新本地数据失败：accountSPApi=null");
                    return;
                }
                // Maps the dialing code back to its district and stores it as the account's
                // registered region before setting the active account to null.
                DistrictCodeList.DistrictCodeBean districtCodeBean = DistrictCodeManager.getInstance().findByDistrictCode(nationCode);
                accountSPApi.updateRegRegion(districtCodeBean.getDistrict());
                accountSPApi.setActiveAccount(null);
                Toaster.showShortResAlt(R.string.y7);
                finish();
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                dismissLoading();
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                ErrorStringUtils.showErrorToast(errCode);
            }
        });
    }

    private void bindEmial(String email, String vercode) {
        showLoadingDialog();
        // The account object is fetched before the request, and onSuccess writes the new email
        // into that same instance.
        Account accountInfo = ServiceLocator.getInstance().getService(AccountSPApi.class).getActiveAccountInfo();
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if (accountMgrApi == null) {
            return;
        }
        accountMgrApi.getAccountMgr().getHttpService().accountBind(BindType.Email.getType(), null, null, email, "", vercode, new SubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@NonNull JsonObject jsonObject2) {
                dismissLoading();
                accountInfo.email = email;
                // bindEmial is only reached from registEmail, which rejects empty input, so on
                // this path the flag becomes "1".
                if (TextUtils.isEmpty(accountInfo.email)) {
                    accountInfo.emailValidated = "0";
                } else {
                    accountInfo.emailValidated = "1";
                }
                ServiceLocator.getInstance().getService(AccountSPApi.class).setActiveAccount(null);
                Toaster.showShortResAlt(R.string.y7);
                finish();
            }

            @Override
            public void onFail(@NonNull Throwable throwable) {
                dismissLoading();
                String errCode = HttpErrorParser.parseErrorCode(throwable);
                ErrorStringUtils.showErrorToast(errCode);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops the countdown from calling into views after the screen is
        // destroyed.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        if (isRegFilter) {
            isRegFilter = false;
        }
    }

    /**
     * Order of precedence: the signed-in account's region, then the Intent's district, then the
     * synced district (looked up by name when it has one, else by dialing code, with a fixed "AD"
     * lookup if that finds nothing), and finally DistrictCodeUtils.getCurrentDistrict when no
     * synced code exists.
     */
    private void initCountryCode() {
        // 如果有登录账号，则以登录账号的国家区号为默认
        DistrictCodeList.DistrictCodeBean districtBean = getCurrentAccountRegRegion();
        if (districtBean != null) {
            countryCode = districtBean;
            return;
        }
        if (countryCode == null) {
            String districtCode = "";
            String district = "";
            DistrictCodeList.DistrictCodeBean countryCodeBean = AccountDataSyncManager.getDistrictCodeBean();
            if (countryCodeBean != null) {
                districtCode = countryCodeBean.getDistrictCode();
                district = countryCodeBean.getDistrict();
            }
            if (!TextUtils.isEmpty(districtCode)) {
                if (TextUtils.isEmpty(district)) {
                    countryCode = DistrictCodeManager.getInstance().findByDistrictCode(districtCode);
                } else {
                    countryCode = DistrictCodeManager.getInstance().findByDistrict(district);
                }
                if (countryCode == null) {
                    countryCode = DistrictCodeManager.getInstance().findByDistrict("AD");
                }
            } else {
                countryCode = DistrictCodeUtils.getCurrentDistrict();
            }
        }
    }

    /**
     * Returns null when the service, the account or its region is missing; otherwise the region is
     * trimmed and upper-cased before lookup, so " us " is looked up as "US".
     */
    private DistrictCodeList.DistrictCodeBean getCurrentAccountRegRegion() {
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi == null) {
            return null;
        }
        Account account = accountSPApi.getActiveAccountInfo();
        if (account == null || TextUtils.isEmpty(account.regRegion)) {
            return null;
        }
        String district = account.regRegion.trim().toUpperCase(Locale.ROOT);
        // A region made only of whitespace becomes empty after trim and is treated as missing.
        if (TextUtils.isEmpty(district)) {
            return null;
        }
        return DistrictCodeManager.getInstance().findByDistrict(district);
    }

    /**
     * Both spans cover only the second string: if s has 10 characters and s1 has 4, they cover
     * positions 10 to 14.
     */
    private void setPolicy(String s, String s1, int color) {
        SpannableString stringSpan = new SpannableString(s + s1);
        stringSpan.setSpan(new AccountKeyEvent(), s.length(), s.length() + s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // This UnderlineSpan subclass paints the link text in the given color and turns
        // underlining off.
        stringSpan.setSpan(new UnderlineSpan() {
            // 覆盖原来的方法，去掉下划线
            public void updateDrawState(TextPaint p) {
                p.setColor(color);
                p.setUnderlineText(false);
            }

        }, s.length(), s.length() + s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_protocol.setText(stringSpan);
    }

    /**
     * Click target of the agreement link; it does nothing if PrivatePolicyApi is not registered.
     */
    private class AccountKeyEvent extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {

            // 跳转用户协议页面
            PrivatePolicyApi api = ServiceLocator.getInstance().getService(PrivatePolicyApi.class);
            if (api != null) {
                api.gotoUserProtocolPage();
            }
        }

    }

    /**
     * Dismisses any dialog still showing before creating a new one, so repeated calls never stack
     * dialogs; the new dialog cannot be closed by tapping outside it.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * Clearing the field makes repeated calls harmless, which matters because several callbacks of
     * one request can each call this.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
