/*
 * Sends a device its new password and waits for the device's answer before storing it. save checks
 * the two fields, keeps the new text in newPwd and sends setDevicePwd with the stored password and
 * the local address. The receiver handles an acknowledgement only while newPwd is set, and clears
 * it after any result. When the device accepts, the Contact gets the EntryPassword form of the new
 * password, is written with ContactDao.addOrUpdate, and the page closes; other results show a
 * message and leave the page open.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landalia.contact.Contact;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.prinodex.impl_main.R;

import app.contact.db.ContactDao;
import app.password.PasswordStrength;
import app.toast.Toaster;
import command.DeviceCommander;
import logging.Logger2;

/**
 * Changes the password of a G device (extras "contact", and "isWeakPwd" when the page opens because
 * the device's password is weak). The device acknowledges with com.prinodex.ACK_RET_SET_DEVICE_PASSWORD:
 * 9997 accepted, 9999 the old password is wrong, 9998 no answer.
 */
public class ModifyNpcPasswordActivity extends BaseActivity {
    private static final String TAG = "ModifyNpcPasswordActivity";
    private static final String ACTION_ACK = "com.prinodex.ACK_RET_SET_DEVICE_PASSWORD";

    private Contact contact;
    private EditText etNewPwd;
    private EditText etConfirmPwd;
    /**
     * Pending new password: save sets it just before the command is sent, and it is null
     * otherwise, so acknowledgements that arrive with no request outstanding are ignored.
     */
    private String newPwd;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ACTION_ACK.equals(intent.getAction()) || newPwd == null) {
                return;
            }
            // A missing result reads as -1 and lands in the generic failure branch.
            int result = intent.getIntExtra("result", -1);
            Logger2.info(TAG, "ACK_RET_SET_DEVICE_PASSWORD result:" + result);
            if (result == 9997) {
                // Stores the EntryPassword form, which save later sends as the old password.
                contact.contactPassword = DeviceCommander.getInstance().EntryPassword(newPwd);
                ContactDao.addOrUpdate(context, contact);
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.password_modified));
                finish();
            } else if (result == 9999) {
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.pwdIsErroy));
            } else {
                Toaster.showShortText(getString(com.landalia.res_shared.R.string.modify_fail));
            }
            // Cleared whatever the result, so a repeated acknowledgement does nothing until the
            // next save.
            newPwd = null;
        }
    };

    @Override
    public int getActivityCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_npc_password);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        // Without a device the page closes before the receiver is registered, so the receiver
        // never sees a null contact.
        if (contact == null) {
            finish();
            return;
        }
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        TextView tvWeakTip = findViewById(R.id.tv_weak_tip);
        tvWeakTip.setVisibility(getIntent().getBooleanExtra("isWeakPwd", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this, receiver, new IntentFilter(ACTION_ACK), false, getLifecycle());
    }

    private void save() {
        String pwd = etNewPwd.getText().toString();
        // An empty entry gets its own message before the match and strength checks.
        if (pwd.isEmpty()) {
            Toaster.showShortText(getString(com.landalia.res_shared.R.string.pwd_not_empty));
            return;
        }
        // A mismatch and a weak password share one message, and nothing is sent in either case.
        if (!pwd.equals(etConfirmPwd.getText().toString()) || PasswordStrength.isWeakPassword(pwd)) {
            Toaster.showShortText(getString(com.landalia.res_shared.R.string.pwd_format_tips));
            return;
        }
        newPwd = pwd;
        // getDeviceIp is 0 when the device has no known local address.
        DeviceCommander.getInstance().setDevicePwd(contact.getRealContactID(), contact.contactPassword, pwd, contact.getDeviceIp());
    }
}
