/*
 * Lets the user switch a device's RTSP stream on or off and set its RTSP password, sending
 * requests through DeviceCommander and redrawing the screen when broadcast replies arrive.
 * onCreate reads the contact, a starting state and a monitor flag from the intent; if no state was
 * passed, it asks the device first and waits. A tap on the switch stores the wanted state in the
 * switch's tag and holds the switch in mode 0 until the reply comes. The receiver then reads that
 * tag to show on or off, or to roll back on failure. Saving a password is checked locally, sent,
 * and on success may be followed by an enable command.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landalia.api_monitor.api.IMonitorCompoApi;
import com.landalia.api_monitor.entity.MonitorLaunchConfig;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.pass_strength_linearlayout.PassStrengthLinearLayout;
import com.landalia.switch_view.SwitchView;
import com.prinodex.impl_main.R;

import app.device.NetUtils2;

import prefs.PrefsHelper;

import logging.Logger2;

import ui.loading.LoadingDialog;

import app.toast.Toaster;

import app.componentlocator.ServiceLocator;

import app.app.AppBuildInfo;

import app.password.PasswordStrength;

import keyboard.KeyboardUtils;

import command.DeviceCommander;

public class ModifyRTSPPasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_btn;
    private TextView save_pwd;
    /**
     * Mode 0 means a request is pending and taps are ignored, 1 shows on and 2 shows off; the tag
     * holds the target of the last request as Integer 1 (on) or 2 (off).
     */
    private SwitchView switch_rtsp;
    private LinearLayout ll_set_rtsp_pwd;
    private EditText et_rtsp_pwd;
    private LinearLayout ll_show_pwd;
    private Button bt_modify_pwd;
    private Contact mContact;
    private PassStrengthLinearLayout ll_p;
    private ImageView iv_clear;

    private static final String TAG = "ModifyRTSPActivity";
    private Context mContext;
    /**
     * Also -1 when the intent carried no state and the query is pending; 1 opens the password
     * entry panel and blocks the title back button, 2 shows the existing-password panel.
     */
    private int rtspState;// 0：关闭，非0：开启
    /**
     * Whole-password pattern applied with String.matches before a save is sent; it is static and
     * not final.
     */
    private static String NUM_LETTER = "";

    private void initUI() {
        back_btn = findViewById(R.id.title_left_btn);
        switch_rtsp = findViewById(R.id.switch_rtsp);
        ll_set_rtsp_pwd = findViewById(R.id.ll_set_rtsp_pwd);
        save_pwd = findViewById(R.id.tv_save_rtsp_pwd);
        et_rtsp_pwd = findViewById(R.id.et_rtsp_pwd);
        ll_p = findViewById(R.id.ll_p);
        ll_show_pwd = findViewById(R.id.ll_show_pwd);
        bt_modify_pwd = findViewById(R.id.bt_modify_pwd);

        iv_clear = findViewById(R.id.iv_clear);

        back_btn.setOnClickListener(this);
        switch_rtsp.setOnClickListener(this);
        save_pwd.setOnClickListener(this);
        bt_modify_pwd.setOnClickListener(this);
        iv_clear.setOnClickListener(this);

        ll_p.setEditTextListener(et_rtsp_pwd);
        Logger2.info(TAG, "initUI switch_rtsp progress");
        // The switch starts pending with tag 0, so neither tag branch in the reply handler acts
        // until a tap or a save sets tag 1 or 2.
        switch_rtsp.setModeStatde(0);
        switch_rtsp.setTag(0);
        et_rtsp_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed here, so a whitespace-only entry hides the clear icon, while the save
                // path validates the untrimmed text.
                String pwd = et_rtsp_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A stored flag of "1" for this contact takes priority over rtspState: it forces the off view
     * and aims the tag at off. Otherwise 0 shows off, 1 and 2 show on, and any other value such as
     * -1 leaves the views as they are.
     */
    private void showByRtspState() {
        if ("1".equals(PrefsHelper.getString("",mContact.contactId))) {
            showRTSPOFF();
            Logger2.info(TAG, "showByRtspState off");
            switch_rtsp.setTag(2);
        } else {
            if (rtspState == 0) {
                showRTSPOFF();
            } else if (rtspState == 1) {
                showRTSPON();
            } else if (rtspState == 2) {
                showRTSPON();
            }
        }
    }

    CommonDialog promptDialog;

    private void showOpenRtspNeedSetPwd() {
        // The guard stops a second prompt from stacking on a visible one; a new dialog is built
        // once the old one has been dismissed.
        if (promptDialog == null || !promptDialog.isShowing()) {
            promptDialog = new CommonDialog.Builder(mContext)
                    .setTitle(getResources().getString(com.landalia.res_shared.R.string.rtsp_open_set))
                    .setLeftButtonText(getString(com.landalia.res_shared.R.string.cancel))
                    .setRightButtonText(getString(com.landalia.res_shared.R.string.sure ))
                    .create();
            promptDialog.setLeftButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.colorIdr1));
            promptDialog.setRightButtonTextColor(getResources().getColor(com.landalia.res_shared.R.color.colorIdr1));
            promptDialog.setButtonsVisible(false);
            // Both buttons only dismiss; the user stays on this screen to enter a password.
            promptDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onLeftBtnClick() {
                    promptDialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        }
    }

    private void showRTSPOFF() {
        Logger2.info(TAG, "showRTSPOFF："+switch_rtsp.getModeStatde());
        ll_set_rtsp_pwd.setVisibility(View.GONE);
        ll_show_pwd.setVisibility(View.GONE);
        // setModeStatde is called only when the mode differs, so redrawing an off switch does
        // nothing.
        if (switch_rtsp.getModeStatde() != 2) {
            switch_rtsp.setModeStatde(2);
        }
    }

    private void showRTSPON() {
        Logger2.info(TAG, "showRTSPON："+switch_rtsp.getModeStatde());
        if (switch_rtsp.getModeStatde() != 1) {
            switch_rtsp.setModeStatde(1);
        }
        // State 1 needs a password, so the entry panel opens; any other on-state shows the panel
        // for changing an existing password.
        if (rtspState == 1) {
            ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
            ll_show_pwd.setVisibility(View.GONE);
        } else {
            ll_set_rtsp_pwd.setVisibility(View.GONE);
            ll_show_pwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getActivityCode() {
        return 101;
    }

    @Override
    public void onBackPressed() {
        // System back finishes without setResult or the monitor relaunch that the title back
        // button performs.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Boxed values, because the reply handler casts the tag back to Integer before comparing.
        Integer stateOFF = 2;
        Integer stateON = 1;
        if (v.getId() == R.id.title_left_btn) {
            // Leaving is blocked while the stream is in state 1 and the switch shows on; the
            // prompt asks for a password first.
            if (rtspState == 1 && switch_rtsp.getModeStatde() == 1) {
                showOpenRtspNeedSetPwd();
            } else {
                if (isMonitor) {
                    // Panorama contacts get the monitor screen relaunched with connect type 1
                    // before this screen closes.
                    if (mContact.isPanorama() && NetUtils2.alwaysTrue()) {
                        MonitorLaunchConfig config = new MonitorLaunchConfig.Builder()
                                .setDeviceId(mContact.contactId)
                                .setConnectType(1)
                                .build();

                        ServiceLocator.getInstance().getService(IMonitorCompoApi.class).startMonitorActivity(AppBuildInfo.application, config);
                    }
                    finish();
                } else {
                    KeyboardUtils.hideKeyboard(AppBuildInfo.application, v);
                    // The result code carries the RTSP state, e.g. 2 after a successful enable, or
                    // -1 if the state query never answered.
                    setResult(rtspState);
                    finish();
                }
            }
        } else if (v.getId() == R.id.switch_rtsp) {
            int len_rtsp = switch_rtsp.getModeStatde();
            Logger2.info(TAG, "switch_rtsp click："+len_rtsp);
            // Taps while a request is pending are dropped, which stops a second command before the
            // first reply.
            if (len_rtsp == 0) {
                return;
            } else {
                // With the flag set, no command is sent: the password panel opens and the tag aims
                // at on, so a saved password drives the enable.
                if ("1".equals(PrefsHelper.getString("",mContact.contactId))) {
                    ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
                    ll_show_pwd.setVisibility(View.GONE);
                    switch_rtsp.setTag(stateON);
                } else {
                    // Currently on (mode 1) sends value 0 and aims at off; currently off sends
                    // value 2 and aims at on.
                    if (len_rtsp == 1) {
                        switch_rtsp.setTag(stateOFF);
                        DeviceCommander.getInstance()
                                .sendCMDSetRTSP(mContact.getRealContactID(), mContact.contactPassword, 0,mContact.getDeviceIp());
                    } else {
                        switch_rtsp.setTag(stateON);
                        DeviceCommander.getInstance()
                                .sendCMDSetRTSP(mContact.getRealContactID(), mContact.contactPassword, 2,mContact.getDeviceIp());
                    }

                    Logger2.info(TAG, "switch_rtsp progress");
                    // Pending until the reply handler redraws the switch from the tag.
                    switch_rtsp.setModeStatde(0);
                }
            }
        } else if (v.getId() == R.id.tv_save_rtsp_pwd) {
            // Checks run in order: empty, length, allowed characters, then strength; the first
            // failure shows its toast and stops.
            rtspPwd = et_rtsp_pwd.getText().toString();
            if (TextUtils.isEmpty(rtspPwd)) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.pwd_not_empty);
                return;
            }
            // Accepted lengths are 8 to 30 inclusive: 7 characters is rejected and 30 passes.
            if (rtspPwd.length() > 30 || rtspPwd.length() < 8) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.pwd_length_str);
                return;
            }
            if (!rtspPwd.matches(NUM_LETTER)) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.not_special_str);
                return;
            }
            if (PasswordStrength.isWeakPassword(rtspPwd)) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.password_level_laster);
                return;
            }
            // Built once and reused for later saves, with a fixed message.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
                loadingDialog.setMessage(mContext.getResources().getString(com.landalia.res_shared.R.string.setting_rtsp));
            }
            loadingDialog.show();
            // Tag 1 is set before sending, so the set-RTSP reply to the enable chained after a
            // successful save is handled as turning on.
            switch_rtsp.setTag(stateON);
            Logger2.info(TAG, "save_pwd stateOn");
            // The password command addresses contactId, while the on/off commands use
            // getRealContactID; the fourth argument is passed as null.
            DeviceCommander.getInstance().sendCMDSetRTSPPassword(mContact.contactId, mContact.contactPassword, rtspPwd, null,mContact.getDeviceIp());
            KeyboardUtils.hideKeyboard(AppBuildInfo.application, save_pwd);

        } else if (v.getId() == R.id.bt_modify_pwd) {
            ll_set_rtsp_pwd.setVisibility(View.VISIBLE);
            ll_show_pwd.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_clear) {
            et_rtsp_pwd.setText("");
        }
    }

    String rtspPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_rtsp_password);
        mContact = (Contact) getIntent().getSerializableExtra("contact");
        // Default -1 marks that no state was supplied, which triggers the device query below.
        rtspState = getIntent().getIntExtra("",-1);
        isMonitor = getIntent().getBooleanExtra("isMonitor", false);
        mContext = this;
        initUI();
        // The receiver is registered before the query is sent, so its reply is not missed.
        regFilter();
        Logger2.info(TAG, "" + rtspState);
        if (rtspState == -1) {
            DeviceCommander.getInstance()
                    .queryRTSPState(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
            // The switch stays pending and both panels stay hidden until the state reply reaches
            // showByRtspState.
            switch_rtsp.setModeStatde(0);
            ll_set_rtsp_pwd.setVisibility(View.GONE);
            ll_show_pwd.setVisibility(View.GONE);
        } else {
            showByRtspState();
        }
    }

    public LoadingDialog loadingDialog;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // First branch: reply to the password command.
            if (intent.getAction().equals("")) {
                int result = intent.getIntExtra("result", -1);

                // The loading dialog is closed whether the reply reports success or failure.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (result == 0) {
                    // If the stream still needs enabling (flag "1" or state 1), value 2 is sent
                    // and the outcome arrives as a set-RTSP reply; otherwise the new password
                    // simply takes effect.
                    if ("1".equals(PrefsHelper.getString("",mContact.contactId))
                            || rtspState == 1) {
                        DeviceCommander.getInstance()
                                .sendCMDSetRTSP(mContact.getRealContactID(), mContact
                                        .contactPassword, 2,mContact.getDeviceIp());
                    } else {
                        ll_show_pwd.setVisibility(View.VISIBLE);
                        ll_set_rtsp_pwd.setVisibility(View.GONE);
                        Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.set_success));
                    }
                } else {
                    Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.modify_fail));
                }
            } else if (intent.getAction().equals("")) {
                int result = intent.getIntExtra("result", -1);
                Logger2.info(TAG, "RET_SET_RTSP_TYPE state:" + switch_rtsp
                        .getTag());
                if (result == 0) {
                    if ((Integer) switch_rtsp.getTag() == 1) {
                        // Clearing the flag to "0" stops showByRtspState from forcing the off view
                        // on later visits.
                        if ("1".equals(PrefsHelper.getString("",mContact.contactId)) || rtspState == 1) {
                            PrefsHelper.putString("",mContact.contactId, "0");
                            Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.set_success));
                            if (isMonitor) {
                                if (mContact.isPanorama() && NetUtils2.alwaysTrue()) {
                                    MonitorLaunchConfig config = new MonitorLaunchConfig.Builder()
                                            .setDeviceId(mContact.contactId)
                                            .setConnectType(1)
                                            .build();

                                    ServiceLocator.getInstance().getService(IMonitorCompoApi.class).startMonitorActivity(AppBuildInfo.application, config);
                                }
                                // finish() does not return early, so the state update and redraw
                                // below still run on the closing activity.
                                finish();
                            }
                        }

                        // State 2 means on with a password, so showRTSPON shows the
                        // change-password panel instead of the entry panel.
                        rtspState = 2;
                        showRTSPON();
                    } else if ((Integer) switch_rtsp.getTag() == 2) {
                        rtspState = 0;
                        showRTSPOFF();

                    }
                } else {
                    Logger2.info(TAG,switch_rtsp.getTag() + "");
                    Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.modify_fail));
                    // Rollback: a failed enable (tag 1) redraws off and retargets 2, a failed
                    // disable redraws on and retargets 1; with tag 0 only the toast appears.
                    if ((Integer) switch_rtsp.getTag() == 1) {
                        showRTSPOFF();
                        switch_rtsp.setTag(2);
                    } else if ((Integer) switch_rtsp.getTag() == 2) {
                        showRTSPON();
                        switch_rtsp.setTag(1);
                    }
                }
            } else if (intent.getAction().equals("")) {
                // Third branch: the answer to the state query from onCreate; a missing result
                // gives -1, which showByRtspState leaves unchanged unless the flag is set.
                rtspState = intent.getIntExtra("result", -1);
                showByRtspState();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-visible dialog here keeps it from outliving the activity window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addAction("");
        // Registration is bound to this activity's lifecycle through getLifecycle(), with no
        // explicit unregister anywhere.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(
                mContext,
                mReceiver,
                intentFilter,
                true,
                getLifecycle()
        );
    }

    /**
     * Read from the intent; it decides whether leaving relaunches the monitor and finishes, or
     * returns a result code.
     */
    boolean isMonitor = false;
}
