/*
 * Entry screen for account cancellation that branches on AccountDataSyncManager.getHasFlagSet().
 * When the flag is set, the user goes to CheckIdentityActivity with the reason forwarded.
 * Otherwise a confirmation dialog leads straight to an unregister request with no password. The
 * reason type and description arrive through intent extras that parseIntent reads in onCreate. The
 * request path matches CheckIdentityActivity's: shopping mall logout, a request with its loading
 * dialog held in mLoadingDialog, then UnregisterAccountSuccessActivity on success or an error
 * toast on failure.
 */
package com.landalia.account.unregist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.landalia.account.datasync.AccountDataSyncManager;
import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.api_webview.shopping_mall.IShoppingMallApi;
import com.landalia.common.CommonDialog;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.res_shared.R;
import com.cydara.entity.HttpResult;

import app.http.subscriber.HttpListener;
import app.componentlocator.ServiceLocator;
import errors.ErrorStringUtils;
import ui.loading.LoadingDialog;

public class UnregisterAccountActivity extends BaseActivity {

    /**
     * Same key strings as CheckIdentityActivity, written by startActivity and read by parseIntent.
     */
    private static final String ARG_KEY_REASON_TYPE = "ReasonType";
    private static final String ARG_KEY_REASON_DESC = "ReasonDesc";
    private static final String ARG_KEY_LOGIN_TYPE = "LoginType";

    private int mReasonType; //注销原因类型
    private String mReasonDesc; //注销原因描述
    private String mLoginType;

    private ImageView back_btn;
    private Button next_btn;

    private LoadingDialog mLoadingDialog;

    private void initView() {
        back_btn = findViewById(com.landalia.compo_impl_account.R.id.e);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        next_btn = findViewById(com.landalia.compo_impl_account.R.id.c1);
        // The flag is read on each click rather than once at creation, so its current value
        // decides which path is taken.
        next_btn.setOnClickListener(view -> {
            if (AccountDataSyncManager.getHasFlagSet()) {
                CheckIdentityActivity.startActivity(UnregisterAccountActivity.this, mReasonType, mReasonDesc);
            } else {
                showImportantTipDialog();
            }
        });

    }

    /**
     * Missing extras become 0 for the reason type and null for the two strings.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mReasonType = intent.getIntExtra(ARG_KEY_REASON_TYPE, 0);
        mReasonDesc = intent.getStringExtra(ARG_KEY_REASON_DESC);
        mLoginType = intent.getStringExtra(ARG_KEY_LOGIN_TYPE);
    }

    /**
     * The password is an empty string and the second argument is 1, where CheckIdentityActivity
     * sends the typed password and 0. Both callbacks dismiss the loading dialog before navigating
     * or showing the error.
     */
    private void requestUnregisterAccount() {
        AccountHttpUtils.unRegister2("", 1, mReasonType, mReasonDesc, new HttpListener<HttpResult>() {

            @Override
            public void onStart() {
                showDialog();
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }

                UnregisterAccountSuccessActivity.startActivity(UnregisterAccountActivity.this);

            }

            @Override
            public void onError(String s, Throwable throwable) {
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                }
                ErrorStringUtils.showErrorToast(s);
            }

        });
    }


    /**
     * Same single-instance, non-cancellable loading dialog as in CheckIdentityActivity; only the
     * request callbacks dismiss it.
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
     * Unlike CheckIdentityActivity's dialog, this one calls setShowCheckBox(false). Confirming
     * logs out of the shopping mall when that service is registered and then sends the request,
     * and the left button only closes the dialog.
     */
    private void showImportantTipDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(this)
                .setCompactTitle(false)
                .setTitle(getResources().getString(R.string.n0))
                .setMessage(getResources().getString(R.string.s3))
                .setRightButtonText(getResources().getString(R.string.q3))
                .setLeftButtonText(getResources().getString(R.string.yn))
                .setShowCheckBox(false)
                .create();
        dialog.setRightButtonTextColor(getResources().getColor(R.color.Q0));
        dialog.setLeftButtonTextColor(getResources().getColor(R.color.t1));
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onRightBtnClick() {
                // 先登出商城，再请求注销
                IShoppingMallApi api = ServiceLocator.getInstance().getService(IShoppingMallApi.class);
                if (api != null) {
                    api.logoutShoppingMall();
                }
                requestUnregisterAccount();
            }

            @Override
            public void onLeftBtnClick() {
            }
        });
        dialog.show();
    }

    @Override
    public int getActivityCode() {
        return 154;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(com.landalia.compo_impl_account.R.layout.activity_unregister_account);
        initView();
    }

    /**
     * The login type goes into the extras along with the reason. FLAG_ACTIVITY_NEW_TASK allows
     * starting this screen from a non-Activity context.
     */
    public static void startActivity(@NonNull Context ctx, int reasonType, String reasonDesc, String loginType) {
        Intent intent = new Intent(ctx, UnregisterAccountActivity.class);
        intent.putExtra(ARG_KEY_REASON_TYPE, reasonType);
        intent.putExtra(ARG_KEY_REASON_DESC, reasonDesc);
        intent.putExtra(ARG_KEY_LOGIN_TYPE, loginType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

}
