/*
 * Sends a new Wi-Fi password for one device through the IDevIotPenetrateApi service found via
 * ServiceLocator and reports the outcome to the view as a string code. The code is "0" on success,
 * otherwise the decimal error code, e.g. error 5 arrives as "5".
 */
package com.landalia.device_setting.tdevice.changeApPwd;

import com.landalia.compo_dev_setting.api.IDevIotPenetrateApi;
import com.landalia.lib_base_architecture.trash.base.BasePresenter;
import com.landalia.t_saas.message.MessageCallback2;

import app.componentlocator.ServiceLocator;

public class ChangeApPwdPresenter extends BasePresenter<ChangeApPwdPresenter.ChangeApPwdView> {

    public String contactId;

    public ChangeApPwdPresenter(ChangeApPwdView view, String contactId) {
        super(view);
        this.contactId = contactId;
    }

    public interface ChangeApPwdView extends View2 {
        void onResult(String result);
    }


    public void changePwd(String passWord) {
        IDevIotPenetrateApi devIotPenetrateApi = ServiceLocator.getInstance().getService(IDevIotPenetrateApi.class);
        // With no registered service the call returns at once and onResult is never called.
        if (devIotPenetrateApi == null) {
            return;
        }
        devIotPenetrateApi.changeWiFiPwd(contactId, passWord, new MessageCallback2<String>() {
            @Override
            public void onError(int errorCode) {
                // A null view drops the result for both outcomes.
                if (view == null) return;
                view.onResult(String.valueOf(errorCode));
            }

            @Override
            public void onSuccess(String data) {
                if (view == null) return;
                view.onResult("0");
            }
        });
    }


}
