/*
 * Lets the user switch the device's RTSP connection on or off and set its RTSP password, with
 * ConnectNVRPresenter sending both requests. Two flags drive the screen: isOpenConnect mirrors the
 * switch and isHavePass says whether a password counts as set. Both start from the cached
 * RTSP-enabled state in DeviceInfoUtils, so an enabled device is treated as already having a
 * password. showLayout maps the flags to which panel is visible. Presenter callbacks update the
 * flags and the switch, and a successful toggle also updates the cached writable properties.
 */
package com.landalia.device_setting.tdevice.connectnvr;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.app.AppBuildInfo;
import app.dialog2.TextDialog;
import app.devicecache.DeviceInfoUtils;
import app.password.PasswordStrength;
import app.toast.Toaster;
import errors.ErrorStringUtils;
import keyboard.KeyboardUtils;
import logging.Logger2;

import com.landalia.contact.Contact;
import com.landalia.device_setting.SwitchButton;
import com.landalia.iotvideo.init.IoTVideoInitializer;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.prinodex.impl_main.R;
import com.landalia.t_saas.bean.ProWritable;

@Deprecated(since = "已弃用，新版本功能参考ConnectNVRNewFragment")
public class ConnectNVRFragment extends IotBaseFragment<ConnectNVRPresenter> {
    private static final String TAG = "ConnectNVRFragment";
    /**
     * Prepended to the user's password before getRtspPassword derives the bytes sent to the
     * device.
     */
    private static final String NVR_PWD_BEGIN = "admin:HIipCamera:";
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText etPass;
    private PassStrengthLinearLayout llPass;
    private TextView btnSave;
    private LinearLayout llSetPass;
    private LinearLayout llShowPass;
    private TextView btnChangePass;
    private SwitchButton svOpenConnect;
    private boolean isOpenConnect = false;
    /**
     * Starts equal to isOpenConnect, is cleared by the change-password button and by turning the
     * connection off, and is set after a password is saved.
     */
    private boolean isHavePass = false;
    private ImageView ivClear;
    private String pwd;
    private Contact contact;
    private ProWritable writable;
    private TextDialog confirmDialog;

    public static ConnectNVRFragment newInstance(Contact contact) {
        Bundle args = new Bundle();
        args.putSerializable("put_contact", contact);
        ConnectNVRFragment fragment = new ConnectNVRFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        isOpenConnect = DeviceInfoUtils.getInstance().isRtspEnabled(contact.contactId);
        isHavePass = isOpenConnect;
        // Kept so onEnableResult can change rtspEnable in place and write the object back to the
        // cache.
        writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.M0;
    }

    @Override
    public void initData() {
    }

    /**
     * Eight to thirty ASCII letters or digits; matches needs the whole string to fit, so
     * "abc12345" passes and "abc 1234" fails on the space.
     */
    private static String NUM_LETTER = "[A-Za-z0-9]{8,30}";

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            // Only the enabled-without-password state asks for confirmation; every other state
            // pops straight away.
            if (!isOpenConnect || isHavePass) {
                pop();
            } else {
                confirmDialog.show();
            }
        });
        llPass.setEditTextListener(etPass);
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon for any non-empty text; hiding it is left to
                // afterTextChanged, which also treats whitespace-only text as empty.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().trim().equals("")) {
                    ivClear.setVisibility(View.GONE);
                }
                pwd = s.toString();
            }
        });
        btnSave.setOnClickListener(v -> {
            // Checks stop at the first failure: empty, length outside 8 to 30, characters other
            // than letters and digits, then PasswordStrength's weak check; e.g. a 31-character
            // password stops at the length check and never reaches the pattern.
            if (TextUtils.isEmpty(pwd)) {
                Toaster.showShortText(getString(R.string.io));
                return;
            }
            if (pwd.length() > 30 || pwd.length() < 8) {
                Toaster.showShortResAlt(R.string.a1);
                return;
            }
            if (!pwd.matches(NUM_LETTER)) {
                Toaster.showShortResAlt(R.string.lp);
                return;
            }
            if (PasswordStrength.isWeakPassword(pwd)) {
                Toaster.showShortResAlt(R.string.Md);
                return;
            }
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, btnSave);
            showFragmentLoadingDialog();
            // The derived bytes become a String with the platform default charset before being
            // sent.
            byte[] pwdData = IoTVideoInitializer.INSTANCE.getP2pAlgorithm()
                    .getRtspPassword(NVR_PWD_BEGIN + pwd);
            Logger2.info(TAG, "java get pwd, bytes length:" + pwdData.length);
            presenter.setRtspPwd(new String(pwdData));
        });
        ivClear.setOnClickListener(v -> {
            etPass.setText("");
            ivClear.setVisibility(View.GONE);
        });
        svOpenConnect.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                showFragmentLoadingDialog();
                presenter.setRtspEnable(true);

            }

            @Override
            public void toggleToOff(SwitchButton view) {
                KeyboardUtils.hideKeyboard(AppBuildInfo.application, view);
                showFragmentLoadingDialog();
                presenter.setRtspEnable(false);

            }
        });
        btnChangePass.setOnClickListener(v -> {
            // Only reopens the input panel locally; nothing is sent until a save succeeds.
            isHavePass = false;
            showLayout();
        });
    }

    /**
     * Off hides both panels; on shows the input panel until a password exists, then the
     * show-password panel.
     */
    private void showLayout() {
        if (isOpenConnect) {
            if (isHavePass) {
                llSetPass.setVisibility(View.GONE);
                llShowPass.setVisibility(View.VISIBLE);
            } else {
                llSetPass.setVisibility(View.VISIBLE);
                llShowPass.setVisibility(View.GONE);
            }
        } else {
            llSetPass.setVisibility(View.GONE);
            llShowPass.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View self) {
        ivBack = (ImageView) $(self, R.id.G);
        tvTitle = (TextView) $(self, R.id.Xr);
        etPass = (EditText) $(self, R.id.P5);
        llPass = (PassStrengthLinearLayout) $(self, R.id.Fc);
        btnSave = (TextView) $(self, R.id.tk);
        ivClear = (ImageView) $(self, R.id.p8);

        llSetPass = (LinearLayout) $(self, R.id.ed);
        llShowPass = (LinearLayout) $(self, R.id.hd);
        btnChangePass = (TextView) $(self, R.id.U);
        svOpenConnect = (SwitchButton) $(self, R.id.ln);
        // The switch and panels start from the state read in getArgumentsInfo.
        svOpenConnect.setOpened(isOpenConnect);
        tvTitle.setText(R.string.l3);
        showLayout();
        confirmDialog = new TextDialog(_mActivity);
        confirmDialog.setTitle(R.string.Z0);
        etPass.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Applies the back icon's rule to the hardware back key: returning true consumes the press
        // so the dialog shows instead of leaving, and false lets normal back handling run. Only
        // ACTION_DOWN is examined, so the key release falls through.
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) //表示按了返回键
                {
                    if (!isOpenConnect || isHavePass) {
                        return false;
                    } else {
                        confirmDialog.show();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Override
    public ConnectNVRPresenter getPresenter() {
        return new ConnectNVRPresenter(new ConnectNVRPresenter.ConnectNVRView() {
            @Override
            public void onPwdResult(int result) {
                // Success marks a password as set so the show-password panel appears; failure
                // keeps the input panel and shows the error code as a toast.
                dismissFragmentLoadingDialog();
                if (result == 0) {
                    if (!isHavePass) {
                        isHavePass = true;
                    }
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
                showLayout();
            }

            @Override
            public void onEnableResult(int result, boolean onOff) {
                dismissFragmentLoadingDialog();
                // On success the requested state is adopted, turning off also clears isHavePass,
                // and rtspEnable is cached as 1 or 0. On failure the flag becomes the opposite of
                // the request, e.g. a failed enable leaves the switch off.
                if (result == 0) {
                    isOpenConnect = onOff;
                    if (!isOpenConnect) {
                        isHavePass = onOff;
                    }
                    writable.rtspEnable.setVal = onOff ? 1 : 0;
                    DeviceInfoUtils.getInstance().updateProWritable(contact.contactId, writable);
                } else {
                    isOpenConnect = !onOff;
                    ErrorStringUtils.showErrorToast(String.valueOf(result));
                }
                svOpenConnect.setOpened(isOpenConnect);
                showLayout();
            }
        }, contact.contactId);
    }

}
