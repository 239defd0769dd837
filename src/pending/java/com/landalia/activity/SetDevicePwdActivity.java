/*
 * Sets a device's password from the text the user types, then sets its visitor password, and on
 * success opens ConfigurationDeviceActivity. Confirming starts a WeakHandler loop in handleMsg
 * that resends the device-password command every five seconds. The broadcast receiver br reacts to
 * the device's replies: an accepted device-password ack sends the visitor command, and a visitor
 * result of 0 moves on. The flags isRecieve and isStopSend are shared between the receiver, the
 * handler loop and the load dialog's timeout. They stop the resends once a reply arrives or the
 * 40-second timeout fires, and modifyPwd clears them at the start of each attempt.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.landalia.contact.Contact;
import com.landalia.global.NpcCommon;
import com.landalia.utils.CheckActivityUseableUtil;
import com.landalia.utils.CheckRandomPwdUtil;
import com.landalia.utils.SaCalculateUtil;
import com.landalia.utils.T;
import com.landalia.utils.Utils;
import com.landalia.utils.WeakHandler;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.ConfirmOrCancelDialog;
import com.landalia.widget.NormalDialog;
import com.landalia.widget.WithImageDialog;
import com.fenrano.libzxing.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenrevo.iotvideo.utils.LogUtils;

import g.y.a.b;

/**
 * Implements WeakHandler.IHandler so that the WeakHandler built in modifyPwd delivers its TRY_PWD
 * messages to handleMsg.
 */
public class SetDevicePwdActivity extends BaseActivity implements View.OnClickListener,
        WeakHandler.IHandler {
    public static final String TAG = "SetDevicePwdActivity";
    public EditText et_pwd;
    public Button bt_confirm;
    public Context context;

    public ConfirmDialog failDailog;

    public Contact contact;
    public boolean isRegFilter = false;
    public String visitorPwd;
    public String visitorUserPwd;
    public ImageView editClearIv;
    /**
     * Set to true by an accepted device-password ack, by visitor success or by noRespond. When
     * true, the TRY_PWD loop stops and later device-password acks are ignored.
     */
    public boolean isRecieve = false;
    /**
     * Set to true only on visitor success or timeout. Once set, state 9998 no longer triggers a
     * visitor resend.
     */
    public boolean isStopSend = false;
    public View view;
    public String ipAddress;
    public String password;
    /**
     * Counts state-9999 visitor acks. modifyPwd does not reset it, so the count carries across
     * confirmations. The first ack resends, acks 2 and 3 show showPwdFailDialog, and the fourth
     * and later show showResetDeviceDialog.
     */
    public int verifyPwdCount = 0;
    public ConfirmOrCancelDialog backDialg;
    public WithImageDialog resetDialog;
    public ConfirmDialog pwdFailDailog;
    public boolean wireAdd;
    /**
     * Registered by regFilter for four actions and unregistered in onDestroy. Each case reads its
     * own extra: "result" or "state", with -1 as the default when the extra is missing.
     */
    public BroadcastReceiver br = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.prinodex.ACK_RET_SET_DEVICE_PASSWORD": {
                    LogUtils.d(TAG, "ACK_RET_SET_DEVICE_PASSWORD");
                    if (!isRecieve) {
                        int result = intent.getIntExtra("result", -1);
                        LogUtils.d(TAG, "ACK_RET_SET_DEVICE_PASSWORD not receive" + result);
                        // Results 9999 and 9997 are both accepted. Each TRY_PWD round sends two
                        // commands and rounds repeat, so several acks can arrive; setting
                        // isRecieve first means the visitor command goes out once here.
                        if (result == 9999 || result == 9997) {
                            isRecieve = true;
                            // 发送visitor密码命令
                            b.e().c(contact.getRealContactID(),
                                    contact.contactPassword, visitorPwd, contact.getDeviceIp());
                            LogUtils.d(TAG, "setDeviceVisitorPassword," + LogUtils.trans2Private(contact.contactPassword) + "," + LogUtils.trans2Private(visitorPwd));
                        } else if (result == 9996) {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            T.showShort(context, R.string.password_invalid);
                        }
                    }
                    break;
                }
                case "com.prinodex.ACK_RET_SET_VISITOR_DEVICE_PASSWORD": {
                    int state = intent.getIntExtra("state", -1);
                    int msgid = intent.getIntExtra("msgId", 0);
                    LogUtils.d(TAG, "RET_SET_VISITOR_DEVICE_PASSWORD" + state);
                    // State 9998 resends the visitor command with no count limit until isStopSend
                    // is set. The msgId parity picks the address: an even id such as 4 uses
                    // contact.getDeviceIp(), and an odd id such as 5 uses ipAddress converted by
                    // Utils.ipToIntValue.
                    if (state == 9998) {
                        if (isStopSend) {
                            return;
                        }
                        LogUtils.d(TAG, "setDeviceVisitorPassword," + LogUtils.trans2Private(contact.contactPassword) + "," +
                                LogUtils.trans2Private(visitorPwd));
                        if (msgid % 2 == 0) {
                            b.e().c(contact.getRealContactID(),
                                    contact.contactPassword, visitorPwd, contact.getDeviceIp());
                        } else {
                            b.e().c(contact.getRealContactID(),
                                    contact.contactPassword, visitorPwd, Utils.ipToIntValue(ipAddress));
                        }
                    } else if (state == 9999) {
                        // The first 9999 gets a silent resend before any dialog is shown to the
                        // user.
                        if (verifyPwdCount == 0) {
                            b.e().c(contact.getRealContactID(),
                                    contact.contactPassword, visitorPwd, contact.getDeviceIp());
                            verifyPwdCount = verifyPwdCount + 1;
                        } else {
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }
                            verifyPwdCount = verifyPwdCount + 1;
                            if (verifyPwdCount <= 3) {
                                showPwdFailDialog();
                            } else {
                                // 已经重试过三次
                                showResetDeviceDialog();
                            }
                        }
                    }
                    break;
                }
                case "com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD": {
                    int result = intent.getIntExtra("result", -1);
                    LogUtils.d(TAG, "RET_SET_VISITOR_DEVICE_PASSWORD" + result);
                    // Setting both flags before leaving stops any queued TRY_PWD round and any
                    // further 9998 resend. The contact passed on carries the passwords
                    // randomCreatePwd may have filled in. The "wirdAdd" key is the same key
                    // onCreate reads.
                    if (result == 0) {
                        isRecieve = true;
                        isStopSend = true;
                        Intent intent2 = new Intent(context, ConfigurationDeviceActivity.class);
                        intent2.putExtra("contact", contact);
                        intent2.putExtra("isSetPwd", true);
                        intent2.putExtra("visitorUserPwd", visitorUserPwd);
                        intent2.putExtra("visitorPwd", visitorPwd);
                        intent2.putExtra("wirdAdd", wireAdd);
                        startActivity(intent2);
                        finish();
                    }
                    break;
                }
                // This action is registered but not acted on; the ack action above drives the
                // flow.
                case "com.prinodex.RET_SET_DEVICE_PASSWORD":
                    break;
            }
        }
    };

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click, matched or not, reaches the tracking call after the switch.
        switch (v.getId()) {
            case R.id.bt_confirm:
                modifyPwd();
                break;
            case R.id.back_btn:
                LogUtils.d(TAG, "back_btn");
                // An empty branch here keeps a second back dialog from being stacked on one
                // already showing.
                if (backDialg != null && backDialg.isShowing()) {
                } else {
                    showBackDialog();
                }
                break;
            case R.id.tx_reset_pwd:
                LogUtils.d(TAG, "tx_reset_pwd");
                showResetDeviceDialog();
                break;
            case R.id.edit_clear:
                // Clearing the text fires afterTextChanged, which disables the confirm button.
                et_pwd.setText("");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getActivityCode() {
        // Overrides BaseActivity's activity code with the fixed value 127.
        return 127;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");
        setContentView(R.layout.setting_device_pwd_activity);

        // The extras are read before initUI because randomCreatePwd, called from there, generates
        // only the passwords these extras left empty. The contact may be null, a case that initUI
        // and randomCreatePwd check for.
        contact = (Contact) this.getIntent().getSerializableExtra("contact");
        visitorPwd = this.getIntent().getStringExtra("visitorPwd");
        visitorUserPwd = this.getIntent().getStringExtra("visitorUserPwd");
        ipAddress = this.getIntent().getStringExtra("ipAddress");
        wireAdd = this.getIntent().getBooleanExtra("wirdAdd", false);
        LogUtils.d(TAG, "wireAdd：" + wireAdd);

        // context is set before any listener can fire, since the receiver and dialogs use it.
        context = this;
        initUI();
        regFilter();
    }


    /**
     * Looks up the views and wires click, checkbox, text and focus listeners to them. It also
     * shows the device id and makes sure the contact and visitor passwords are filled before
     * anything can be sent.
     */
    private void initUI() {
        LogUtils.d(TAG, "initUI");
        editClearIv = (ImageView) this.findViewById(R.id.edit_clear);
        view = this.findViewById(R.id.gou);
        TextView device_id = (TextView) this.findViewById(R.id.txt_device_id);
        et_pwd = (EditText) this.findViewById(R.id.edit_pwd);
        bt_confirm = (Button) this.findViewById(R.id.bt_confirm);
        ImageView back_btn = (ImageView) this.findViewById(R.id.back_btn);
        TextView tx_reset_pwd = (TextView) this.findViewById(R.id.tx_reset_pwd);
        CheckBox box = (CheckBox) findViewById(R.id.font_display_cb2);
        bt_confirm.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        tx_reset_pwd.setOnClickListener(this);
        editClearIv.setOnClickListener(this);

        // 下划线
        String str = tx_reset_pwd.getText().toString();
        String url = "<u>" + str + "</u>";
        tx_reset_pwd.setText(Html.fromHtml(url));

        // This runs before any listener is attached, so contact.contactPassword and visitorPwd are
        // filled before modifyPwd can send them.
        randomCreatePwd();


        // The checkbox switches between plain and masked display. The cursor is placed at the
        // trimmed length, so for "abc " it lands at 3, never past the end. The view gou is
        // highlighted only while the text is shown.
        box.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                String pwd = et_pwd.getText().toString().trim();
                et_pwd.setSelection(pwd.length());
                view.setSelected(true);
            } else {
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                String pwd = et_pwd.getText().toString().trim();
                et_pwd.setSelection(pwd.length());
                view.setSelected(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.d(TAG, "afterTextChanged s:" + LogUtils.trans2Private(s.toString()));
                // The check uses the raw text, so whitespace alone enables the button. modifyPwd
                // then rejects it after trimming.
                if (TextUtils.isEmpty(s)) {
                    bt_confirm.setEnabled(false);
                } else {
                    bt_confirm.setEnabled(true);
                }
            }
        });

        if (contact != null) {
            String info = getResources().getString(R.string.current_device)
                    + contact.contactId;
            device_id.setText(info);
        }

        //设置密码获取焦点
        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String editabletext = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(editabletext.length());
                    view.setSelected(true);
                } else {
                    String editabletext = et_pwd.getText().toString().trim();
                    et_pwd.setSelection(editabletext.length());
                    view.setSelected(false);
                }
            }
        });

    }

    /**
     * Clears the receiver flags and resets mark for the new attempt. The trimmed text is passed
     * through b.e().a into password, and a fresh retry loop is started.
     */
    private void modifyPwd() {
        LogUtils.d(TAG, "modifyPwd");
        if (wireAdd) {
            // The analytics event is recorded only when the flow arrived with wireAdd set.
            saMat();
        }
        isRecieve = false;
        isStopSend = false;
        mark = 3;
        String editabletext = et_pwd.getText().toString().trim();
        if (!TextUtils.isEmpty(editabletext)) {
            showLoadDialog();
            password = b.e()
                    .a(editabletext);
            tryPwdTimes = 0;
            // Removing the old handler's pending messages keeps a repeated tap from running two
            // resend loops side by side.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new WeakHandler(this);
            // The first round is sent immediately; handleMsg schedules the later ones.
            handler.sendEmptyMessage(101);
        } else {
            T.showShort(context, R.string.rv_hint);
        }
    }

    public WeakHandler handler;
    public static final int TRY_PWD = 101;
    /**
     * Reset to 0 by modifyPwd and capped at 6 in handleMsg.
     */
    public int tryPwdTimes;

    @Override
    public void handleMsg(Message msg) {
        LogUtils.d(TAG, "handleMsg：" + msg.what);
        switch (msg.what) {
            case TRY_PWD: {
                if (isRecieve) {
                    return;
                }

                if (tryPwdTimes >= 6) {
                    return;
                }
                LogUtils.d(TAG, "setDevicePassword," + LogUtils.trans2Private(password) + "," +
                        LogUtils.trans2Private(contact.contactPassword));
                b.e().a(
                        contact.contactId, password, contact.contactPassword, contact.userPassword, contact.userPassword, Utils.ipToIntValue(ipAddress));
                b.e().a(
                        contact.contactId, password, contact.contactPassword, contact.userPassword, contact.userPassword, 0);
                handler.sendEmptyMessageDelayed(TRY_PWD, 5000);
                tryPwdTimes++;

                break;
            }

        }
    }

    /**
     * Not reset by modifyPwd, so timeouts from separate confirmations add up.
     */
    public int timeOutCount = 0;

    /**
     * Called only from the load dialog's timeout. Setting both flags halts the TRY_PWD loop and
     * visitor resends. On the first timeout the error built from mark is shown. The second timeout
     * opens showFailedDialog, which ends the activity. A third or later timeout shows the error
     * text again, because the count no longer equals 2.
     */
    private void noRespond() {
        LogUtils.d(TAG, "noRespond");

        isRecieve = true;
        isStopSend = true;
        // 超时次数
        timeOutCount = timeOutCount + 1;
        if (timeOutCount == 2) {
            showFailedDialog();
        } else {
            T.showLong(context, Utils.getErrorWithCode(R.string.error, mark));
        }
    }

    /**
     * Stays at 3: modifyPwd sets it again, and noRespond puts it into the error text.
     */
    public int mark = 3;


    public NormalDialog loadDialog;


    /**
     * Does nothing when the activity is not usable. A new dialog is created only when none is
     * showing, so a repeated confirm reuses the running spinner and its existing timeout.
     */
    public void showLoadDialog() {
        if (!CheckActivityUseableUtil.isUseable(this)) {
            return;
        }
        LogUtils.d(TAG, "showLoadDialog");
        if (loadDialog == null || !loadDialog.isShowing()) {
            loadDialog = new NormalDialog(context);
            loadDialog.showLoadingDialog();
            loadDialog.setTimeOut(40000);
            loadDialog.setOnNormalDialogTimeOutListner(new NormalDialog.OnNormalDialogTimeOutListner() {
                @Override
                public void onNormalDialogTimeOut() {
                    noRespond();
                }
            });
        }
    }

    /**
     * A contact password that is empty or "0" is replaced with a generated pair: element 0 goes to
     * userPassword and element 1 to contactPassword. The visitor pair is generated the same way
     * with argument 1, but only when no visitorPwd came in through the extras.
     */
    private void randomCreatePwd() {
        if (contact == null) {
            LogUtils.e(TAG, "contact is null");
            return;
        }
        LogUtils.d(TAG, "randomCreatePwd");
        if (TextUtils.isEmpty(contact.contactPassword) || "0".equals(contact.contactPassword)) {
            String[] passwordData = CheckRandomPwdUtil.createRandomPassword(0);
            contact.userPassword = passwordData[0];
            contact.contactPassword = passwordData[1];
            LogUtils.d(TAG, "randomCreatePwd user:" + LogUtils.trans2Private(contact.userPassword) + "," + LogUtils.trans2Private(contact.contactPassword));
        }
        // visitor
        if (TextUtils.isEmpty(visitorPwd)) {
            String[] passwordData = CheckRandomPwdUtil.createRandomPassword(1);
            visitorUserPwd = passwordData[0];
            visitorPwd = passwordData[1];
            LogUtils.d(TAG, "randomCreatePwd visitor:" + LogUtils.trans2Private(visitorUserPwd) + "," + LogUtils.trans2Private(visitorPwd));
        }
    }


    private void regFilter() {
        LogUtils.d(TAG, "register filter");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.prinodex.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.prinodex.ACK_RET_SET_VISITOR_DEVICE_PASSWORD");
        filter.addAction("com.prinodex.RET_SET_VISITOR_DEVICE_PASSWORD");
        // On API 33 and above, the receiver is registered with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(br, filter);
        }
        // onDestroy checks this flag, so the receiver is unregistered at most once.
        isRegFilter = true;
    }

    /**
     * Records the wired-configuration next-step event through SaCalculateUtil.
     */
    private void saMat(){
        SaCalculateUtil.configWifi("AddDev_WiredConfigNextStepClick", 103, 101);
    }

    /**
     * The dialog object is reused, but its texts and listeners are set again on each call.
     * Choosing yes finishes the activity without sending anything.
     */
    private void showBackDialog() {
        LogUtils.d(TAG, "showBackDialog");
        if (!CheckActivityUseableUtil.isUseable(this)) {
            return;
        }
        if (backDialg == null) {
            backDialg = new ConfirmOrCancelDialog(context, 2131100107, 2131100108);
        }
        backDialg.setTitle(getResources().getString(R.string.s_quit_setting));
        backDialg.setTextYes(getResources().getString(R.string.sure));
        backDialg.setTextNo(getResources().getString(R.string.cancel));
        backDialg.setOnYesClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        backDialg.setOnNoClickListener(v -> {
            backDialg.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (!backDialg.isShowing()) {
            backDialg.show();
        }
    }

    /**
     * The back key is consumed and routed to the same confirmation dialog as the back button, so
     * it never finishes the activity directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backDialg != null && backDialg.isShowing()) {
            } else {
                showBackDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 连续两次超时无响应时的对话框
     */
    private void showFailedDialog() {
        if (!CheckActivityUseableUtil.isUseable(this)) {
            return;
        }
        LogUtils.d(TAG, "showFailedDialog");
        if (failDailog == null || !failDailog.isShowing()) {
            failDailog = new ConfirmDialog(context);
            failDailog.setTitle(getResources().getString(
                    R.string.check_device_pwd_hint));
            failDailog.setGravity(Gravity.CENTER);
            failDailog.setTxButton(getResources().getString(R.string.alerm_i_know));
            failDailog
                    .setOnComfirmClickListener(v -> {
                        // Unlike the password-failure dialog, confirming here closes the activity.
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            failDailog.show();
        }
    }

    /**
     * Shown for the second and third state-9999 acks. Its confirm listener only tracks the click,
     * so the activity stays open for another password.
     */
    private void showPwdFailDialog() {
        if (!CheckActivityUseableUtil.isUseable(this)) {
            return;
        }
        LogUtils.d(TAG, "showPwdFailDialog");
        if (pwdFailDailog == null || !pwdFailDailog.isShowing()) {
            pwdFailDailog = new ConfirmDialog(context);
            pwdFailDailog.setTitle(getResources().getString(
                    R.string.s_pwd_fail));
            pwdFailDailog.setGravity(Gravity.CENTER);
            pwdFailDailog.setTxButton(getResources().getString(R.string.alerm_i_know));
            pwdFailDailog.setOnComfirmClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            pwdFailDailog.show();
        }
    }


    /**
     * Shown after repeated visitor failures or from the reset link. The single instance is reused,
     * and confirming only dismisses it.
     */
    private void showResetDeviceDialog() {
        if (!CheckActivityUseableUtil.isUseable(this)) {
            return;
        }
        if (resetDialog == null) {
            resetDialog = new WithImageDialog(SetDevicePwdActivity.this);
        }
        resetDialog.setContentTv(getResources().getString(R.string.s_device_quxiaoadd_text));
        resetDialog.setOnConfirmClickListener(() -> resetDialog.dismiss());
        if (!resetDialog.isShowing()) {
            resetDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs NpcCommon.mThreeNum; no state is restored here.
        LogUtils.d(TAG, "onResume mThreeNum:" + NpcCommon.mThreeNum);

    }

    @Override
    public void onDestroy() {
        // Removes queued TRY_PWD rounds, unregisters the receiver and cancels the dialog timeout.
        // Without cancelling the timeout, noRespond could still fire after the activity is
        // destroyed.
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (isRegFilter) {
            unregisterReceiver(br);
            isRegFilter = false;
        }

        if (loadDialog != null) {
            loadDialog.cancelTimeOut();
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
        }
    }

}
