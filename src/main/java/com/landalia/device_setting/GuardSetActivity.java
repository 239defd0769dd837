/*
 * Reads and edits a device's guard settings for two modes, out and home, through a request and
 * broadcast round trip. onCreate asks DeviceCommander for the mode 1 settings and registers
 * mReceiver. Each settings reply is stored in guardSettingData, and parseDate maps bytes 7 to 14
 * onto the switches, the sensitivity seek bar and row visibility. Changing tabs clears the
 * switches and requests the other mode. Save rebuilds a 15-byte array from the switches, echoing
 * the reply's values for features it marked 0 or unused, and acknowledgement broadcasts for the
 * same device close the loading dialog and show result messages.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import alarmcmd.CmdHeader;
import alarmcmd.GuardCmd;

import ui.loading.LoadingDialog;
import app.toast.Toaster;
import com.landalia.widget.PasswordErrorDialog;
import command.DeviceCommander;
import logging.Logger2;

import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 设备布防设置
 */
public class GuardSetActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GuardSetActivity";
    /**
     * Read from the "mContact" intent extra in onCreate and used right away by initData, so the
     * extra must be present. Every request takes its id, password and IP from it.
     */
    private Contact contact;
    /**
     * Created lazily by showLoadingDialog and shared by every request. It is closed by a reply, by
     * an acknowledgement with a handled result code, or by its own timeout.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the activity itself. It is used for colors, receiver registration and the password
     * dialog, including inside mReceiver, where onReceive's own context parameter shadows it.
     */
    private Context context;
    /**
     * Set true by regFilter and reset in onDestroy.
     */
    private boolean isRegFilter = false;
    private LinearLayout ll_home;
    private LinearLayout ll_out;

    private ImageView img_out;
    private ImageView img_home;
    private ImageView back_btn;

    private TextView tx_out;
    private TextView tx_home;
    private TextView tx_save;
    private TextView tx_sensitivity_hint;
    private TextView tx_detection_sensitivity;


    private LinearLayout ll_detection_sensitivity;
    private RelativeLayout ll_save;
    private RelativeLayout ll_content;

    private RelativeLayout rl_body_detect;//人体检测
    private RelativeLayout rl_sensitivity;//灵敏度
    private RelativeLayout rl_motion_detection;//移动侦测
    private RelativeLayout rl_out_sensor;//外置传感器
    private RelativeLayout rl_object_track;//智能物体追踪
    private RelativeLayout rl_detection_sensitivity;//侦测敏感度
    private RelativeLayout rl_human_infrared;//人体红外
    private RelativeLayout rl_wired_alarm_input;//有线报警输入
    private RelativeLayout rl_wired_alarm_output;//有线报警输出


    private SeekBar seebar_alarm;

    private SwitchView sw_out_sensor;//外置传感器
    private SwitchView sw_wired_alarm_output;//有线报警输出
    private SwitchView sw_wired_alarm_input;//有线报警输入
    private SwitchView sw_human_infrared;//人体红外
    private SwitchView sw_object_track;//智能物体追踪
    private SwitchView sw_body_detect;//人体检测
    private SwitchView sw_motion_detection;//移动侦测

    private ScrollView sw_content;

    /**
     * Holds the last settings reply and stays null until one arrives. Bytes 7 to 14 each describe
     * one feature. Save sends nothing while it is null or shorter than 14 bytes, and the motion
     * detection row reads it to decide which dependent rows may be shown again.
     */
    byte[] guardSettingData;

    /**
     * Created only when an acknowledgement carries result 9999 and the contact's addType is 0. It
     * is reused after that and dismissed in onDestroy.
     */
    PasswordErrorDialog passwordErrorDialog;  //密码错误弹窗

    /**
     * 1 is the out tab (com.prinodex.impl_main.R.id.Ec) and 2 is the home tab (com.prinodex.impl_main.R.id.Wb). The value is sent as the mode
     * byte of each request and written into temp[3] on save. parseDate drops any reply whose
     * data[3] differs from it.
     */
    int currentMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prinodex.impl_main.R.layout.r);
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        context = this;
        // Views must be bound before the request goes out, because the receiver and parseDate
        // write into them.
        initView();
        initData();
        // showLoadingDialog creates the dialog if needed, so loadingDialog is non-null on the next
        // line. The first load gets 15 seconds, while later requests get 10.
        showLoadingDialog();
        loadingDialog.showWithTimeout(15 * 1000, null);
        // Registration passes the activity's lifecycle to the helper, along with the two actions
        // built in regFilter.
        regFilter();
    }

    /**
     * Requests mode 1 to match the starting value of currentMode, so the first reply passes the
     * mode checks in mReceiver and parseDate.
     */
    private void initData() {
        DeviceCommander.getInstance().getGuardSetting(
                contact.getRealContactID(),
                contact.getPassword(),
                (byte) 1, contact.getDeviceIp());
    }

    /**
     * Binds every view, puts all switches in state 0 and wires the click and seek bar listeners.
     */
    private void initView() {
        seebar_alarm = (SeekBar) findViewById(com.prinodex.impl_main.R.id.Fk);

        img_out = (ImageView) findViewById(com.prinodex.impl_main.R.id.v7);
        img_home = (ImageView) findViewById(com.prinodex.impl_main.R.id.r7);
        back_btn = (ImageView) findViewById(com.prinodex.impl_main.R.id.G);

        tx_out = (TextView) findViewById(com.prinodex.impl_main.R.id.Rt);
        tx_home = (TextView) findViewById(com.prinodex.impl_main.R.id.Dt);
        tx_save = (TextView) findViewById(com.prinodex.impl_main.R.id.Xt);
        tx_sensitivity_hint = (TextView) findViewById(com.prinodex.impl_main.R.id.bu);
        tx_detection_sensitivity = (TextView) findViewById(com.prinodex.impl_main.R.id.xt);

        ll_out = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.Ec);
        ll_home = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.Wb);
        ll_detection_sensitivity = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.Gb);

        ll_content = findViewById(com.prinodex.impl_main.R.id.Db);
        ll_save = findViewById(com.prinodex.impl_main.R.id.Uc);

        rl_motion_detection = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Oi);
        rl_object_track = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Si);
        rl_body_detect = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.ei);
        rl_sensitivity = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.rj);
        rl_detection_sensitivity = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.ni);
        rl_human_infrared = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.yi);
        rl_wired_alarm_input = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Mj);
        rl_wired_alarm_output = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Nj);
        rl_out_sensor = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.Zi);

        sw_out_sensor = (SwitchView) findViewById(com.prinodex.impl_main.R.id.qm);
        sw_wired_alarm_output = (SwitchView) findViewById(com.prinodex.impl_main.R.id.tm);
        sw_wired_alarm_input = (SwitchView) findViewById(com.prinodex.impl_main.R.id.sm);
        sw_human_infrared = (SwitchView) findViewById(com.prinodex.impl_main.R.id.lm);
        sw_object_track = (SwitchView) findViewById(com.prinodex.impl_main.R.id.om);
        sw_body_detect = (SwitchView) findViewById(com.prinodex.impl_main.R.id.fm);
        sw_motion_detection = (SwitchView) findViewById(com.prinodex.impl_main.R.id.nm);

        sw_content = findViewById(com.prinodex.impl_main.R.id.hm);

        // State 0 is neither of the two states, 1 and 2, that the row click handlers toggle
        // between. Tapping a row therefore does nothing until parseDate sets 1 or 2 from a reply.
        sw_motion_detection.setModeStatde(0);
        sw_out_sensor.setModeStatde(0);
        sw_wired_alarm_output.setModeStatde(0);
        sw_wired_alarm_input.setModeStatde(0);
        sw_human_infrared.setModeStatde(0);
        sw_object_track.setModeStatde(0);
        sw_body_detect.setModeStatde(0);
        sw_motion_detection.setModeStatde(0);


        ll_home.setOnClickListener(this);
        ll_out.setOnClickListener(this);

        back_btn.setOnClickListener(this);
        tx_save.setOnClickListener(this);

        // This row's branch in onClick is empty, so the click only reaches the analytics call.
        rl_sensitivity.setOnClickListener(this);
        rl_motion_detection.setOnClickListener(this);
        rl_out_sensor.setOnClickListener(this);
        rl_object_track.setOnClickListener(this);
        rl_body_detect.setOnClickListener(this);
        rl_wired_alarm_output.setOnClickListener(this);
        rl_wired_alarm_input.setOnClickListener(this);
        rl_human_infrared.setOnClickListener(this);


        // Only the release of the thumb matters. Dragging updates nothing until
        // onStopTrackingTouch snaps the value.
        seebar_alarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released thumb to one of three stops: 0 to 25 goes to 0, 26 to 75 to
                // 50, and above 75 to 100. For example, releasing at 60 sets 50 and the middle
                // pair of labels. Save recognises only these three values.
                if (seekBar.getProgress() <= 25) {
                    tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.t0));
                    tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.Nm));
                    seekBar.setProgress(0);
                } else if (seekBar.getProgress() > 25 && seekBar.getProgress() <= 75) {
                    tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.u0));
                    tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.ad));
                    seekBar.setProgress(50);
                } else if (seekBar.getProgress() > 75) {
                    tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.v0));
                    tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.Om));
                    seekBar.setProgress(100);
                }
                // Records the seek bar release with the analytics helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }


    /**
     * Dispatches on the clicked view's id: the two mode tabs, back, save, and one branch per
     * setting row.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the tab that is already active does nothing, because currentMode already equals
        // that tab's mode.
        if (v.getId() == com.prinodex.impl_main.R.id.Ec) {
            if (currentMode != 1) {
                tx_out.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.f));
                tx_home.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.A1));
                img_home.setVisibility(View.INVISIBLE);
                img_out.setVisibility(View.VISIBLE);
                // The switches go back to 0 so they hold no values from the previous mode until
                // the new reply sets them.
                sw_motion_detection.setModeStatde(0);
                sw_out_sensor.setModeStatde(0);
                sw_wired_alarm_output.setModeStatde(0);
                sw_wired_alarm_input.setModeStatde(0);
                sw_human_infrared.setModeStatde(0);
                sw_object_track.setModeStatde(0);
                sw_body_detect.setModeStatde(0);
                sw_motion_detection.setModeStatde(0);
                if (currentMode == 2) {
                    currentMode = 1;
                    showLoadingDialog();
                    loadingDialog.showWithTimeout(10 * 1000, null);
                    // The content and save row are hidden until mReceiver accepts a reply and
                    // shows them again.
                    sw_content.setVisibility(View.INVISIBLE);
                    ll_save.setVisibility(View.INVISIBLE);
                    // Requests the out-mode settings, and the reply is checked against the
                    // currentMode just set.
                    DeviceCommander.getInstance().getGuardSetting(contact.getRealContactID(),
                            contact.getPassword(), (byte) 1, contact.getDeviceIp());
                }
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.Wb) {
            // Mirrors the out tab: it highlights home, clears the switches and requests mode 2.
            if (currentMode != 2) {
                tx_out.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.A1));
                tx_home.setTextColor(context.getResources().getColor(com.landalia.res_shared.R.color.f));
                img_home.setVisibility(View.VISIBLE);
                img_out.setVisibility(View.INVISIBLE);
                sw_motion_detection.setModeStatde(0);
                sw_out_sensor.setModeStatde(0);
                sw_wired_alarm_output.setModeStatde(0);
                sw_wired_alarm_input.setModeStatde(0);
                sw_human_infrared.setModeStatde(0);
                sw_object_track.setModeStatde(0);
                sw_body_detect.setModeStatde(0);
                sw_motion_detection.setModeStatde(0);
                if (currentMode == 1) {
                    currentMode = 2;
                    showLoadingDialog();
                    loadingDialog.showWithTimeout(10 * 1000, null);
                    sw_content.setVisibility(View.INVISIBLE);
                    ll_save.setVisibility(View.INVISIBLE);
                    // Requests the home-mode settings with mode byte 2.
                    DeviceCommander.getInstance().getGuardSetting(contact.getRealContactID(),
                            contact.getPassword(), (byte) 2, contact.getDeviceIp());
                }
            }

        } else if (v.getId() == com.prinodex.impl_main.R.id.G) {
            // Closes the screen. onDestroy then cancels the loading timeout and dismisses any open
            // dialogs.
            finish();

        } else if (v.getId() == com.prinodex.impl_main.R.id.Xt) {
            // Builds a 15-byte request. Byte 0 is the header, byte 1 the command, byte 3 the mode
            // and bytes 7 to 14 the feature values, while bytes 2 and 4 to 6 stay 0.
            byte[] temp = new byte[15];
            temp[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
            temp[1] = GuardCmd.REQ_SET_GUARD_VALUE;
            // Sends nothing until a reply of at least 14 bytes has arrived. The analytics call is
            // made here because the return skips the one at the end of onClick.
            if (guardSettingData == null || guardSettingData.length < 14) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Carries the active tab's mode, so the device applies the values to that mode.
            temp[3] = (byte) currentMode;

            //移动侦测
            if (guardSettingData[7] == 0){
                // A feature the reply reported as 0, which parseDate hides, is sent back as 0.
                // Otherwise the switch state, 1 or 2, is sent, and a switch still at 0 sends 0.
                temp[7] = 0;
            }else {
                temp[7] = (byte) sw_motion_detection.getModeStatde();
            }

            //侦测敏感度
            if (guardSettingData[8] == 7){
                // A reply value of 7 means sensitivity is unused, and it is echoed back. Otherwise
                // the stops map 0 to 0, 50 to 3 and 100 to 6, and any other progress sends 0. For
                // example, stop 50 sends 3, which parseDate later reads back in the 3 to 4 range
                // as 50.
                temp[8] = 7;
            }else {
                int sensitivity = 0;
                if (seebar_alarm.getProgress() == 0) {
                    sensitivity = 0;
                } else if (seebar_alarm.getProgress() == 50) {
                    sensitivity = 3;
                } else if (seebar_alarm.getProgress() == 100) {
                    sensitivity = 6;
                }
                temp[8] = (byte) sensitivity;
            }

            if (guardSettingData[9] == 0){
                temp[9] = 0;
            }else {
            //智能物体追踪
                temp[9] = (byte) sw_object_track.getModeStatde();
            }
            //人体红外
            if (guardSettingData[10] == 0){
                temp[10] = 0;
            }else {
                temp[10] = (byte) sw_human_infrared.getModeStatde();
            }
            //有线报警输入
            if (guardSettingData[11] == 0){
                temp[11] = 0;
            }else {
                temp[11] = (byte) sw_wired_alarm_input.getModeStatde();
            }
            //有线报警输出
            if (guardSettingData[12] == 0){
                temp[12] = 0;
            }else {
                temp[12] = (byte) sw_wired_alarm_output.getModeStatde();
            }
            //外置传感
            if (guardSettingData[13] == 0){
                temp[13] = 0;
            }else {
                temp[13] = (byte) sw_out_sensor.getModeStatde();
            }

            // Byte 14 is filled only when the reply carried it. Body switch 1 sends 0x07 and 2
            // sends 0x03, while state 0 leaves the byte 0. parseDate reads 0x07 back as 1 and
            // other nonzero values as 2, so the round trip keeps the switch state.
            if (guardSettingData.length >= 15){
                if (guardSettingData[14] == 0){
                    temp[14] =0;
                }else {
                    int bodyMode;
                    bodyMode  = sw_body_detect.getModeStatde();
                    if (bodyMode == 1){
                        temp[14] = 0x07;
                    }else if (bodyMode == 2){
                        temp[14] = 0x03;
                    }
                }
            }
            Logger2.info(TAG, "temp[14] =" + temp[14]);

            // Sends the request first and then shows the dialog. The acknowledgement or reply
            // broadcast closes it, or it closes itself after 10 seconds.
            DeviceCommander.getInstance().setGuardSetting(contact.getRealContactID(),
                    contact.getPassword(), temp, contact.getDeviceIp());
            showLoadingDialog();
            loadingDialog.showWithTimeout(10 * 1000, null);

        } else if (v.getId() == com.prinodex.impl_main.R.id.rj) {
            // 灵敏度条目无点击操作

        } else if (v.getId() == com.prinodex.impl_main.R.id.Oi) {
            //移动侦测
            if (sw_motion_detection.getModeStatde() == 1) {
                // Turning motion detection off, from 1 to 2, hides the sensitivity, object
                // tracking and body detection rows that depend on it.
                sw_motion_detection.setModeStatde(2);
                ll_detection_sensitivity.setVisibility(View.GONE);
                rl_object_track.setVisibility(View.GONE);
                rl_body_detect.setVisibility(View.GONE);

            } else if (sw_motion_detection.getModeStatde() == 2) {

                // Turning it back on restores only the rows the last reply allows. Sensitivity
                // shows unless byte 8 is 7, and object tracking unless byte 9 is 0. Body detection
                // shows only when the reply is exactly 15 bytes long and byte 14 is nonzero.
                sw_motion_detection.setModeStatde(1);
                if (guardSettingData[8] != 7) {
                    ll_detection_sensitivity.setVisibility(View.VISIBLE);
                }
                if (guardSettingData[9] != 0){
                    rl_object_track.setVisibility(View.VISIBLE);
                }
                if (guardSettingData.length == 15) {
                    if (guardSettingData[14] != 0) {
                        rl_body_detect.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.Zi) {
            //外置传感器
            if (sw_out_sensor.getModeStatde() == 1) {
                // This row and the rows below each toggle their switch between 1 and 2. A switch
                // still at 0 is left unchanged.
                sw_out_sensor.setModeStatde(2);
            } else if (sw_out_sensor.getModeStatde() == 2) {
                sw_out_sensor.setModeStatde(1);
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.yi) {
            //人体红外
            if (sw_human_infrared.getModeStatde() == 1) {
                sw_human_infrared.setModeStatde(2);
            } else if (sw_human_infrared.getModeStatde() == 2) {
                sw_human_infrared.setModeStatde(1);
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.Mj) {
            //有线报警输入
            if (sw_wired_alarm_input.getModeStatde() == 1) {
                sw_wired_alarm_input.setModeStatde(2);
            } else if (sw_wired_alarm_input.getModeStatde() == 2) {
                sw_wired_alarm_input.setModeStatde(1);
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.Nj) {
            //有线报警输出
            if (sw_wired_alarm_output.getModeStatde() == 1) {
                sw_wired_alarm_output.setModeStatde(2);
            } else if (sw_wired_alarm_output.getModeStatde() == 2) {
                sw_wired_alarm_output.setModeStatde(1);
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.Si) {
            //智能物体追踪
            if (sw_object_track.getModeStatde() == 1) {
                sw_object_track.setModeStatde(2);
            } else if (sw_object_track.getModeStatde() == 2) {
                sw_object_track.setModeStatde(1);
            }
        } else if (v.getId() == com.prinodex.impl_main.R.id.ei) {
            //人体检测
            if (sw_body_detect.getModeStatde() == 1) {
                sw_body_detect.setModeStatde(2);
            } else if (sw_body_detect.getModeStatde() == 2) {
                sw_body_detect.setModeStatde(1);
            }
        }
        // Records every click with the analytics helper, including clicks that change nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroy() {
        // Cancels the loading dialog's timeout and dismisses it and the password dialog if they
        // are showing.
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
        if (loadingDialog != null) {
            loadingDialog.cancelTimeout();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
    }

    @Override
    public int getActivityCode() {
        return 144;
    }

    /**
     * Listens for two actions: the settings reply handled by parseDate, and the set
     * acknowledgement that carries a device id and a result code.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_GUARD_SET");
        filter.addAction("com.prinodex.ACK_RET_GUARD_SETTING");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(context, mReceiver, filter, true,getLifecycle());
        isRegFilter = true;
    }

    /**
     * Creates the dialog once and shows it only if it is hidden, so repeated calls reuse one
     * dialog. Callers set the timeout after this call returns.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(GuardSetActivity.this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Runs the two broadcast paths. Settings replies update the stored data and the views, and
     * acknowledgements close the loading dialog and report result codes.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the analytics helper before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Any reply with this action replaces guardSettingData and makes the content visible,
            // except a successful reply whose mode does not match currentMode, which is ignored.
            if (intent.getAction().equals("com.prinodex.RET_GUARD_SET")) {
                byte[] data = intent.getByteArrayExtra("data");
                // For example, a late successful mode 1 reply that arrives after the user switched
                // to mode 2 leaves the dialog up and guardSettingData untouched. A reply with a
                // non-success status still passes this check.
                if (data != null && data.length >= 5 && data[2] == 1 && data[3] != currentMode) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ll_content.setVisibility(View.VISIBLE);
                sw_content.setVisibility(View.VISIBLE);
                ll_save.setVisibility(View.VISIBLE);
                // Reads the extra again and stores it even when it is null or short. parseDate
                // then returns early for those cases, and Save refuses to send.
                guardSettingData = intent.getByteArrayExtra("data");
                parseDate(guardSettingData);

            }else if (intent.getAction().equals("com.prinodex.ACK_RET_GUARD_SETTING")){
                // Acknowledgements for other devices are ignored. Results 9998, 9995 and 9996 show
                // a message and close the dialog. Result 9999 closes it and shows either a message
                // or, when addType is 0, the password error dialog. Any other code, including the
                // -1 default, leaves the dialog to its timeout.
                String contactId = intent.getStringExtra("deviceId");
                int result = intent.getIntExtra("result",-1);
                if (contact.contactId.equals(contactId)) {
                    if (result == 9998) {
                        Toaster.showShortText(getString(com.landalia.res_shared.R.string.E));
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } else if (result == 9999) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (contact.getAddType() != 0) {
                            Toaster.showShortText(getString(com.landalia.res_shared.R.string.I8));
                        } else {
                            if (passwordErrorDialog == null) {
                                passwordErrorDialog = new PasswordErrorDialog(context);
                            }
                            if (!passwordErrorDialog.isShowing()) {
                                passwordErrorDialog.show();
                            }
                        }
                    } else if (result == 9995) {
                        Toaster.showShortText(getString(com.landalia.res_shared.R.string.B0));
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } else if (result == 9996) {
                        Toaster.showShortText(getString(com.landalia.res_shared.R.string.I8));
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        }
    };

    /**
     * Byte 2 is a status: 0 shows a message, 1 applies the settings, and -126 shows another
     * message, while any other value does nothing. Applying the settings also needs byte 3 to
     * equal currentMode and the array to hold at least 14 bytes.
     */
    private void parseDate(byte[] data) {
        if (data == null || data.length < 5)
            return;
        int setResult = data[2];
        if (setResult == 0) {
            Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.y7));
            return;
        } else if (setResult == 1) {
            int modeResult = data[3];

            if (modeResult != currentMode ||data.length < 14  )
                return;
            //遍历数据命令
            for (int j = 7; j < data.length; j++) {
                //获取侦测敏感度 0x07:不使用,0x00~0x02：0  ,0x03~0x04：50 ,0x05~0x06：100
                if (j == 8) {
                    // The value is mapped to a stop: 0 to 2 gives 0, 3 to 4 gives 50 and 5 to 6
                    // gives 100. For example, a value of 4 gives progress 50 with the middle
                    // labels. A negative or out-of-range value matches no branch and leaves the
                    // bar as it was.
                    if (data[j] == 7) {
                        ll_detection_sensitivity.setVisibility(View.GONE);
                    } else if (data[j] >= 0 && data[j] < 3) { //0
                        seebar_alarm.setProgress(0);
                        tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.t0));
                        tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.Nm));
                    } else if (data[j] >= 3 && data[j] < 5) { //50
                        seebar_alarm.setProgress(50);
                        tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.u0));
                        tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.ad));
                    } else if (data[j] >= 5 && data[j] < 7) { //100
                        seebar_alarm.setProgress(100);
                        tx_sensitivity_hint.setText(getResources().getString(com.landalia.res_shared.R.string.v0));
                        tx_detection_sensitivity.setText(getResources().getString(com.landalia.res_shared.R.string.Om));
                    }
                } else if (data[j] == 0) {   //关闭状态，隐藏条目
                    switch (j) {
                        case 7:
                            rl_motion_detection.setVisibility(View.GONE);
                            break;
                        case 9:
                            rl_object_track.setVisibility(View.GONE);
                            break;
                        case 10:
                            rl_human_infrared.setVisibility(View.GONE);
                            break;
                        case 11:
                            rl_wired_alarm_input.setVisibility(View.GONE);
                            break;
                        case 12:
                            rl_wired_alarm_output.setVisibility(View.GONE);
                            break;
                        case 13:
                            rl_out_sensor.setVisibility(View.GONE);
                            break;

                    }
                } else if (data[j] == 1) {//开启状态，显示条目
                    switch (j) {
                        case 7:
                            // When motion detection is on, its dependent rows are shown. Index 7
                            // is visited before 8 and 9, so their own cases can still hide a row
                            // shown here, for example byte 9 being 0 hides object tracking again.
                            sw_motion_detection.setModeStatde(1);
                            if (data[8] != 7) {
                                ll_detection_sensitivity.setVisibility(View.VISIBLE);
                            }
                            if (data[9] != 0){
                                rl_object_track.setVisibility(View.VISIBLE);
                            }
                            if (data.length >= 15){
                                // Only replies of 15 or more bytes carry the body detection byte.
                                detectHumanBody(data[14]);
                            }

                            break;
                        case 9:
                            sw_object_track.setModeStatde(1);
                            break;
                        case 10:
                            sw_human_infrared.setModeStatde(1);
                            break;
                        case 11:
                            sw_wired_alarm_input.setModeStatde(1);
                            break;
                        case 12:
                            sw_wired_alarm_output.setModeStatde(1);
                            break;
                        case 13:
                            sw_out_sensor.setModeStatde(1);
                            break;
                    }
                } else if (data[j] == 2) {
                    switch (j) {
                        case 7:
                            // The switch state 2 here matches what a click on the motion row
                            // produces.
                            sw_motion_detection.setModeStatde(2);
                            // Rows that depend on motion detection stay hidden while it is off.
                            // The body switch is set to 1 for 0x07 and to 2 otherwise.
                            ll_detection_sensitivity.setVisibility(View.GONE);
                            rl_object_track.setVisibility(View.GONE);
                            rl_body_detect.setVisibility(View.GONE);

                            if (data.length >= 15){
                                if (data[14] ==7){
                                    sw_body_detect.setModeStatde(1);
                                }else {
                                    sw_body_detect.setModeStatde(2);
                                }
                            }
                            break;
                        case 9:
                            sw_object_track.setModeStatde(2);
                            break;
                        case 10:
                            sw_human_infrared.setModeStatde(2);
                            break;
                        case 11:
                            sw_wired_alarm_input.setModeStatde(2);
                            break;
                        case 12:
                            sw_wired_alarm_output.setModeStatde(2);
                            break;
                        case 13:
                            sw_out_sensor.setModeStatde(2);
                            break;

                    }
                }
            }
        } else if (setResult == -126) {
            // This status shows its own message, and the views are left unchanged.
            Toaster.showShortText(getResources().getString(com.landalia.res_shared.R.string.R0));
        }
    }

    /**
     * Maps byte 14 onto the body detection row: 0 hides it, 1 and 3 show it with switch 2, and 7
     * shows it with switch 1. Any other value changes nothing. For example, a reply of 0x01 shows
     * switch 2, which Save then sends back as 0x03.
     */
    private void detectHumanBody(byte data){
        switch (data){
            case 0x00:
                rl_body_detect.setVisibility(View.GONE);
                break;
            case 0x01:
                rl_body_detect.setVisibility(View.VISIBLE);
                sw_body_detect.setModeStatde(2);
                break;
            case 0x03:
                rl_body_detect.setVisibility(View.VISIBLE);
                sw_body_detect.setModeStatde(2);
                break;
            case 0x07:
                rl_body_detect.setVisibility(View.VISIBLE);
                sw_body_detect.setModeStatde(1);
                break;
        }
    }
}
