/*
 * Lets the user change the login password and returns the new password and session ID to the
 * caller. initView wires the back and save buttons and masks the three inputs. The save handler
 * checks the fields in order, shows a loading dialog the user cannot cancel, then calls
 * modifyLoginPassword. That method's listener closes the dialog and either finishes with
 * RESULT_CODE_MODIFY_SUCCESS or shows an error toast. The loading dialog is the shared state: each
 * response branch except the resend dismisses it and clears the field, so a later save builds a
 * fresh one.
 */
package com.landalia.account.modify_passwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.http.subscriber.HttpListener;
import app.password.PasswordStrength;
import app.account5.LoginPrefs;
import app.toast.Toaster;
import app.ui2.ResourceUtils;
import errors.ErrorCodeUtils;
import com.cydara.http.HttpMethods;
import ui.loading.LoadingDialog;

import com.landalia.compo_impl_account.R;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.cydara.entity.ModifyLoginPasswordResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改密码类
 */
public class ModifyAccountPasswordActivity extends BaseActivity {

    private Button bt_save;
    private ImageView back_btn;
    private EditText old_pwd, new_pwd, re_new_pwd;
    /**
     * Copies of the three inputs, taken on each save tap; the request sends these copies, not the
     * live EditText text.
     */
    private String mOldPwd, mNewPwd, mReNewPwd;
    /**
     * Created on the first save and set back to null whenever a reply ends the request, so each
     * new attempt after that gets a new dialog.
     */
    private LoadingDialog mLoadingDialog;
    private PassStrengthLinearLayout llPass;

    /**
     * Set only when the server replies with code "0"; the result intent then holds the new
     * password under RESULT_INTENT_KEY_PWD and the returned session ID under
     * RESULT_INTENT_KEY_SESSION_ID.
     */
    public static final int RESULT_CODE_MODIFY_SUCCESS = 3;
    public static final String RESULT_INTENT_KEY_PWD = "pwd";
    public static final String RESULT_INTENT_KEY_SESSION_ID = "sessionId";

    /**
     * The outcome reaches the caller's onActivityResult with the given requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyAccountPasswordActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getActivityCode() {
        return 37;
    }

    /**
     * Must run after setContentView, because every findViewById call here reads the inflated
     * layout.
     */
    public void initView() {
        back_btn = findViewById(R.id.e);
        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bt_save = findViewById(R.id.h);
        bt_save.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each tap reads all three fields again. The checks then run in order and stop at
                // the first failure, which shows its toast and records the click before returning.
                mOldPwd = old_pwd.getText().toString();
                mNewPwd = new_pwd.getText().toString();
                mReNewPwd = re_new_pwd.getText().toString();
                // Text of only spaces counts as empty, but the raw, untrimmed text is what gets
                // checked further and sent.
                if ("".equals(mOldPwd.trim())) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.kp);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("".equals(mNewPwd.trim())) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.hq);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The new password must be 8 to 30 characters long and must not be rated weak by
                // PasswordStrength. For example, 7 or 31 characters both reach this toast. Length
                // is counted on the untrimmed text.
                if (mNewPwd.length() > 30 || mNewPwd.length() < 8 || PasswordStrength.isWeakPassword(mNewPwd)) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.lp);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("".equals(mReNewPwd.trim())) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.co);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This is an exact, case-sensitive comparison, so "Abc12345" and "abc12345" do not
                // match.
                if (!mReNewPwd.equals(mNewPwd)) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.Qo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(ModifyAccountPasswordActivity.this);
                    mLoadingDialog.setMessage(ResourceUtils.getString3(com.landalia.res_shared.R.string.km));
                    mLoadingDialog.setMessageVisible(false);
                }
                // Set on every show, so the user cannot close the dialog while the request is
                // pending; only the listener branches close it.
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show();
                modifyLoginPassword(mOldPwd, mNewPwd, mReNewPwd);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        old_pwd = findViewById(R.id.d1);
        old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        new_pwd = findViewById(R.id.a1);
        new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        re_new_pwd = findViewById(R.id.o1);
        re_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        llPass = findViewById(R.id.S0);
        // Hands the new-password field to the strength layout so it can follow what is typed
        // there.
        llPass.setEditTextListener(new_pwd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account_password);

        initView();
    }

    /**
     * The parameters are final so the listener can resend the same three values in the "998"
     * branch.
     */
    private void modifyLoginPassword(final String oldPwd, final String newPwd, final String reNewPwd) {
        HttpListener<ModifyLoginPasswordResult> httpListener = new HttpListener<ModifyLoginPasswordResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errorCode, Throwable error) {
                // A failed request closes the dialog and shows the error code inserted into a
                // shared message string.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.R0, errorCode));
            }

            @Override
            public void onNext(ModifyLoginPasswordResult result) {
                String errorCode = result.getError_code();
                switch (errorCode) {
                    // Resends the same values with a new listener and leaves the loading dialog
                    // showing; each further "998" reply repeats this.
                    case "998": {
                        modifyLoginPassword(oldPwd, newPwd, reNewPwd);
                        break;
                    }

                    case "0": {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        // Overwrites the recently stored password entries in LoginPrefs with empty
                        // strings before returning to the caller.
                        LoginPrefs.getInstance().setRecentPassOrPhone("");
                        LoginPrefs.getInstance().setRecentPass("");

                        Intent intent = new Intent();
                        intent.putExtra(RESULT_INTENT_KEY_SESSION_ID, result.getSessionID());
                        intent.putExtra(RESULT_INTENT_KEY_PWD, newPwd);
                        // The caller gets RESULT_CODE_MODIFY_SUCCESS, which is 3, and finish then
                        // returns to it.
                        setResult(RESULT_CODE_MODIFY_SUCCESS, intent);

                        finish();
                        break;
                    }

                    // These two codes have their own messages; every other code except "998" and
                    // "0" goes to the default branch.
                    case "10901060": {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        Toaster.showShortRes(com.landalia.res_shared.R.string.v1);
                        break;
                    }
                    case "10902003": {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.E0);
                        break;
                    }
                    default: {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                            mLoadingDialog = null;
                        }
                        // Uses the same formatted message as onError, filled with the server's
                        // code.
                        Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(com.landalia.res_shared.R.string.R0, result.getError_code()));
                        break;
                    }
                }
            }
        };
        HttpMethods.getInstance().modifyLoginPassword(oldPwd, newPwd, reNewPwd, httpListener);
    }
}
