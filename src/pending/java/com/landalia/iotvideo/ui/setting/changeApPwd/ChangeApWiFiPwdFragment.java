/*
 * Lets the user set a new Wi-Fi password for the device's access point. A text watcher keeps
 * passWord in step with the input field. The next button rejects values shorter than 8 characters
 * with a short toast, and otherwise shows a loading dialog and passes the password to the
 * presenter. The presenter reports back a string error code, where "0" means success.
 */
package com.landalia.iotvideo.ui.setting.changeApPwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.contact.Contact;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.utils.T;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangeApWiFiPwdFragment extends IotBaseFragment<ChangeApWiFiPwdPresenter> {

    public ImageView ivBack;
    public TextView tvTitle;
    public EditText etPwd;
    public Button btnNext;
    public String passWord;
    public Contact contact;

    public static ChangeApWiFiPwdFragment newInstance(Contact contact) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        ChangeApWiFiPwdFragment mChangeApWiFiPwdFragment = new ChangeApWiFiPwdFragment();
        mChangeApWiFiPwdFragment.setArguments(bundle);
        return mChangeApWiFiPwdFragment;
    }

    @Override
    public ChangeApWiFiPwdPresenter getPresenter() {
        // The callback only clears the loading dialog and, on failure, shows an error toast;
        // success gives no message and stays on this screen.
        return new ChangeApWiFiPwdPresenter(errCode -> {
            dismissLoadingDialog();
            if (!"0".equals(errCode)) {
                HttpErrorToastUtils.showErrorToast(errCode, _mActivity);
            }
        }, contact.contactId);
    }

    @Override
    public int getLayoutId() {
        return 2131493202;
    }

    @Override
    public void initData() {

    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
    }

    @Override
    public void initListener() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // passWord stays null until the first edit, so pressing next before typing falls
                // into the too-short branch.
                passWord = s.toString();
            }
        });
        btnNext.setOnClickListener(v -> {
            // "abcd1234" (8 characters) is sent, while a 7-character value is rejected without
            // calling the presenter.
            if(passWord == null || passWord.length() < 8) {
                T.showShort(_mActivity, 2131757278);
            } else {
                showLoadingDialog();
                presenter.changeWifiPwd(passWord);
            }
            // The click is tracked for analytics on both branches, whether or not the password was
            // sent.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivBack.setOnClickListener(v -> {
            pop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initView(View rootView) {
        ivBack = (ImageView) $(rootView, 2131296508);
        tvTitle = (TextView) $(rootView, 2131299789);
        tvTitle.setText(2131756742);
        etPwd = (EditText) $(rootView, 2131298114);
        btnNext = (Button) $(rootView, 2131298173);
    }
}
