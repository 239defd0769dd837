/*
 * Builds the alarm-push settings screen for one device. It reads a Contact from the launching
 * intent and sends DeviceCommander queries for the alarm interval, the alarm email and the bound
 * alarm IDs. mReceiver draws each setting when its reply broadcast arrives. Taps in onClick send
 * set commands and put the tapped switch into a waiting state until a later reply redraws it. The
 * bound-ID set lives in list_bind_data: each reply replaces it, and the click paths edit it before
 * sending the whole set back. Guest lookups and permission changes go over HTTP, and the bound-ID
 * rows expand and collapse through a background thread that posts heights to mHandler.
 */
package com.landalia.device_setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.AlarmEmailResult;
import com.landalia.device_setting.modify_bound_email.ModifyBoundEmailActivity;
import com.landalia.device_setting.view.ProgressSmallView;
import com.landalia.device_setting.view.ProgressTextView;
import com.landalia.lib_base_architecture.trash.BaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.res_shared.R;
import com.landalia.switch_view.SwitchView;
import com.landalia.widget_add_bar.AddBar;
import com.cydara.entity.GetGuestListResult;
import com.cydara.entity.ModifyPermissionResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import addbar.OnAddClickListener;
import addbar.OnLeftIconClickListener;
import tracking.EventTracker;
import net.ellazo.HttpApi2;
import command.DeviceCommander;
import app.contact.db.ContactDao;
import app.playback.ChoiceDialog;
import ui.loading.LoadingDialog;
import dialog.CommDialog;
import app.playback.PickDialog;
import errors.ErrorCodeUtils;
import app.http.subscriber.HttpListener;
import app.componentlocator.ServiceLocator;
import app.numparse.NumberParser;
import app.device.permission.BitFlags;
import radiodialog.RadioSelectDialog;
import text.StringFormatter;
import app.toast.Toaster;
import com.landalia.p2p.utils.ThreadUtils;

/**
 * Implements View.OnClickListener so that one onClick, dispatching on view id, serves every row
 * that initView registers.
 */
public class PushSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What codes for mHandler messages. EXPAND_OR_SHRINK carries an intermediate height.
     * END_EXPAND and END_SHRINK carry the final height and also make the list header clickable
     * again; END_SHRINK also hides the list.
     */
    private static final int EXPAND_OR_SHRINK = 17;
    private static final int END_EXPAND = 18;
    private static final int END_SHRINK = 19;
    /**
     * Result code that onActivityResult needs from request 1, the modify-bound-email screen,
     * before it reads the returned AlarmEmailResult. Request 2 is accepted with any result code.
     */
    public static final int BOUND_SUCCESS = 3;
    private static final String TAG = "PushSetActivity";
    /**
     * Receive-alarm switch. In this class its mode is 1 when the user is bound or holds permission
     * 8, 2 when not, and 0 while a change is pending. onClick ignores taps while the mode is 0.
     */
    SwitchView img_receive_alarm;
    /**
     * Last email settings, from the device reply or from a returned email screen. It is null until
     * the first reply, and change_email clicks do nothing while it is null.
     */
    AlarmEmailResult alarmEmailResult;
    private Contact contact;
    private TextView tx_alarm_period,
            tx_notify_type,
            tx_unbund,
            email_text,
            tx_alarm_period_hint,
            tx_alarm_num;
    private RelativeLayout rl_alarm_period,
            rl_notify_type,
            rl_add_sensor,
            change_buzzer;
    private RelativeLayout add_alarm_item;
    private ImageView back_btn;
    private LoadingDialog loadingDialog;

    private ProgressSmallView progress_email;
    private ProgressTextView buzzer_img;
    private Context context;
    /**
     * Parallel lists: periods.get(i) is the label for periodSeconds.get(i) seconds, so both must
     * keep the same order and length. Index 2, the 10-second entry, is the fallback used by
     * showAlarmPeriod.
     */
    private List<String> periods = new ArrayList<>();
    private List<Integer> periodSeconds = new ArrayList<>();
    /**
     * Taken from the intent. 0 shows the receive-alarm switch and the email row, and any other
     * value hides them. RET_GET_BIND_ALARM_ID replies are dropped when it is 1.
     */
    private int connectType;
    private int type;
    private RelativeLayout layout_alarm_switch;
    private boolean isSupportDoorBell;
    private boolean isRegFilter = false;
    private RelativeLayout change_email;
    RadioSelectDialog addDialog;
    /**
     * Four labels built in initData. Indexes 0 to 2 name 1 to 3 buzzer sounds and index 3 is off,
     * which is the layout getSelectPositon and the buzzer selection handler rely on.
     */
    private String[] buzzerOptions = new String[4];

    String[] new_data;
    /**
     * IDs bound to receive alarms. Each RET_GET_BIND_ALARM_ID reply replaces the set, and the add,
     * delete and switch paths edit it before sending it back whole with setBindAlarmId. It is null
     * until the first reply. As a HashSet it merges duplicates and sends IDs in its own iteration
     * order, not in display order.
     */
    Set<String> list_bind_data;


    /**
     * Rows shown in addbar: the bound IDs, plus one when the add button is appended. expandItem
     * and shrinkItem multiply it by the row height, so two IDs and the add button animate over
     * three rows.
     */
    int count;
   private RelativeLayout special_buzzer;
    private RelativeLayout white_light;
    private RelativeLayout red_blue_light;
    SwitchView img_special_alarm, img_white_light, img_red_blue_light;
    /**
     * Last buzzer state drawn by updateBuzzer: 0 for off, otherwise 1 to 3. getSelectPositon turns
     * it into the preselected dialog row.
     */
    private int buzzer_switch;
    /**
     * Whether the bound-ID list is open; onClick reads it to choose shrinkItem or expandItem. It
     * is set when an animation starts, not when it ends.
     */
    boolean isExpand = false;
    LinearLayout ll_addbar;
    ImageView iv_down;

    AddBar addbar;
    /**
     * Limit taken from the last bound-ID reply. The switch and add paths refuse to add once
     * list_bind_data reaches it: with 5 IDs and a limit of 5, alarm_account_limit is shown
     * instead.
     */
    int max_alarm_count;

    CommonDialog closeAlarmDialg;

    /**
     * Last known states of the three alarm outputs: 0 or 1 from the get replies, or -1 when that
     * extra is missing. The set replies carry only a result code, so on success the receiver flips
     * the stored value instead of reading it.
     */
    private int redBlueLightState;
    private int whiteAlarmLightState;
    private int specialAlarmState;

    /**
     * 是否在运行
     */
    private boolean isRun = false;
    /**
     * Buzzer value last sent by setBuzzer. On a successful RET_SET_BUZZER this value is drawn,
     * because the reply does not carry it.
     */
    private int cur_modify_buzzer_state;
    private RadioSelectDialog radioDialog;
    /**
     * Account ID from AccountSPApi. It stays empty when the service or the ID is missing. It is
     * the entry added to or removed from list_bind_data for this user.
     */
    private String userId = "";
    /**
     * Kept apart from loadingDialog. It is shown while a bound-ID change is pending and set to
     * null when the set reply or a 9999 acknowledgement dismisses it, so the next delete builds a
     * new one.
     */
    private LoadingDialog dialog_loading;

    /**
     * Branches on the action of each reply broadcast registered in regFilter. The five ACK_RET_
     * actions share one pattern: result 9999 is forwarded as a CONTROL_SETTING_PWD_ERROR broadcast
     * and 9998 is only logged, with no resend here.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Log.d(TAG, "action = " + intent.getAction());
            if (intent.getAction().equals("com.prinodex.RET_GET_SUPPORT_ADDSENSOR")) {
                int result = intent.getIntExtra("result", -1);
                // A missing extra gives -1, whose bits are all set, so showAddSensor then shows
                // the row.
                showAddSensor(result);
            } else if (intent.getAction().equals("com.prinodex.RET_443_DOORBELL_SUPPORT")) {//433门铃是否支持  1支持 0 不支持
                if (intent.getIntExtra("result", 0) == 1) {
                    // Only ever sets the flag to true, so a 0 reply leaves in place a true value
                    // set by initData.
                    isSupportDoorBell = true;
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_ALARM_INTERVAL")) {
                int result = intent.getIntExtra("result", -1);
                Log.e("PushSetInterval", "RET_GET_ALARM_INTERVAL: result:" + result);
                // A missing extra gives -1, which is not in periodSeconds, so showAlarmPeriod
                // falls back to the 10-second label.
                showAlarmPeriod(result);
            } else if (intent.getAction().equals("com.prinodex.RET_SET_ALARM_INTERVAL")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 0) {
                    Toaster.showShortResAlt(R.string.operation_success);
                } else {
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_BUZZER")) {
                // Reads the buzzerState extra, not result. change_buzzer is revealed only once a
                // buzzer value has arrived.
                int result = intent.getIntExtra("buzzerState", -1);
                change_buzzer.setVisibility(View.VISIBLE);
                updateBuzzer(result);
            } else if (intent.getAction().equals("com.prinodex.RET_SET_BUZZER")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 0) {
                    // On success the value sent from the selection dialog is drawn. On failure
                    // updateBuzzer is not called, so buzzer_switch keeps the previous state.
                    updateBuzzer(cur_modify_buzzer_state);
                    showBuzzerTime();
                    Toaster.showShortResAlt(R.string.operation_success);
                } else {
                    showBuzzerTime();
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_BUZZER")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    sendBroadcast(intent1);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:set npc settings buzzer");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_ALARM_EMAIL_WITHSMTP")) {
                String contactId = intent.getStringExtra("contactId");
                int result = intent.getIntExtra("result", 0);
                String email = intent.getStringExtra("email");
                int encrypt = intent.getIntExtra("encrypt", -1);
                String[] SmptMessage = intent.getStringArrayExtra("SmptMessage");
                int smptPort = intent.getIntExtra("smtpport", -1);
                int isSupport = intent.getIntExtra("isSupport", -1);
                // Replacing alarmEmailResult decides which screen change_email opens: the modify
                // screen when bound, the choose-type screen otherwise. showEmailText swaps out the
                // progress view, and showEmailState re-enables the row that showProgress_email
                // disabled in initView.
                alarmEmailResult = new AlarmEmailResult(result, email, SmptMessage, smptPort, encrypt, isSupport);
                if (alarmEmailResult.isBound()) {
                    email_text.setText(alarmEmailResult.getReceiveEmail());
                } else {
                    email_text.setText(getResources().getString(R.string.email_unbound));
                }
                showEmailText();
                showEmailState();
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_ALARM_EMAIL")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    sendBroadcast(intent1);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:get alarm email");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_ALARM_EMAIL")) {
                int result = intent.getIntExtra("result", -1);
                Log.i("PushSetEmail", "result-->" + result);
                // Closes the dialog that ClearEmail opened with setCancelable(false).
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // An even result, such as 0 or 2, draws the row as unbound. -1 has its low bit
                // set, so it skips the first branch and reaches the failure toast. Other odd
                // results only close the dialog.
                if ((result & 1) == 0) {
                    email_text.setText(getResources().getString(R.string.email_unbound));
                    showEmailText();
                } else if (result == -1) {
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_NPC_SETTINGS")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    sendBroadcast(intent1);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:get npc settings");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_BIND_ALARM_ID")) {
                String[] ret = intent.getStringArrayExtra("data");
                int max_count = intent.getIntExtra("max_count", 0);
                // Returns before list_bind_data is assigned, so with connectType 1 the set stays
                // null.
                if (connectType == 1) return;
                // The reply replaces the whole local set and drops any local edits made since the
                // last send.
                list_bind_data = new HashSet<>(Arrays.asList(ret));
                // Without permission management the switch is on (1) when this user's ID is in the
                // list. With permission management, initView and showRecieveAlarmUI draw it from
                // permission 8 instead.
                if (!contact.isStartPermissionManage()) {
                    if (list_bind_data.contains(userId)) {
                        img_receive_alarm.setModeStatde(1);
                    } else {
                        img_receive_alarm.setModeStatde(2);
                    }
                }

                // Under permission management an empty list hides both the header and the list.
                // Otherwise the header shows how many IDs the reply held, not counting the add
                // button.
                if (contact.isStartPermissionManage() && ret.length == 0) {
                    add_alarm_item.setVisibility(View.GONE);
                    ll_addbar.setVisibility(View.GONE);
                } else {
                    add_alarm_item.setVisibility(View.VISIBLE);
                    int num = ret.length;
                    tx_alarm_num.setText(String.valueOf(num));
                }


                max_alarm_count = max_count;
                addbar.clearItems();
                addbar.setMax_count(max_count);
                // Makes the switch and the header clickable again; initView and the change paths
                // turned that off until a list arrived.
                layout_alarm_switch.setClickable(true);
                add_alarm_item.setClickable(true);
                // Rows are added in reply order. Only the last ID can get true, and only when no
                // add button is appended after it.
                for (int i = 0; i < ret.length; i++) {
                    if (i == ret.length - 1) {
                        if (contact.getAddType() == 1 && !contact.isStartPermissionManage()) {
                            addbar.addItem(ret[i], false);
                        } else {
                            addbar.addItem(ret[i], true);
                        }
                    } else {
                        addbar.addItem(ret[i], false);
                    }
                }
                // Example: three IDs with addType 1 and no permission management give count 4,
                // since the add button is a row too.
                count = ret.length;
                if (contact.getAddType() == 1 && !contact.isStartPermissionManage()) {
                    count++;
                    addbar.addAddButton(listener);
                }
                // A non-empty list opens on its own with the expanded icon; an empty one hides the
                // arrow. The size here equals ret.length unless ret held duplicates.
                if (list_bind_data.size() > 0) {
                    expandItem();
                    iv_down.setImageResource(R.drawable.ic_item_expanded);
                    iv_down.setVisibility(View.VISIBLE);
                } else {
                    iv_down.setVisibility(View.GONE);
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_BIND_ALARM_ID")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    sendBroadcast(intent1);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:get alarm bind id");
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_BIND_ALARM_ID")) {
                int result = intent.getIntExtra("result", -1);
                if (result == 9999) {
                    // Only the 9999 case closes dialog_loading here. On 9998 it stays open until
                    // RET_SET_BIND_ALARM_ID arrives.
                    if (dialog_loading != null && dialog_loading.isShowing()) {
                        dialog_loading.dismiss();
                        dialog_loading = null;
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    sendBroadcast(intent1);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:set alarm bind id");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_BIND_ALARM_ID")) {
                int result = intent.getIntExtra("result", -1);
                if (dialog_loading != null && dialog_loading.isShowing()) {
                    dialog_loading.dismiss();
                    dialog_loading = null;
                }
                // Collapses the list to zero height and hides it, then asks for the list again.
                // The RET_GET_BIND_ALARM_ID reply rebuilds the rows, redraws the switch and
                // reopens the list if it is not empty.
                if (result == 0) {
                    addbar.clearItems();
                    setaddbarLParams(0);
                    DeviceCommander.getInstance().getBindAlarmId(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
                    Toaster.showShortResAlt(R.string.operation_success);
                } else {
                    // The device's list is fetched again so the local set, the switch and both
                    // rows follow what the device kept.
                    if (contact.isStartPermissionManage()) {
                        showRecieveAlarmUI();
                    }
                    DeviceCommander.getInstance().getBindAlarmId(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
                    // The failure toast appears only while the activity is resumed, because
                    // onPause clears isRun.
                    if (!isRun) {
                        return;
                    }
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RED_BLUE_ALARM_LIGHT_ON")) {
                // Each get reply also reveals its row, so a row stays hidden on devices that never
                // send that reply. 0 draws off (2) and 1 draws on (1). Any other value leaves the
                // switch as it was.
                red_blue_light.setVisibility(View.VISIBLE);
                int state = intent.getIntExtra("result", -1);
                redBlueLightState = state;
                if (state == 0) {
                    img_red_blue_light.setModeStatde(2);
                } else if (state == 1) {
                    img_red_blue_light.setModeStatde(1);
                }

            } else if (intent.getAction().equals("com.prinodex.RET_SPECIAL_ALARM_SOUND_ON")) {
                // The special sound row replaces change_buzzer, as initView does for devices whose
                // config reports this feature.
                special_buzzer.setVisibility(View.VISIBLE);
                change_buzzer.setVisibility(View.GONE);
                int state = intent.getIntExtra("result", -1);
                specialAlarmState = state;
                if (state == 0) {
                    img_special_alarm.setModeStatde(2);
                } else if (state == 1) {
                    img_special_alarm.setModeStatde(1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_WHITE_ALARM_LIGHT_ON")) {
                white_light.setVisibility(View.VISIBLE);
                int state = intent.getIntExtra("result", -1);
                whiteAlarmLightState = state;
                if (state == 0) {
                    img_white_light.setModeStatde(2);
                } else if (state == 1) {
                    img_white_light.setModeStatde(1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_WHITE_ALARM_LIGHT_ON")) {
                // The reply carries only a result. On 0 the stored state flips, so 1 becomes 0; a
                // stored -1 also becomes 0. Both paths then redraw from the stored state, which
                // also ends the waiting mode 0 that onClick set.
                int state = intent.getIntExtra("result", -1);
                if (state == 0) {
                    if (whiteAlarmLightState == 0) {
                        whiteAlarmLightState = 1;
                    } else {
                        whiteAlarmLightState = 0;
                    }
                } else {
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
                if (whiteAlarmLightState == 0) {
                    img_white_light.setModeStatde(2);
                } else {
                    img_white_light.setModeStatde(1);
                }

            } else if (intent.getAction().equals("com.prinodex.RET_SET_SPECIAL_ALARM_SOUND_ON")) {
                // Same flip-and-redraw as the white light reply, applied to the special alarm
                // sound.
                int state = intent.getIntExtra("result", -1);
                if (state == 0) {
                    if (specialAlarmState == 0) {
                        specialAlarmState = 1;
                    } else {
                        specialAlarmState = 0;
                    }
                } else {
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
                if (specialAlarmState == 0) {
                    img_special_alarm.setModeStatde(2);
                } else {
                    img_special_alarm.setModeStatde(1);
                }

            } else if (intent.getAction().equals("com.prinodex.RED_SET_BLUE_ALARM_LIGHT_ON")) {
                // Same flip-and-redraw, applied to the red-blue light.
                int state = intent.getIntExtra("result", -1);
                if (state == 0) {
                    if (redBlueLightState == 0) {
                        redBlueLightState = 1;
                    } else {
                        redBlueLightState = 0;
                    }
                } else {
                    Toaster.showShortResAlt(R.string.operation_failed);
                }
                if (redBlueLightState == 0) {
                    img_red_blue_light.setModeStatde(2);
                } else {
                    img_red_blue_light.setModeStatde(1);
                }

            } else if (intent.getAction().equals("com.prinodex.ACK_SET_WHITE_ALARM_LIGHT_ON")) {
                // 9998 shows a timeout toast but does not redraw, so the switch stays in waiting
                // mode 0 until a set reply arrives.
                int state = intent.getIntExtra("result", -1);
                if (state == 9998) {
                    Toaster.showShortResAlt(R.string.request_timeout);
                }

            } else if (intent.getAction().equals("com.prinodex.ACK_SET_SPECIAL_ALARM_SOUND_ON")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9998) {
                    Toaster.showShortResAlt(R.string.request_timeout);
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_SET_BLUE_ALARM_LIGHT_ON")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9998) {
                    Toaster.showShortResAlt(R.string.request_timeout);
                }
            }
        }
    };

    /**
     * Created on the main thread while the activity is being built, so the Handler is bound to the
     * main looper. Messages from the animation threads are therefore handled on the UI thread,
     * where changing layout params is allowed.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int end_h = msg.arg1;
            int h = msg.arg2;
            // Each message sets ll_addbar's height to arg2. The cast requires ll_addbar to sit
            // inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_addbar.getLayoutParams();
            layoutParams.height = h;
            ll_addbar.setLayoutParams(layoutParams);
            if (msg.what == END_EXPAND || msg.what == END_SHRINK) {
                // Lets the header take taps again once an animation has finished; onClick disabled
                // it so that animations cannot overlap.
                add_alarm_item.setClickable(true);
            }
            if (msg.what == END_SHRINK) {
                ll_addbar.setVisibility(View.GONE);
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prinodex.impl_main.R.layout.page_device_setting);
        // If the service or its ID is missing, userId stays the empty string set at its
        // declaration.
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        if (accountSPApi != null) {
            if (!TextUtils.isEmpty(accountSPApi.getUserId())) {
                userId = accountSPApi.getUserId();
            }
        }
        // No later method checks contact for null, so the launching intent must carry mContact.
        contact = (Contact) getIntent().getSerializableExtra("mContact");
        type = getIntent().getIntExtra("type", 0);
        connectType = getIntent().getIntExtra("connectType", 0);
        context = this;
        // The receiver is registered before initData sends its queries, so their replies have
        // somewhere to land.
        regFilter();
        initData();
        initView();
    }

    private void initData() {
        // The labels are added in the same order as the seconds below; periods.indexOf in onPick
        // and periodSeconds.indexOf in showAlarmPeriod depend on that pairing.
        periods.add(context.getResources().getString(R.string.alarm_interval_10_minutes));
        periods.add(context.getResources().getString(R.string.alarm_interval_30_minutes));
        periods.add(context.getResources().getString(R.string.alarm_interval_10_seconds));
        periods.add(context.getResources().getString(R.string.alarm_interval_1_minute));
        periods.add(context.getResources().getString(R.string.alarm_interval_5_minutes));
        periodSeconds.add(10 * 60);
        periodSeconds.add(30 * 60);
        periodSeconds.add(10);
        periodSeconds.add(1 * 60);
        periodSeconds.add(5 * 60);
        // Example: i = 0 gives the singular text for 1, i = 1 and i = 2 give the plural text for 2
        // and 3, and i = 3 gives buzzer_off.
        for (int i = 0; i < buzzerOptions.length; i++) {
            if (i == buzzerOptions.length - 1) {
                buzzerOptions[i] = getResources().getString(R.string.buzzer_off);
            } else {
                if (i == 0) {
                    buzzerOptions[i] = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.buzzer_times_single, this, i + 1);
                } else {
                    buzzerOptions[i] = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.buzzer_times_plural, this, i + 1);
                }
            }
        }
        // The doorbell flag comes from the stored device config. A later RET_443_DOORBELL_SUPPORT
        // reply can also set it.
        if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.getRealContactID()) != null
                && ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.getRealContactID()).getContactConfig() != null
                && ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.getRealContactID()).getContactConfig().getSupport433Doorbell() == 1) {
            isSupportDoorBell = true;
        }
        // Three queries whose replies come back through mReceiver: the alarm interval, the alarm
        // email and the bound alarm IDs.
        DeviceCommander.getInstance().getAlarmInterval(contact.getContactId(), contact.getPassword(), contact.getDeviceIp());
        DeviceCommander.getInstance().getAlarmEmail(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
        DeviceCommander.getInstance().getBindAlarmId(contact.getRealContactID(), contact.getPassword(), contact.getDeviceIp());
    }

    private void initView() {
        rl_alarm_period = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.id_alarm_period);
        rl_notify_type = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.id_notify_type);
        rl_add_sensor = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.id_add_sensor);
        change_buzzer = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.change_buzzer);
        change_email = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.change_email);
        special_buzzer = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.special_buzzer);
        red_blue_light = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.red_blue_light);
        white_light = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.white_light);
        layout_alarm_switch = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.id_alarm_switch);
        add_alarm_item = (RelativeLayout) findViewById(com.prinodex.impl_main.R.id.id_add_alarm_item);
        back_btn = (ImageView) findViewById(com.prinodex.impl_main.R.id.back_btn);
        progress_email = (ProgressSmallView) findViewById(com.prinodex.impl_main.R.id.progress_email);
        tx_alarm_period = (TextView) findViewById(com.prinodex.impl_main.R.id.left_tx);
        tx_notify_type = (TextView) findViewById(com.prinodex.impl_main.R.id.notify_type);
        tx_alarm_period_hint = (TextView) findViewById(com.prinodex.impl_main.R.id.hint_receive_alarm_interval);
        buzzer_img = (ProgressTextView) findViewById(com.prinodex.impl_main.R.id.buzzer_img);
        email_text = (TextView) findViewById(com.prinodex.impl_main.R.id.email_text);


        tx_unbund = (TextView) findViewById(com.prinodex.impl_main.R.id.tx_unbund);
        tx_alarm_num = (TextView) findViewById(com.prinodex.impl_main.R.id.tx_alarm_num);
        addbar = (AddBar) findViewById(com.prinodex.impl_main.R.id.addbar);
        ll_addbar = (LinearLayout) findViewById(com.prinodex.impl_main.R.id.ll_addbar);
        iv_down = (ImageView) findViewById(com.prinodex.impl_main.R.id.iv_down);
        img_receive_alarm = (SwitchView) findViewById(com.prinodex.impl_main.R.id.img_receive_alarm);
        img_red_blue_light = (SwitchView) findViewById(com.prinodex.impl_main.R.id.img_red_blue_light);
        img_special_alarm = (SwitchView) findViewById(com.prinodex.impl_main.R.id.img_special_alarm);
        img_white_light = (SwitchView) findViewById(com.prinodex.impl_main.R.id.img_white_light);
        // The email row starts in its waiting state, with the text hidden, the progress shown and
        // the row disabled, until the email reply arrives.
        showProgress_email();
        // The notify type comes from the device's entry in the stored list when one exists, and
        // from the intent's contact otherwise; 0 shows the default label.
        Contact contact1 = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.contactId);
        if (contact1 != null) {
            if (contact1.notifyType == 0) {
                tx_notify_type.setText(context.getResources().getString(R.string.notify_type_default));
            } else {
                tx_notify_type.setText(context.getResources().getString(R.string.notify_type_alternative));
            }
        } else {
            if (contact.notifyType == 0) {
                tx_notify_type.setText(context.getResources().getString(R.string.notify_type_default));
            } else {
                tx_notify_type.setText(context.getResources().getString(R.string.notify_type_alternative));
            }
        }
        buzzer_img.setProgressPosition(2);
        buzzer_img.setIsNeedClickable(false);
        if (userId.equals("1000000")) {
            layout_alarm_switch.setVisibility(View.GONE);

        }
        // Any non-zero connectType hides the switch, the bound-ID header and the email row.
        if (connectType == 0) {
            layout_alarm_switch.setVisibility(View.VISIBLE);
            change_email.setVisibility(View.VISIBLE);
        } else {
            layout_alarm_switch.setVisibility(View.GONE);
            add_alarm_item.setVisibility(View.GONE);
            change_email.setVisibility(View.GONE);
        }
        // Deleting a bound ID asks for confirmation, removes it from list_bind_data, shows
        // dialog_loading and sends the remaining set. RET_SET_BIND_ALARM_ID then closes the dialog
        // and reloads the list.
        addbar.setOnLeftIconClickListener(new OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick(View v, int pos, String data) {
                CommDialog loadingDialog = new CommDialog(context);
                loadingDialog.setTitle(context.getResources().getString(R.string.delete_alarm_account_title));
                loadingDialog.setMessage(context.getResources().getString(R.string.delete_alarm_account_prompt) + data + "?");
                loadingDialog.setRightButtonText(context.getResources().getString(R.string.confirm));
                loadingDialog.setLeftButtonText(context.getResources().getString(R.string.cancel));
                loadingDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        loadingDialog.dismiss();
                        if (dialog_loading == null) {
                            dialog_loading = new LoadingDialog(context);
                            dialog_loading.setMessage(context.getResources().getString(R.string.loading));
                        }
                        dialog_loading.show();
                        // When the last ID is removed, the device is sent a one-entry list holding
                        // "0" instead of an empty list.
                        list_bind_data.remove(data);
                        if (list_bind_data.size() == 0) {
                            DeviceCommander.getInstance().setBindAlarmId(contact.getRealContactID(), contact.getPassword(), 1, new String[]{"0"}, contact.getDeviceIp());
                            return;
                        }
                        DeviceCommander.getInstance().setBindAlarmId(contact.getRealContactID(), contact.getPassword(), list_bind_data.size(), list_bind_data.toArray(new String[list_bind_data.size()]), contact.getDeviceIp());
                    }
                });
                loadingDialog.show();
            }
        });
        // Under permission management the switch starts from permission 8. Otherwise it waits for
        // the bound-ID reply.
        if (contact.isStartPermissionManage()) {
            if (contact.hasPermission(8)) {
                img_receive_alarm.setModeStatde(1);
            } else {
                img_receive_alarm.setModeStatde(2);
            }
        }
        rl_alarm_period.setOnClickListener(this);
        rl_notify_type.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        rl_add_sensor.setOnClickListener(this);
        change_buzzer.setOnClickListener(this);
        change_email.setOnClickListener(this);
        layout_alarm_switch.setOnClickListener(this);
        // View.setOnClickListener makes a view clickable, so setClickable(false) has to come after
        // it. The switch and the header stay unclickable until RET_GET_BIND_ALARM_ID enables them.
        layout_alarm_switch.setClickable(false);
        add_alarm_item.setOnClickListener(this);
        add_alarm_item.setClickable(false);
        tx_unbund.setOnClickListener(this);
        special_buzzer.setOnClickListener(this);
        white_light.setOnClickListener(this);
        red_blue_light.setOnClickListener(this);
        // A config value of 0 or 1 means this device has the special sound row, which then
        // replaces the buzzer count row.
        if (contact.getContactConfig() != null && (contact.getContactConfig().getSupportSpecialAlarmSound() == 0 || contact.getContactConfig().getSupportSpecialAlarmSound() == 1)) {
            special_buzzer.setVisibility(View.VISIBLE);
            change_buzzer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the email text in place of the progress view. It does not re-enable the row;
     * showEmailState does that.
     */
    public void showEmailText() {
        email_text.setVisibility(View.VISIBLE);
        progress_email.setVisibility(View.GONE);
    }

    public void showEmailState() {
        change_email.setEnabled(true);
    }

    /**
     * Builds a new dialog only when none is showing, so repeated calls do not stack dialogs. The
     * listener runs if the timeout passes before hindLoadingDialog.
     */
    public void showLoadingDialog(LoadingDialog.OnTimeOutListener onTimeOutListener, long timeout) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.showWithTimeout(timeout, onTimeOutListener);
        }
    }

    /**
     * set buzzer progress
     */
    public void showProgress() {
        // Puts the buzzer row into its waiting state with empty text. updateBuzzer later sets
        // state 1 with a label.
        buzzer_img.updateState(0, "");
    }

    public void showBuzzerTime() {
        buzzer_img.setVisibility(View.VISIBLE);
    }

    /**
     * Disables change_email so it cannot be opened while alarmEmailResult is not yet loaded.
     */
    public void showProgress_email() {
        email_text.setVisibility(View.GONE);
        progress_email.setVisibility(View.VISIBLE);
        change_email.setEnabled(false);
    }

    /**
     * Maps a device buzzer state to a dialog row: 0 (off) gives row 3, and 2 gives row 1. This is
     * the inverse of the mapping in the selection handler.
     */
    private int getSelectPositon(int buzzer_state) {
        if (buzzer_state == 0) {
            return 3;
        } else {
            return buzzer_state - 1;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.prinodex.impl_main.R.id.id_alarm_period) {
            PickDialog pickDialog = new PickDialog(context);
            pickDialog.setOnPickListener(new PickDialog.OnPickListener() {
                @Override
                public void onPick(String value) {
                    tx_alarm_period.setText(value);
                    tx_alarm_period_hint.setText(StringFormatter.format(getString(R.string.alarm_interval_hint), value));
                    // Example: picking the 1-minute label finds index 3 and sends 60. A label not
                    // found in periods sends 10.
                    int index = periods.indexOf(value);
                    int i;
                    if (index > -1 && index < periods.size()) {
                        i = periodSeconds.get(index);
                    } else {
                        //用10秒作为默认id
                        i = 10;
                    }
                    Log.e(TAG, "alarmTime: receive_alarm_interval_" + i);
                    // The event name embeds the seconds sent, for example
                    // receive_alarm_interval_60.
                    EventTracker.trackEvent("receive_alarm_interval_" + i, "receive_alarm_interval");
                    DeviceCommander.getInstance().setAlarmInterval(contact.getRealContactID(), contact.getPassword(), i, contact.getDeviceIp());
                }
            });
            pickDialog.show();
        } else if (id == com.prinodex.impl_main.R.id.id_notify_type) {
            ChoiceDialog choiceDialog = new ChoiceDialog(context);
            choiceDialog.setOnChoiceListener(new ChoiceDialog.OnChoiceListener() {
                @Override
                public void onChoice(int position) {
                    if (position == 0) {
                        tx_notify_type.setText(context.getResources().getString(R.string.notify_type_default));
                    } else {
                        tx_notify_type.setText(context.getResources().getString(R.string.notify_type_alternative));
                    }
                    // Only the stored device entry and the database are updated; no command goes
                    // to the device.
                    IDevListApi iDevListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                    if (iDevListApi != null) {
                        if (contact != null) {
                            Contact contact1 = iDevListApi.obtainDevInfoWithDevId(contact.contactId);
                            contact1.notifyType = position;
                            ContactDao.updateContact(context, contact1);
                        }
                    }
                }
            });
            choiceDialog.show();
        } else if (id == com.prinodex.impl_main.R.id.back_btn) {
            this.finish();
        } else if (id == com.prinodex.impl_main.R.id.id_add_sensor) {
            // Smart-home devices open SmartDefenceAreaControlActivity with type. Others open
            // DefenceAreaControlActivity with the doorbell flag.
            if (contact.isSmartHomeContatct()) {
                Intent toLocalAlarmId = new Intent();
                toLocalAlarmId.putExtra("mContact", contact);
                toLocalAlarmId.putExtra("type", type);
                toLocalAlarmId.setClass(context, SmartDefenceAreaControlActivity.class);
                startActivity(toLocalAlarmId);
            } else {
                Intent toLocalAlarmId = new Intent();
                toLocalAlarmId.putExtra("mContact", contact);
                toLocalAlarmId.putExtra("isSupportDoorBell", isSupportDoorBell);
                toLocalAlarmId.setClass(context, DefenceAreaControlActivity.class);
                startActivity(toLocalAlarmId);
            }

        } else if (id == com.prinodex.impl_main.R.id.change_buzzer) {
            // Preselects the row for the state last drawn by updateBuzzer.
            radioDialog = new RadioSelectDialog(context, getResources().getString(R.string.buzzer_dialog_title), buzzerOptions, getSelectPositon(buzzer_switch));
            radioDialog.setOnItemSelectedListener(new RadioSelectDialog.OnRadioItemSelectedListener() {
                @Override
                public void onItemSelected(int pos_selected, String data_selected) {
                    //3代表关闭，其他代表次数加1
                    if (radioDialog != null && radioDialog.isShowing()) {
                        radioDialog.dismiss();
                        radioDialog = null;
                    }
                    // Example: row 1 sends 2 sounds and row 3 sends 0. showProgress holds the row
                    // in its waiting state until RET_SET_BUZZER.
                    if (pos_selected == 3) {
                        cur_modify_buzzer_state = 0;
                    } else {
                        cur_modify_buzzer_state = pos_selected + 1;
                    }
                    DeviceCommander.getInstance().setBuzzer(contact.getRealContactID(), contact.getPassword(), cur_modify_buzzer_state, contact.getDeviceIp());
                    showProgress();
                }
            });
            radioDialog.show();

        } else if (id == com.prinodex.impl_main.R.id.change_email) {
            // Bound email opens the modify screen as request 1; otherwise the choose-type screen
            // opens as request 2. onActivityResult tells the two apart.
            if (alarmEmailResult != null) {
                if (alarmEmailResult.isBound()) {
                    Intent intent = new Intent(context, ModifyBoundEmailActivity.class);
                    intent.putExtra("contact", contact);
                    intent.putExtra("alarmEmailResult", alarmEmailResult);
                    intent.putExtra("email", email_text.getText().toString());
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(context, ChooseEmailTypeActivity.class);
                    intent.putExtra("contact", contact);
                    intent.putExtra("alarmEmailResult", alarmEmailResult);
                    startActivityForResult(intent, 2);
                }

            }
        } else if (id == com.prinodex.impl_main.R.id.tx_unbund) {
            showClearEmail();

        } else if (id == com.prinodex.impl_main.R.id.id_add_alarm_item) {
            // Opens or closes the list only when it has IDs or will show an add button. Taps are
            // blocked until mHandler receives the end message.
            if (list_bind_data.size() > 0 || contact.getAddType() == 1) {
                add_alarm_item.setClickable(false);
                if (isExpand) {
                    shrinkItem();
                    iv_down.setImageResource(R.drawable.ic_item_collapsed);
                } else {
                    expandItem();
                    iv_down.setImageResource(R.drawable.ic_item_expanded);
                }
            }
        } else if (id == com.prinodex.impl_main.R.id.id_alarm_switch) {
            // Under permission management with addType other than 0, the change goes through
            // modifyPermission. Otherwise this user's ID is added to or removed from the device's
            // bound list.
            if (img_receive_alarm != null && img_receive_alarm.getModeStatde() != 0) {
                if (contact.isStartPermissionManage() && contact.getAddType() != 0) {
                    if (contact.hasPermission(8)) {
                        showCloseAlarmConfirmDialog();
                    } else {
                        // Sends the current permission value with bit 8 set to 1 as a string. The
                        // switch waits in mode 0 until the HTTP reply redraws it.
                        modifyPermission(String.valueOf(BitFlags.withBit(contact.getPermission(), 8, 1)));
                        showProgress_receive_alarm();
                    }
                } else {
                    if (img_receive_alarm.getModeStatde() == 2) {
                        // trackViewOnClick is called before this early return, because the call at
                        // the end of onClick would be skipped.
                        if (list_bind_data.size() >= max_alarm_count) {
                            Toaster.showShortResAlt(R.string.alarm_account_limit);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Adds this user and sends the whole set. Both rows stay unclickable until
                        // the reply-triggered list reload enables them again.
                        list_bind_data.add(userId);
                        layout_alarm_switch.setClickable(false);
                        add_alarm_item.setClickable(false);
                        DeviceCommander.getInstance().setBindAlarmId(contact.getRealContactID(), contact.contactPassword, list_bind_data.size(), list_bind_data.toArray(new String[list_bind_data.size()]), contact.getDeviceIp());
                        showProgress_receive_alarm();
                    } else if (img_receive_alarm.getModeStatde() == 1) {
                        showCloseAlarmConfirmDialog();
                    }

                }
            }
        } else if (id == com.prinodex.impl_main.R.id.special_buzzer) {
            // Sends the opposite of the drawn state (mode 2 sends 1, mode 1 sends 0) and sets
            // waiting mode 0 until the set reply redraws the switch. The white and red-blue
            // branches below follow the same pattern.
            if (img_special_alarm != null && img_special_alarm.getModeStatde() != 0) {
                if (img_special_alarm.getModeStatde() == 2) {
                    DeviceCommander.getInstance().setSpecialAlarm(contact.getRealContactID(), contact.contactPassword, 1, contact.getDeviceIp());
                } else if (img_special_alarm.getModeStatde() == 1) {
                    DeviceCommander.getInstance().setSpecialAlarm(contact.getRealContactID(), contact.contactPassword, 0, contact.getDeviceIp());
                }
                img_special_alarm.setModeStatde(0);
            }
        } else if (id == com.prinodex.impl_main.R.id.white_light) {
            if (img_white_light != null && img_white_light.getModeStatde() != 0) {
                if (img_white_light.getModeStatde() == 2) {
                    DeviceCommander.getInstance().setWhiteAlarmLight(contact.getRealContactID(), contact.contactPassword, 1, contact.getDeviceIp());
                } else if (img_white_light.getModeStatde() == 1) {
                    DeviceCommander.getInstance().setWhiteAlarmLight(contact.getRealContactID(), contact.contactPassword, 0, contact.getDeviceIp());
                }
                img_white_light.setModeStatde(0);
            }
        } else if (id == com.prinodex.impl_main.R.id.red_blue_light) {
            if (img_red_blue_light != null && img_red_blue_light.getModeStatde() != 0) {
                if (img_red_blue_light.getModeStatde() == 2) {
                    DeviceCommander.getInstance().setRedBlueAlarmLight(contact.getRealContactID(), contact.contactPassword, 1, contact.getDeviceIp());
                } else if (img_red_blue_light.getModeStatde() == 1) {
                    DeviceCommander.getInstance().setRedBlueAlarmLight(contact.getRealContactID(), contact.contactPassword, 0, contact.getDeviceIp());
                }
                img_red_blue_light.setModeStatde(0);
            }
        }


        // Reached by every branch except the limit early return, which tracks the click itself.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public int getActivityCode() {
        return 145;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 is accepted with any result code, but request 1 only with BOUND_SUCCESS. A
        // null intent or a missing result leaves the current email display as it is.
        if ((requestCode == 2 || (requestCode == 1 && resultCode == BOUND_SUCCESS)) && data != null) {
            alarmEmailResult = (AlarmEmailResult) data.getSerializableExtra("alarmEmailResult");
            if (alarmEmailResult != null) {
                if (alarmEmailResult.isBound()) {
                    email_text.setText(alarmEmailResult.getReceiveEmail());
                } else {
                    email_text.setText(getResources().getString(R.string.email_unbound));
                }
                showEmailText();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            isRegFilter = false;
        }
        // Stops the timeout started by showWithTimeout before dismissing, so the timeout listener
        // is not left pending after the activity goes away.
        if (loadingDialog != null) {
            loadingDialog.cancelTimeout();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isRun suppresses the bound-ID failure toast while the activity is in the
        // background; the loading dialog is closed too.
        isRun = false;
        hindLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        isRun = true;
    }

    public void hindLoadingDialog() {
        // Dismisses the shared loadingDialog without setting it to null, so showLoadingDialog and
        // ClearEmail can reuse or replace it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void regFilter() {
        // Each action added here must match one branch in mReceiver exactly; an action missing
        // from the filter is never delivered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.RET_GET_SUPPORT_ADDSENSOR");
        filter.addAction("com.prinodex.RET_443_DOORBELL_SUPPORT");
        filter.addAction("com.prinodex.RET_GET_ALARM_INTERVAL");
        filter.addAction("com.prinodex.RET_SET_ALARM_INTERVAL");
        filter.addAction("com.prinodex.RET_GET_BUZZER");
        filter.addAction("com.prinodex.RET_SET_BUZZER");
        filter.addAction("com.prinodex.ACK_RET_SET_BUZZER");
        filter.addAction("com.prinodex.ACK_RET_GET_ALARM_EMAIL");
        filter.addAction("com.prinodex.RET_SET_ALARM_EMAIL");
        filter.addAction("com.prinodex.RET_GET_ALARM_EMAIL_WITHSMTP");
        filter.addAction("com.prinodex.ACK_RET_SET_BIND_ALARM_ID");
        filter.addAction("com.prinodex.ACK_RET_GET_BIND_ALARM_ID");
        filter.addAction("com.prinodex.RET_SET_BIND_ALARM_ID");
        filter.addAction("com.prinodex.RET_GET_BIND_ALARM_ID");
        filter.addAction("com.prinodex.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.prinodex.RED_BLUE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.RET_SPECIAL_ALARM_SOUND_ON");
        filter.addAction("com.prinodex.RET_WHITE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.RED_SET_BLUE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.RET_SET_SPECIAL_ALARM_SOUND_ON");
        filter.addAction("com.prinodex.RET_SET_WHITE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.ACK_SET_BLUE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.ACK_SET_WHITE_ALARM_LIGHT_ON");
        filter.addAction("com.prinodex.ACK_SET_SPECIAL_ALARM_SOUND_ON");
        // Hands the receiver, the filter and the activity's Lifecycle to RegisterReceiverUtils
        // instead of calling registerReceiver directly.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(context, mReceiver, filter, true, getLifecycle());
        isRegFilter = true;
    }

    /**
     * Attached only when the add button is appended, that is addType 1 without permission
     * management. At the limit it shows alarm_account_limit instead of fetching guests.
     */
    private OnAddClickListener listener = new OnAddClickListener() {
        @Override
        public void onAddClick(View v) {
            if (list_bind_data.size() >= max_alarm_count) {
                Toaster.showShortResAlt(R.string.alarm_account_limit);
            } else {
                getVisitorsList();
            }
        }
    };

    /**
     * Fetches the device's guest accounts over HTTP. A loading dialog with a 30-second timeout
     * covers the request, and the callbacks close it.
     */
    private void getVisitorsList() {
        HttpApi2.getInstance().getGuestList2(contact.contactId, new HttpListener<GetGuestListResult>() {
            @Override
            public void onStart() {
                showLoadingDialog(new LoadingDialog.OnTimeOutListener() {
                    @Override
                    public void onTimeOut() {
                        Toaster.showShortResAlt(R.string.request_timeout);
                    }
                }, 30 * 1000);
            }

            @Override
            public void onNext(GetGuestListResult getGuestListResult) {
                hindLoadingDialog();
                // When ErrorCodeUtils.isSuccessResult reports true, only the text from
                // describeError is shown and the switch below is skipped.
                if (ErrorCodeUtils.isSuccessResult(getGuestListResult)) {
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(getGuestListResult));
                    return;
                }

                // Error code "0" with at least one guest opens the picker. Any other code shows
                // operation_failed with that code.
                switch (getGuestListResult.getError_code()) {
                    case "0":
                        if (getGuestListResult.getGuestCount() <= 0) {
                            Toaster.showShortResAlt(R.string.no_guest_account);
                        } else {
                            showSelectAlarmPushAccount(getGuestListResult);
                        }
                        break;
                    default:
                        Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed, getGuestListResult.getError_code()));
                        break;
                }
            }

            @Override
            public void onError(String errorMessage, Throwable e) {
                e.printStackTrace();
                hindLoadingDialog();
                Toaster.showShortText(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed, errorMessage));
            }
        });
    }

    /**
     * Offers only guest IDs that are not already bound, and sends the enlarged set once one is
     * picked.
     */
    private void showSelectAlarmPushAccount(GetGuestListResult getGuestListResult) {
        List<String> new_data_list = new ArrayList<>();
        for (int i = 0; i < getGuestListResult.getGuestList().size(); i++) {
            new_data_list.add(getGuestListResult.getGuestList().get(i).getGuestID());
        }
        // Example: guests a, b and c with bound IDs b and x leave a and c to offer. If nothing is
        // left, no_guest_account is shown.
        if (list_bind_data != null && list_bind_data.size() > 0) {
            List<String> intersection = new ArrayList<>(new_data_list);
            intersection.retainAll(list_bind_data);
            new_data_list.removeAll(intersection);
        }
        if (new_data_list.size() <= 0) {
            Toaster.showShortResAlt(R.string.no_guest_account);
        } else {
            addDialog = new RadioSelectDialog(context, getResources().getString(R.string.select_alarm_account_title), new_data_list.toArray(new String[new_data_list.size()]), -1);
            addDialog.setOnItemSelectedListener(new RadioSelectDialog.OnRadioItemSelectedListener() {
                @Override
                public void onItemSelected(int pos_selected, String data_selected) {
                    if (addDialog != null && addDialog.isShowing()) {
                        addDialog.dismiss();
                        addDialog = null;
                    }
                    // Skips the send if the picked ID is already bound. RET_SET_BIND_ALARM_ID
                    // reloads the list after a send.
                    if (list_bind_data != null) {
                        if (!list_bind_data.contains(data_selected)) {
                            list_bind_data.add(data_selected);
                            DeviceCommander.getInstance().setBindAlarmId(contact.getRealContactID(), contact.getPassword(), list_bind_data.size(), list_bind_data.toArray(new String[list_bind_data.size()]), contact.getDeviceIp());
                        }
                    }
                }
            });
            addDialog.show();
        }
    }

    /**
     * Smart-home devices read bit 1 of the result and others read bit 0. Example: result 2 shows
     * the row for smart-home devices ((2 >> 1) & 1 = 1) but hides it for others (2 & 1 = 0).
     */
    private void showAddSensor(int result) {
        if (contact.isSmartHomeContatct()) {
            if (((result >> 1) & 1) == 1) {
                rl_add_sensor.setVisibility(View.VISIBLE);
            } else {
                rl_add_sensor.setVisibility(View.GONE);
            }
        } else {
            if ((result & 1) == 1) {
                rl_add_sensor.setVisibility(View.VISIBLE);
            } else {
                rl_add_sensor.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes an Integer, so periodSeconds.indexOf compares values. Example: 60 finds index 3, the
     * 1-minute label, while 45 is not listed and falls back to periods.get(2).
     */
    private void showAlarmPeriod(Integer result) {
        String right = "";
        int index = periodSeconds.indexOf(result);
        if (index > -1 && index < periodSeconds.size()) {
            right = periods.get(index);
        } else {
            //用10秒作为默认id
            right = periods.get(2);
        }
        tx_alarm_period.setText(right);
        tx_alarm_period_hint.setText(StringFormatter.format(getString(R.string.alarm_interval_hint), right));
    }

    /**
     * state 为 1,2,3 时表示次数，其他值表示关闭
     *
     * @param state
     */

    public void updateBuzzer(int state) {
        // Stores the state in buzzer_switch so that the next dialog preselects it; anything other
        // than 1, 2 or 3 is stored as 0.
        if (state == 1) {
            buzzer_switch = 1;
            buzzer_img.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.buzzer_times_single, this, state));
        } else if (state == 2) {
            buzzer_switch = 2;
            buzzer_img.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.buzzer_times_plural, this, state));
        } else if (state == 3) {
            buzzer_switch = 3;
            buzzer_img.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.buzzer_times_plural, this, state));
        } else {
            buzzer_switch = 0;
            buzzer_img.updateState(1, getResources().getString(R.string.buzzer_off));
        }
    }

    /**
     * Draws the switch from permission 8 alone: 1 when present, 2 when absent. This also ends
     * waiting mode 0.
     */
    private void showRecieveAlarmUI() {
        if (contact.hasPermission(8)) {
            img_receive_alarm.setModeStatde(1);
        } else {
            img_receive_alarm.setModeStatde(2);
        }
    }

    /**
     * Reads the address from email_text at the time of the tap, so the confirmation shows whatever
     * the row currently displays.
     */
    public void showClearEmail() {
        final String email = email_text.getText().toString();
        CommDialog loadingDialog = new CommDialog(context);
        loadingDialog.setTitle(context.getResources().getString(R.string.unbind_email));
        loadingDialog.setMessage(context.getResources().getString(R.string.unbind_email) + " " + email + "?");
        loadingDialog.setRightButtonText(context.getResources().getString(R.string.confirm));
        loadingDialog.setLeftButtonText(context.getResources().getString(R.string.cancel));
        loadingDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                loadingDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                loadingDialog.dismiss();
                ClearEmail(false);
            }
        });
        loadingDialog.show();
    }

    /**
     * 清空邮箱
     */
    public void ClearEmail(boolean isUnBindDevice) {
        // Reuses the shared loadingDialog when one exists. It is made non-cancelable so it stays
        // open until RET_SET_ALARM_EMAIL or onPause dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setMessage(context.getResources().getString(R.string.loading));
        }
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // The two argument sets differ by isUnBindDevice; in this class showClearEmail is the only
        // caller and passes false.
        if (isUnBindDevice) {
            DeviceCommander.getInstance().setAlarmEmail(contact.getRealContactID(), contact.getPassword(), (byte) 0x03, "0", 0, "", "0", "", "", "", (byte) 0, (byte) 0, 0, contact.getDeviceIp());
        } else {
            DeviceCommander.getInstance().setAlarmEmail(contact.getRealContactID(), contact.getPassword(), (byte) 0x03, "0", 0x0B, "11", "11", "11", "11", "11", (byte) 0x0B, (byte) 0, 0, contact.getDeviceIp());
        }
    }

    public void showCloseAlarmConfirmDialog() {
        // In this dialog the left button confirms and the right button cancels, so the confirm
        // logic sits in onLeftBtnClick.
        closeAlarmDialg = new CommonDialog.Builder(this).setTitle(getString(R.string.close_alarm_title))
                .setMessage(getString(R.string.close_alarm_message)).setLeftButtonText(getString(R.string.confirm))
                .setRightButtonText(getString(R.string.cancel)).create();
        closeAlarmDialg.setLeftButtonTextColor(getResources().getColor(R.color.dialog_left_text));
        closeAlarmDialg.setRightButtonTextColor(getResources().getColor(R.color.dialog_right_text));
        closeAlarmDialg.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                closeAlarmDialg.dismiss();
                // Mirrors the opening path in onClick: under permission management bit 8 is
                // cleared through modifyPermission instead of editing the bound list.
                if (contact.isStartPermissionManage() && contact.getAddType() != 0) {
                    modifyPermission(String.valueOf(BitFlags.withBit(contact.getPermission(), 8, 0)));
                } else {
                    // With no list loaded, or an empty one, it returns before
                    // showProgress_receive_alarm, so the switch keeps its drawn state.
                    if (list_bind_data == null || list_bind_data.size() <= 0) {
                        return;
                    }
                    if (list_bind_data.contains(userId)) {
                        list_bind_data.remove(userId);
                    }
                    // When removing this user empties the set, "0" is sent in place of an empty
                    // list, as the delete path does.
                    if (list_bind_data.size() == 0) {
                        list_bind_data.add("0");
                    }
                    layout_alarm_switch.setClickable(false);
                    add_alarm_item.setClickable(false);
                    DeviceCommander.getInstance().setBindAlarmId(contact.getRealContactID(), contact.contactPassword, list_bind_data.size(), list_bind_data.toArray(new String[list_bind_data.size()]), contact.getDeviceIp());
                }
                showProgress_receive_alarm();
            }

            @Override
            public void onRightBtnClick() {
                closeAlarmDialg.dismiss();
            }
        });
        closeAlarmDialg.show();
    }

    /**
     * Sends the new permission string for this user. Every outcome redraws the switch through
     * showRecieveAlarmUI, which ends the waiting mode 0.
     */
    private void modifyPermission(String permission) {
        HttpApi2.getInstance().modifyPermission2(contact.getRealContactID(), userId, permission, new HttpListener<ModifyPermissionResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onNext(ModifyPermissionResult modifyPermissionResult) {
                if (ErrorCodeUtils.isSuccessResult(modifyPermissionResult)) {
                    showRecieveAlarmUI();
                    Toaster.showShortMessage(ErrorCodeUtils.describeError(modifyPermissionResult));
                    return;
                }
                switch (modifyPermissionResult.getError_code()) {
                    case "0":
                        try {
                            Contact mContact = contact;
                            if (mContact != null) {
                                // Only error code "0" stores the new value on contact and in the
                                // stored list. The other paths redraw from the unchanged
                                // permission, which puts the switch back.
                                mContact.setPermission(NumberParser.INSTANCE.parseLongSafe(permission));
                                ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().updateContact(contact);
                                showRecieveAlarmUI();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        showRecieveAlarmUI();
                        Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed, modifyPermissionResult.getError_code()));
                        break;
                }
            }

            @Override
            public void onError(String errorMessage, Throwable e) {
                if (contact != null) {
                    showRecieveAlarmUI();
                    Toaster.showShortMessage(ErrorCodeUtils.formatErrorWithCode(R.string.operation_failed, errorMessage));
                }
            }
        });
    }

    public void showProgress_receive_alarm() {
        // Mode 0 is the waiting state; onClick ignores taps on the switch until a reply redraws
        // it.
        img_receive_alarm.setModeStatde(0);
    }

    /**
     * Animates ll_addbar from 0 to count rows on a background thread. The thread posts each height
     * to mHandler, which applies it on the UI thread.
     */
    public void expandItem() {
        isExpand = true;
        ll_addbar.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // The cast applies to getDimension before the multiply. Example: a height of 48.5
                // with count 3 becomes 48 * 3 = 144, reached in 10-pixel steps 10, 20 … 140, 144
                // at 20 ms each.
                int end_h = (int) getResources().getDimension(R.dimen.addbar_item_height) * count;
                //分段绘制
                int offset = 10;
                int h = 0;
                while (h < end_h) {
                    h += offset;
                    if (h > end_h) {
                        h = end_h;
                    }
                    Message message = new Message();
                    message.what = EXPAND_OR_SHRINK;
                    message.arg2 = h;
                    mHandler.sendMessage(message);
                    ThreadUtils.sleep(20);
                }
                // With count 0 the loop never runs, and only END_EXPAND with height 0 is sent.
                Message message = new Message();
                message.what = END_EXPAND;
                message.arg2 = h;
                mHandler.sendMessage(message);
            }
        }.start();

    }

    /**
     * Sets the list height at once, with no animation. A height of 0 hides the list, so
     * setaddbarLParams(0) collapses it before a reload.
     */
    public void setaddbarLParams(int count) {
        int h = (int) getResources().getDimension(R.dimen.addbar_item_height) * count;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_addbar.getLayoutParams();
        layoutParams.height = h;
        ll_addbar.setLayoutParams(layoutParams);
        if (h == 0) {
            ll_addbar.setVisibility(View.GONE);
        } else {
            ll_addbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of expandItem: the height falls from count rows to 0 in 10-pixel steps. END_SHRINK
     * then hides the list and re-enables the header.
     */
    public void shrinkItem() {
        isExpand = false;
        new Thread() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_addbar.getLayoutParams();
                int end_h = (int) getResources().getDimension(R.dimen.addbar_item_height) * count;
                int h = end_h;
                //分段绘制
                int offset = 10;
                // Example: from 144 the steps go 134, 124 … 4, then -6 is clamped to 0, so 15
                // messages precede END_SHRINK.
                while (h > 0) {
                    h -= offset;
                    if (h <= 0) {
                        h = 0;
                    }
                    Message message = new Message();
                    message.what = EXPAND_OR_SHRINK;
                    message.arg2 = h;
                    mHandler.sendMessage(message);
                    ThreadUtils.sleep(20);
                }
                Message message = new Message();
                message.what = END_SHRINK;
                message.arg2 = h;
                mHandler.sendMessage(message);
                ThreadUtils.sleep(20);
            }
        }.start();
    }

}
