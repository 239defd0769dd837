/*
 * Lets a user set a new password for the email account passed in the intent: the confirm button
 * validates the two password fields, shows a sending dialog and asks the presenter to modify the
 * password. The presenter's success callback closes that dialog and opens a confirm dialog whose
 * button broadcasts the email and finishes the screen. The error callback closes the dialog and
 * shows a toast for the message. onCreate also derives an anonymous secure key pair from an app id
 * plus a version string and stores it with AccountMgr.
 */
package com.landalia.iotvideo.ui.resetemailpwd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.iotvideo.base.IotBaseActivity;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.MyPassLinearLayout;
import com.landalia.widget.NormalDialog;
import com.cydara.utils.HttpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.utils.LogUtils;

public class ResetEmailPwdActivity extends IotBaseActivity<ResetEmailPwdPresenter> {
    public static final String TAG = "ResetEmailPwdActivity" ;

    /**
     * Intent extra key that initData reads for the account email, so the caller must put the email
     * under this key.
     */
    public static final String EMAIL_ACCOUNT = "email_account";
    public ImageView ivBack;
    public TextView tvTitle;
    public EditText etEmail;
    public EditText etPwd;
    public EditText etVerifyPwd;
    public MyPassLinearLayout llPassLayout;
    public Button btnConfirm;
    /**
     * Email taken from the intent. This value, not the text in etEmail, is what modifyEmailPwd and
     * the broadcast send, so edits to the field have no effect on the request.
     */
    public String email;
    public NormalDialog normalDialog;
    public ConfirmDialog emailConfirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_iotvideo_resetemailpwd;
    }

    @Override
    public void initView() {
        ivBack = $(R.id.iv_back);
        tvTitle = $(R.id.tv_title);
        tvTitle.setText(R.string.iotvideo_reset_pwd);
        etEmail = $(R.id.et_email);
        etPwd = $(R.id.et_pwd);
        etVerifyPwd = $(R.id.et_verify_pwd);
        llPassLayout = $(R.id.ll_passwordlayout);
        btnConfirm = $(R.id.btn_confirm);
        initDialog();
    }

    private void initDialog(){
        normalDialog = new NormalDialog(this,getString(R.string.iotvideo_sending_email),"","","");
        normalDialog.setStyle(2);
        normalDialog.setOnNormalDialogTimeOutListner(() -> T.showShort(ResetEmailPwdActivity.this,R.string.iotvideo_sending_email_error));
        // 30 * 1000 = 30000 ms; if the dialog is still up by then, the timeout listener shows the
        // sending-error toast.
        normalDialog.setTimeOut(30 * 1000);
        emailConfirmDialog = new ConfirmDialog(this);
    }


    @Override
    public void initData() {
        email = getIntent().getStringExtra(EMAIL_ACCOUNT);
        etEmail.setText(email);
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        llPassLayout.setEditextListener(etPwd);
        btnConfirm.setOnClickListener(v->{
            String pwd = etPwd.getText().toString();
            String verifyPwd = etVerifyPwd.getText().toString();
            // The request goes out only when checkPwd passes; otherwise checkPwd has already shown
            // the toast for the first rule that failed.
            if (checkPwd(pwd,verifyPwd)){
                normalDialog.showDialog();
                presenter.modifyEmailPwd(email,pwd);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // After a successful reset, this broadcasts "com.prinodex.REPLACE_EMAIL_LOGIN" with the
        // email as "username", then closes this screen.
        emailConfirmDialog.setOnComfirmClickListener(v->{
            Intent closeMainIntent=new Intent();
            closeMainIntent.setAction("com.prinodex.REPLACE_EMAIL_LOGIN");
            closeMainIntent.putExtra("username",email);
            sendBroadcast(closeMainIntent);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public ResetEmailPwdPresenter getPresenter() {
        // Callbacks from the presenter. Both dismiss the sending dialog first and check isShowing,
        // so a dialog already closed by the timeout is not dismissed a second time.
        return new ResetEmailPwdPresenter(new ResetEmailPwdPresenter.ModifyEmailPwdView() {
            @Override
            public void sendEmailSuccess() {
                if (normalDialog != null && normalDialog.isShowing()){
                    normalDialog.dismiss();
                }
                emailConfirmDialog.show();
                T.showShort(ResetEmailPwdActivity.this,R.string.iotvideo_reset_success_and_return_login);
            }

            @Override
            public void sendEmailError(String msg) {
                if (normalDialog != null && normalDialog.isShowing()){
                    normalDialog.dismiss();
                }
                HttpErrorToastUtils.showErrorToast(msg,ResetEmailPwdActivity.this);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows: empty
     * new password, then length outside 8 to 30 or weak per Utils.isWeakPassword, then empty
     * confirmation, then mismatch. The empty checks trim, but the length and equality checks use
     * the raw text, so "abc" fails the length rule and "password1 " against "password1" counts as
     * a mismatch.
     */
    private boolean checkPwd(String pwd,String verifyPwd){
        if ("".equals(pwd.trim())) {
            T.showShort(this, R.string.iotvideo_enter_new_pwd);
            return false;
        } else if ((pwd.length() > 30) || (pwd.length() < 8) || Utils
                .isWeakPassword(pwd)) {
            T.showShort(this, R.string.iotvideo_pwd_must_8_30_letter_num);
            return false;
        } else if ("".equals(verifyPwd.trim())) {
            T.showShort(this, R.string.iotvideo_enter_confirm_new_password);
            return false;
        } else if (!(verifyPwd.equals(pwd))) {
            T.showShort(this, R.string.iotvideo_twice_password_not_equal);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog's timeout and closes any open dialog so that neither outlives the
        // activity.
        if (normalDialog != null){
            normalDialog.cancelTimeOut();
            if (normalDialog.isShowing()){
                normalDialog.dismiss();
            }
        }
        if (emailConfirmDialog != null && emailConfirmDialog.isShowing()){
            emailConfirmDialog.dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = "YOUR_APP_ID";
        String version = HttpUtils.getBitProcessingVersion(this);
        // The key is derived from the app id joined with the version string. The first element
        // goes into the log, and together with the second it goes into AccountMgr.setSecretInfo
        // with an empty third argument.
        String[] strings = IoTVideoSdk.getAnonymousSecureKey(appId + version);
        LogUtils.d(TAG, "appId:" + strings[0]);
        AccountMgr.setSecretInfo(strings[0], strings[1], "");
    }
}
