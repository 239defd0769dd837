/*
 * Lets the user enter the account whose password is to be reset, then hands off to the email or
 * phone reset screen. The district bean comes from the launching intent or the current district.
 * It can be replaced through the district picker, whose result updates the display, the input hint
 * and the stored bean. On confirm, the input is classified by two regular expressions, an
 * analytics event is sent, and the matching reset activity is started before this one finishes.
 */
package com.landalia.account.reset_pwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import app.app.AppBuildInfo;
import app.toast.Toaster;
import com.landalia.account.district_code_list.activity.DistrictAreaListActivity;
import com.landalia.account.reset_pwd.reset_pwd_by_email.ResetPwdByEmailActivity;
import com.landalia.account.reset_pwd.reset_pwd_by_phone.ResetPwdByPhoneActivity;
import com.landalia.account.widget.AccountInputLayout;
import com.landalia.account.widget.CountryNameLayout;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_district_code.DistrictCodeBeanKt;
import com.landalia.lib_district_code.DistrictCodeList;
import com.landalia.lib_district_code.DistrictCodeUtils;

import java.util.HashMap;
import java.util.Map;

import keyboard.KeyboardUtils;
import logging.Logger2;
import ui.loading.LoadingDialog;

public class ResetPwdActivity extends BaseActivity {
    private static final String TAG = "ResetPwdActivity";
    private static final String ARGUMENTS_KEY_DISTRICT_CODE = "district_code";
    private RelativeLayout choose_district;
    private CountryNameLayout tx_district;
    private ImageView iv_back;
    private AccountInputLayout et_account;
    private Button btn_next;
    /**
     * Current district, set by parseArguments and the picker result; it is passed to the phone
     * reset screen and back to the picker as the preselected entry.
     */
    private DistrictCodeList.DistrictCodeBean mDistrictCodeBean;
    private String mAccount;
    private LoadingDialog mLoadingDialog;
    // 使用新的方式启动 Activity
    private ActivityResultLauncher<Intent> startForResult =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only result code 100 with data is handled; a cancelled or empty result leaves
                // the current district and hint unchanged.
                if (result.getResultCode() == 100 && result.getData() != null) {
                    DistrictCodeList.DistrictCodeBean districtCodeBean = (DistrictCodeList.DistrictCodeBean) result.getData().getSerializableExtra("key_district_bean");
                    if (districtCodeBean != null) {
                        tx_district.setCountryName(DistrictCodeBeanKt.toDisplayText(districtCodeBean));
                        setHintByCountryCode(districtCodeBean.getDistrictCode());
                        // Stored last so the next picker launch and a later phone reset use the
                        // newly chosen district.
                        mDistrictCodeBean = districtCodeBean;
                    }
                }
            });

    @Override
    public int getActivityCode() {
        return 112;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mDistrictCodeBean's display text and district
        // code.
        parseArguments();
        setContentView(R.layout.activity_reset_pwd);
        initView();
    }

    private void initView() {
        iv_back = findViewById(R.id.s0);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        choose_district = findViewById(R.id.D);
        choose_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistrictAreaListActivity.startActivityWithDistrictInfo(ResetPwdActivity.this, startForResult, mDistrictCodeBean, false, false, true);

            }
        });
        tx_district = findViewById(R.id.t2);
        tx_district.setCountryName(DistrictCodeBeanKt.toDisplayText(mDistrictCodeBean));


        et_account = findViewById(R.id.S);
        // Enables Next and swaps its background as soon as the input is non-empty, and disables it
        // again when cleared.
        et_account.setTextListener(input -> {
            if (!input.isEmpty()) {
                btn_next.setEnabled(true);
                btn_next.setBackgroundResource(R.drawable.drawable7f08014e);
            } else {
                btn_next.setEnabled(false);
                btn_next.setBackgroundResource(R.drawable.drawable7f08014f);
            }
        });
        et_account.setCountryCodeVisible(false);
        // Called after et_account is found, since setHintByCountryCode writes into it.
        setHintByCountryCode(mDistrictCodeBean.getDistrictCode());

        btn_next = findViewById(R.id.s);
        // Starts disabled because the account field is empty until the text listener reports
        // input.
        btn_next.setEnabled(false);//初始化时设为false，使按钮为灰色
        btn_next.setBackgroundResource(R.drawable.drawable7f08014f);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword(v);
            }
        });
    }

    private boolean isEmail(String account) {
        String emailPattern = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
        return account.matches(emailPattern);
    }

    private boolean isPhoneNumber(String account) {
        // Accepts an optional "+", short prefix groups with optional separators or parentheses,
        // then at least four digits, spaces, dots or dashes; for example "+86 138-0013-8000"
        // matches, and no string with "@" can match.
        String phonePattern = "^\\+?[0-9]{1,4}?[\\s.-]?\\(?[0-9]{1,3}?\\)?[\\s.-]?[0-9\\s.-]{4,}$";
        return account.matches(phonePattern);
    }

    private void parseArguments() {
        Intent args = getIntent();
        // Falls back to the current district when the intent carries no bean, so later code can
        // read mDistrictCodeBean without a null check.
        mDistrictCodeBean = (DistrictCodeList.DistrictCodeBean) args.getSerializableExtra(ARGUMENTS_KEY_DISTRICT_CODE);
        if (mDistrictCodeBean == null) {
            mDistrictCodeBean = DistrictCodeUtils.getCurrentDistrict();
        }
    }

    private void resetPassword(View v) {
        KeyboardUtils.hideKeyboard(AppBuildInfo.application, v);
        mAccount = et_account.getText().toString();
        // Empty input only shows a toast and returns before the analytics event is sent.
        if (TextUtils.isEmpty(mAccount)) {
            Toaster.showShortResAlt(R.string.io);
            return;
        }

        // 发送神策：点击获取验证码
        Map<String, String> properties = new HashMap<>();
        // Only isEmail decides the label, so any input that is not an email, including one that
        // fits neither pattern, is reported as a phone number.
        properties.put("register_method", isEmail(mAccount) ? "邮箱" : "手机号");
        properties.put("service_type", "找回密码");
        SA.trackWithProperties("Register_GetCodeClick", properties);

        // The phone check runs first; the two patterns cannot both match, since the phone pattern
        // has no "@".
        if (isPhoneNumber(mAccount)) {
            ResetPwdByPhoneActivity.startActivity(this, mAccount, mDistrictCodeBean);
            // Finishing after the start means Back from the reset screen does not return here.
            finish();
        } else if (isEmail(mAccount)) {
            ResetPwdByEmailActivity.startActivity(this, mAccount);
            finish();
        } else {
            // Input that fits neither pattern is only logged; the screen stays open with no
            // message to the user.
            Logger2.debug(TAG, "It’s neither a mobile phone number nor an email address." + mAccount);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void setHintByCountryCode(String countryCode) {
        // Prefixes the code with "+", so a district code "86" shows as "+86".
        et_account.setCountryCode("+" + countryCode);
        et_account.setHintText(getResources().getString(R.string.un));
    }

    public static void startActivity(@NonNull Context context, @NonNull DistrictCodeList.DistrictCodeBean districtCodeBean) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        intent.putExtra(ARGUMENTS_KEY_DISTRICT_CODE, districtCodeBean);
        // NEW_TASK lets a non-Activity context, such as the application, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
