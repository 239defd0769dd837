/*
 * Shows and edits a garage light's mode and induction time for the device passed in the "contact"
 * intent extra. onCreate binds the views with the controls disabled, registers statusReceiver for
 * three broadcast actions, then asks DeviceCommander for the light status. A status reply of type
 * 0x01 builds lightState, enables the controls and draws the state through changeUI. Later taps
 * change lightState at once, send a packet and wait for the device to reply. lastLightMode and
 * lastInductionTime hold the values the device last reported, and failure replies copy them back
 * into lightState before the screen is redrawn.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landalia.contact.Contact;
import com.landalia.device_setting.view.ProgressTextView;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;
import com.prinodex.impl_main.R;

import app.light.ProtocolMessage;

import app.toast.Toaster;

import app.componentlocator.ServiceLocator;

import radiodialog.RadioSelectDialog;

import command.DeviceCommander;

public class GarageLightSetActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private ImageView back_btn;
    private SwitchView iv_switch_mode;

    private ProgressTextView tx_induction_time;
    private RelativeLayout induction_time;

    private CheckBox checkbox_select1, checkbox_select2, checkbox_select3;
    /**
     * Rows holding the three mode checkboxes; setLightModeVisible hides or shows them together.
     */
    private RelativeLayout rl_mode1, rl_mode2, rl_mode3;


    private Contact contact;
    /**
     * Null until the first status reply of type 0x01 arrives. changeUI and getSelectPositon treat
     * null as nothing to show, but onClick dereferences it, so setClickable(false) keeps those
     * controls disabled until then.
     */
    private ProtocolMessage lightState;
    /**
     * Dialog labels built in initUI; index i must stay paired with getTimeByPosition(i), i.e. 30,
     * 60, 180, 300 and 600 seconds in that order.
     */
    private String[] str;
    RadioSelectDialog radioDialog;

    private boolean isRegFilter = false;

    /**
     * Mode and induction time from the last device reply, used to roll lightState back when a set
     * fails.
     */
    private int lastLightMode = 0;
    private int lastInductionTime = 0;

    @Override
    public int getActivityCode() {
        return 139;
    }

    /**
     * Handles the three actions added in regFilter and ignores any broadcast whose deviceId
     * differs from this contact's real ID.
     */
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ("com.prinodex.ACK_RET_GET_GARAGE_LIGHT_STATUE".equals(intent.getAction())) {
                String ack = intent.getStringExtra("deviceId");
                int res = intent.getIntExtra("result", -1);
                // Only result 9996 for this device is acted on: it shows the fetch-failed toast
                // and closes the screen. Other results are ignored.
                if (ack.equals(contact.getRealContactID()) && res == 9996) {
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.get_light_status_failed);
                    finish();
                }
            } else if ("com.prinodex.RET_GARAGE_LIGHT_STATUE".equals(intent.getAction())) {
                String deviceId = intent.getStringExtra("deviceId");
                byte[] data = intent.getByteArrayExtra("data");
                if (deviceId.equals(contact.getRealContactID())) {
                    // Replies shorter than four bytes are dropped before byte 2 is read.
                    if (data.length < 4) {
                        return;
                    }
                    // the third byte holds the message type as an unsigned value
                    int msgType = data[2];
                    // Java bytes are signed, so 0xfd arrives as -3 and becomes 253 here; without
                    // this the 0xfd and 0xff branches could never match.
                    if (msgType < 0) msgType += 256;
                    // Type 0x01 is a full status: it replaces lightState, records the confirmed
                    // values and enables the controls.
                    if (msgType == 0x01) {
                        setClickable(true);
                        lightState = new ProtocolMessage(data);
                        lastLightMode = lightState.getValueType1();
                        lastInductionTime = lightState.getValueType3();
                        changeUI();
                    } else if (msgType == 0x00) {
                        // Type 0x00 confirms a change, which updateFromResult merges into the
                        // existing state. If no status has arrived yet, only changeUI runs, and it
                        // returns at once on null.
                        if (lightState != null) {
                            lightState.updateFromResult(data);
                            lastLightMode = lightState.getValueType1();
                            lastInductionTime = lightState.getValueType3();
                        }
                        changeUI();
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.modify_success);
                    } else if (msgType == 0xfd) {
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.operation_failed);
                        finish();
                    } else if (msgType == 0xff) {
                        if (lightState != null) {
                            lightState.setValueType1(lastLightMode);
                            lightState.setValueType3(lastInductionTime);
                        }
                        changeUI();
                        Toaster.showShortResAlt(com.landalia.res_shared.R.string.operation_failed);
                    }
                }

            } else if ("com.prinodex.ACK_RET_SET_GARAGE_LIGHT_STATUE".equals(intent.getAction())) {

                String ack = intent.getStringExtra("deviceId");
                int res = intent.getIntExtra("result", -1);
                // Only result 9998 is handled; other results leave the values already written into
                // lightState in place.
                if (ack.equals(contact.getRealContactID()) && res == 9998) {
                    // setting failed: restore the last confirmed values
                    if (lightState != null) {
                        lightState.setValueType1(lastLightMode);
                        lightState.setValueType3(lastInductionTime);
                    }
                    changeUI();
                    Toaster.showShortResAlt(com.landalia.res_shared.R.string.modify_failed);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage_light_set);
        context = this;
        // Every command and the receiver's ID check read this contact, so the extra must be
        // present.
        contact = (Contact) getIntent().getSerializableExtra("contact");
        initUI();
        regFilter();
        // Sent after regFilter, so the receiver is already registered when the reply is broadcast.
        DeviceCommander.getInstance().requestLightStatus(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int messageType;
        byte[] data;
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_switch_mode) {
            // setModeStatde(0) marks a toggle as pending, so further taps send nothing until
            // changeUI sets state 1 or 2 again.
            if (iv_switch_mode.getModeStatde() != 0) {
                // switch state changes first; the UI is refreshed once the device replies
                iv_switch_mode.setModeStatde(0);
                // From mode 0 this sends 0x02 to turn the light on; from any other mode it sends
                // 0x00 to turn it off. lightState changes before the reply, and a 0xff or 9998
                // reply restores it.
                if (lightState.getValueType1() == 0) {
                    messageType = 0x02;
                    data = ProtocolMessage.createCommandPacket(messageType);
                    lightState.setValueType1(2);
                    DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                            contact.getPassword(), data, contact.getDeviceIp());
                } else {
                    messageType = 0x00;
                    data = ProtocolMessage.createCommandPacket(messageType);
                    lightState.setValueType1(0);
                    DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                            contact.getPassword(), data, contact.getDeviceIp());
                }
            }
        } else if (view.getId() == R.id.rl_induction_time) {
            if (tx_induction_time.getModeStatde() != 2) {
                showSelectTimeDialog();
            }
        } else if (view.getId() == R.id.checkbox_select1) {
            // Each checkbox sends its mode number as the command byte, stores it in lightState and
            // ticks only itself through setCheckPosition, without waiting for the reply.
            messageType = 0x01;
            data = ProtocolMessage.createCommandPacket(messageType);
            lightState.setValueType1(1);
            DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                    contact.getPassword(), data, contact.getDeviceIp());
            setCheckPosition(0);
        } else if (view.getId() == R.id.checkbox_select2) {
            messageType = 0x02;
            data = ProtocolMessage.createCommandPacket(messageType);
            lightState.setValueType1(2);
            DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                    contact.getPassword(), data, contact.getDeviceIp());
            setCheckPosition(1);
        } else if (view.getId() == R.id.checkbox_select3) {
            messageType = 0x03;
            data = ProtocolMessage.createCommandPacket(messageType);
            lightState.setValueType1(3);
            DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                    contact.getPassword(), data, contact.getDeviceIp());
            setCheckPosition(2);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mode 0 gives switch state 2 with the mode rows hidden. Modes 1 to 3 give state 1 with the
     * matching checkbox ticked. Any other value gives state 2 with the rows hidden and the
     * checkboxes left as they were.
     */
    private void changeUI() {
        if (lightState == null) {
            return;
        }
        switch (lightState.getValueType1()) {
            case 0:
                iv_switch_mode.setModeStatde(2);
                checkbox_select1.setChecked(false);
                checkbox_select2.setChecked(false);
                checkbox_select3.setChecked(false);
                setLightModeVisible(View.GONE);
                break;
            case 1:
                iv_switch_mode.setModeStatde(1);
                checkbox_select1.setChecked(true);
                checkbox_select2.setChecked(false);
                checkbox_select3.setChecked(false);
                setLightModeVisible(View.VISIBLE);
                break;
            case 2:
                iv_switch_mode.setModeStatde(1);
                checkbox_select1.setChecked(false);
                checkbox_select2.setChecked(true);
                checkbox_select3.setChecked(false);
                setLightModeVisible(View.VISIBLE);
                break;
            case 3:
                iv_switch_mode.setModeStatde(1);
                checkbox_select1.setChecked(false);
                checkbox_select2.setChecked(false);
                checkbox_select3.setChecked(true);
                setLightModeVisible(View.VISIBLE);
                break;
            default:
                iv_switch_mode.setModeStatde(2);
                setLightModeVisible(View.GONE);
                break;
        }
        // Times above 30 are shown in minutes using integer division, so 180 shows as 3 minutes
        // and 90 would show as 1; 30 and below are shown in seconds.
        if (lightState.getValueType3() > 30) {
            tx_induction_time.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_minutes, this, (lightState.getValueType3() / 60)));
        } else {
            tx_induction_time.updateState(1, lightState.getValueType3() + getResources().getString(com.landalia.res_shared.R.string.unit_seconds));
        }
    }

    /**
     * Inverse of getTimeByPosition, giving the dialog's preselected index. A null state or a time
     * not in the list selects index 0, the 30-second entry.
     */
    private int getSelectPositon() {
        if (lightState == null) {
            return 0;
        }
        if (lightState.getValueType3() == 30) {
            return 0;
        } else if (lightState.getValueType3() == 60) {
            return 1;
        } else if (lightState.getValueType3() == 180) {
            return 2;
        } else if (lightState.getValueType3() == 300) {
            return 3;
        } else if (lightState.getValueType3() == 600) {
            return 4;
        }
        return 0;
    }

    private int getTimeByPosition(int position) {
        switch (position) {
            case 0:
                return 30;
            case 1:
                return 60;
            case 2:
                return 180;
            case 3:
                return 300;
            case 4:
                return 600;
            default:
                // An unknown index yields 0, which onItemSelected sends unless lightState already
                // holds 0.
                return 0;
        }
    }

    private void initUI() {

        back_btn = findViewById(R.id.iv_back);
        iv_switch_mode = findViewById(R.id.iv_switch_mode);
        tx_induction_time = findViewById(R.id.tx_induction_time);
        induction_time = findViewById(R.id.rl_induction_time);
        checkbox_select1 = findViewById(R.id.checkbox_select1);
        checkbox_select2 = findViewById(R.id.checkbox_select2);
        checkbox_select3 = findViewById(R.id.checkbox_select3);
        rl_mode1 = findViewById(R.id.rl_mode1);
        rl_mode2 = findViewById(R.id.rl_mode2);
        rl_mode3 = findViewById(R.id.rl_mode3);

        back_btn.setOnClickListener(this);
        iv_switch_mode.setOnClickListener(this);
        induction_time.setOnClickListener(this);
        checkbox_select1.setOnClickListener(this);
        checkbox_select2.setOnClickListener(this);
        checkbox_select3.setOnClickListener(this);

        tx_induction_time.setProgressPosition(2);
        str = new String[]{
                "30 " + getResources().getString(com.landalia.res_shared.R.string.unit_seconds),
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_one_minute, this, 1),
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_minutes, this, 3),
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_minutes, this, 5),
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_minutes, this, 10)
        };
        // The controls stay disabled until the first status reply calls setClickable(true).
        setClickable(false);

    }

    /**
     * back_btn is not included, so the screen can be left before any status arrives.
     */
    private void setClickable(boolean clickable) {
        checkbox_select1.setClickable(clickable);
        checkbox_select2.setClickable(clickable);
        checkbox_select3.setClickable(clickable);
        induction_time.setClickable(clickable);
        iv_switch_mode.setClickable(clickable);
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACK_RET_GET_GARAGE_LIGHT_STATUE");
        filter.addAction("com.prinodex.RET_GARAGE_LIGHT_STATUE");
        filter.addAction("com.prinodex.ACK_RET_SET_GARAGE_LIGHT_STATUE");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(getApplicationContext(), statusReceiver, filter, true, getLifecycle());
        isRegFilter = true;
    }

    private void setLightModeVisible(int visible) {
        rl_mode1.setVisibility(visible);
        rl_mode2.setVisibility(visible);
        rl_mode3.setVisibility(visible);
    }

    /**
     * Positions 0 to 2 tick checkbox 1 to 3 and clear the other two; any other value changes
     * nothing.
     */
    private void setCheckPosition(int position) {
        if (position == 0) {
            checkbox_select1.setChecked(true);
            checkbox_select2.setChecked(false);
            checkbox_select3.setChecked(false);
        } else if (position == 1) {
            checkbox_select1.setChecked(false);
            checkbox_select2.setChecked(true);
            checkbox_select3.setChecked(false);
        } else if (position == 2) {
            checkbox_select1.setChecked(false);
            checkbox_select2.setChecked(false);
            checkbox_select3.setChecked(true);
        }
    }

    private void showSelectTimeDialog() {
        // Stops a second dialog from opening while one is already showing.
        if (radioDialog != null && radioDialog.isShowing()) {
            return;
        }
        // The preselected index is worked out from the current lightState each time the dialog is
        // created.
        radioDialog = new RadioSelectDialog(context, getResources().getString(com.landalia.res_shared.R.string.select_induction_time), str, getSelectPositon());

        radioDialog.setOnItemSelectedListener(new RadioSelectDialog.OnRadioItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String value) {
                // The dialog is dismissed and cleared first, so the next tap builds a fresh one
                // that preselects the new time.
                if (radioDialog != null && radioDialog.isShowing()) {
                    radioDialog.dismiss();
                    radioDialog = null;
                }
                int time = 0;
                byte[] data;
                time = getTimeByPosition(index);
                // Picking the time already held sends nothing, and a null state sends nothing
                // either.
                if (lightState != null && time != lightState.getValueType3()) {
                    data = ProtocolMessage.createValuePacket(time);
                    lightState.setValueType3(time);
                    // Same formatting as changeUI, applied at once instead of waiting for the
                    // reply; for example 300 seconds shows as 5 minutes.
                    if (lightState.getValueType3() > 30) {
                        tx_induction_time.updateState(1,
                                ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(com.landalia.res_shared.R.string.format_minutes, GarageLightSetActivity.this,
                                        (lightState.getValueType3() / 60)));
                    } else {
                        tx_induction_time.updateState(1,
                                lightState.getValueType3() + getResources().getString(com.landalia.res_shared.R.string.unit_seconds));
                    }

                    DeviceCommander.getInstance().sendData(contact.getRealContactID(),
                            contact.getPassword(), data, contact.getDeviceIp());
                }
            }
        });

        radioDialog.show();
    }
}
