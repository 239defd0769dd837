/*
 * Submits an email account's new password through AccountHttpUtils and reports the outcome to its
 * view. A result with code 0 triggers onResetSuccess. A transport error passes its message to
 * onResetFailed. A result with any other code calls neither method. Both callbacks are skipped
 * while view is null.
 */
package com.landalia.account.reset_pwd.reset_pwd_by_email;

import com.landalia.account.utils.AccountHttpUtils;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.cydara.entity.HttpResult;

import app.http.subscriber.HttpListener;

public class ResetPwdByEmailPresenter extends BasePresenter<ResetPwdByEmailPresenter.ResetPwdView>{
    public ResetPwdByEmailPresenter(ResetPwdView view) {
        super(view);
    }

    public void resetPassword(String account,String newPwd)
    {
        // The fixed arguments 1, null and null are sent unchanged with the account and new
        // password on each call.
        AccountHttpUtils.emailCheckCode2(account, newPwd,1,null,null ,new HttpListener<HttpResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only code 0 counts as success; other codes fall through without touching the
                // view.
                if(httpResult.code == 0){
                    if(view != null){
                        view.onResetSuccess();
                    }
                }
            }

            @Override
            public void onError(String errMsg, Throwable t) {
                if(view != null){
                    view.onResetFailed(errMsg);
                }
            }

        });

    }
    public interface ResetPwdView extends View2 {

        void onResetSuccess();

        void onResetFailed(String errCode);
    }
}
