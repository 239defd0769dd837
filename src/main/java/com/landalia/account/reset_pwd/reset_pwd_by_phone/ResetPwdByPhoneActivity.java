/*
 * Lets a user set a new password after getting an SMS code for a phone number that arrives as
 * intent extras. onCreate reads the phone and district code, binds the views and starts a
 * one-second countdown on a main-thread handler. When the countdown reaches zero the resend
 * control appears, and a successful resend restores the full 120 seconds. Submitting checks the
 * code, password and confirmation on the device, then sends the district code, phone, MD5 hash of
 * the password and the code to the forgot-password call. On success it broadcasts the phone and
 * the plain password inside this package and finishes; every request path shares one loading
 * dialog field.
 */
package com.landalia.account.reset_pwd.reset_pwd_by_phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.entity.SendCodeType;
import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.cydara.entity.HttpResult;
import com.cydara.entity.PhoneCodeResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.http.utils.HttpUtils;

import app.app.AppBuildInfo;
import errors.ErrorStringUtils;
import keyboard.KeyboardUtils;
import activity.ActivityUtils;
import ui.loading.LoadingDialog;
import app.numparse.NumberParser;
import app.password.PasswordStrength;
import app.ui2.ResourceUtils;
import app.http.subscriber.HttpListener;
import app.toast.Toaster;
import tracking.EventTracker;

public class ResetPwdByPhoneActivity extends BaseActivity {

    /**
     * Extra keys written by startActivity and read by parseArguments; both sides must use the same
     * constants.
     */
    private static final String ARGUMENT_KEY_PHONE = "phone";

    private static final String ARGUMENT_DISTRICT_CODE = "district_code";

    private EditText et_conmsg;

    private EditText et_pwd;

    private EditText et_conpwd;

    private Button btn_get_back;

    private TextView et_account;

    private String mConmsg;

    private String mPwd;

    private String mConpwd;

    private DistrictCodeList.DistrictCodeBean mDistrictCode;

    private String mAccount;

    private LoadingDialog mLoadingDialog;

    private PassStrengthLinearLayout ll_p;

    private TextView iv_refresh;

    private TextView backtime;

    /**
     * Seconds left before the resend control is shown; decremented by the onCreate runnable and
     * reset to 120 by setRefreshEnable.
     */
    private int mTimeInSeconds = 120;

    /**
     * Bound to the main looper so the countdown runnable can touch views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //获取验证码用的id
    private int mAccountID;
    private ImageView iv_back;

    //用来记录发验证码的次数
    private int mVerifyTime = 0;

    /**
     * The field is cleared only when the dialog was showing, so a hidden dialog stays referenced
     * until showLoading or onDestroy dismisses it again.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Parses both strings with the safe parsers and requests a FIND_PWD SMS code. On success it
     * stores the returned id, counts the send and restarts the countdown. On error it only toasts,
     * so the resend control stays visible for another try.
     */
    private void getAccountByPhoneNO(
            DistrictCodeList.DistrictCodeBean District_Code, String phone) {
        int districtCode =
                NumberParser.INSTANCE.parseIntSafe(District_Code.getDistrictCode());
        long phoneLong = NumberParser.INSTANCE.parseLongSafe(phone);
        AccountHttpUtils.sendSmsCode(districtCode, phoneLong, SendCodeType.FIND_PWD,
                null, null, new HttpListener<PhoneCodeResult>() {
                    @Override
                    public void onNext(PhoneCodeResult e) {
                        dismissLoading();
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.Bn);
                        mAccountID = e.getId();
                        mVerifyTime++;
                        //记录点击重发按钮的次数
                        if (mVerifyTime>=2){
                            EventTracker.trackEvent("sendmsgfail", "send message failed in RetpwdByPhoneActivity");
                        }
                        setRefreshEnable();
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onError(String message, Throwable e1) {
                        dismissLoading();
                        ErrorStringUtils.showErrorToast(message);
                    }
                }, () -> dismissLoading());
    }


    /**
     * Reads mPwd, so resetPwd must have set it first; the password is hashed with MD5 before it is
     * sent.
     */
    private void getCheckPhoneVKey(String AccountID, String vkey,
                                   DistrictCodeList.DistrictCodeBean District_Code, String phone,
                                   String code) {
        showLoading();
        AccountHttpUtils.forgotPassword(null, phone, District_Code.getDistrictCode(),
                HttpUtils.md5(mPwd), 1, code, new HttpListener<HttpResult>() {
                    @Override
                    public void onNext(HttpResult o) {
                        dismissLoading();
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.Nn);
                        Intent intent = new Intent();
                        intent.setAction("com.prinodex.REPLACE_PHONE_LOGIN");
                        // setPackage limits delivery to receivers in this app, which get the phone
                        // as username and the plain password.
                        intent.setPackage(getPackageName());
                        intent.putExtra("username", mAccount);
                        intent.putExtra("password", mPwd);
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String message, Throwable e) {
                        dismissLoading();
                        ErrorStringUtils.showErrorToast(message);
                    }
                });
    }


    /**
     * Must run after setContentView and parseArguments, because it reads views and mDistrictCode
     * and mAccount.
     */
    public void initComponents() {
        iv_back = findViewById(R.id.s0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Back asks for confirmation: the left button only closes the dialog and the right
                // button finishes the activity.
                final CommonDialog dialog =
                        new CommonDialog.Builder(ResetPwdByPhoneActivity.this).setTitle(getString(com.landalia.res_shared.R.string.Ln))
                                .setLeftButtonText(getString(com.landalia.res_shared.R.string.yn))
                                .setRightButtonText(getString(com.landalia.res_shared.R.string.on)).create();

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
                // Showing only on a valid activity avoids adding a window to one that is
                // finishing, and the isShowing check stops a second show.
                if (ActivityUtils.isActivityValid(ResetPwdByPhoneActivity.this) && !dialog.isShowing()) {
                    dialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        et_account = (TextView) findViewById(R.id.S);
        // For example, district code "44" and phone "12345" display as "+44-12345".
        et_account.setText("+" + mDistrictCode.getDistrictCode() + "-" + mAccount);
        iv_refresh = (TextView) findViewById(R.id.J0);
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // A resend reuses the same district code and phone taken from the extras.
                getAccountByPhoneNO(mDistrictCode, mAccount);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backtime = (TextView) findViewById(R.id.f);
        et_conmsg = (EditText) findViewById(R.id.X);
        et_conmsg.requestFocus();
        et_pwd = (EditText) findViewById(R.id.c0);
        et_conpwd = (EditText) findViewById(R.id.Y);
        ll_p = (PassStrengthLinearLayout) findViewById(R.id.S0);
        // Length 8 matches the minimum that resetPwd enforces.
        ll_p.setLength(8);
        ll_p.setEditTextListener(et_pwd);
        btn_get_back = (Button) findViewById(R.id.p);
        btn_get_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                resetPwd(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void parseArguments() {
        // getExtras() is dereferenced directly, so launching without extras, for example not
        // through startActivity, throws a NullPointerException here.
        mAccount = getIntent().getExtras().getString(ARGUMENT_KEY_PHONE);
        mDistrictCode =
                (DistrictCodeList.DistrictCodeBean) getIntent().getExtras().getSerializable(ARGUMENT_DISTRICT_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        setContentView(R.layout.activity_reset_pwd_by_phone);
        initComponents();
        // The runnable reschedules itself every second even after reaching zero; only the
        // decrement stops. From 120, the 120th tick sets 0, shows the resend control and writes
        // "0s" into the now hidden text. onDestroy removes it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mTimeInSeconds > 0) {
                    mTimeInSeconds--;
                    if (mTimeInSeconds == 0) {
                        setRefreshDisable();
                    }
                    backtime.setText(mTimeInSeconds + "s");
                }
                mHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop the countdown so it no longer reschedules itself
        mHandler.removeCallbacksAndMessages(null);
        // Dismissing here keeps a pending dialog from outliving the activity's window.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void setRefreshDisable() {
        // Swaps the countdown text for the resend control once time runs out.
        iv_refresh.setVisibility(View.VISIBLE);
        backtime.setVisibility(View.GONE);
    }

    private void setRefreshEnable() {
        // Restarts at 120 seconds; INVISIBLE hides the resend control but keeps its layout space,
        // so the row does not shift.
        mTimeInSeconds = 120;
        iv_refresh.setVisibility(View.INVISIBLE);
        backtime.setText("120s");
        backtime.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        // Any earlier dialog is dismissed before being replaced, so only one is on screen; the
        // 30-second timeout only dismisses it.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage(ResourceUtils.getString3(com.landalia.res_shared.R.string.km));
        mLoadingDialog.setMessageVisible(false);
        mLoadingDialog.showWithTimeout(30000L, () -> dismissLoading());
    }

    public void resetPwd(View v) {
        // The keyboard is hidden first so toasts and the dialog are not covered.
        KeyboardUtils.hideKeyboard(AppBuildInfo.application, v);
        mPwd = et_pwd.getText().toString();
        mConpwd = et_conpwd.getText().toString();
        mConmsg = et_conmsg.getText().toString();
        // Checks run in a fixed order and the first failure toasts and returns: empty code, empty
        // password, empty confirmation, length or strength, then mismatch.
        if (TextUtils.isEmpty(mConmsg)) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.Sm);
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.Fm);
            return;
        }
        if (TextUtils.isEmpty(mConpwd)) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.io);
            return;
        }
        // Lengths 8 to 30 inclusive pass this bound, so 7 or 31 characters are rejected here even
        // when both fields match.
        if (mPwd.length() > 30 || mPwd.length() < 8 || PasswordStrength.isWeakPassword(mPwd)) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.lp);
            return;
        }
        if (!mPwd.equals(mConpwd)) {
            Toaster.showShortResAlt(com.landalia.res_shared.R.string.Qo);
            return;
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage(ResourceUtils.getString3(com.landalia.res_shared.R.string.km));
        mLoadingDialog.setMessageVisible(false);
        // After 20 seconds this listener shows a timeout toast.
        mLoadingDialog.showWithTimeout(20000, new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut() {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.X0);
            }
        });
        // mConmsg, the code the user typed, goes in as the code argument.
        getCheckPhoneVKey(String.valueOf(mAccountID), null, mDistrictCode, mAccount, mConmsg);
    }

    @Override
    public int getActivityCode() {
        return 113;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an Activity, such
     * as an application context.
     */
    public static void startActivity(@NonNull Context context, String phone, DistrictCodeList.DistrictCodeBean districtCodeBean){
        Intent intent = new Intent();
        intent.putExtra(ARGUMENT_KEY_PHONE, phone);
        intent.putExtra(ARGUMENT_DISTRICT_CODE, districtCodeBean);

        intent.setClass(context, ResetPwdByPhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
