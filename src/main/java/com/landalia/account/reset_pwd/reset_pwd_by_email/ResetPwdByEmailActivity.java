/*
 * Resets the password of an email account. It reads the email from the intent, checks the new
 * password and its confirmation locally, then asks the presenter to submit them while a loading
 * dialog runs with a 30-second timeout. Presenter callbacks dismiss that dialog and either show a
 * confirmation dialog or an error toast. Confirming that dialog broadcasts the email to the login
 * screen and closes this one. initListener wires views and dialogs created in initView, so
 * initView must run first.
 */
package com.landalia.account.reset_pwd.reset_pwd_by_email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.password.PasswordStrength;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import app.dialog2.TextDialog;
import app.componentlocator.ServiceLocator;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;

import errors.ErrorStringUtils;
import logging.Logger2;
import ui.loading.LoadingDialog;

public class ResetPwdByEmailActivity extends IotBaseActivity<ResetPwdByEmailPresenter>{
    private static final String TAG = "ResetEmailPwdActivity";

    public static final String ARGUMENT_KEY_EMAIL_ACCOUNT = "email_account";

    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etEmail,etPwd,etVerifyPwd;
    private PassStrengthLinearLayout llPassLayout;
    private Button btnConfirm;
    private String mEmail;
    private LoadingDialog mLoadingDialog;
    /**
     * Created in initDialog and shown only after a successful reset; its confirm button sends the
     * login broadcast.
     */
    private TextDialog emailConfirmDialog;//弹框


    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd_by_email;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Lets the strength indicator follow what is typed into the new password field.
        llPassLayout.setEditTextListener(etPwd);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString();
                String pwdVerify = etVerifyPwd.getText().toString();
                // Any failed rule has already shown its own toast, so nothing is submitted and no
                // loading dialog appears.
                if(checkPwd(pwd, pwdVerify)){
                    // 30000 ms is 30 seconds; if no presenter callback dismisses the dialog by
                    // then, a timeout toast is shown.
                    mLoadingDialog.showWithTimeout(30000L, () -> Toaster.showShortResAlt(R.string.X0));
                    presenter.resetPassword(mEmail,pwd);
                }
            }
        });

        emailConfirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要通知登录页面更新账号
                Intent intent = new Intent();
                // setPackage limits delivery to receivers in this app; the "username" extra
                // carries the email whose password changed.
                intent.setAction("com.prinodex.REPLACE_EMAIL_LOGIN");
                intent.setPackage(getPackageName());
                intent.putExtra("username", mEmail);
                sendBroadcast(intent);
                finish();
            }
        });


    }

    @Override
    public void initView() {
        ivBack = (ImageView) $(R.id.e);
        tvTitle = (TextView) $(R.id.g2);
        tvTitle.setText(R.string.s5);
        etEmail =(EditText)$(R.id.Z);
        // The email comes only from the launching intent and is both displayed and used as the
        // reset account.
        mEmail = getIntent().getStringExtra(ARGUMENT_KEY_EMAIL_ACCOUNT);
        etEmail.setText(mEmail);
        etPwd =(EditText)$(R.id.c0);
        etVerifyPwd = (EditText) $(R.id.e0);
        llPassLayout = (PassStrengthLinearLayout) $(R.id.S0);
        btnConfirm = (Button) $(R.id.n);

        // Must run before initListener, which attaches a listener to emailConfirmDialog.
        initDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        if(accountMgrApi == null){
            Logger2.debug(TAG,"accountMgrApi is null");
        }else{
            // Skipped with only a log line when no AccountMgrApi is registered; the reset flow
            // still proceeds.
            accountMgrApi.setAnonymousSecureSecretInfo();
        }
    }

    /**
     * 检查密码规则
     * 1.修改的密码不能为空，
     * 2.字符必须是8到30个字符之间，
     * 3.验证密码与设置的密码相同
     */
    private boolean checkPwd(String password,String verifyPwd){
        // Only the first failing rule is reported. A password of spaces is caught here; a
        // 7-character password fails the next check, and an 8-character one passes the length
        // limits but can still be refused by PasswordStrength.
        if("".equals(password.trim())){
            Toaster.showShortResAlt(R.string.hq);
            return false;
        }

        if(password.length() > 30 || password.length() < 8 || PasswordStrength.isWeakPassword(password)){
            Toaster.showShortResAlt(R.string.lp);
            return false;
        }
        if("".equals(verifyPwd.trim())){
            Toaster.showShortResAlt(R.string.co);
            return false;
        }
        // The confirmation must match exactly, including spaces, even though only its trimmed form
        // is tested for emptiness.
        if(!verifyPwd.equals(password)){
            Toaster.showShortResAlt(R.string.Qo);
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so their windows do not outlive the activity.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (emailConfirmDialog != null && emailConfirmDialog.isShowing()) {
            emailConfirmDialog.dismiss();
        }
    }

    private void initDialog() {
        // Dismisses any earlier loading dialog before replacing it, so a repeated call leaves only
        // one.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage(ResourceUtils.getString3(R.string.Tm));
        mLoadingDialog.setMessageVisible(false);
        emailConfirmDialog = new TextDialog(this);
    }

    @Override
    public ResetPwdByEmailPresenter getPresenter() {
        // Each call builds a new presenter; the view callbacks always clear the loading dialog
        // before reporting the outcome.
        return new ResetPwdByEmailPresenter(new ResetPwdByEmailPresenter.ResetPwdView() {
            @Override
            public void onResetSuccess(){
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
                emailConfirmDialog.show();
                Toaster.showShortResAlt(R.string.e5);
            }

            @Override
            public void onResetFailed(String errorCode){
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
                // The presenter passes onError's message string here, which ErrorStringUtils turns
                // into a toast.
                ErrorStringUtils.showErrorToast(errorCode);
            }
        });
    }

    public static void startActivity(@NonNull Context context, String emailAccount) {
        Intent intent = new Intent();
        intent.putExtra(ARGUMENT_KEY_EMAIL_ACCOUNT, emailAccount);
        intent.setClass(context, ResetPwdByEmailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
