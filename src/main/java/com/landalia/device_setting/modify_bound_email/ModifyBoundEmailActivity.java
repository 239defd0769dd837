/*
 * Sends an alarm-email setting to a device and finishes when the device's answer arrives as a
 * broadcast. save builds the address, shows a loading dialog and calls setAlarmEmail. The receiver
 * is registered in onCreate for the "com.prinodex.RET_SET_ALARM_EMAIL" action, tied to the
 * activity's lifecycle. It closes the dialog, then either toasts a failure or stores the address
 * in alarmEmailResult and returns it. The field address ties the two together: save sets it and
 * the receiver reads it.
 */
package com.landalia.device_setting.modify_bound_email;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.landalia.contact.Contact;
import com.landalia.device_setting.PushSetActivity;
import com.landalia.device_setting.entity.AlarmEmailResult;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.prinodex.impl_main.R;

import app.toast.Toaster;
import command.DeviceCommander;
import ui.loading.LoadingDialog;

/**
 * Binds the alarm email of a G device: the address typed here (with the provider suffix
 * "emailEnd" the caller chose, none for a manual address) goes to the device; when the device
 * accepts it, the page returns BOUND_SUCCESS with the updated "alarmEmailResult".
 */
public class ModifyBoundEmailActivity extends BaseActivity {
    private Contact contact;
    private AlarmEmailResult alarmEmailResult;
    private String emailEnd;
    private EditText et_email;
    private String address;
    private LoadingDialog loadingDialog;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A result other than 0, or no result at all (-1), is a failure: only a toast is shown
            // and the page stays open for another save.
            if (intent.getIntExtra("result", -1) != 0) {
                Toaster.showShortResAlt(com.landalia.res_shared.R.string.operation_failed);
                return;
            }
            alarmEmailResult.setReceiveEmail(address);
            // Without SMTP support the address becomes the sender too, matching what save sent to
            // the device; with SMTP the sender already in alarmEmailResult is kept.
            if (!alarmEmailResult.isSupportSMTP()) {
                alarmEmailResult.setSendEmail(address);
            }
            Intent data = new Intent();
            data.putExtra("alarmEmailResult", alarmEmailResult);
            ModifyBoundEmailActivity.this.setResult(PushSetActivity.BOUND_SUCCESS, data);
            finish();
        }
    };

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bound_email);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        alarmEmailResult = (AlarmEmailResult) getIntent().getSerializableExtra("alarmEmailResult");
        emailEnd = getIntent().getStringExtra("emailEnd");
        // null becomes "" so that save never appends the text "null" to an address.
        if (emailEnd == null) {
            emailEnd = "";
        }
        et_email = findViewById(R.id.et_email);
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        }
        ((TextView) findViewById(R.id.tx_email_end)).setText(emailEnd);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
        IntentFilter filter = new IntentFilter("com.prinodex.RET_SET_ALARM_EMAIL");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this, receiver, filter, true, getLifecycle());
    }

    private void save() {
        String input = et_email.getText().toString().trim();
        // Blank input does nothing, with no request and no message; because of the trim this
        // includes input of only spaces.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Input that already contains "@" is used whole and the suffix is dropped; otherwise the
        // suffix is appended, so an empty suffix leaves the input as typed.
        address = input.contains("@") ? input : input + emailEnd;
        String sender = alarmEmailResult.isSupportSMTP() ? alarmEmailResult.getSendEmail() : address;
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The sender is passed twice; the SMTP server, port, password, encrypt and reserve values
        // come unchanged from alarmEmailResult, with null strings sent as "" through text.
        DeviceCommander.getInstance().setAlarmEmail(contact.getRealContactID(), contact.getPassword(), (byte) 0x03,
                text(sender), alarmEmailResult.getPort(), text(alarmEmailResult.getSmtpAdress()), "", text(sender),
                text(alarmEmailResult.getEmailPwd()), address, (byte) alarmEmailResult.getEncrypt(),
                (byte) alarmEmailResult.getReserve(), 0, contact.getDeviceIp());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
