/*
 * Shows and edits one device's recording settings. These cover the record mode, alarm record
 * length, timed plan window, manual record switch, pre-record, record audio, SD-card recording,
 * cloud upload, download video quality, and SD/USB storage with formatting. Every change is sent
 * through the DeviceCommander singleton, and the results come back as broadcasts to a single
 * receiver. That receiver updates the confirmed cur* fields and redraws the views. A click usually
 * stores a curModify* value and puts the control into a waiting state. A successful RET_SET_*
 * reply copies the pending value into the confirmed one; a failed reply redraws the old one.
 * onCreateView must bind the views before registering the receiver and sending the first requests,
 * because replies and listeners touch those views.
 */
package com.landalia.device_setting;

import com.landalia.res_shared.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.app.AppBuildInfo;
import app.callback3.CompletionListener;
import app.componentlocator.ServiceLocator;
import app.datetime2.DateUtils;
import app.dialog2.TextDialog;
import app.numparse.NumberParser;
import ui.loading.LoadingDialog;
import dialog.CommDialog;
import app.toast.Toaster;
import app.vas.VasGetInfoUtils;

import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.entity.DefenceWorkGroup;
import com.landalia.device_setting.view.ProgressSmallView;
import com.landalia.device_setting.view.ProgressTextView;
import com.landalia.g_saas.entity.ContactConfig;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger2;
import radiodialog.RadioSelectDialog;
import app.format.GroupingNumberFormatter;
import text.StringFormatter;
import command.DeviceCommander;
import tracking.EventTracker;

/**
 * Acts as its own click listener for the three mode radio buttons, the switches and the format row
 * wired in initComponent. It expects a Serializable Contact under the "contact" argument.
 */
public class RecordControlFrag extends BaseFragment implements View.OnClickListener{

    private String idOrIp;
    /**
     * The hosting Activity, captured in onCreateView. It is used to build dialogs and to send the
     * broadcasts this fragment emits.
     */
    private Context mContext;
    private static final String TAG = "RecordControlFrag";
    /**
     * Device being configured. Most commands pass its real contact ID, password and device IP;
     * several receiver branches compare an incoming deviceId extra with its contactId.
     */
    private Contact contact;
    //录像类型
    private RadioButton rbRecordMode1;
    private RadioButton rbRecordMode2;
    private RadioButton rbRecordMode3;
    /**
     * Manual-mode record switch. Its mode state follows updateRemoteRecordState: 1 for on, 2 for
     * off, 0 while unknown or waiting, and clicks are ignored in 0.
     */
    private SwitchView svRecordSwitch;
    private ImageView arrowAlarmRecordTime;
    /**
     * Alarm record length row. updateState(0, "") shows it waiting while a set is in flight, and
     * updateState(1, text) shows the confirmed label.
     */
    private ProgressTextView ptAlarmRecordTime;
    private ImageView arrowTimedRecordTime;
    /**
     * Timed plan row, shown only in record type 2. It uses the same waiting/value states as the
     * alarm row.
     */
    private ProgressTextView ptTimedRecordTime;
    /**
     * Spinner shown while a record type change is pending or the type is unknown;
     * RET_SET_RECORD_TYPE and RET_GET_RECORD_TYPE hide it.
     */
    private ProgressSmallView pgsRecordMode;
    private RelativeLayout rlRecordMode1;
    private RelativeLayout rlRecordMode2;
    private RelativeLayout rlRecordMode3;
    /**
     * Pre-record row. It becomes visible only in record type 1 and only after a RET_GET_PRE_RECORD
     * reply has set isSupportPreRecored.
     */
    private RelativeLayout rlPreRecordSwitch;
    private RelativeLayout cloude_record_rl;
    /**
     * Hint shown only when the cloud upload status is 0, as drawn by
     * updateUploadCloudPlayBackStatus.
     */
    private TextView upload_tip_tv;
    /**
     * Cloud upload switch. The click handler sets uploadCloudPlaybackStatus before the device
     * answers, and the ACK reply keeps or reverts that value.
     */
    private SwitchView uploadRecordSwitch;
    private LinearLayout upload_cloud_ll;

    private SwitchView svPreRecordSwitch;
    private SwitchView svRecordAudio;
    private RelativeLayout rlRecordAudio;
    /**
     * Loading overlay, hidden after any RET_GET_SD_CARD_CAPACITY reply, whether or not a card is
     * present.
     */
    private RelativeLayout rl_loading;
    /**
     * No-SD view, shown on a capacity reply without a card, and only while the download video
     * level section is hidden.
     */
    private ConstraintLayout rl_no_sd;
    private LinearLayout ll_record_set;
    /**
     * Confirmed pre-record state, -1 when the reply lacks the extra. updateRecordType also resets
     * it to 0 whenever it redraws type 1 on a device with pre-record support.
     */
    private int curPreRecordState;
    /**
     * Pre-record value sent by the last click, copied into curPreRecordState only on a
     * RET_SET_PRE_RECORD result of 0.
     */
    private int curModifyPreRecordState;

    //Sdcard和Memory
    private LinearLayout storageLl;
    /**
     * Percent of SD capacity used. The RET_HIDE_SDCARD_INFO branch reads its progress back to
     * build a percent-only label.
     */
    private ProgressBar storagePb;
    private TextView storageTv;
    private RelativeLayout rlMemoryCard;
    /**
     * Spinner shown from the format confirmation until capacity rows are redrawn.
     */
    private ProgressSmallView pgsMemoryCard;
    private RelativeLayout rlSdCapacity;
    private TextView txSdCapacity;
    private RelativeLayout rlSdSurplusCapacity;
    private TextView txSdSurplusCapacity;
    private RelativeLayout rlSdFormat;
    private RelativeLayout rlUsbCapacity;
    private TextView txUsbCapacity;
    private RelativeLayout rlUsbSurplusCapacity;
    private TextView txUsbSurplusCapacity;

    /**
     * Message in the no-storage view. presentCloudView and presentLocalView set different texts
     * here.
     */
    private TextView no_storage_tip;
    /**
     * Button that leads to the cloud storage purchase flow, hidden by initNoSdcardView and
     * presentLocalView for devices that cannot use it.
     */
    private TextView tvStartStorage;
    private LinearLayout insertSDCardTip;
    /**
     * Download video level section, shown by checkSupportVas only when cloud storage is open and
     * the device config reports supportCloudPlayBackQuality 1.
     */
    private LinearLayout video_level_ll;
    /**
     * Fast/low download quality group. Its listener sends 0 for fastRbt and 1 for lowRbt.
     */
    private RadioGroup videoRg;
    private RadioButton fastRbt;
    private RadioButton lowRbt;

    /**
     * Confirmed timed plan. It is rebuilt by timeToNewDefenceGroup and replaced by modifyTimedTime
     * on a successful RET_SET_RECORD_PLAN_TIME.
     */
    private DefenceWorkGroup timedTime;
    /**
     * Plan chosen in the dialog and waiting for the device's result.
     */
    private DefenceWorkGroup modifyTimedTime;
    /**
     * Confirmed plan text, restored on the row when a plan change fails.
     */
    private String curPlanTime;
    private String curModifyPlanTime;
    /**
     * Confirmed record type: 0 is the mode tracked as manual, 1 alarm and 2 timing; -1 when the
     * reply has no type, which hides all mode rows.
     */
    private int curRecordType;
    /**
     * Record type sent by the last mode click, committed on a RET_SET_RECORD_TYPE result of 0.
     */
    private int curModifyRecordType;
    /**
     * Index 0 to 2 into the alarm length labels built in onClick and updateAlarmRecordTime; any
     * other value shows the row as waiting.
     */
    private int curAlarmRecordTime;
    private int curModifyAlarmRecordTime;
    /**
     * Confirmed manual record switch state, forced to 0 by RET_GET_REMOTE_RECORD whenever the
     * record type is not 0.
     */
    private int curRemoteRecordState;
    private int curModifyRemoteRecordState;

    /**
     * Records that regFilter has run. Registration itself is handed to RegisterReceiverUtils
     * together with the fragment's lifecycle.
     */
    private boolean isRegFilter = false;

    /**
     * Counts RET_GET_USB_CAPACITY replies whose state is not 1. It is only ever incremented, so
     * the REPLACE_MAIN_CONTROL broadcast that depends on it goes out at most once per fragment
     * instance.
     */
    private int count = 0;

    private CommonDialog sdFormatDialog;
    /**
     * Set when the start-storage button is pressed. A matching RET_GET_DEVICE_INFO reply clears it
     * and opens the purchase page.
     */
    private boolean isClickToStartBtn = false;

    /**
     * Spinner shown while a download quality change is pending.
     */
    private ProgressSmallView pgs_record_format;

    /**
     * Last confirmed download quality, 0 for fast and 1 for low; the ACK failure branch uses it to
     * restore the radio buttons.
     */
    private int currentVideoQuality = 0;

    /**
     * Alarm length picker, created on first use and then reused with the current index
     * preselected.
     */
    private RadioSelectDialog radioDialog;
    /**
     * Timed plan picker, created on first use and reused.
     */
    private RecordPlanTimeDialog selectTimeDialog;
    /**
     * Loading dialog shown while the firmware version is queried in toCloudService; onPause and
     * onDestroyView dismiss it.
     */
    private LoadingDialog dialog;

    /**
     * Delay in milliseconds (20000, so 20 seconds) before toCloudService gives up waiting and
     * shows an error toast.
     */
    public static final int WHAT_GET_VETSION_TIMEOUT = 20000;
    /**
     * Set to 1 in checkSupportVas when cloud storage is open and the device supports Vas. A
     * no-card capacity reply then switches the no-storage text to the local view.
     */
    private int cloudeState = 0;
    /**
     * True until the first checked-change callback of videoRg. That callback is swallowed, so it
     * sends no setting.
     */
    private boolean firstIn = true;

    /**
     * Cloud upload status: -1 until RET_GET_UPLOAD_CLOUD_PLAYBACK arrives, then 0 or 1. Clicks
     * change it before the device answers.
     */
    private int uploadCloudPlaybackStatus = -1;

    /**
     * Handles a choice in the alarm length picker. Picking the current index returns early and
     * leaves the dialog open; any other index is sent, the dialog closes and the row shows waiting
     * until RET_SET_RECORD_TIME.
     */
    private RadioSelectDialog.OnRadioItemSelectedListener alarmTimesClickListener = new RadioSelectDialog.OnRadioItemSelectedListener() {
        @Override
        public void onItemSelected(int index, String name) {
            if (index == curAlarmRecordTime) return;
            // Only the pending value is stored here. curAlarmRecordTime changes only when the
            // device reports success.
            curModifyAlarmRecordTime = index;
            DeviceCommander.getInstance().setAlarmRecordTime(contact.getRealContactID(),contact.contactPassword,curModifyAlarmRecordTime,contact.getDeviceIp());
            radioDialog.dismiss();
            ptAlarmRecordTime.updateState(0, "");
        }
    };

    /**
     * Connects the plan picker to the device. onTimeChanged edits the working copy in place, and
     * onTimeSelected sends the finished window.
     */
    private RecordPlanTimeDialog.OnTimeSelectListener timeSelectListner = new RecordPlanTimeDialog.OnTimeSelectListener() {
        @Override
        public void onTimeSelected(AlertDialog dialog, DefenceWorkGroup group, int position, int isStart) {
            if (selectTimeDialog != null && selectTimeDialog.isShowing()) {
                selectTimeDialog.dismiss();
            }
            // The edited group is held as pending. RET_SET_RECORD_PLAN_TIME copies it into
            // timedTime only on result 0.
            modifyTimedTime = group;
            // Builds the plan string from the four parts with the same formatter that
            // timeToNewDefenceGroup uses to show the confirmed plan.
            curModifyPlanTime = DateUtils.formatTimeParts(
                    group.getStartHour(),
                    group.getStartMinute(),
                    group.getEndHour(),
                    group.getEndMinute()
            );
            DeviceCommander.getInstance().setTimedRecordTime(contact.getRealContactID(), contact.contactPassword,
                            curModifyPlanTime, contact.getDeviceIp());
            // Puts the row into its waiting state until RET_SET_RECORD_PLAN_TIME redraws it with
            // either the new or the old plan.
            ptTimedRecordTime.updateState(0, "");
        }

        @Override
        public void onTimeChanged(TextView textView, int position, int isStart, DefenceWorkGroup group) {
            switch (isStart) {
                case 0:
                    group.setStartHour((byte) position);
                    break;
                case 1:
                    group.setStartMinute((byte) position);
                    break;
                case 2:
                    group.setEndHour((byte) position);
                    break;
                case 3:
                    group.setEndMinute((byte) position);
                    break;
            }
            textView.setText(group.formatStartTime() + "-" + group.formatEndTime());
        }
    };

    /**
     * Starts the cloud storage purchase in one of three ways. If addType is not 1, a dialog offers
     * a web page. If the firmware version is unknown, it queries the device and waits. Otherwise
     * it opens the purchase page directly.
     */
    private void toCloudService() {
        if (contact == null) return;
        if (contact.getAddType() != 1) {
            TextDialog textDialog = new TextDialog(mContext);
            textDialog.setMessage(mContext.getResources().getString(R.string.cloud_pay_tips));
            textDialog.setConfirmText(mContext.getResources().getString(R.string.go_purchase));
            textDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                    IDebugApi api = ServiceLocator.getInstance().getService(IDebugApi.class);
                    // The URL comes only from the debug API service. When that service is absent
                    // the URL stays null and the confirm button opens nothing.
                    String url = null;
                    if (api != null) {
                        url = api.getWebServerUrl().getCloudUrl(contact.contactId);
                    }
                    if (webViewApi != null && mContext != null && !TextUtils.isEmpty(url)) {
                        webViewApi.startWebActivity(mContext, url, null, null, null, null, null, null, null, false, "", null);
                    }
                }
            });
            textDialog.show();
            return;
        }
        String cur_version = contact.cur_version;
        // An empty version, "0" or "1" counts as unknown. The receiver's RET_GET_DEVICE_INFO
        // branch stores the version and, since isClickToStartBtn is set, opens the purchase page.
        if (TextUtils.isEmpty(cur_version) || "0".equals(cur_version) || "1".equals(cur_version)) {
            dialog = new LoadingDialog(mContext);
            dialog.show();
            dialog.setCancelable(false);
            DeviceCommander.getInstance().queryVasState(contact.contactId, contact.contactPassword, contact.getDeviceIp());
            // One-shot timer: after WHAT_GET_VETSION_TIMEOUT it posts to the UI thread, dismisses
            // the loading dialog if still showing and shows an error toast. When the fragment is
            // no longer attached (getActivity null), nothing runs.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                if (mContext != null) {
                                    Toaster.showShortResAlt(R.string.loading_data_error);
                                }
                            }
                        });
                    }
                }
            }, WHAT_GET_VETSION_TIMEOUT);
        } else {
            toVasServiceBuyPage();
        }
    }

    /**
     * Opens the Vas web page for this contact with the application context and a fixed source tag,
     * then finishes the hosting activity, so this settings screen closes.
     */
    private void toVasServiceBuyPage() {
        IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
        if (webViewApi != null) {
            webViewApi.openVasMainWebView(AppBuildInfo.application, contact.contactId,
                    "设备列表页_设置录像_去开通", null, null);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Requires a Bundle with a Contact under "contact". A missing bundle or contact throws
        // here.
        contact = (Contact) bundle.getSerializable("contact");
        idOrIp = contact.getContactId();

        View rootView = inflater.inflate(R.layout.fragment_record_control, container, false);
        initComponent(rootView);

        regFilter();
        initData();
        // The capacity reply fills the storage section, decides whether the record settings or the
        // no-SD view are shown, and hides rl_loading.
        DeviceCommander.getInstance().requestSdCapacity(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());

        return rootView;
    }

    /**
     * Starts the status requests and wires the two quality groups. A contact with mode 1 skips the
     * Vas check and asks for the record status at once; every other mode goes through
     * checkSupportVas first.
     */
    private void initData() {
        uploadCloudPlaybackStatus = -1;
        if (contact != null) {
            if (contact.mode != 1) {
                checkSupportVas(contact);
            } else {
                DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
            }
        }
        videoRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 首次进入时的选中回调不下发设置
                if (firstIn) {
                    firstIn = false;
                    return;
                }
                Log.e("RecordControl", "checkid = " + checkedId);
                pgs_record_format.setVisibility(View.VISIBLE);
                // Both buttons are set explicitly and the matching value (0 fast, 1 low) is sent.
                // RET_DOWNLOAD_VIDEO_QUALITY or an ACK result of 9997 hides the spinner again.
                if (checkedId == fastRbt.getId()) {
                    fastRbt.setChecked(true);
                    lowRbt.setChecked(false);
                    if (contact != null) {
                        DeviceCommander.getInstance().setDownloadVideoQuality(contact.contactId, contact.getPassword(), 0, contact.getDeviceIp());
                    }
                } else if (checkedId == lowRbt.getId()) {
                    lowRbt.setChecked(true);
                    fastRbt.setChecked(false);
                    if (contact != null) {
                        DeviceCommander.getInstance().setDownloadVideoQuality(contact.contactId, contact.getPassword(), 1, contact.getDeviceIp());
                    }
                }
            }
        });
        rgSDQuality.setOnCheckedChangeListener((group, checkedId) -> {
            // Only reacts when the checked button is being pressed, so the setChecked calls in
            // initSDQualityLayout do not send a command back to the device.
            if (!getView().findViewById(checkedId).isPressed()) {
                Logger2.debug(TAG, "not press set");
                return;
            }
            Logger2.info(TAG, "sdQuality check changed");
            pgsSDRecordQuality.setVisibility(View.VISIBLE);
            rbOpenSDRecord.setChecked(checkedId == rbOpenSDRecord.getId());
            rbCloseSDRecord.setChecked(checkedId != rbOpenSDRecord.getId());
            if (contact != null) {
                // The value sent is 1 for the open button and 2 for the close button, the same
                // values that initSDQualityLayout reads back from RET_OPEN_SDCARD_SD_RECORD.
                int quality = rbOpenSDRecord.isChecked() ? 1 : 2;
                Logger2.info(TAG, "sdQuality check changed:" + quality);
                DeviceCommander.getInstance().setSdcardQuality(contact.contactId, contact.getPassword(), quality, contact.getDeviceIp());
            }
        });
        // Order matters: a contact found in the list first clears hideSDCard, then a config with
        // getHideSDCardInfo 1 sets it again, so the config wins.
        if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().hasContact(contact.getRealContactID())) {
            hideSDCard = false;
        }
        ContactConfig config = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(contact.getRealContactID());
        if (config != null && config.getHideSDCardInfo() == 1) {
            hideSDCard = true;
        }
    }

    /**
     * Binds every view field and must run before any code that touches them. It also calls
     * detectLanguageToShowView and initNoSdcardView, which read contact, so contact must already
     * be set.
     */
    public void initComponent(View view) {
        pgsRecordMode = (ProgressSmallView) view.findViewById(R.id.pgs_record_mode);
        rlRecordMode1 = (RelativeLayout) view.findViewById(R.id.rl_record_mode1);
        rlRecordMode2 = (RelativeLayout) view.findViewById(R.id.rl_record_mode2);
        rlRecordMode3 = (RelativeLayout) view.findViewById(R.id.rl_record_mode3);
        rbRecordMode1 = (RadioButton) view.findViewById(R.id.rb_record_mode1);
        rbRecordMode2 = (RadioButton) view.findViewById(R.id.rb_record_mode2);
        rbRecordMode3 = (RadioButton) view.findViewById(R.id.rb_record_mode3);
        svRecordSwitch = (SwitchView) view.findViewById(R.id.sv_record_switch);
        arrowAlarmRecordTime = (ImageView) view.findViewById(R.id.arrow_alarm_record_time);
        ptAlarmRecordTime = (ProgressTextView) view.findViewById(R.id.pt_alarm_record_time);
        arrowTimedRecordTime = (ImageView) view.findViewById(R.id.arrow_timed_record_time);
        ptTimedRecordTime = (ProgressTextView) view.findViewById(R.id.pt_timed_record_time);
        ptAlarmRecordTime.setProgressPosition(2);
        ptTimedRecordTime.setProgressPosition(2);

        rl_no_sd = (ConstraintLayout) view.findViewById(R.id.rl_no_sd);
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);

        ll_record_set = (LinearLayout) view.findViewById(R.id.ll_record_set);

        ptAlarmRecordTime.setIsNeedClickable(false);
        ptTimedRecordTime.setIsNeedClickable(false);

        rlPreRecordSwitch = (RelativeLayout) view.findViewById(R.id.rl_pre_record_switch);
        svPreRecordSwitch = (SwitchView) view.findViewById(R.id.sv_pre_record_switch);

        storageLl = (LinearLayout) view.findViewById(R.id.storage_ll);
        storagePb = (ProgressBar) view.findViewById(R.id.storage_pb);
        storageTv = (TextView) view.findViewById(R.id.storage_tv);

        rlMemoryCard = (RelativeLayout) view.findViewById(R.id.rl_memory_card);
        pgsMemoryCard = (ProgressSmallView) view.findViewById(R.id.pgs_memory_card);
        rlSdCapacity = (RelativeLayout) view.findViewById(R.id.rl_sd_capacity);
        txSdCapacity = (TextView) view.findViewById(R.id.tx_sd_capacity);
        rlSdSurplusCapacity = (RelativeLayout) view.findViewById(R.id.rl_sd_surplus_capacity);
        txSdSurplusCapacity = (TextView) view.findViewById(R.id.tx_sd_surplus_capacity);
        rlSdFormat = (RelativeLayout) view.findViewById(R.id.rl_sd_format);
        rlUsbCapacity = (RelativeLayout) view.findViewById(R.id.rl_usb_capacity);
        txUsbCapacity = (TextView) view.findViewById(R.id.tx_usb_capacity);
        rlUsbSurplusCapacity = (RelativeLayout) view.findViewById(R.id.rl_usb_surplus_capacity);
        txUsbSurplusCapacity = (TextView) view.findViewById(R.id.tx_usb_surplus_capacity);
        no_storage_tip = (TextView) view.findViewById(R.id.no_storage_tip);
        tvStartStorage = view.findViewById(R.id.tv_start_storage);
        insertSDCardTip = view.findViewById(R.id.insert_sdcard_tip);

        video_level_ll = view.findViewById(R.id.video_level_ll);
        videoRg = view.findViewById(R.id.video_rg);
        fastRbt = view.findViewById(R.id.fast_rbt);
        lowRbt = view.findViewById(R.id.low_rbt);
        sdcard_ll = view.findViewById(R.id.sdcard_ll);
        llSDCardQuality = view.findViewById(R.id.ll_sdcard_quality);
        rgSDQuality = view.findViewById(R.id.rg_sd_quality);
        rbCloseSDRecord = view.findViewById(R.id.rb_close_sd_record);
        rbOpenSDRecord = view.findViewById(R.id.rb_open_sd_record);
        pgsSDRecordQuality = view.findViewById(R.id.pgs_sd_record_quality);
        pgs_record_format = view.findViewById(R.id.pgs_record_format);
        upload_tip_tv = view.findViewById(R.id.upload_tip_tv);
        cloude_record_rl = view.findViewById(R.id.cloude_record_rl);
        uploadRecordSwitch = view.findViewById(R.id.upload_record_switch);
        upload_cloud_ll = view.findViewById(R.id.upload_cloud_ll);

        record_quality_ll = view.findViewById(R.id.record_quality_ll);

        rlRecordAudio = view.findViewById(R.id.rl_record_audio);
        svRecordAudio = view.findViewById(R.id.sv_record_audio);

        // 根据是否支持智慧套餐进行显示
        detectLanguageToShowView();
        initNoSdcardView(view);

        rbRecordMode1.setOnClickListener(this);
        rbRecordMode2.setOnClickListener(this);
        rbRecordMode3.setOnClickListener(this);
        svRecordSwitch.setOnClickListener(this);
        svPreRecordSwitch.setOnClickListener(this);
        svRecordAudio.setOnClickListener(this);
        rlSdFormat.setOnClickListener(this);
        uploadRecordSwitch.setOnClickListener(this);
    }

    /**
     * False until a RET_GET_PRE_RECORD reply arrives. After that, updateRecordType shows the
     * pre-record row whenever it draws type 1.
     */
    private boolean isSupportPreRecored;

    /**
     * Shows the start-storage button and the record audio row only for Vas devices with cloud
     * playback support that are not addType 2, not mode 1 and not 4G. All other devices get the
     * button hidden and skip the audio row here.
     */
    private void initNoSdcardView(View view) {
        if (!contact.isSupportVas || !VasGetInfoUtils.isCloudPlaybackSupported()
                || contact.getAddType() == 2 || contact.mode == 1
                || contact.isSupport4G()) {
            tvStartStorage.setVisibility(View.GONE);
            return;
        }

        tvStartStorage.setVisibility(View.VISIBLE);
        ContactConfig contactConfig = contact.getContactConfig();
        // A recordNoAudio of 0 leaves the audio row hidden. Any other value shows it: 1 maps to
        // switch mode 2, and every other nonzero value maps to mode 1.
        if (contactConfig != null && contactConfig.getRecordNoAudio() != 0) {
            rlRecordAudio.setVisibility(View.VISIBLE);
            svRecordAudio.setModeStatde(1 == contactConfig.getRecordNoAudio() ? 2 : 1);
        }

        tvStartStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickToStartBtn = true;
                toCloudService();
            }
        });
    }


    /**
     * Dispatches every registered action by name. ACK_* branches react to a command's
     * acknowledgement code, and RET_* branches carry the actual values. Only some branches compare
     * the deviceId extra with this contact; the record type, time, plan, pre-record and capacity
     * branches apply any reply.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "action = " + intent.getAction());
            if(intent.getAction().equals("com.prinodex.RET_GET_DEVICE_INFO")){
                if (contact != null) {
                    String verison = intent.getStringExtra("cur_version");
                    String contactid = intent.getStringExtra("contactId");
                    // The version is stored only for this device. The purchase page opens only if
                    // the user pressed the start-storage button, and the flag is cleared first so
                    // a later reply does not open it again.
                    if (contact.contactId.equals(contactid)) {
                        Logger2.info(TAG, "成功获取到固件版本信息了：contactid = " + contactid + "\tcur_version = " + verison);
                        VasGetInfoUtils.updateDeviceVersion(contact, verison);
                        if (isClickToStartBtn) {
                            isClickToStartBtn = false;
                            toVasServiceBuyPage();
                        }
                    }
                }
            }else if (intent.getAction().equals("com.prinodex.RET_HIDE_SDCARD_INFO")) {
                String id = intent.getStringExtra("deviceId");
                if (contact != null && contact.contactId != null && id.equals(contact.contactId)) {
                    // Sets a sticky flag so later capacity replies also show only a percent. The
                    // label is rebuilt from the current progress; for example, progress 37 becomes
                    // 0.37f, which is formatted as a percent.
                    hasReceiveHideMsg = true;
                    String hide = GroupingNumberFormatter.INSTANCE.formatPercent(storagePb.getProgress() * 0.01f);
                    Log.e(TAG, "当前容量：" + storagePb.getProgress() + "," + hide);
                    storageTv.setText(StringFormatter.format(getResources().getString(R.string.sdcard_capacity), hide));
                }
            }  else if(intent.getAction().equals("com.prinodex.RET_GET_UPLOAD_CLOUD_PLAYBACK")){
                String deviceID = intent.getStringExtra("deviceId");
                if(contact.contactId.equals(deviceID)){
                    int status = intent.getIntExtra("result",-1);
                    // Stores the device's value so the click handler and the ACK branch can toggle
                    // and revert from it.
                    uploadCloudPlaybackStatus = status;
                    updateUploadCloudPlayBackStatus(status);
                }
            }  else if(intent.getAction().equals("com.prinodex.ACK_RET_SET_UPLOAD_CLOUD_PLAYBACK")){
                String deviceID = intent.getStringExtra("deviceId");
                Log.d(TAG,"deviceId = " + deviceID + ", " + contact.contactId);
                if(contact.contactId.equals(deviceID)){
                    int status = intent.getIntExtra("result",-1);
                    Log.d(TAG,"state = " + status);
                    // On success the switch is redrawn from the value set at click time. On
                    // failure the value flips back: for example, after turning upload on (1), a
                    // failed ACK restores 0, shows the switch off and shows the hint.
                    if(status == 0){
                        updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                        Toaster.showShortResAlt(R.string.set_success);
                    } else {
                        if(uploadCloudPlaybackStatus == 0){
                            uploadCloudPlaybackStatus = 1;
                        } else {
                            uploadCloudPlaybackStatus = 0;
                        }
                        updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                        Toaster.showShortResAlt(R.string.set_failed);
                    }
                }
            }else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_NPC_SETTINGS")) {
                int state = intent.getIntExtra("result", -1);
                // An ACK result of 9999 is forwarded as a CONTROL_SETTING_PWD_ERROR broadcast. The
                // same forwarding appears in the other ACK branches below.
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                }
            }else if (intent.getAction().equals("com.prinodex.ACK_DOWNLOAD_VIDEO_QUALITY")){
                String id = intent.getStringExtra("deviceId");
                if(contact.contactId.equals(id)){
                    int result = intent.getIntExtra("result",-1);
                    // Result 9997 hides the spinner and flips currentVideoQuality between 0 and 1.
                    // Result 9998 redraws the radio buttons from currentVideoQuality and shows an
                    // error toast. Other results leave everything unchanged.
                    switch (result){
                        case 9997:
                            pgs_record_format.setVisibility(View.GONE);
                            if(currentVideoQuality == 0){
                                currentVideoQuality = 1;
                            }else {
                                currentVideoQuality = 0;
                            }
                            break;
                        case 9998:
                            if(currentVideoQuality == 0){
                                fastRbt.setChecked(true);
                                lowRbt.setChecked(false);
                            }else {
                                fastRbt.setChecked(false);
                                lowRbt.setChecked(true);
                            }
                            Toaster.showShortResAlt(R.string.loading_data_error);
                            break;
                    }
                }

            } else if(intent.getAction().equals("com.prinodex.RET_DOWNLOAD_VIDEO_QUALITY")){
                String id = intent.getStringExtra("deviceId");
                Logger2.info(TAG,"RecordControlFrag  = " + cloudeState);
                if(contact.contactId.equals(id)){
                    pgs_record_format.setVisibility(View.GONE);
                    int result = intent.getIntExtra("result", -1);
                    // Results 0 and 1 set both the stored quality and the buttons. Any other
                    // result only hides the spinner.
                    switch (result){
                        case 0:
                            currentVideoQuality = 0;
                            fastRbt.setChecked(true);
                            lowRbt.setChecked(false);
                            break;
                        case 1:
                            currentVideoQuality = 1;
                            fastRbt.setChecked(false);
                            lowRbt.setChecked(true);
                            break;
                    }
                }
            }else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_RECORD_TYPE")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                } else if (state == 9998) {
                    Log.e("my", "net error resend:set npc settings record type");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_RECORD_TYPE")) {
                int state = intent.getIntExtra("result", -1);
                // Re-enables the mode rows and hides the spinner on any result. Success commits
                // the pending type and, for any type other than 0, turns the manual switch off.
                setAllRecodeRadioEnabled(true);
                pgsRecordMode.setVisibility(View.GONE);
                if (state == 0) {
                    curRecordType = curModifyRecordType;
                    updateRecordType(curRecordType);
                    if(curRecordType != 0){
                        closeRemoteRecordSwitch();
                    }
                    Toaster.showShortResAlt(R.string.set_success);
                } else {
                    updateRecordType(curRecordType);
                    Toaster.showShortResAlt(R.string.set_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_RECORD_TYPE")) {
                // A reply without a type gives -1, which makes updateRecordType hide all three
                // rows and show the spinner, right after showRadioLayout has made them visible.
                curRecordType = intent.getIntExtra("type", -1);
                showRadioLayout();
                pgsRecordMode.setVisibility(View.GONE);
                updateRecordType(curRecordType);
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_RECORD_TIME")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                } else if (state == 9998) {
                    Log.e("my", "net error resend:set npc settings record time");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_RECORD_TIME")) {
                int state = intent.getIntExtra("result", -1);
                // Success commits the pending index. Failure redraws the old one; both also show a
                // toast.
                if (state == 0) {
                    curAlarmRecordTime = curModifyAlarmRecordTime;
                    updateAlarmRecordTime(curAlarmRecordTime);
                    Toaster.showShortResAlt(R.string.set_success);
                } else {
                    updateAlarmRecordTime(curAlarmRecordTime);
                    Toaster.showShortResAlt(R.string.set_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_RECORD_TIME")) {
                curAlarmRecordTime = intent.getIntExtra("time", -1);
                updateAlarmRecordTime(curAlarmRecordTime);
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_RECORD_PLAN_TIME")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_RECORD_PLAN_TIME")) {
                int state = intent.getIntExtra("result", -1);
                // The row is redrawn with the committed plan on success, or the previous plan on
                // failure.
                if (state == 0) {
                    curPlanTime = curModifyPlanTime;
                    timedTime = modifyTimedTime;
                    ptTimedRecordTime.updateState(1, curPlanTime);
                    Toaster.showShortResAlt(R.string.set_success);
                } else {
                    ptTimedRecordTime.updateState(1, curPlanTime);
                    Toaster.showShortResAlt(R.string.set_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_RECORD_PLAN_TIME")) {
                // Parsed by timeToNewDefenceGroup into timedTime, which also draws the row.
                curPlanTime = intent.getStringExtra("time");
                Log.e("time", curPlanTime);
                timeToNewDefenceGroup(curPlanTime);
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_REMOTE_RECORD")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                } else if (state == 9998) {
                    Log.e("my", "net error resend:set remote record");
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_REMOTE_RECORD")) {
                // The state is read but not used. The switch is redrawn by asking for the
                // record status again (RET_GET_REMOTE_RECORD).
                intent.getIntExtra("state", -1);
                DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(),contact.contactPassword,contact.getDeviceIp());
            }else if (intent.getAction().equals("com.prinodex.RET_GET_REMOTE_RECORD")) {
                String id = intent.getStringExtra("deviceId");
                // A deviceId of "1" is accepted without comparing it to the contact. Any other
                // empty or non-matching id is ignored.
                if (!"1".equals(id)) {
                    if (TextUtils.isEmpty(id)) return;
                    if (contact == null || !id.equals(contact.contactId)) return;
                }
                curRemoteRecordState = intent.getIntExtra("state", -1);
                // The manual switch only applies to type 0, so for alarm or timed recording it is
                // always drawn off.
                if(curRecordType != 0){
                    curRemoteRecordState = 0;
                }
                updateRemoteRecordState(curRemoteRecordState);
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_PRE_RECORD")) {
                // This acknowledgement is read from the "state" extra, while the other ACK
                // branches read "result".
                int state = intent.getIntExtra("state", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_PRE_RECORD")) {
                int state = intent.getIntExtra("result", -1);
                // Success commits the pending value without a toast. Failure redraws the old value
                // and shows a toast.
                if (state == 0) {
                    curPreRecordState = curModifyPreRecordState;
                    updatePreRecordState(curPreRecordState);
                } else {
                    updatePreRecordState(curPreRecordState);
                    Toaster.showShortResAlt(R.string.set_failed);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_PRE_RECORD")) {
                curPreRecordState = intent.getIntExtra("state", -1);
                // Receiving this reply at all marks pre-record as supported. The row is shown here
                // only when the current type is already 1.
                isSupportPreRecored = true;
                if (curRecordType == 1) {
                    rlPreRecordSwitch.setVisibility(View.VISIBLE);
                }
                updatePreRecordState(curPreRecordState);
            } else if (intent.getAction().equals("com.prinodex.ACK_GET_SD_CARD_CAPACITY")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_SD_CARD_CAPACITY")) {
                int total_capacity = intent.getIntExtra("total_capacity", -1);
                int remain_capacity = intent.getIntExtra("remain_capacity", -1);
                int state = intent.getIntExtra("state", -1);
                int sDcardID = intent.getIntExtra("SDcardID", -1);
                // A state of 1 means a card is present, which sets haveSDCard before
                // initSDQualityLayout reads it below. Size rows are filled only when SDcardID is
                // 16, the same ID that formatSdCard sends.
                if (state == 1) {
                    haveSDCard = true;
                    if (sDcardID == 16) {
                        txSdCapacity.setText(String.valueOf(total_capacity) + "M");
                        txSdSurplusCapacity.setText(String.valueOf(remain_capacity) + "M");

                        rlMemoryCard.setVisibility(View.VISIBLE);
                        pgsMemoryCard.setVisibility(View.GONE);

                        storageLl.setVisibility(View.VISIBLE);
                        try {
                            // Integer percent used. For example, total 1000 and remaining 250 give
                            // (750 * 100) / 1000 = 75. A total of 0 throws ArithmeticException,
                            // which is caught and sets the bar to 0.
                            storagePb.setProgress((total_capacity - remain_capacity) * 100 / total_capacity);
                        } catch (Exception e) {
                            storagePb.setProgress(0);
                            e.printStackTrace();
                        }
                        Log.e(TAG, "总容量：" + total_capacity + ",剩余容量：" + remain_capacity);
                        String sdcardString = "";
                        // 隐藏SD卡信息时只显示百分比
                        if (hideSDCard || hasReceiveHideMsg) {
                            sdcardString = GroupingNumberFormatter.INSTANCE.formatPercent(storagePb.getProgress() * 0.01f);
                        } else {
                            sdcardString = (total_capacity - remain_capacity) + "M" + "/" + total_capacity + "M";
                        }
                        storageTv.setText(StringFormatter.format(getResources().getString(R.string.sdcard_capacity), sdcardString));
                        // The format row is never offered for contactType 2.
                        if (contact.contactType != 2) {
                            rlSdFormat.setVisibility(View.VISIBLE);
                        }
                    }

                    sdcard_ll.setVisibility(View.VISIBLE);

                    ll_record_set.setVisibility(View.VISIBLE);

                    if (contact != null) {
                        // SD quality and audio settings come from the list's copy of the contact.
                        // That copy's config is also what the RET_OPEN_SDCARD_SD_RECORD and
                        // RET_RECORD_WITHOUT_AUDIO branches update.
                        Contact contactFromList = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.contactId);
                        if (contactFromList != null) {
                            ContactConfig contactConfig = contactFromList.getContactConfig();
                            if (contactConfig != null) {
                                int sdcardVideoQuality = contactConfig.getSdcardVideoQuality();
                                initSDQualityLayout(sdcardVideoQuality);

                                int noAudio = contactConfig.getRecordNoAudio();
                                if (noAudio != 0) {
                                    rlRecordAudio.setVisibility(View.VISIBLE);
                                    svRecordAudio.setModeStatde(1 == noAudio ? 2 : 1);
                                }

                            }
                        }
                    }
                } else {
                    haveSDCard = false;
                    storageLl.setVisibility(View.GONE);
                    rlMemoryCard.setVisibility(View.GONE);
                    rlSdFormat.setVisibility(View.GONE);
                    sdcard_ll.setVisibility(View.GONE);
                    // The no-SD view appears only when the download video level section is hidden.
                    // With cloud storage open (cloudeState 1), its text switches to the local
                    // SD-card wording.
                    if(video_level_ll.getVisibility() != View.VISIBLE){
                        rl_no_sd.setVisibility(View.VISIBLE);
                        if(cloudeState == 1){
                            presentLocalView();
                        }
                    }
                    llSDCardQuality.setVisibility(View.GONE);
                }
                // The loading overlay goes away after any capacity reply, so the user sees either
                // the settings or the no-SD view.
                rl_loading.setVisibility(View.GONE);
            } else if (intent.getAction().equals("com.prinodex.ACK_GET_SD_CARD_FORMAT")) {
                int state = intent.getIntExtra("result", -1);
                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                } else if (state == 9996) {
                    Toaster.showShortResAlt(R.string.set_failed_for_mine_lower);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_SD_CARD_FORMAT")) {
                int state = intent.getIntExtra("result", -1);
                // Result 80 refreshes the capacity, which redraws the rows hidden when formatting
                // was confirmed. Results 81, 82 and 103 only show their toasts. The record status
                // is requested again for every result.
                if (state == 80) {
                    DeviceCommander.getInstance()
                            .requestSdCapacity(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    Toaster.showShortResAlt(R.string.formatting_sdcard);
                } else if (state == 81) {
                    Toaster.showShortResAlt(R.string.format_sdcard_failed);
                } else if (state == 82) {
                    Toaster.showShortResAlt(R.string.record_mode_change);
                } else if ((state == 103)) {
                    Toaster.showShortResAlt(R.string.format_failed_time_out);
                }

                DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
            } else if (intent.getAction().equals("com.prinodex.RET_GET_USB_CAPACITY")) {
                int total_capacity = intent.getIntExtra("total_capacity", -1);
                int remain_capacity = intent.getIntExtra("remain_capacity", -1);
                int state = intent.getIntExtra("state", -1);
                int sDcardID = intent.getIntExtra("SDcardID", -1);
                // USB rows are filled only for state 1 with SDcardID 0. Any other state hides them
                // and counts toward the one-time REPLACE_MAIN_CONTROL broadcast.
                if (state == 1) {
                    if (sDcardID == 0) {
                        rlMemoryCard.setVisibility(View.VISIBLE);
                        rlUsbCapacity.setVisibility(View.VISIBLE);
                        rlUsbSurplusCapacity.setVisibility(View.VISIBLE);
                        txUsbCapacity.setText(String.valueOf(total_capacity) + "M");
                        txUsbSurplusCapacity.setText(String.valueOf(remain_capacity) + "M");
                    }
                } else {
                    // contactType 7 sends the broadcast on the first non-1 reply; other types send
                    // it on the second. For example, a type 3 device sends nothing on the first
                    // failure and sends it on the second.
                    count += 1;
                    if (contact.contactType ==7) {
                        if (count == 1) {
                            Intent intentReplaceMain = new Intent();
                            intentReplaceMain.setAction("com.prinodex.REPLACE_MAIN_CONTROL");
                            mContext.sendBroadcast(intentReplaceMain);
                            Toaster.showShortResAlt(R.string.record_mode_change);
                        }
                    } else {
                        if (count == 2) {
                            Intent intentMain = new Intent();
                            intentMain.setAction("com.prinodex.REPLACE_MAIN_CONTROL");
                            mContext.sendBroadcast(intentMain);
                            Toaster.showShortResAlt(R.string.record_mode_change);
                        }
                    }
                    rlMemoryCard.setVisibility(View.GONE);
                    rlUsbCapacity.setVisibility(View.GONE);
                    rlUsbSurplusCapacity.setVisibility(View.GONE);
                }
            }else if("com.prinodex.RET_OPEN_SDCARD_SD_RECORD".equals(intent.getAction())){
                Logger2.info(TAG,"RET_SDCARD_QUALITY,contact is null:" + (contact == null));
                if(contact != null){
                    String deviceId = intent.getStringExtra("deviceId");
                    int quality = intent.getIntExtra("result", 0);
                    Logger2.info(TAG,"RET_SDCARD_QUALITY,contactId:" + deviceId + ",result:" + quality);
                    if(deviceId != null && deviceId.equals(contact.contactId)){
                        // Stores the result in the list contact's config, so later capacity
                        // replies draw the same value, then redraws the SD quality group. Replies
                        // for other devices are ignored.
                        pgsSDRecordQuality.setVisibility(View.GONE);
                        Contact contactInList = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.contactId);
                        if(contactInList != null && contactInList.getContactConfig() != null){
                            contactInList.getContactConfig().setSdcardVideoQuality(quality);
                        }
                        initSDQualityLayout(quality);
                    }
                }
            } else if("com.prinodex.ACK_SET_SDCARD_QUALITY".equals(intent.getAction())){
                String deviceId = intent.getStringExtra("deviceId");
                if(contact.contactId.equals(deviceId)){
                    int result = intent.getIntExtra("result", 0);
                    Logger2.info(TAG,"ACK_SET_SDCARD_QUALITY result:" + result);
                    if(result != 0){
                        Toaster.showShortResAlt( R.string.modify_failed);
                    }
                    // The spinner is hidden on any result, and the record status is requested
                    // again to refresh the row (RET_OPEN_SDCARD_SD_RECORD).
                    DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    pgsSDRecordQuality.setVisibility(View.GONE);
                }
            } else if("com.prinodex.RET_SET_RECORD_WITHOUT_AUDIO".equals(intent.getAction())){
                String deviceId = intent.getStringExtra("deviceId");
                if(contact == null || TextUtils.isEmpty(contact.contactId) ||!contact.contactId.equals(deviceId)){
                    return;
                }
                // A nonzero result shows a toast. Either way the record status is requested again
                // so the audio switch is redrawn from the device.
                int state = intent.getIntExtra("result", 0);
                Logger2.info(TAG,"RET_SET_RECORD_WITHOUT_AUDIO deviceId:" + deviceId + ",state:" + state);
                if(state != 0){
                    Toaster.showShortResAlt( R.string.modify_failed);
                }

                DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
            }else if("com.prinodex.RET_RECORD_WITHOUT_AUDIO".equals(intent.getAction())){
                String deviceId = intent.getStringExtra("deviceId");
                int state = intent.getIntExtra("result", 0);
                Logger2.info(TAG,"RET_RECORD_WITHOUT_AUDIO,deviceId:" + deviceId + ",result:" + state);

                if(contact == null || TextUtils.isEmpty(contact.contactId) ||!contact.contactId.equals(deviceId)){
                    return;
                }

                // Updates the list copy's config first. A nonzero result shows the row, and 1 maps
                // to switch mode 2 while any other value maps to 1, matching initNoSdcardView. A
                // result of 0 leaves the row's visibility unchanged.
                Contact contactInList = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contact.contactId);
                if(contactInList != null && contactInList.getContactConfig() != null){
                    contactInList.getContactConfig().setRecordNoAudio(state);
                }
                if(state != 0){
                    rlRecordAudio.setVisibility(View.VISIBLE);
                }
                svRecordAudio.setModeStatde(1 == state ? 2 : 1);
            }
        }
    };


    /**
     * 根据设备是否支持云服务显示
     */
    private void detectLanguageToShowView() {
        // Does nothing when mContext is null. onCreateView sets it before initComponent calls this
        // method.
        if (mContext != null) {
            if (!contact.isSupportVas || contact.mode == 1 || contact.isSupport4G()) {
                // 非Vas，局域网，4g 设备始终显示开启SD卡playback录像
                presentLocalView();
            } else {
                presentCloudView();
            }
        }
    }

    /**
     * 显示支持云服务的playback
     */
    private void presentCloudView() {
        // Shows the cloud texts: the insert-card tip, the start-storage button and the insert-card
        // hint.
        no_storage_tip.setText(R.string.tips_not_insert_sdcard);
        tvStartStorage.setVisibility(View.VISIBLE);
        insertSDCardTip.setVisibility(View.VISIBLE);
    }

    /**
     * 显示仅支持SD卡存储的提示
     */
    private void presentLocalView() {
        String sdcard = getString(R.string.sd_card);
        String tips = getString(R.string.play_back_storage_tip);
        // Builds the message as the SD card label, a line break and the storage tip in brackets.
        // It also hides both cloud-only views.
        no_storage_tip.setText(sdcard + "\n(" + tips + ")");
        tvStartStorage.setVisibility(View.GONE);
        insertSDCardTip.setVisibility(View.GONE);
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_record_mode1) {
            EventTracker.trackEvent("TF_record_set_manual", "TF_record_set_manual");
            // Mode 0 has no editor, so clicking it while already active does nothing.
            if (curRecordType == 0) return;
            // The new type is drawn before the device answers. RET_SET_RECORD_TYPE either commits
            // it or redraws the confirmed type.
            setAllRecodeRadioEnabled(false);
            curModifyRecordType = 0;
            updateRecordType(curModifyRecordType);
            pgsRecordMode.setVisibility(View.VISIBLE);
            DeviceCommander.getInstance().setRecordType(contact.getRealContactID(), contact.contactPassword,curModifyRecordType,contact.getDeviceIp());
        } else if (v.getId() == R.id.rb_record_mode2) {
            EventTracker.trackEvent("TF_record_set_alarm", "TF_record_set_alarm");
            if (curRecordType != 1) {
                setAllRecodeRadioEnabled(false);
                curModifyRecordType = 1;

                updateRecordType(curModifyRecordType);

                pgsRecordMode.setVisibility(View.VISIBLE);
                DeviceCommander.getInstance().setRecordType(contact.getRealContactID(), contact.contactPassword,curModifyRecordType,contact.getDeviceIp());
            } else {
                // The picker is not opened while the row is in its waiting state.
                if (ptAlarmRecordTime.getModeStatde() == 0) return;
                if (radioDialog == null) {
                    // Labels follow the stored index: 0 is a one-second label, 1 a two-minute
                    // label and 2 a three-minute label, the same mapping updateAlarmRecordTime
                    // uses.
                    String[] names = new String[3];
                    names[0] = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.time_second, requireContext(), 1);
                    names[1] = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.time_minute, requireContext(), 2);
                    names[2] = ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.time_minute, requireContext(), 3);
                    radioDialog = new RadioSelectDialog(mContext, mContext.getResources().getString(R.string.alarm_record_time_1), names, curAlarmRecordTime);
                    radioDialog.setOnItemSelectedListener(alarmTimesClickListener);
                } else {
                    radioDialog.setSelectedIndex(curAlarmRecordTime);
                }
                radioDialog.show();
            }
        } else if (v.getId() == R.id.rb_record_mode3) {
            EventTracker.trackEvent("TF_record_set_timing", "TF_record_set_timing");
            if (curRecordType != 2) {
                setAllRecodeRadioEnabled(false);
                curModifyRecordType = 2;
                updateRecordType(curModifyRecordType);

                pgsRecordMode.setVisibility(View.VISIBLE);
                DeviceCommander.getInstance().setRecordType(contact.getRealContactID(), contact.contactPassword,curModifyRecordType,contact.getDeviceIp());
            } else {
                // The plan picker is not opened while the row is waiting for a result.
                if (ptTimedRecordTime.getModeStatde() == 0) return;
                if (selectTimeDialog == null) {
                    selectTimeDialog = new RecordPlanTimeDialog(mContext);
                    selectTimeDialog.setOnTimeSelectListener(timeSelectListner);
                }
                // timedTime is set by RET_GET_RECORD_PLAN_TIME and by a successful
                // RET_SET_RECORD_PLAN_TIME. A clone is passed so that
                // edits in the dialog do not change it.
                selectTimeDialog.showWithGroup(-1, timedTime.clone(), 0);
            }
        } else if (v.getId() == R.id.sv_record_switch) {
            if (svRecordSwitch.getModeStatde() == 0) return;

            // A current state of 1 sends 0. Any other state, including -1, sends 1. The reply does
            // not redraw the switch directly; RET_SET_REMOTE_RECORD asks for the record status again.
            if (curRemoteRecordState == 1) {
                curModifyRemoteRecordState = 0;
                DeviceCommander.getInstance().setRemoteRecord(contact.getRealContactID(), contact.contactPassword,curModifyRemoteRecordState,contact.getDeviceIp());
            } else {
                curModifyRemoteRecordState = 1;
                DeviceCommander.getInstance().setRemoteRecord(contact.getRealContactID(), contact.contactPassword,curModifyRemoteRecordState,contact.getDeviceIp());
            }
            // The switch stays in mode 0, which ignores clicks, until RET_GET_REMOTE_RECORD
            // redraws it.
            svRecordSwitch.setModeStatde(0);
        } else if (v.getId() == R.id.sv_pre_record_switch) {
            if (svPreRecordSwitch.getModeStatde() == 0) return;

            // Toggles the same way as the manual switch. The value is committed in
            // RET_SET_PRE_RECORD, which also redraws the switch out of its waiting mode.
            if (curPreRecordState == 1) {
                curModifyPreRecordState = 0;
                DeviceCommander.getInstance().setPreRecord(contact.getRealContactID(), contact.contactPassword,curModifyPreRecordState,contact.getDeviceIp());
            } else {
                curModifyPreRecordState = 1;
                DeviceCommander.getInstance().setPreRecord(contact.getRealContactID(), contact.contactPassword,curModifyPreRecordState,contact.getDeviceIp());
            }
            svPreRecordSwitch.setModeStatde(0);
        } else if(v.getId() == R.id.upload_record_switch){
            if (uploadRecordSwitch.getModeStatde() == 0) return;
            // Turning on (0 to 1) is sent at once. Turning off (1) first asks for confirmation.
            // With the status still -1, nothing happens.
            if(uploadCloudPlaybackStatus == 0){
                uploadCloudPlaybackStatus = 1;
                DeviceCommander.getInstance().setUploadCloudPlayback(contact.getRealContactID(), contact.contactPassword, uploadCloudPlaybackStatus, contact.getDeviceIp());
                uploadRecordSwitch.setModeStatde(0);
            } else if(uploadCloudPlaybackStatus == 1){
                showChangeUploadStatusDialog();
            }
        } else if(v.getId() == R.id.sv_record_audio) {
            // The switch's own mode is sent as the command value, 1 or 2; mode 0 (waiting) sends
            // nothing. For example, a config recordNoAudio of 1 draws mode 2, so a click sends 2.
            int state = svRecordAudio.getModeStatde();
            Logger2.info(TAG,"state:" + state);
            if(state == 1){
                DeviceCommander.getInstance().setRecordAudio(contact.getRealContactID(), contact.contactPassword,1,contact.getDeviceIp());
                svRecordAudio.setModeStatde(0);
            }else if(state == 2){
                DeviceCommander.getInstance().setRecordAudio(contact.getRealContactID(), contact.contactPassword,2,contact.getDeviceIp());
                svRecordAudio.setModeStatde(0);
            }
        }else if (v.getId() == R.id.rl_sd_format) {
            final CommonDialog commonDialog = new CommonDialog.Builder(mContext)
                    .setCompactTitle(true)
                    .setMessage(getString(R.string.message_formatting_tips))
                    .setLeftButtonText(getString(R.string.cancel))
                    .setRightButtonText(getString(R.string.ok))
                    .create();
            commonDialog.setLeftButtonTextColor(getResources().getColor(R.color.dialog_text_color));
            commonDialog.setRightButtonTextColor(getResources().getColor(R.color.blue_text_view));
            commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onLeftBtnClick() {
                    commonDialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    commonDialog.dismiss();

                    // While formatting, the capacity rows are hidden and the spinner is shown. A
                    // RET_GET_SD_CARD_FORMAT result of 80 requests the capacity again to redraw
                    // them.
                    pgsMemoryCard.setVisibility(View.VISIBLE);
                    storageLl.setVisibility(View.GONE);
                    rlSdCapacity.setVisibility(View.GONE);
                    rlSdSurplusCapacity.setVisibility(View.GONE);
                    rlSdFormat.setVisibility(View.GONE);

                    // Formats the card with SDcardID 16, the ID whose capacity rows this screen
                    // shows.
                    DeviceCommander.getInstance().formatSdCard(contact.getRealContactID(),contact.contactPassword,16,contact.getDeviceIp());
                }
            });
            commonDialog.show();
        }
    }


    /**
     * Changes only the focusable flag of the three row layouts. It is turned off while a type
     * change is pending and back on when RET_SET_RECORD_TYPE arrives.
     */
    private void setAllRecodeRadioEnabled(boolean enable) {
        rlRecordMode1.setFocusable(enable);
        rlRecordMode2.setFocusable(enable);
        rlRecordMode3.setFocusable(enable);
    }

    /**
     * Called when the type leaves 0. If the manual switch was on, it is drawn off locally without
     * sending a command.
     */
    private void closeRemoteRecordSwitch() {
        if (curRemoteRecordState == 1) {
            curRemoteRecordState = 0;
            svRecordSwitch.setModeStatde(2);
        }
    }

    /**
     * The alarm mode row is not shown for contacts where isSmartHomeContatct is true.
     */
    private void showRadioLayout() {
        rlRecordMode1.setVisibility(View.VISIBLE);
        if (!contact.isSmartHomeContatct()) {
            rlRecordMode2.setVisibility(View.VISIBLE);
        }
        rlRecordMode3.setVisibility(View.VISIBLE);
    }

    private void hidenRadioLayout() {
        rlRecordMode1.setVisibility(View.GONE);
        rlRecordMode2.setVisibility(View.GONE);
        rlRecordMode3.setVisibility(View.GONE);
    }

    /**
     * Draws the checked radio button and the rows that belong to a type. Type 0 shows the manual
     * switch, type 1 the alarm length and pre-record rows, and type 2 the plan row. Any other
     * value hides all mode rows and shows the spinner.
     */
    private void updateRecordType(int curType) {
        if (curType == 0) {
            rbRecordMode1Checked();

            svRecordSwitch.setVisibility(View.VISIBLE);
            arrowAlarmRecordTime.setVisibility(View.GONE);
            ptAlarmRecordTime.setVisibility(View.GONE);
            rlPreRecordSwitch.setVisibility(View.GONE);
            arrowTimedRecordTime.setVisibility(View.GONE);
            ptTimedRecordTime.setVisibility(View.GONE);
        } else if (curType == 1) {
            rbRecordMode2Checked();

            svRecordSwitch.setVisibility(View.GONE);
            // For isSmartHomeContatct devices the alarm length row stays hidden even in type 1.
            if (!contact.isSmartHomeContatct()) {
                arrowAlarmRecordTime.setVisibility(View.VISIBLE);
                ptAlarmRecordTime.setVisibility(View.VISIBLE);
            }
            // Every redraw of type 1 on a pre-record device shows the switch off and sets
            // curPreRecordState to 0. This includes the redraw done when a type change fails.
            if (isSupportPreRecored) {
                svPreRecordSwitch.setModeStatde(2);
                curPreRecordState = 0;
                rlPreRecordSwitch.setVisibility(View.VISIBLE);
            }
            arrowTimedRecordTime.setVisibility(View.GONE);
            ptTimedRecordTime.setVisibility(View.GONE);
        } else if (curType == 2) {
            rbRecordMode3Checked();

            svRecordSwitch.setVisibility(View.GONE);
            arrowAlarmRecordTime.setVisibility(View.GONE);
            ptAlarmRecordTime.setVisibility(View.GONE);
            rlPreRecordSwitch.setVisibility(View.GONE);
            arrowTimedRecordTime.setVisibility(View.VISIBLE);
            ptTimedRecordTime.setVisibility(View.VISIBLE);
        } else {
            pgsRecordMode.setVisibility(View.VISIBLE);

            hidenRadioLayout();
        }
    }

    private void rbRecordMode1Checked() {
        rbRecordMode1.setChecked(true);
        rbRecordMode2.setChecked(false);
        rbRecordMode3.setChecked(false);
    }

    private void rbRecordMode2Checked() {
        rbRecordMode1.setChecked(false);
        rbRecordMode2.setChecked(true);
        rbRecordMode3.setChecked(false);
    }

    private void rbRecordMode3Checked() {
        rbRecordMode1.setChecked(false);
        rbRecordMode2.setChecked(false);
        rbRecordMode3.setChecked(true);
    }

    /**
     * Maps the stored index 0, 1 or 2 to its formatted label. Any other value, such as -1 from a
     * reply without the extra, shows the row as waiting.
     */
    private void updateAlarmRecordTime(int time) {
        if (time == 0) {
            ptAlarmRecordTime.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText( R.string.time_second, requireContext(), 1
            ));
        } else if (time == 1) {
            ptAlarmRecordTime.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText( R.string.time_minute, requireContext(), 2
            ));
        } else if (time == 2) {
            ptAlarmRecordTime.updateState(1, ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText( R.string.time_minute, requireContext(), 3
            ));
        } else {
            ptAlarmRecordTime.updateState(0, "");
        }
    }

    /**
     * Reads a plan string of fixed width, hour and minute pairs at offsets 0, 3, 6 and 9, and
     * builds a new timedTime from it. For "08:30-18:05", values below 10 take just their last
     * digit, so "08" becomes "8" and "05" becomes "5", giving 8:30 to 18:05.
     */
    private void timeToNewDefenceGroup(String time) {
        String hour_s = "0";
        String min_s = "0";
        String hour_e = "0";
        String min_e = "0";
        try {
            hour_s = time.substring(0, 2);
            min_s = time.substring(3, 5);
            hour_e = time.substring(6, 8);
            min_e = time.substring(9, 11);

            NumberParser parser = NumberParser.INSTANCE;
            if (parser.parseIntSafe(hour_s) < 10) {
                hour_s = time.substring(1, 2);
            }
            if (parser.parseIntSafe(min_s) < 10) {
                min_s = time.substring(4, 5);
            }
            if (parser.parseIntSafe(hour_e) < 10) {
                hour_e = time.substring(7, 8);
            }
            if (parser.parseIntSafe(min_e) < 10) {
                min_e = time.substring(10, 11);
            }

        } catch (NumberFormatException e) {
            min_e = "0";
            hour_s = "0";
            min_s = "0";
            hour_e = "0";
        }
        Log.e("time", hour_s + " " + min_s);
        Log.e("time", hour_e + " " + min_e);
        timedTime = new DefenceWorkGroup();
        timedTime.setStartHour(Byte.parseByte(hour_s));
        timedTime.setStartMinute(Byte.parseByte(min_s));
        timedTime.setEndHour(Byte.parseByte(hour_e));
        timedTime.setEndMinute(Byte.parseByte(min_e));

        // Draws the row through the same formatter onTimeSelected uses, so the confirmed and sent
        // strings have the same layout.
        ptTimedRecordTime.updateState(1, DateUtils.formatTimeParts(
                timedTime.getStartHour(),
                timedTime.getStartMinute(),
                timedTime.getEndHour(),
                timedTime.getEndMinute()
        ));
    }

    /**
     * State 1 draws the switch on (mode 1), state 0 draws it off (mode 2), and any other value
     * draws mode 0, in which clicks are ignored.
     */
    private void updateRemoteRecordState(int state) {
        Log.e("MediaPlayer_test","state:"+state);
        if (state == 1) {
            svRecordSwitch.setModeStatde(1);
        } else if (state == 0) {
            svRecordSwitch.setModeStatde(2);
        } else {
            svRecordSwitch.setModeStatde(0);
        }
    }

    /**
     * Uses the same state-to-mode mapping as the manual switch.
     */
    private void updatePreRecordState(int state) {
        if (state == 1) {
            svPreRecordSwitch.setModeStatde(1);
        } else if (state == 0) {
            svPreRecordSwitch.setModeStatde(2);
        } else {
            svPreRecordSwitch.setModeStatde(0);
        }
    }

    /**
     * Set by RET_HIDE_SDCARD_INFO and never cleared, so every later capacity label shows only a
     * percent.
     */
    private boolean hasReceiveHideMsg = false;

    /**
     * Set by every capacity reply. initSDQualityLayout hides the SD quality group while it is
     * false.
     */
    private boolean haveSDCard = false;

    private ProgressSmallView pgsSDRecordQuality;

    /**
     * With a card present, 1 checks the open button, 2 checks the close button, and any other
     * value hides the group. Without a card the group is always hidden.
     */
    private void initSDQualityLayout(int qulity){
        Logger2.info(TAG,"sdcardVideoQuality:" + qulity + ",haveSDCard:" + haveSDCard);
        if(haveSDCard){
            switch (qulity){
                case 1:
                    llSDCardQuality.setVisibility(View.VISIBLE);
                    rbOpenSDRecord.setChecked(true);
                    rbCloseSDRecord.setChecked(false);
                    break;
                case 2:
                    llSDCardQuality.setVisibility(View.VISIBLE);
                    rbOpenSDRecord.setChecked(false);
                    rbCloseSDRecord.setChecked(true);
                    break;
                default:
                    llSDCardQuality.setVisibility(View.GONE);
                    break;
            }
        }else{
            llSDCardQuality.setVisibility(View.GONE);
        }
    }

    /**
     * 0 draws the switch off and shows the hint, 1 draws it on and hides the hint, and any other
     * value, such as -1, puts it in waiting mode with the hint hidden.
     */
    private void updateUploadCloudPlayBackStatus(int status){
        if(status == 0){
            uploadRecordSwitch.setModeStatde(2);
            upload_tip_tv.setVisibility(View.VISIBLE);
        } else if(status == 1){
            uploadRecordSwitch.setModeStatde(1);
            upload_tip_tv.setVisibility(View.GONE);
        } else {
            uploadRecordSwitch.setModeStatde(0);
            upload_tip_tv.setVisibility(View.GONE);
        }
    }

    private RadioGroup rgSDQuality;
    private RadioButton rbCloseSDRecord;
    private RadioButton rbOpenSDRecord;
    private LinearLayout llSDCardQuality;

    public void regFilter() {
        // Every action handled by mReceiver must be listed here. A new branch in the receiver gets
        // no broadcasts until its action is added to this filter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinodex.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.prinodex.ACK_RET_SET_RECORD_TYPE");
        filter.addAction("com.prinodex.RET_SET_RECORD_TYPE");
        filter.addAction("com.prinodex.RET_GET_RECORD_TYPE");
        filter.addAction("com.prinodex.ACK_RET_SET_RECORD_TIME");
        filter.addAction("com.prinodex.RET_SET_RECORD_TIME");
        filter.addAction("com.prinodex.RET_GET_RECORD_TIME");
        filter.addAction("com.prinodex.ACK_RET_SET_RECORD_PLAN_TIME");
        filter.addAction("com.prinodex.RET_SET_RECORD_PLAN_TIME");
        filter.addAction("com.prinodex.RET_GET_RECORD_PLAN_TIME");
        filter.addAction("com.prinodex.ACK_RET_SET_REMOTE_RECORD");
        filter.addAction("com.prinodex.RET_SET_REMOTE_RECORD");
        filter.addAction("com.prinodex.RET_GET_REMOTE_RECORD");
        filter.addAction("com.prinodex.RET_GET_PRE_RECORD");
        filter.addAction("com.prinodex.ACK_RET_SET_PRE_RECORD");
        filter.addAction("com.prinodex.RET_SET_PRE_RECORD");
        filter.addAction("com.prinodex.ACK_GET_SD_CARD_CAPACITY");
        filter.addAction("com.prinodex.RET_GET_SD_CARD_CAPACITY");
        filter.addAction("com.prinodex.ACK_GET_SD_CARD_FORMAT");
        filter.addAction("com.prinodex.RET_GET_SD_CARD_FORMAT");
        filter.addAction("com.prinodex.RET_GET_USB_CAPACITY");
        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");
        filter.addAction("com.prinodex.RET_DOWNLOAD_VIDEO_QUALITY");
        filter.addAction("com.prinodex.ACK_DOWNLOAD_VIDEO_QUALITY");
        filter.addAction("com.prinodex.RET_GET_UPLOAD_CLOUD_PLAYBACK");
        filter.addAction("com.prinodex.ACK_RET_SET_UPLOAD_CLOUD_PLAYBACK");
        filter.addAction("com.prinodex.RET_HIDE_SDCARD_INFO");
        filter.addAction("com.prinodex.RET_OPEN_SDCARD_SD_RECORD"); //是否开启硬盘录像 result 1开启 2 关闭
        filter.addAction("com.prinodex.ACK_SET_SDCARD_QUALITY");
        filter.addAction("com.prinodex.RET_RECORD_WITHOUT_AUDIO");
        filter.addAction("com.prinodex.RET_SET_RECORD_WITHOUT_AUDIO");

        // Registers through RegisterReceiverUtils with the fragment's lifecycle; the receiver
        // itself is not unregistered in this class.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, filter, true, getLifecycle());
        isRegFilter = true;
    }

    private LinearLayout sdcard_ll;

    private LinearLayout record_quality_ll;

    /**
     * Decides whether capacity labels show megabytes or only a percent. initData sets it from the
     * contact list and the contact config.
     */
    private boolean hideSDCard = false;


    /**
     * When the cloud playback check passes, it first refreshes Vas state for the listed contacts
     * and reads the storage deadline. It then requests the record status on completion or on
     * error. Without cloud playback support, it requests the status at once.
     */
    private void checkSupportVas(final Contact targetContact) {
        if (VasGetInfoUtils.isCloudPlaybackSupported()) {
            loadVasPermission(new CompletionListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onCompleted() {
                    boolean isOpen = false;
                    // The deadline is parsed as epoch milliseconds, and storage counts as open
                    // while it lies in the future. For example, a deadline one day ahead gives a
                    // waitTime of about 86,400,000, so isOpen is true. An empty or unparsable
                    // value leaves it false.
                    String storageDeadline = targetContact.getStorageDeadline();

                    if (!TextUtils.isEmpty(storageDeadline)) {
                        try {
                            long waitTime = NumberParser.INSTANCE.parseLongSafe(storageDeadline) - System.currentTimeMillis();
                            isOpen = waitTime > 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Logger2.info(TAG, "RecorControlFrag isOpen = " + isOpen);
                    if (isOpen) {
                        if (contact.isSupportVas) {
                            cloudeState = 1;
                            // Only a device config with supportCloudPlayBackQuality 1 shows the
                            // download quality and record quality sections and queries the cloud
                            // upload state. This is also why a later no-card reply keeps the no-SD
                            // view hidden.
                            if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(contact.getRealContactID()) != null
                                    && ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(contact.getRealContactID()).getSupportCloudPlayBackQuality() == 1) {
                                video_level_ll.setVisibility(View.VISIBLE);
                                record_quality_ll.setVisibility(View.VISIBLE);
                                DeviceCommander.getInstance().queryCloudPlayback(contact.contactId, contact.getPassword(), contact.getDeviceIp());
                            }
                        } else {
                            cloudeState = 0;
                        }

                    }
                    if (contact != null) {
                        DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    }
                }

                @Override
                public void onError(String reasons, Throwable error) {
                    if (contact != null) {
                        DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
                    }
                }
            });
        } else {
            if (contact != null) {
                DeviceCommander.getInstance().requestRecordStatus(contact.getRealContactID(), contact.contactPassword, contact.getDeviceIp());
            }
        }
    }

    /**
     * Calls onStart, then either hands the listener to updateDevVasState or, when there are no
     * contact IDs, calls onCompleted directly. If the Vas service is not registered, neither
     * onCompleted nor onError is called here.
     */
    private void loadVasPermission(final CompletionListener completionListener) {
        if (completionListener != null) {
            completionListener.onStart();
        }
        final String contactIdsString = VasGetInfoUtils.getContactIdsString();
        if (!TextUtils.isEmpty(contactIdsString)) {
            // 请求云状态
            IDevVasAndCloudApi devVasAndCloudApi = ServiceLocator.getInstance().getService(IDevVasAndCloudApi.class);
            if (devVasAndCloudApi != null) {
                devVasAndCloudApi.updateDevVasState(contactIdsString, completionListener);
            }
        } else {
            if (completionListener != null) {
                completionListener.onCompleted();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.prinodex.CONTROL_BACK");
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (isRegFilter) {
            isRegFilter = false;
        }

        if (dialog != null) {
            dialog.cancelTimeout();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Asks before turning cloud upload off. Confirming sets the status to 0, sends it and puts the
     * switch into waiting mode; the ACK branch then keeps 0 or reverts to 1. Cancel only closes
     * the dialog.
     */
    private void showChangeUploadStatusDialog(){
        CommDialog loadingDialog = new CommDialog(mContext);
        loadingDialog.setMessage(mContext.getResources().getString(R.string.close_scheme_tip));
        loadingDialog.setRightButtonText(mContext.getResources().getString(R.string.confirm_close));
        loadingDialog.setLeftButtonText(mContext.getResources().getString(R.string.cancel));
        loadingDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                loadingDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                loadingDialog.dismiss();
                uploadCloudPlaybackStatus = 0;
                DeviceCommander.getInstance().setUploadCloudPlayback(contact.getRealContactID(), contact.contactPassword, uploadCloudPlaybackStatus, contact.getDeviceIp());
                uploadRecordSwitch.setModeStatde(0);
            }
        });
        loadingDialog.show();
    }

}
