/*
 * A settings screen that turns RTSP access on or off for one device and sets the RTSP password.
 * Two flags drive it: isOpenConnect mirrors the device's RTSP state, and isHavePass says whether a
 * password counts as set. showLayout turns those flags into which panel is visible. The switch and
 * the Save button only start presenter requests; the flags change in the presenter callbacks.
 * Back, by button or key, shows a confirm dialog instead of leaving while RTSP is on without a
 * password. getArgumentsInfo must run before initView and getPresenter, because both read the
 * contact and flags it sets.
 */
package com.landalia.iotvideo.ui.setting.connectnvr;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.contact.Contact;
import com.landalia.iotvideo.base.IotBaseFragment;
import com.landalia.iotvideo.bean.ProWritable;
import com.landalia.iotvideo.util.utils.HttpErrorToastUtils;
import com.landalia.iotvideo.util.utils.device.DeviceInfoUtils;
import com.landalia.device_setting.SwitchButton;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.MyPassLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.fenrevo.iotvideo.IoTVideoSdk;
import com.fenrevo.iotvideo.utils.LogUtils;

public class ConnectNVRFragment extends IotBaseFragment<ConnectNVRPresenter> {

    public static final String TAG = "ConnectNVRFragment";

    public Contact contact;
    /**
     * Changes only through openRTSPResult; it starts from the cached device info.
     */
    public boolean isOpenConnect = false;
    /**
     * Starts equal to isOpenConnect, so RTSP that is already on is treated as having a password.
     * It is cleared when RTSP is turned off or the change button is tapped, and set again after a
     * successful save.
     */
    public boolean isHavePass = false;

    public ImageView ivBack;
    public TextView tvTitle;
    //连接NVR
    public SwitchButton svOpenConnect;
    //输入密码布局
    public LinearLayout llSetPass;
    public EditText etPass;
    public MyPassLinearLayout llPass;
    public Button btnSave;
    public ImageView ivClear;

    //改变密码布局
    public LinearLayout llShowPass;
    public TextView btnChangePass;

    public ProWritable writable;
    public ConfirmDialog confirmDialog;
    /**
     * Put in front of the user's password before it goes to IoTVideoSdk.getRstpPassword.
     */
    public static final String NVR_PWD_BEGIN = "admin:HIipCamera:";
    public String pwd;
    /**
     * Because String.matches needs the whole string to match, this accepts only 8 to 30 ASCII
     * letters or digits: "abc12345" passes, while "abc_1234" and "abc 1234" fail.
     */
    public static String NUM_LETTER = "[A-Za-z0-9]{8,30}";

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
        isOpenConnect = DeviceInfoUtils.getInstance().isOpenRTSP(contact.contactId);
        isHavePass = isOpenConnect;
        writable = DeviceInfoUtils.getInstance().getProWritable(contact.contactId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(view -> {
            // Leave unless RTSP is on with no password. For example, if the switch was just turned
            // on and nothing was saved, the dialog is shown and the screen stays.
            if (!isOpenConnect || isHavePass) {
                pop();
            } else {
                confirmDialog.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        llPass.setEditextListener(etPass);

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This only ever shows the clear icon; hiding it is left to afterTextChanged,
                // which runs after this. So text of only spaces shows the icon here and hides it
                // again there.
                if (charSequence.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable == null || (editable != null && editable.toString().trim().equals(""))) {
                    ivClear.setVisibility(View.GONE);
                }
                // Stored untrimmed, so surrounding spaces reach the validation in btnSave and fail
                // NUM_LETTER.
                pwd = editable.toString();
            }
        });


        // Neither direction touches the flags here; the switch is set again from isOpenConnect
        // once openRTSPResult arrives.
        svOpenConnect.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchButton view) {
                Utils.hindKeyBoard(view);
                showLoadingDialog();
                presenter.openRTSP(false);
            }

            @Override
            public void toggleToOn(SwitchButton view) {
                showLoadingDialog();
                presenter.openRTSP(true);
            }
        });


        btnSave.setOnClickListener(view -> {
            // Checks run in this order and each failure shows its own message: empty, then length,
            // then character set, then Utils.isWeakPassword. For example, "abc" gets the length
            // message, and the 9-character "abcd_1234" gets the character-set message.
            if (TextUtils.isEmpty(pwd)) {
                T.showShort(_mActivity, getString(2131756345));
            } else if (pwd.length() > 30 || pwd.length() < 8) {
                T.showShort(_mActivity, 2131756622);
            } else if (!pwd.matches(NUM_LETTER)) {
                T.showShort(_mActivity, 2131755714);
            } else if (Utils.isWeakPassword(pwd)) {
                T.showShort(_mActivity, 2131756788);
            } else {
                Utils.hindKeyBoard(btnSave);
                showLoadingDialog();
                // The prefixed password goes to the SDK, and the returned bytes become a String
                // using the platform default charset. That String is what setRTSPPwd sends.
                byte[] bytes = IoTVideoSdk.getRstpPassword(NVR_PWD_BEGIN + pwd);
                LogUtils.d(TAG, "java get pwd bytes length:" + bytes.length);
                presenter.setRTSPPwd(new String(bytes));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ivClear.setOnClickListener(view -> {
            etPass.setText("");
            ivClear.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        btnChangePass.setOnClickListener(view -> {
            // With isHavePass false, showLayout shows the entry panel, and back prompts the
            // confirm dialog until a save succeeds.
            isHavePass = false;
            showLayout();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return 2131493207;
    }

    @Override
    public void initView(View view) {
        ivBack = $(view, 2131296508);
        tvTitle = $(view, 2131299789);
        etPass = $(view, 2131297121);
        llPass = $(view, 2131298003);
        btnSave = $(view, 2131298770);
        ivClear = $(view, 2131297432);

        //设置密码相关布局
        llSetPass = $(view, 2131298022);
        llShowPass = $(view, 2131298027);
        btnChangePass = $(view, 2131296577);

        svOpenConnect = $(view, 2131299064);
        // Reads the flag set in getArgumentsInfo, so that method must already have run.
        svOpenConnect.setOpened(isOpenConnect);
        tvTitle.setText(2131756623);

        // Must follow the lookups above, because showLayout uses llShowPass and llSetPass.
        showLayout();
        confirmDialog = new ConfirmDialog(_mActivity);
        confirmDialog.setTitle(2131756414);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to hold focus for the key listener below to get the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                // Same rule as ivBack. Returning false lets the normal back handling go on, and
                // returning true consumes the key after showing the dialog.
                if (!isOpenConnect || isHavePass) {
                    return false;
                } else {
                    confirmDialog.show();
                    return true;
                }
            }
            return false;
        });
    }


    @Override
    public ConnectNVRPresenter getPresenter() {
        return new ConnectNVRPresenter(new ConnectNVRPresenter.ConnectNVRView() {
            @Override
            public void openRTSPResult(int code, boolean setVal) {
                dismissLoadingDialog();
                // On success the requested state is kept. Turning it off also clears isHavePass,
                // while turning it on leaves isHavePass as it was. rtspEnable is written as 1 or 0
                // and pushed back into the DeviceInfoUtils cache.
                if (code == 0) {
                    isOpenConnect = setVal;
                    if (!setVal) {
                        isHavePass = setVal;
                    }
                    writable.rtspEnable.setVal = setVal ? 1 : 0;
                    DeviceInfoUtils.getInstance().refreshProWritAble(contact.contactId, writable);
                } else {
                    // On failure the flag goes back to the opposite of what was asked, which
                    // undoes the switch's own toggle on the next line.
                    isOpenConnect = !setVal;
                    HttpErrorToastUtils.showErrorToast(String.valueOf(code), _mActivity);
                }
                svOpenConnect.setOpened(isOpenConnect);
                showLayout();
            }

            @Override
            public void setPwdResult(int code) {
                dismissLoadingDialog();
                if (code == 0) {
                    // After a successful save isHavePass is true, so showLayout swaps the entry
                    // panel for the change-password panel. A failure leaves the panels as they
                    // were.
                    if (!isHavePass) {
                        isHavePass = true;
                    }
                } else {
                    HttpErrorToastUtils.showErrorToast(String.valueOf(code), _mActivity);
                }
                showLayout();
            }
        }, contact.contactId);
    }

    /**
     * RTSP off hides both panels. RTSP on with a password shows llShowPass, and RTSP on without
     * one shows llSetPass.
     */
    private void showLayout() {
        if (isOpenConnect) {
            if (isHavePass) {
                llShowPass.setVisibility(View.VISIBLE);
                llSetPass.setVisibility(View.GONE);
            } else {
                llSetPass.setVisibility(View.VISIBLE);
                llShowPass.setVisibility(View.GONE);
            }
        } else {
            llShowPass.setVisibility(View.GONE);
            llSetPass.setVisibility(View.GONE);
        }
    }

}
