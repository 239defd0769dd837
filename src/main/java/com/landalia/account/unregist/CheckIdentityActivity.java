/*
 * Lets the user re-enter a password and confirm a warning dialog, then logs out of the shopping
 * mall service and sends the unregister request with that password and the cancellation reason.
 * startActivity packs the reason type and description into intent extras, and onCreate reads them
 * through parseIntent before initView wires the listeners. requestUnregisterAccount then passes
 * the reason on. The next button is enabled whenever the field has text and disabled when it is
 * emptied. The loading dialog is held in mLoadingDialog and shared between showDialog and the
 * request callbacks. On success it moves on to UnregisterAccountSuccessActivity, and on failure it
 * shows an error toast and stays open.
 */
package com.landalia.account.unregist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.api_webview.shopping_mall.IShoppingMallApi;
import com.landalia.common.CommonDialog;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;

import app.http.subscriber.HttpListener;
import app.toast.Toaster;
import app.componentlocator.ServiceLocator;
import errors.ErrorStringUtils;
import ui.loading.LoadingDialog;

/**
 * 注销步骤二：验证密码
 */
public class CheckIdentityActivity extends BaseActivity {

    /**
     * Extra keys written by startActivity and read back in parseIntent; both sides must use the
     * same strings or the reason arrives as its defaults.
     */
    private static final String ARG_KEY_REASON_TYPE="ReasonType";
    private static final String ARG_KEY_REASON_DESC="ReasonDesc";

    private int mReasonType; //注销原因类型
    private String mReasonDesc; //注销原因描述

    private ImageView back_btn;
    private EditText et_pwd;
    private CheckBox cb_eye;
    private Button next_btn;

    /**
     * Null until the first request starts; showDialog replaces it and both onNext and onError
     * dismiss it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Looks up views from the layout set in onCreate, so it must run after setContentView.
     */
    private void initView(){

        back_btn = findViewById(com.landalia.compo_impl_account.R.id.e);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et_pwd = findViewById(com.landalia.compo_impl_account.R.id.c0);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit: empty text, including deleting the last character, disables the
            // next button and swaps its background, while any content enables it.
            // TextUtils.isEmpty only checks length, so a field of spaces still enables the button;
            // the trimmed check in onRightBtnClick handles that case. next_btn is assigned further
            // down in initView, which works because this callback only fires on later edits.
            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s)){
                    next_btn.setEnabled(false);
                    next_btn.setBackground(getResources().getDrawable(R.drawable.C7));
                }else{
                    next_btn.setEnabled(true);
                    next_btn.setBackground(getResources().getDrawable(R.drawable.B7));
                }
            }
        });

        cb_eye = findViewById(com.landalia.compo_impl_account.R.id.y);
        cb_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password as plain text and unchecked masks it. Each branch
                // then puts the cursor at the length of the trimmed text.
                if (b) {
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

        next_btn = findViewById(com.landalia.compo_impl_account.R.id.c1);
        // The next button sends nothing itself; it only opens the confirmation dialog, and the
        // request starts from that dialog's right button.
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImportantTipDialog();
            }
        });

    }

    /**
     * Missing extras fall back to 0 for the reason type and null for the description, and both are
     * passed to the request as read.
     */
    private void parseIntent(){
        Intent intent = getIntent();
        mReasonType = intent.getIntExtra(ARG_KEY_REASON_TYPE, 0);
        mReasonDesc = intent.getStringExtra(ARG_KEY_REASON_DESC);
    }

    /**
     * Sends the password with the fixed argument 0 plus the stored reason, where
     * UnregisterAccountActivity calls the same method with an empty password and 1. onStart shows
     * the loading dialog, and both onNext and onError dismiss it before moving on, so it does not
     * stay over the success screen or the error toast.
     */
    private void requestUnregisterAccount(String pwd) {
        AccountHttpUtils.unRegister2(pwd, 0, mReasonType, mReasonDesc, new HttpListener<HttpResult>() {

            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }

                UnregisterAccountSuccessActivity.startActivity(CheckIdentityActivity.this);

            }

            @Override
            public void onError(String s, Throwable throwable) {
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }
                // The activity stays open after a failure, so the user can edit the password and
                // confirm again.
                ErrorStringUtils.showErrorToast(s);
            }

        });
    }

    /**
     * Dismisses any previous dialog before creating a new one, so repeated requests never leave an
     * earlier instance showing without a reference. It cannot be cancelled by back or an outside
     * touch, so it closes only through the request callbacks.
     */
    public void showDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * The left button has an empty handler, so it only closes the dialog.
     */
    private void showImportantTipDialog(){
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setTitle(getResources().getString(R.string.n0))
                .setCompactTitle(false)
                .setMessage(getResources().getString(R.string.s3))
                .setRightButtonText(getResources().getString(R.string.q3))
                .setLeftButtonText(getResources().getString(R.string.yn))
                .create();
        dialog.setRightButtonTextColor(getResources().getColor(R.color.Q0));
        dialog.setLeftButtonTextColor(getResources().getColor(R.color.t1));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onRightBtnClick() {
                // 密码不为空时先登出商城，再请求注销
                String pwd = et_pwd.getText().toString().trim();
                // Re-checks the trimmed password, so whitespace-only input gets a toast instead of
                // a request. For other input, the shopping mall logout runs before the request is
                // sent, so it has already happened whatever the request returns. If that service
                // is not registered, the logout is skipped.
                if(TextUtils.isEmpty(pwd)){
                    Toaster.showShortRes(R.string.Fm);
                }else {
                    IShoppingMallApi api = ServiceLocator.getInstance().getService(IShoppingMallApi.class);
                    if (api != null) {
                        api.logoutShoppingMall();
                    }
                    requestUnregisterAccount(pwd);
                }
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
        dialog.show();
    }

    /**
     * Fixed code for this screen; the other two screens in this flow return 154 and 156.
     */
    @Override
    public int getActivityCode() {
        return 155;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before initView, so the reason fields are set before any button can
        // start the request.
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(com.landalia.compo_impl_account.R.layout.activity_check_identity);
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context, start
     * this screen.
     */
    public static void startActivity(@NonNull Context ctx, int reasonType, String reasonDesc) {
        Intent intent = new Intent(ctx, CheckIdentityActivity.class);
        intent.putExtra(ARG_KEY_REASON_TYPE, reasonType);
        intent.putExtra(ARG_KEY_REASON_DESC, reasonDesc);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

}
