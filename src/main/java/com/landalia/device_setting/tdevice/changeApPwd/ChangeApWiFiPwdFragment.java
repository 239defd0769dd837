/*
 * Shows one password field and a button that sends the typed text as the device's new Wi-Fi
 * password through ChangeApPwdPresenter. The contact arrives serialized in the arguments under
 * "put_contact" and supplies the contactId the presenter is built with. A text watcher copies
 * every edit into passWord, which the button checks before calling changePwd. A loading dialog
 * covers the request and the presenter's callback dismisses it.
 */
package com.landalia.device_setting.tdevice.changeApPwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.toast.Toaster;

import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.prinodex.impl_main.R;

public class ChangeApWiFiPwdFragment extends IotBaseFragment<ChangeApPwdPresenter> {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvChangTips;
    private EditText etPwd;
    private Button btnNext;

    private Contact contact;

    private String passWord;

    /**
     * Static setter the text watcher uses to store the latest text on the given fragment instance.
     */
    public static void setPassWord(ChangeApWiFiPwdFragment changeApWiFiPwdFragment, String passWord) {
        changeApWiFiPwdFragment.passWord = passWord;
    }


    public static ChangeApWiFiPwdFragment newInstance(Contact contact) {
        Bundle args = new Bundle();
        args.putSerializable("put_contact", contact);
        ChangeApWiFiPwdFragment fragment = new ChangeApWiFiPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsInfo() {
        super.getArgumentsInfo();
        contact = (Contact) getSerializable("put_contact");
    }


    @Override
    public int getLayoutId() {
        return R.layout.H0;
    }

    @Override
    public void initData() {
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
                setPassWord(ChangeApWiFiPwdFragment.this, s.toString());
            }
        });
        btnNext.setOnClickListener(v -> {
            // Null or shorter-than-8 input gets a toast and no request; there is no upper limit
            // here, e.g. 7 characters fail and 8 or 80 pass.
            if (passWord == null || passWord.length() < 8) {
                Toaster.showShortResAlt(R.string.hi);
                return;
            }
            showFragmentLoadingDialog();
            //修改AP密码
            presenter.changePwd(passWord);
        });

        ivBack.setOnClickListener(v -> pop());
    }


    @Override
    public void initView(View self) {
        ivBack = (ImageView) $(self, R.id.G);
        tvTitle = (TextView) $(self, R.id.Xr);
        tvTitle.setText(R.string.S7);
        tvChangTips = (TextView) $(self, R.id.Vo);
        tvChangTips.setText(R.string.R7);
        etPwd = (EditText) $(self, R.id.Qd);
        etPwd.setHint(R.string.J7);
        btnNext = (Button) $(self, R.id.be);
    }


    @Override
    public ChangeApPwdPresenter getPresenter() {
        // Reads contact.contactId, so contact must already be set by getArgumentsInfo; the view
        // callback ignores the result string and only dismisses the loading dialog.
        return new ChangeApPwdPresenter(s -> dismissFragmentLoadingDialog(), contact.contactId);
    }


}
