/*
 * Builds and drives the settings menu for the one device held in mContact. onCreateView reads the
 * contact and connection arguments and then calls four steps. initComponent binds the rows and
 * picks which ones show, initUI applies the stored contact config, regFilter registers br, and
 * initData sends the first round of device queries. Nearly every request goes out through
 * DeviceCommander, and its answer comes back later as a broadcast that br turns into row
 * visibility, switch modes or cached byte arrays. Guard settings travel as byte arrays:
 * parseGuardData fills the switches from the last reply, and each switch click rebuilds a 15-byte
 * command from those switches in saveSettingStatus. Firmware update, cloud upload, visitor unlock,
 * object tracking and AP mode each keep a small state field that click handlers set before a
 * request and reply branches confirm or flip back.
 */
package com.landalia.device_setting;

import com.landalia.res_shared.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landalia.api_ap_mode.api.IApModeApi;
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi;
import com.landalia.api_debug.api.IDebugApi;
import com.landalia.api_debug.web_url.AiCapacityId;
import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IFListApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.base_gw_utils.version.VersionUtils;
import com.landalia.base_statistics.sa.kits.SA;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.AccountMgrApi;
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.compo_api_user_center.FeedbackApi;
import com.landalia.compo_dev_setting.api.IDevSettingApi;
import com.landalia.compo_dev_setting.event.GDeviceUploadEvent;
import com.landalia.contact.Contact;
import com.landalia.database_shared.olddb.apdevice.ApDevice;
import com.landalia.device_setting.entity.GuardPlanScheduleInfo;
import com.landalia.device_setting.whitelight.WhiteLightModeActivity;
import com.landalia.g_saas.entity.ContactConfig;
import com.landalia.impl_monitor.utils.ScreenshotUtils;
import com.landalia.lib_base_architecture.trash.BaseFragment;
import com.landalia.lib_saas.utils.ApUtils2;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.switch_view.SwitchView;
import com.landalia.widget_common.round_image_view.RoundImageView;
import com.cydara.entity.DeviceVersionUpdateInfoResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrevo.iotvideo.accountmgr.AccountMgr;
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance;
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener;

import device.firmware.DeviceUpdateDialog;
import device.firmware.UpdateTimeoutManager;

import com.landalia.widget.PasswordErrorDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vas.VasGetInfoUtils;
import app.vas.CloudServiceUtils;
import app.http.subscriber.HttpListener;

import logging.Logger2;

import app.playback.PrivacyPolicyDialog;
import ui.loading.LoadingDialog;
import dialog.CommDialog;

import app.toast.Toaster;
import app.app.AppBuildInfo;
import app.dialog2.TextDialog;
import app.componentlocator.ServiceLocator;
import app.numparse.NumberParser;
import app.utils.TextViewUtils;
import app.device.NetUtils2;
import app.locale2.LanguageChecker;
import app.prefs2.DeviceSpCache;
import apdb.ApDeviceDao;
import prefs.PrefsHelper;
import wxapi.WxMiniProgramHelper;
import errors.ErrorCodeUtils;
import net.ellazo.HttpApi2;
import command.DeviceCommander;
import tracking.EventTracker;
import text.StringFormatter;
import apmode.ApModeState;
import thirdparty.init.ThirdPartySdkInit;
import alarmcmd.CmdHeader;
import alarmcmd.GuardCmd;

public class MainControlFrag extends BaseFragment implements View.OnClickListener {

    /**
     * What value of the only Handler message this fragment posts. myHandler answers it by running
     * checkObjectTrack again, and onDestroyView removes any copy still queued.
     */
    private static final int OBJECT_TRACTING_MSG = 0x12;
    private static final String TAG = "MainControlFrag";

    private RelativeLayout ai_lab_rl;
    private RelativeLayout alarm_control;
    private ImageView alarm_way_iv;
    private RelativeLayout ap_statechange;
    private IWXAPI api;
    private RelativeLayout chekc_device_update;
    private RelativeLayout cloud_defence_rl;
    private ImageView coinAnimationIv;
    CommonDialog commonDialog;
    private LinearLayout content_ll;
    private RelativeLayout defence_control;
    private DeviceUpdateDialog deviceUpdateDialog;
    private RelativeLayout device_info;
    private LoadingDialog dialog;
    private Animation downAnim;
    private RelativeLayout ehome_control;
    /**
     * Set true on every onResume. The next parseGuardData call that reaches its end sends
     * closeAllPlanModeAtHome and getAllPlanModeOut and then clears the flag, so that pair runs
     * once per resume.
     */
    private boolean firstReset;
    private RelativeLayout ftp_control;
    private RelativeLayout garage_light;
    private TimeRangeDialog guardDialog;
    /**
     * Raw bytes of the last RET_GUARD_PLAN reply, passed straight to parseDate.
     */
    private byte[] guardPlanData;
    /**
     * Raw bytes of the last RET_GUARD_SET reply, null until the first one arrives.
     * saveSettingStatus and the motion-detection click read bytes 7 to 14 from it. From those
     * bytes they learn which features the device reported as 0 and whether the sensitivity byte
     * was 7, so a reply must have arrived before either of them is useful.
     */
    private byte[] guardSettingData;
    private LinearLayout guard_plan_control;
    private RelativeLayout guard_set_control;
    private RoundImageView header_img;
    private ImageView img_alarm_control;
    private GuardPlanScheduleInfo info;
    /**
     * Read from the arguments at the end of onCreateView. When it is true, a
     * RET_CHECK_DEVICE_UPDATE reply of 1 or 72 runs toCheckUpdateVersion without a click.
     */
    private boolean isAutoCheckUpdate;
    /**
     * Set when the AP change dialog is confirmed and cleared when RET_GET_AP_IS_WIFI_SETTING
     * arrives.
     */
    private boolean isToSettingWifi;
    private ImageView iv_new_version;
    private RelativeLayout language_control;
    private LinearLayout llResetDevice;
    private LinearLayout ll_detection_sensitivity;
    private LinearLayout ll_vas;
    private MainControlActivity mActivity;
    private Contact mContact;
    private Context mContext;
    private RelativeLayout mRlCustomerService;
    private RelativeLayout modify_wifipwd_control;
    private RelativeLayout net_control;
    /**
     * Holds 0 or 1 for the split object-tracking feature, and state 1 goes with switch mode 1
     * while state 0 goes with mode 2. RET_GET_OBJECT_TRACKING sets it, the rl_object_track2 click
     * sends its opposite, and RET_SET_OBJECT_TRACKING with result 0 flips it.
     */
    private int objectTrackingState;
    private RelativeLayout offline_control;
    private RelativeLayout openWechat;
    private LinearLayout out_ll;
    PasswordErrorDialog passwordErrorDialog;
    private RelativeLayout pirlight_control;
    private RelativeLayout push_set_control;
    private RelativeLayout record_control;
    private RelativeLayout remote_control;
    private RelativeLayout rl_body_detect;
    private RelativeLayout rl_human_infrared;
    private RelativeLayout rl_motion_detection;
    private LinearLayout rl_object_track;
    private RelativeLayout rl_object_track2;
    private RelativeLayout rl_out_sensor;
    private RelativeLayout rl_vas;
    private RelativeLayout rl_wired_alarm_input;
    private RelativeLayout rl_wired_alarm_output;
    CommonDialog rtspDialog;
    /**
     * RTSP support value. It is first taken from the contact config in initData and is later
     * overwritten by the result code that ModifyRTSPPasswordActivity returns for request 2. Values
     * 0 to 3 make the RTSP or security row visible; the rtsp_set click does nothing for any other
     * value.
     */
    private int rtspState;
    private RelativeLayout rtsp_set;
    private RelativeLayout scene_mode_control;
    private RelativeLayout security_control;
    private SeekBar seebar_alarm;
    private SwitchView sv_offline_notify;
    private SwitchView sv_unlock;
    private SwitchView sw_body_detect;
    private SwitchView sw_cloud_defence;
    private SwitchView sw_human_infrared;
    private SwitchView sw_motion_detection;
    private SwitchView sw_object_track;
    private SwitchView sw_object_track2;
    private SwitchView sw_out_sensor;
    private SwitchView sw_wired_alarm_input;
    private SwitchView sw_wired_alarm_output;
    private RelativeLayout time_contrl;
    private TextView tvAPmodeChange;
    private TextView tx_contact_id;
    private TextView tx_contact_name;
    private TextView tx_detection_sensitivity;
    private TextView tx_mode;
    private TextView tx_sensitivity_hint;
    private TextView tx_vas;
    /**
     * Read from the arguments and only passed on to PushSetActivity with the push row click.
     */
    private int type;
    private RelativeLayout unbind;
    private RelativeLayout unlock_permission;
    private Animation upAnim;
    private ImageView up_arrow;
    private TextView update_text;
    private RelativeLayout vas_control;
    private View vas_line;
    private RelativeLayout video_control;
    private RelativeLayout whitelight_control;
    /**
     * Bytes of the last RET_WHITELIGHT_SCHEDULETIMESETTING reply for this device. The white-light
     * row click hands them unchanged to WhiteLightModeActivity; they stay null until that reply
     * arrives.
     */
    private byte[] whitelightdata;
    /**
     * Property key used with refreshContactProperty after httpUpdateUploadCloud succeeds, so the
     * device list's copy records the new upload status.
     */
    private final String KEY_UPLOAD_CLOUD_STATUS = "uploadCLoudStatus";
    /**
     * From the arguments. Value 0 takes the full branch in initComponent. Any other value hides
     * the security, network, update, unbind and value-added rows and shows the Wi-Fi password row
     * instead. The RTSP and visitor-unlock replies also act only when it is 0.
     */
    private int connectType = 0;
    boolean isRegFilter = false;
    /**
     * Last RET_CHECK_DEVICE_UPDATE code, -1 until a reply arrives. toCheckUpdateVersion branches
     * on -1, 1, 54, 58 and 72, and showUpdateDialog branches on 1 and 72.
     */
    private int updateResult = -1;
    /**
     * Visitor-unlock value as 0 or 1, -1 until RET_GET_SUPPORT_VISITOR_UNLOCK arrives. The confirm
     * button flips it before sending, so a failed RET_SET_VISITOR_UNLOCK flips it back, and a 9998
     * acknowledgement resends the flipped value.
     */
    int currentPermission = -1;
    /**
     * Becomes true once split object tracking is known to be supported, either from the contact
     * config in checkObjectTrack or from a RET_OBJECT_TRACKING broadcast. While it is true,
     * rl_object_track2 is the tracking row and motion-detection updates no longer bring back the
     * older rl_object_track row.
     */
    private boolean newFireWare = false;
    /**
     * Cloud upload state as 1 or 0, with 1 shown as switch mode 1 and 0 as mode 2, and -1 before
     * anything is known. The cloud click writes the requested value here before any request goes
     * out. Each cancel or failure path then flips it back to the value it had before the click.
     */
    private int uploadCloudPlaybackStatus = -1;
    /**
     * Set in onResume when the storage deadline lies in the future and never cleared here. It
     * picks the VAS label text and lets RET_GET_UPLOAD_CLOUD_PLAYBACK show the cloud row for
     * devices without SaaS cloud.
     */
    private boolean isOpenStorageService = false;
    /**
     * True while the privacy-policy page opened from the consent dialog is in front. During that
     * time RET_GET_UPLOAD_CLOUD_PLAYBACK does not overwrite uploadCloudPlaybackStatus, so it keeps
     * the value the user asked for. Confirm and cancel in the dialog set it back to false.
     */
    private boolean onPrivateClick = false;

    /**
     * Binds every row and switch from the inflated layout and decides their visibility from
     * mContact, connectType and the contact config. mContact and mContext must already be set,
     * which onCreateView does first. Besides views, it runs checkObjectTrack, which may send a
     * guard command or queue a retry, and it builds deviceUpdateDialog.
     */
    public void initComponent(View view) {
        cloud_defence_rl = (RelativeLayout) view.findViewById(R.id.cloud_defence_rl);
        sw_cloud_defence = (SwitchView) view.findViewById(R.id.sw_cloud_defence);
        content_ll = (LinearLayout) view.findViewById(R.id.content_ll);
        time_contrl = (RelativeLayout) view.findViewById(R.id.time_contrl);
        remote_control = (RelativeLayout) view.findViewById(R.id.remote_control);
        alarm_control = (RelativeLayout) view.findViewById(R.id.alarm_control);
        video_control = (RelativeLayout) view.findViewById(R.id.video_control);
        ap_statechange = (RelativeLayout) view.findViewById(R.id.ap_statechange);
        whitelight_control = (RelativeLayout) view.findViewById(R.id.whitelight_control);
        record_control = (RelativeLayout) view.findViewById(R.id.record_control);
        security_control = (RelativeLayout) view.findViewById(R.id.security_control);
        net_control = (RelativeLayout) view.findViewById(R.id.net_control);
        chekc_device_update = (RelativeLayout) view.findViewById(R.id.chekc_device_update);
        language_control = (RelativeLayout) view.findViewById(R.id.language_control);
        modify_wifipwd_control = (RelativeLayout) view.findViewById(R.id.modify_wifipwd_control);
        scene_mode_control = (RelativeLayout) view.findViewById(R.id.scene_mode_control);
        ehome_control = (RelativeLayout) view.findViewById(R.id.ehome_control);
        defence_control = (RelativeLayout) view.findViewById(R.id.defence_control);
        ftp_control = (RelativeLayout) view.findViewById(R.id.ftp_control);
        pirlight_control = (RelativeLayout) view.findViewById(R.id.pirlight_control);
        device_info = (RelativeLayout) view.findViewById(R.id.device_info);
        vas_control = (RelativeLayout) view.findViewById(R.id.vas_control);
        ai_lab_rl = (RelativeLayout) view.findViewById(R.id.ai_lab_rl);
        guard_plan_control = (LinearLayout) view.findViewById(R.id.guard_plan_control);
        guard_set_control = (RelativeLayout) view.findViewById(R.id.guard_set_control);
        push_set_control = (RelativeLayout) view.findViewById(R.id.push_set_control);
        offline_control = (RelativeLayout) view.findViewById(R.id.offline_control);
        vas_line = view.findViewById(R.id.vas_line);
        rl_vas = (RelativeLayout) view.findViewById(R.id.rl_vas);
        sv_offline_notify = (SwitchView) view.findViewById(R.id.sv_offline_notify);

        update_text = (TextView) view.findViewById(R.id.update_text);

        tvAPmodeChange = (TextView) view.findViewById(R.id.ap_status);
        iv_new_version = (ImageView) view.findViewById(R.id.iv_new_version);
        up_arrow = (ImageView) view.findViewById(R.id.up_arrow);
        unbind = (RelativeLayout) view.findViewById(R.id.unbind);
        garage_light = (RelativeLayout) view.findViewById(R.id.garage_light);
        openWechat = (RelativeLayout) view.findViewById(R.id.openWechat);

        tx_contact_name = (TextView) view.findViewById(R.id.tx_contact_name);
        tx_contact_id = (TextView) view.findViewById(R.id.tx_contact_id);
        tx_mode = (TextView) view.findViewById(R.id.tx_mode);
        tx_vas = (TextView) view.findViewById(R.id.tx_vas);
        img_alarm_control = (ImageView) view.findViewById(R.id.img_alarm_control);
        alarm_way_iv = (ImageView) view.findViewById(R.id.alarm_way_iv);
        header_img = (RoundImageView) view.findViewById(R.id.header_img);

        rtsp_set = (RelativeLayout) view.findViewById(R.id.rtsp_set);
        coinAnimationIv = (ImageView) view.findViewById(R.id.coin_animation_iv);

        // The head image loads with memory and disk caching both off, so a screenshot rewritten at
        // the same path shows its newest content every time the menu opens.
        if (mContact != null) {
            Glide.with(mContext).load(ScreenshotUtils.getUserTempHeadPath(mContact.contactId))
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(header_img);
        }

        ll_vas = (LinearLayout) view.findViewById(R.id.ll_vas);
        unlock_permission = (RelativeLayout) view.findViewById(R.id.unlock_permission);

        sv_unlock = (SwitchView) view.findViewById(R.id.sw_unlock);

        rl_object_track = (LinearLayout) view.findViewById(R.id.rl_object_track);
        rl_object_track2 = (RelativeLayout) view.findViewById(R.id.rl_object_track2);

        sw_object_track = (SwitchView) view.findViewById(R.id.sw_object_track);
        sw_object_track2 = (SwitchView) view.findViewById(R.id.sw_object_track2);
        rl_object_track.setOnClickListener(this);
        rl_object_track2.setOnClickListener(this);

        ll_detection_sensitivity = (LinearLayout) view.findViewById(R.id.ll_detection_sensitivity);
        seebar_alarm = (SeekBar) view.findViewById(R.id.seebar_alarm);
        tx_sensitivity_hint = (TextView) view.findViewById(R.id.tx_sensitivity_hint);
        tx_detection_sensitivity = (TextView) view.findViewById(R.id.tx_detection_sensitivity);

        rl_motion_detection = (RelativeLayout) view.findViewById(R.id.rl_motion_detection);
        sw_motion_detection = (SwitchView) view.findViewById(R.id.sw_motion_detection);
        // Every guard switch starts in mode 0 until parseGuardData reports the real values. The
        // click handlers only toggle between 1 and 2, so clicking a switch still in mode 0 leaves
        // it there.
        sw_motion_detection.setModeStatde(0);
        rl_body_detect = (RelativeLayout) view.findViewById(R.id.rl_body_detect);
        sw_body_detect = (SwitchView) view.findViewById(R.id.sw_body_detect);
        sw_body_detect.setModeStatde(0);
        rl_human_infrared = (RelativeLayout) view.findViewById(R.id.rl_human_infrared);
        sw_human_infrared = (SwitchView) view.findViewById(R.id.sw_human_infrared);
        sw_human_infrared.setModeStatde(0);
        rl_wired_alarm_input = (RelativeLayout) view.findViewById(R.id.rl_wired_alarm_input);
        sw_wired_alarm_input = (SwitchView) view.findViewById(R.id.sw_wired_alarm_input);
        sw_wired_alarm_input.setModeStatde(0);
        rl_wired_alarm_output = (RelativeLayout) view.findViewById(R.id.rl_wired_alarm_output);
        sw_wired_alarm_output = (SwitchView) view.findViewById(R.id.sw_wired_alarm_output);
        sw_wired_alarm_output.setModeStatde(0);
        rl_out_sensor = (RelativeLayout) view.findViewById(R.id.rl_out_sensor);
        sw_out_sensor = (SwitchView) view.findViewById(R.id.sw_out_sensor);
        mRlCustomerService = (RelativeLayout) view.findViewById(R.id.rl_customer_service);
        sw_out_sensor.setModeStatde(0);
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
                int seekBarProgress = seekBar.getProgress();
                Logger2.debug(TAG, "onStopTrackingTouch progress:" + seekBarProgress);
                // Snap the progress to one of the three sensitivity levels
                if (seekBarProgress <= 25) {

                    seekBarProgress = 0;

                    tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_high_hint));
                    tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_high));
                } else if (seekBarProgress > 25 && seekBarProgress <= 75) {

                    seekBarProgress = 50;

                    tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_medium_hint));
                    tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_medium));
                } else if (seekBarProgress > 75) {

                    seekBarProgress = 100;

                    tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_low_hint));
                    tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_low));
                }
                // Writing the snapped value back means saveSettingStatus always sees exactly 0, 50
                // or 100, which it turns into sensitivity bytes 0, 3 and 6. For example, a release
                // at 30 becomes 50 and is sent as 3, and a release at 80 becomes 100 and is sent
                // as 6.
                seebar_alarm.setProgress(seekBarProgress);
                saveSettingStatus();
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        out_ll = (LinearLayout) view.findViewById(R.id.out_ll);

        ap_statechange.setOnClickListener(this);
        net_control.setOnClickListener(this);
        security_control.setOnClickListener(this);
        record_control.setOnClickListener(this);
        video_control.setOnClickListener(this);
        time_contrl.setOnClickListener(this);
        remote_control.setOnClickListener(this);
        alarm_control.setOnClickListener(this);
        whitelight_control.setOnClickListener(this);
        vas_control.setOnClickListener(this);
        ai_lab_rl.setOnClickListener(this);
        chekc_device_update.setOnClickListener(this);
        language_control.setOnClickListener(this);
        modify_wifipwd_control.setOnClickListener(this);
        scene_mode_control.setOnClickListener(this);
        defence_control.setOnClickListener(this);
        ftp_control.setOnClickListener(this);
        ehome_control.setOnClickListener(this);
        pirlight_control.setOnClickListener(this);
        device_info.setOnClickListener(this);
        unbind.setOnClickListener(this);
        push_set_control.setOnClickListener(this);
        guard_set_control.setOnClickListener(this);
        guard_plan_control.setOnClickListener(this);
        sv_offline_notify.setOnClickListener(this);
        garage_light.setOnClickListener(this);
        openWechat.setOnClickListener(this);
        rtsp_set.setOnClickListener(this);
        unlock_permission.setOnClickListener(this);
        rl_motion_detection.setOnClickListener(this);
        rl_body_detect.setOnClickListener(this);
        rl_human_infrared.setOnClickListener(this);
        rl_wired_alarm_input.setOnClickListener(this);
        rl_wired_alarm_output.setOnClickListener(this);
        rl_out_sensor.setOnClickListener(this);
        cloud_defence_rl.setOnClickListener(this);
        // modifyFeatures runs here and again inside the connectType 0 branch; both calls apply the
        // same contactType rule, so the second one only repeats the first.
        modifyFeatures(view);
        Logger2.debug(TAG, "wechat:" + WxMiniProgramHelper.isWeChatInstalled(AppBuildInfo.application) + ", mode:" + mContact.mode);
        // The WeChat share row is made visible only when WeChat is installed, the device mode is
        // not 1, the system language is Chinese and the user is not a visitor. Otherwise this code
        // leaves the row as the layout set it.
        if (WxMiniProgramHelper.isWeChatInstalled(AppBuildInfo.application) && mContact.mode != 1 && LanguageChecker.isChineseLanguage(AppBuildInfo.application) && !mContact.isVisitor()) {
            openWechat.setVisibility(View.VISIBLE);
        }

        Logger2.debug(TAG, "connectType:" + connectType + ",addedType:" + mContact.getAddType() + "" + mContact.isSupport4G());
        // In the full-connection case, addType 1 shows unbind and hides security, addType 2 hides
        // security, and any other addType shows it. The network row is hidden for 4G devices.
        if (connectType == 0) {
            if (mContact.getAddType() == 1) {
                unbind.setVisibility(View.VISIBLE);
                security_control.setVisibility(View.GONE);
            } else if (mContact.getAddType() == 2) {
                security_control.setVisibility(View.GONE);
            } else {
                security_control.setVisibility(View.VISIBLE);
            }
            if (mContact != null) {
                if (mContact.isSupport4G()) {
                    net_control.setVisibility(View.GONE);
                } else {
                    net_control.setVisibility(View.VISIBLE);
                }
            }

            modify_wifipwd_control.setVisibility(View.GONE);

            modifyFeatures(view);
            if (mContact != null) {
                Logger2.info(TAG, "initComponent(SupportVas = " + mContact.getSupportVas() + "" + mContact.isSupportVas + ", isSupport4G = "
                        + mContact.isSupport4G() + ", getSupportAI = " + mContact.getSupportAI() + ")");
                // The value-added block shows in three cases: a non-zero VAS value with
                // isSupportVas on a non-4G device, AI support 1, or a 4G device with a non-zero
                // VAS value. Inside the block, the cloud row needs VAS value 2 with isSupportVas
                // on a non-4G device. The AI row needs AI support 1 and a Chinese locale.
                if ((mContact.getSupportVas() != 0 && mContact.isSupportVas && mContact.isSupport4G() == false) ||
                        mContact.getSupportAI() == 1 ||
                        (mContact.isSupport4G() && mContact.getSupportVas() != 0)) {
                    ll_vas.setVisibility(View.VISIBLE);
                    if (mContact.isSupportVas && mContact.getSupportVas() == 2 && mContact.isSupport4G() == false) {
                        vas_control.setVisibility(View.VISIBLE);
                    } else {
                        vas_control.setVisibility(View.GONE);
                    }
                    if (NetUtils2.isChineseLanguage(AppBuildInfo.application)) {
                        if (mContact.getSupportAI() == 1) {
                            ai_lab_rl.setVisibility(View.VISIBLE);
                        } else {
                            ai_lab_rl.setVisibility(View.GONE);
                        }
                    } else {
                        ai_lab_rl.setVisibility(View.GONE);
                    }
                } else {
                    ll_vas.setVisibility(View.GONE);
                }
            }
        } else {
            // Any non-zero connectType hides the rows that need the full connection, including the
            // whole value-added block, and offers the Wi-Fi password row in their place.
            Logger2.debug(TAG, "security_control GONE");
            security_control.setVisibility(View.GONE);
            net_control.setVisibility(View.GONE);
            chekc_device_update.setVisibility(View.GONE);
            unbind.setVisibility(View.GONE);
            modify_wifipwd_control.setVisibility(View.VISIBLE);
            offline_control.setVisibility(View.GONE);
            vas_line.setVisibility(View.GONE);
            rl_vas.setVisibility(View.GONE);
            vas_control.setVisibility(View.GONE);
            ll_vas.setVisibility(View.GONE);
        }

        // The scene-mode row depends only on whether the contact is a smart-home contact; the
        // home-appliance row is always hidden right after.
        if (mContact.isSmartHomeContatct()) {
            Logger2.debug(TAG, "isSmartHomeContatct");
            scene_mode_control.setVisibility(View.VISIBLE);
        } else {
            scene_mode_control.setVisibility(View.GONE);
        }

        ehome_control.setVisibility(View.GONE);

        if (mContact != null && mContact.isSupportFunction(8)) {
            Logger2.debug(TAG, "garage_light VISIBLE");
            garage_light.setVisibility(View.VISIBLE);
        } else {
            garage_light.setVisibility(View.GONE);
        }

        // contactType 2 hides the value-added block after both branches above, overriding whatever
        // they chose.
        if (mContact.contactType == 2) {
            Logger2.debug(TAG, "");
            ll_vas.setVisibility(View.GONE);
        }

        TextViewUtils.setEllipsizedText(tx_contact_name, mContact.contactName, 12);

        // In mode 1 the shown id comes from ApUtils2.wifiNameSubToContactID applied to the contact
        // name, while other modes show contactId directly. The refresh.contants branch of br
        // applies the same rule when the contact is replaced.
        if (mContact.mode == 1) {
            tx_contact_id.setText(mContext.getString(R.string.id) + ApUtils2.wifiNameSubToContactID(mContact.contactName));
        } else {
            tx_contact_id.setText(mContext.getResources().getString(R.string.id) + mContact.contactId);
        }
        // checkObjectTrack must run before the block below, because it can set newFireWare right
        // away from the contact config, and newFireWare decides whether rl_object_track2 shows.
        checkObjectTrack();

        // With isSupportFunction2(1), the guard plan, guard setting and push rows replace the old
        // alarm row. out_ll starts collapsed with the shrink arrow, and a guard_set_control click
        // expands it.
        if (mContact.isSupportFunction2(1)) {
            Logger2.debug(TAG, "isSupportFunction2 SET_OPTIMIZATION newFire:" + newFireWare);
            guard_plan_control.setVisibility(View.VISIBLE);
            guard_set_control.setVisibility(View.VISIBLE);
            push_set_control.setVisibility(View.VISIBLE);
            alarm_control.setVisibility(View.GONE);
            out_ll.setVisibility(View.GONE);
            alarm_way_iv.setImageResource(R.drawable.shrink_arrow);
            if (newFireWare) {
                rl_object_track2.setVisibility(View.VISIBLE);
            } else {
                rl_object_track2.setVisibility(View.GONE);
            }
        } else {
            Logger2.debug(TAG, "SET_OPTIMIZATION NOT SUPPORT");
            alarm_control.setVisibility(View.VISIBLE);
            guard_plan_control.setVisibility(View.GONE);
            guard_set_control.setVisibility(View.GONE);
            rl_object_track2.setVisibility(View.GONE);
        }

        // Built here so that the update broadcasts in br can move its state. showUpdateDialog
        // rebuilds it if onUpdateCancel has cleared the field.
        deviceUpdateDialog = new DeviceUpdateDialog(mContext, mContact.contactId);

        final IDevSettingApi devSettingApi = ServiceLocator.getInstance().getService(IDevSettingApi.class);
        // The customer-service row stays only when the settings API supports custom service for
        // this contact, and showing it is reported through saSaShowCustomSystem's caller,
        // saShowCustomSystem. A click reports the press and then opens the service.
        if (mContact != null && devSettingApi != null && devSettingApi.supportCustom(mContact)) {
            devSettingApi.saShowCustomSystem(mContact.contactId, mContact.getEntId());
        } else {
            mRlCustomerService.setVisibility(View.GONE);
        }
        mRlCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contact contact = mContact;
                if (contact == null) {
                    Logger2.error(TAG, "queryCustomerSysUrl failure:contact is invalid");
                    return;
                }
                if (devSettingApi != null) {
                    devSettingApi.saPressCustomSystem(contact.contactId, contact.getEntId());
                    devSettingApi.goToCustom(mContact);
                }
            }
        });
        // Feedback is offered for every mode except 1; a click starts it with -1 and 0L around the
        // contact id.
        if (1 != mContact.mode) {
            View live_feedback_view = view.findViewById(R.id.live_feedback_view);
            live_feedback_view.setOnClickListener(v -> {
                ServiceLocator.getInstance().getService(FeedbackApi.class).startFeedbackImpl(-1, mContact.contactId, 0L);
            });
        } else {
            view.findViewById(R.id.live_feedback_view).setVisibility(View.GONE);
        }

        llResetDevice = (LinearLayout) view.findViewById(R.id.ll_reset_device);
        // The reset row shows only for a device with onLineState 1 and addType 1. Its click opens
        // showTipDialog, which reboots the device after confirmation.
        if (1 == mContact.onLineState && 1 == mContact.getAddType()) {
            llResetDevice.setVisibility(View.VISIBLE);
        } else {
            llResetDevice.setVisibility(View.GONE);
        }
        llResetDevice.setOnClickListener(view1 -> showTipDialog());

    }

    /**
     * Reads the shared contact config for the real contact id. When split object tracing is 1, it
     * sets newFireWare and queries the guard values with selector 2. Any other value writes
     * selector 2 with object-tracking byte 2 and sensitivity 0. When there is no config yet, it
     * posts OBJECT_TRACTING_MSG for 500 ms later, and myHandler calls back here. It therefore
     * keeps polling every 500 ms until the config exists or onDestroyView removes the message.
     */
    private void checkObjectTrack() {
        Logger2.debug(TAG, "checkObjectTrack");
        ContactConfig contactWithConfig = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID());
        if (contactWithConfig != null) {
            if (contactWithConfig.getSupportSpliteObjectTracing() == 1) {
                Logger2.debug(TAG, "getSupportSpliteObjectTracing");
                newFireWare = true;
                getAllPlanModeHome();
            } else {
                Logger2.debug(TAG, "closeAllPlanModeAtHome");
                closeAllPlanModeAtHome((byte) 2, (byte) 0x00);
            }
        } else {
            Logger2.debug(TAG, "contactWithConfig is null");
            myHandler.sendEmptyMessageDelayed(OBJECT_TRACTING_MSG, 500L);
        }
    }

    /**
     * Builds a 15-byte REQ_SET_GUARD_VALUE command with selector byte 3 set to 2, the value
     * getAllPlanModeHome queries with. mode goes into byte 9, the byte saveSettingStatus fills
     * from the object-tracking switch, and motionSensitivity goes into byte 8. Bytes 7 and 10 to
     * 13 are fixed at 2, the switch value saveSettingStatus sends for mode 2. Byte 14 is 3, the
     * value it sends for body-detect mode 2.
     */
    private void closeAllPlanModeAtHome(byte mode, byte motionSensitivity) {
        if (null == mContact) {
            return;
        }
        // Guard setting command: bytes 7..14 hold the detection switches
        byte[] cmds = new byte[15];
        cmds[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
        cmds[1] = GuardCmd.REQ_SET_GUARD_VALUE;
        cmds[3] = 0x02;

        cmds[7] = 0x02;
        cmds[8] = motionSensitivity;

        cmds[9] = mode;
        cmds[10] = 0x02;
        cmds[11] = 0x02;
        cmds[12] = 0x02;
        cmds[13] = 0x02;
        cmds[14] = 0x03;

        DeviceCommander.getInstance().setGuardSetting(mContact.getRealContactID(), mContact.getPassword(), cmds, mContact.getDeviceIp());
    }

    /**
     * Queries the guard values with selector 2; checkObjectTrack calls it once split object
     * tracing is known to be supported.
     */
    private void getAllPlanModeHome() {
        if (null == mContact) {
            return;
        }
        DeviceCommander.getInstance().getGuardSetting(mContact.getRealContactID(), mContact.getPassword(), (byte) 0x02, mContact.getDeviceIp());
    }

    /**
     * Queries the guard values with selector 1, the selector saveSettingStatus writes and
     * parseGuardData accepts. It also puts every guard switch in mode 0 until the reply is parsed,
     * so clicks made meanwhile leave the switches unchanged.
     */
    private void getAllPlanModeOut() {
        if (null == mContact) {
            return;
        }
        DeviceCommander.getInstance().getGuardSetting(mContact.getRealContactID(), mContact.getPassword(), (byte) 0x01, mContact.getDeviceIp());
        sw_out_sensor.setModeStatde(0);
        sw_motion_detection.setModeStatde(0);
        sw_object_track.setModeStatde(0);
        sw_body_detect.setModeStatde(0);
        sw_human_infrared.setModeStatde(0);
        sw_wired_alarm_input.setModeStatde(0);
        sw_wired_alarm_output.setModeStatde(0);
        sw_out_sensor.setModeStatde(0);
    }

    /**
     * Schedule entries filled by parseDate; getAtHomeAndOutTimer looks through them for the
     * enabled start entry (mode 1) and end entry (mode 2).
     */
    private ArrayList<GuardPlanScheduleInfo> arrays = new ArrayList<>();

    /**
     * Start and end time of the guard plan, all -1 when there is no complete range. A
     * guard_plan_control click passes them to showTimerGuardDialog.
     */
    private int currentSHour = -1;
    private int currentSMinute = -1;
    private int currentEHour = -1;
    private int currentEMinute = -1;

    /**
     * Applies the stored contact config before any device reply arrives. It shows the defence row
     * when defence control is 1 and sceneMode is 0, and sets the AP row from getSupportApMode,
     * where 0 hides it and 2 shows it with the change-to-LAN text. The value is stored as the
     * row's tag unless it is -1 or -2, because the ap_statechange click reads the tag back. With
     * no config it returns, and the matching replies in br do the same work later.
     */
    private void initUI() {
        ContactConfig contactWithConfig = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID());
        if (contactWithConfig == null) {
            Logger2.debug(TAG, "initUI isContactWithConfig is null");
            return;
        }

        Logger2.debug(TAG, "getSupportDefenceControl\uff1a" + contactWithConfig.getSupportDefenceControl() + ",sceneMode:" + mContact.sceneMode);
        if (contactWithConfig.getSupportDefenceControl() == 1 && mContact.sceneMode == 0) {
            defence_control.setVisibility(View.VISIBLE);
        }

        int result = contactWithConfig.getSupportApMode();
        Logger2.debug(TAG, "initUI result:" + result);
        if (result == 0) {
            ap_statechange.setVisibility(View.GONE);
        } else if (result == 2) {
            ap_statechange.setVisibility(View.VISIBLE);
            tvAPmodeChange.setText(R.string.chang_to_lan);
        }
        if (result != -1 && result != -2) {
            ap_statechange.setTag(result);
        }

    }

    /**
     * contactType 3 hides the whole security block, contactType 2 hides the firmware update row,
     * and every other type shows that row.
     */
    private void modifyFeatures(View view) {
        Logger2.debug(TAG, "modifyFeatures");
        if (mContact.contactType == 3) {
            View view1 = view.findViewById(R.id.layout_security_control);
            view1.setVisibility(View.GONE);
        } else if (mContact.contactType == 2) {
            chekc_device_update.setVisibility(View.GONE);
        } else {
            chekc_device_update.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the WeChat API object with the configured app id. Both share methods send through
     * it, and the ACTION_REFRESH_WXAPP broadcast registers the same id on it.
     */
    private void regToWx() {

        api = WXAPIFactory.createWXAPI(mContext, ThirdPartySdkInit.getWeChatConfig().getAppId(), true);
    }

    /**
     * Sends the first round of device queries: object-tracking support, AP mode support, FTP
     * config, defence work group and the white-light schedule. Unless an update is already
     * pending, it also sends the firmware check. Every answer arrives later in br, which regFilter
     * has already registered by the time onCreateView calls this. With a null contact it only
     * builds the animations and calls updateControlView.
     */
    private void initData() {
        if (mContact != null) {
            regToWx();
            DeviceCommander.getInstance().getObjectTrackingSupport(mContact.getRealContactID(), mContact.getPassword(), mContact.getDeviceIp());
            DeviceCommander.getInstance().getApModeSupport(mContact.contactId, mContact.getPassword(), mContact.getDeviceIp());

            DeviceCommander.getInstance().getFtpConfigInfo(mContact.getRealContactID(), mContact.contactPassword, mContact.getDeviceIp());

            DeviceCommander.getInstance().getDefenceWorkGroup(mContact.getRealContactID(), mContact.contactPassword, mContact.getDeviceIp());
            Logger2.debug(TAG, "update = " + UpdateTimeoutManager.getInstance().isPending(mContact.contactId));
            // While an update is pending the check is not sent, so updateResult stays unchanged
            // until the user opens the update row and toCheckUpdateVersion shows the pending
            // dialog.
            if (!UpdateTimeoutManager.getInstance().isPending(mContact.contactId)) {
                DeviceCommander.getInstance().checkDeviceUpdate(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
            }
            // A 48-byte white-light request with only the first byte set and the rest zero. The
            // RET_WHITELIGHT_SCHEDULETIMESETTING reply stores its bytes and makes the white-light
            // row visible.
            byte[] cmds = new byte[0x30];
            cmds[0] = (byte) 0xf9;
            DeviceCommander.getInstance()
                    .sendWhiteLightCmd(mContact.getRealContactID(), mContact.contactPassword, cmds, mContact.getDeviceIp());

            ContactConfig config = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID());
            if (config != null) {
                rtspState = config.getSupportRtspPwd();
                Logger2.debug(TAG, "" + rtspState + ",connectType:" + connectType + "," + mContact.getAddType());
                // RTSP values 0 to 3 on connectType 0 show the RTSP row for addType 1 or the
                // security row for addType 0; other addType values leave both rows alone.
                if ((rtspState == 0 || rtspState == 1 || rtspState == 2 || rtspState == 3)
                        && connectType == 0) {
                    if (mContact.getAddType() == 1) {
                        rtsp_set.setVisibility(View.VISIBLE);
                    } else if (mContact.getAddType() == 0) {
                        security_control.setVisibility(View.VISIBLE);
                    }
                }
            }
            // For SaaS cloud devices the switch comes straight from the contact. uploadCLoudStatus
            // 0 gives status 1, shown as mode 1, and any other value gives status 0, shown as mode
            // 2. httpUpdateUploadCloud writes the inverse mapping back when it changes the value.
            if (mContact.gSupportSaasCloud) {
                cloud_defence_rl.setVisibility(View.VISIBLE);
                if (mContact.uploadCLoudStatus == 0) {
                    uploadCloudPlaybackStatus = 1;
                } else {
                    uploadCloudPlaybackStatus = 0;
                }
                updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
            }
        }
        // The coin animation loops by chaining: the end of upAnim starts downAnim, and the end of
        // downAnim starts upAnim. onResume starts the loop and onPause clears it.
        upAnim = AnimationUtils.loadAnimation(mContext, R.anim.coin_up);
        downAnim = AnimationUtils.loadAnimation(mContext, R.anim.coin_down);
        LinearInterpolator lin = new LinearInterpolator();
        upAnim.setInterpolator(lin);
        downAnim.setInterpolator(lin);
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinAnimationIv.startAnimation(downAnim);
            }
        });
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                coinAnimationIv.startAnimation(upAnim);
            }
        });
        // Runs last so that it can hide rows that the steps above have just made visible.
        updateControlView();
    }

    /**
     * Hides the main control rows through hideControlView when the device cannot be used. Nothing
     * changes in mode 1, and addType 2 always hides them. Otherwise the rows stay only when
     * onLineState is not 0 and either the addType is not 1 or canMonitor() is true. For example,
     * an online addType 1 device without monitor rights gets its rows hidden.
     */
    private void updateControlView() {
        Logger2.debug(TAG, "addType=" + mContact.getAddType() + ", mode=" + mContact.mode + ",state=" + mContact.onLineState + ",canMonitor=" + mContact.canMonitor());
        if (mContact == null || mContact.mode == 1) {
            return;
        }

        if (mContact.getAddType() != 2) {
            if (mContact.onLineState != 0 && (mContact.getAddType() != 1 || mContact.canMonitor())) {
                return;
            }
        }
        hideControlView();
    }

    /**
     * Registers br for each device reply this fragment handles, through RegisterReceiverUtils with
     * the fragment's lifecycle. onCreateView calls it before initData, so the replies to those
     * first queries are caught.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        filter.addAction("com.prinodex.RET_OBJECT_TRACKING");
        filter.addAction("com.prinodex.RET_GET_LANGUEGE");
        filter.addAction("com.prinodex.RET_DEVICE_NOT_SUPPORT");
        filter.addAction("com.prinodex.RET_GET_FTP_CONFIG_INFO");
        filter.addAction("com.prinodex.ACK_GET_FTP_INFO");
        filter.addAction("com.prinodex.RET_SETPIRLIGHT");
        filter.addAction("com.prinodex.RET_GET_DEFENCE_WORK_GROUP");
        filter.addAction("com.prinodex.ACK_GET_DEFENCE_WORK_GROUP");
        filter.addAction("com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RET_CHECK_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RADAR_SET_WIFI_SUCCESS");
        filter.addAction("com.prinodex.RET_AP_MODESURPPORT");
        filter.addAction("com.prinodex.RET_SET_AP_MODE");
        filter.addAction("com.prinodex.RET_GET_AP_IS_WIFI_SETTING");
        filter.addAction("com.prinodex.ACK_RET_GET_AP_IS_WIFI_SETTING");
        filter.addAction("");
        filter.addAction("com.prinodex.ACK_RET_DO_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RET_DO_DEVICE_UPDATE");
        filter.addAction("com.prinodex.RET_WHITELIGHT_SCHEDULETIMESETTING");
        filter.addAction("com.prinodex.RET_GET_SUPPORT_VISITOR_UNLOCK");
        filter.addAction("");
        filter.addAction("com.prinodex.refresh.contants");
        filter.addAction("com.prinodex.RET_GET_DEVICE_INFO");
        filter.addAction("");
        filter.addAction("com.prinodex.RET_SET_VISITOR_UNLOCK");
        filter.addAction("com.prinodex.ACK_RET_SET_VISITOR_UNLOCK");
        filter.addAction("update_device_time_out");
        filter.addAction("com.prinodex.RET_GUARD_PLAN");
        filter.addAction("com.prinodex.ACK_RET_SET_GUARD_PLAN");

        filter.addAction("com.prinodex.RET_GET_OBJECT_TRACKING");
        filter.addAction("com.prinodex.RET_SET_OBJECT_TRACKING");
        filter.addAction("com.prinodex.ACK_RET_SET_OBJECT_TRACKING");

        filter.addAction("com.prinodex.RET_GUARD_SET");
        filter.addAction("com.prinodex.ACK_RET_GUARD_SETTING");
        filter.addAction("com.prinodex.RET_GET_UPLOAD_CLOUD_PLAYBACK");
        filter.addAction("com.prinodex.ACK_RET_SET_UPLOAD_CLOUD_PLAYBACK");
        filter.addAction("com.prinodex.ACK_RET_REMOTE_REBOOT");
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(mContext, br, filter, true, getLifecycle());

        isRegFilter = true;

    }

    /**
     * Dispatches on the action. Most branches first check that the reply's device id matches
     * mContact, using the real id for some actions and contactId for others. They then update a
     * row, a switch or a cached array, or resend the request.
     */
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            Logger2.info(TAG, "action = " + intent.getAction());

            // After the reboot acknowledgement, the loading dialog closes, the monitor screen
            // receives EXIT_MONITOR and the host activity finishes. matRebootStatus then records
            // status 1 with the current firmware version.
            if (intent.getAction().equals("com.prinodex.ACK_RET_REMOTE_REBOOT")) {
                dismissLoadingDialog();
                Intent monitor = new Intent();
                monitor.setAction("com.prinodex.EXIT_MONITOR");
                getActivity().sendBroadcast(monitor);
                Toaster.showShortMessage(getString(R.string.remote_reboot_message));
                getActivity().finish();

                matRebootStatus(mContact.contactId, mContact.cur_version, "1", "");
            }
            else if (intent.getAction().equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")) {
                Logger2.debug(TAG, "ACTION_REFRESH_WXAPP");
                // Registers the app id on the API object that regToWx created, so regToWx must
                // have run first.
                api.registerApp(ThirdPartySdkInit.getWeChatConfig().getAppId());
            }
            else if (intent.getAction().equals("com.prinodex.RET_GET_UPLOAD_CLOUD_PLAYBACK")) {
                // Handles the upload status reply for this device. For SaaS devices the reply
                // value is ignored and uploadCLoudStatus decides, with 0 giving status 1. Other
                // devices with value-added support show the row with the reply value while the
                // storage service is open. When it is not open, the row shows only if the contact
                // config's uploadImageCloud is 1, and then with the stored status.
                String deviceId = intent.getStringExtra("deviceId");
                Logger2.error(TAG, "RET_GET_UPLOAD_CLOUD_PLAYBACK" + deviceId);
                if (mContact.contactId.equals(deviceId)) {
                    int state = intent.getIntExtra("result", -1);

                    if (!onPrivateClick) {
                        uploadCloudPlaybackStatus = state;
                    }

                    if (mContact.gSupportSaasCloud) {
                        Logger2.info(TAG, "mContact supportSaasCloud:" + mContact.contactId);
                        uploadCloudPlaybackStatus = mContact.uploadCLoudStatus != 0 ? 0 : 1;
                        cloud_defence_rl.setVisibility(View.VISIBLE);
                        updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                    } else if ((mContact.getSupportVas() != 0 && mContact.isSupportVas && mContact.isSupport4G() == false) ||
                            (mContact.isSupport4G() && mContact.getSupportVas() != 0)) {

                        if (isOpenStorageService) {
                            Logger2.error(TAG, "");
                            cloud_defence_rl.setVisibility(View.VISIBLE);
                            updateUploadCloudPlayBackStatus(state);
                        } else if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID()) != null) {
                            int uploadImageCloud = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID()).getUploadImageCloud();
                            Logger2.error(TAG, "\u56fe\u7247\u4e0a\u4e91\u5f00\u542f\u72b6\u6001:" + uploadImageCloud);
                            if (uploadImageCloud == 1) {
                                cloud_defence_rl.setVisibility(View.VISIBLE);
                                updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                            }
                        }
                    }
                }

            }
            else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_UPLOAD_CLOUD_PLAYBACK")) {
                // Result 0 confirms the value written before sending and shows it. Any other
                // result flips uploadCloudPlaybackStatus back to the value it had before the
                // click; a failed request for 1 returns it to 0.
                String deviceId = intent.getStringExtra("deviceId");
                Logger2.debug(TAG, "deviceId = " + deviceId + ", " + mContact.contactId);
                if (mContact.contactId.equals(deviceId)) {
                    int state = intent.getIntExtra("result", -1);
                    Logger2.debug(TAG, "state = " + state);
                    if (state == 0) {
                        updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                        Toaster.showShortResAlt(R.string.Set_success);
                    } else {
                        if (uploadCloudPlaybackStatus == 0) {
                            uploadCloudPlaybackStatus = 1;
                        } else {
                            uploadCloudPlaybackStatus = 0;
                        }
                        Toaster.showShortResAlt(R.string.Set_fail);
                    }
                }
            }
            else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_OBJECT_TRACKING")) {
                // Device id "1" is accepted for any contact, the same rule the AP Wi-Fi reply
                // uses; otherwise the id must match. A result of 9999 is passed on as the
                // CONTROL_SETTING_PWD_ERROR broadcast.
                int state = intent.getIntExtra("result", -1);
                String deviceId = intent.getStringExtra("deviceId");

                if (!"1".equals(deviceId)) {
                    if (mContact == null || !mContact.getRealContactID().equals(deviceId)) {
                        return;
                    }
                }

                if (state == 9999) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent1);
                }

            }
            else if (intent.getAction().equals("com.prinodex.RET_SET_OBJECT_TRACKING")) {
                // Only result 0 changes anything. The request sent the opposite of
                // objectTrackingState, so success flips the field and the switch to match: 0
                // becomes 1 with mode 1, and 1 becomes 0 with mode 2.
                int state = intent.getIntExtra("result", -1);
                if (state == 0) {
                    if (objectTrackingState == 0) {
                        objectTrackingState = 1;
                        sw_object_track2.setModeStatde(1);
                    } else {
                        objectTrackingState = 0;
                        sw_object_track2.setModeStatde(2);
                    }
                }
            }
            else if (intent.getAction().equals("com.prinodex.RET_GET_OBJECT_TRACKING")) {
                intent.getStringExtra("deviceId");
                // Result 0 gives tracking state 0 and switch mode 2. Any other value, including
                // the -1 default for a missing extra, gives state 1 and mode 1.
                int result = intent.getIntExtra("result", -1);
                if (result == 0) {
                    objectTrackingState = 0;
                    sw_object_track2.setModeStatde(2);
                }
                else {
                    objectTrackingState = 1;
                    sw_object_track2.setModeStatde(1);
                }
            }
            else if (intent.getAction().equals("com.prinodex.RET_GUARD_SET")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The reply replaces guardSettingData before parsing, so later saveSettingStatus
                // calls and motion-detection clicks compare against the newest device bytes.
                guardSettingData = intent.getByteArrayExtra("data");
                Logger2.info(TAG, Arrays.toString(guardSettingData));
                parseGuardData(guardSettingData);
            }
            else if (intent.getAction().equals("com.prinodex.RET_OBJECT_TRACKING")) {
                if (mContact == null) {
                    return;
                }
                String deviceId = intent.getStringExtra("deviceId");
                // Marks split tracking as supported for this device; the new row is shown unless
                // the app is currently in AP mode.
                boolean isAp = ServiceLocator.getInstance().getService(IApModeApi.class).isApMode();
                if (mContact.contactId.equals(deviceId)) {
                    newFireWare = true;
                    if (!isAp) {
                        rl_object_track2.setVisibility(View.VISIBLE);
                    }

                }

            } else if (intent.getAction().equals("com.prinodex.RET_GUARD_PLAN")) {
                guardPlanData = intent.getByteArrayExtra("data");
                Logger2.info(TAG, Arrays.toString(guardPlanData));

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                parseDate(guardPlanData);
            } else if ("com.prinodex.ACK_RET_SET_GUARD_PLAN".equals(intent.getAction())) {
                intent.getStringExtra("deviceId");
                int result = intent.getIntExtra("result", -1);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (result == 9998) {
                    Toaster.showShortResAlt(R.string.request_timeout);
                    return;
                }
                if (result == 9995) {
                    Toaster.showShortResAlt(R.string.set_guard_plan_failed);
                    return;
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_LANGUEGE")) {
                // The language reply is forwarded to the host as REPLACE_LANGUAGE_CONTROL only
                // while the loading dialog opened by the language click is still showing. If that
                // dialog has already gone, the reply is dropped.
                int result = intent.getIntExtra("languegecount", -1);
                int curLanguageId = intent.getIntExtra("curlanguege", -1);
                int[] languages = intent.getIntArrayExtra("langueges");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    Intent intent1 = new Intent();
                    intent1.setAction("com.prinodex.REPLACE_LANGUAGE_CONTROL");
                    intent1.putExtra("isEnforce", true);
                    intent1.putExtra("languegecount", result);
                    intent1.putExtra("curlanguege", curLanguageId);
                    intent1.putExtra("langueges", languages);
                    mContext.sendBroadcast(intent1);
                }
            } else if (intent.getAction().equals("com.prinodex.RET_DEVICE_NOT_SUPPORT")) {
            } else if (intent.getAction().equals("com.prinodex.RET_GET_FTP_CONFIG_INFO")) {
                intent.getStringExtra("");
                byte state = intent.getByteArrayExtra("data")[1];
            } else if (intent.getAction().equals("com.prinodex.ACK_GET_FTP_INFO")) {
                // Each 9998 acknowledgement resends the FTP config query.
                int state = intent.getIntExtra("state", -1);
                if (state == 9998) {
                    DeviceCommander
                            .getInstance()
                            .getFtpConfigInfo(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
                }
            }
            else if (intent.getAction().equals("com.prinodex.RET_SETPIRLIGHT")) {

            } else if (intent.getAction().equals("com.prinodex.RET_GET_DEFENCE_WORK_GROUP")) {
                String contactId = intent.getStringExtra("");
                // A work-group reply with boption 0 for a contact that is not smart-home marks
                // defence control as supported. It writes 1 into the shared list's contact config,
                // creating the config when the contact has none. The defence row then shows if
                // sceneMode is 0, matching initUI.
                byte type = intent.getByteExtra("boption", (byte) -1);
                intent.getByteArrayExtra("data");
                if (type == 0 && !mContact.isSmartHomeContatct()) {
                    if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(String.valueOf(contactId)) != null) {
                        if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(String.valueOf(contactId)).getContactConfig() == null) {
                            ContactConfig contactConfig = new ContactConfig();
                            contactConfig.setSupportDefenceControl(1);
                            ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(String.valueOf(contactId)).setContactConfig(contactConfig);
                        } else {
                            ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(String.valueOf(contactId)).getContactConfig().setSupportDefenceControl(1);
                        }
                    }
                    if (mContact.sceneMode == 0) {
                        defence_control.setVisibility(View.VISIBLE);
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_GET_DEFENCE_WORK_GROUP")) {
                // Each 9998 acknowledgement resends the defence work-group query.
                int state = intent.getIntExtra("state", -1);
                if (state == 9998) {
                    DeviceCommander
                            .getInstance()
                            .getDefenceWorkGroup(mContact.getRealContactID(), mContact.contactPassword, mContact.getDeviceIp());
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_CHECK_DEVICE_UPDATE")) {
                intent.getIntExtra("result", -1);
            } else if (intent.getAction().equals("com.prinodex.RET_CHECK_DEVICE_UPDATE")) {
                // Stores the code in updateResult and the versions on mContact, then shows the
                // current version. Code 1 shows the new-version marker, fetches release notes for
                // up_version and runs the update flow when isAutoCheckUpdate is set. Code 72 does
                // the same without fetching notes. Code 54 hides the marker and cancels the
                // pending timeout, and 58 shows the updating notice. Any other code shows a
                // failure toast only after a manual check, then clears isManualUpdate.
                int updateStateCode = intent.getIntExtra("result", -1);
                Logger2.error(TAG, "" + updateStateCode);
                String contactId = intent.getStringExtra("contactId");
                String currentVersion = intent.getStringExtra("cur_version");
                String updateVersion = intent.getStringExtra("upg_version");
                if (contactId == null || !contactId.equals(mContact.contactId)) {
                    return;
                }
                Logger2.debug(TAG, "RET_CHECK_DEVICE_UPDATE cur_version\uff1a" + currentVersion + ",updateVersion:" + updateVersion);
                updateResult = (updateStateCode);
                mContact.cur_version = currentVersion;
                mContact.up_version = updateVersion;
                update_text.setText(currentVersion);
                if (updateStateCode == 1) {
                    iv_new_version.setVisibility(View.VISIBLE);
                    up_arrow.setVisibility(View.VISIBLE);
                    getDeviceVersionUpdateInfo(mContact.up_version);
                    if (isAutoCheckUpdate) {
                        toCheckUpdateVersion();
                    }
                } else if (updateStateCode == 72) {
                    iv_new_version.setVisibility(View.VISIBLE);
                    up_arrow.setVisibility(View.VISIBLE);
                    if (isAutoCheckUpdate) {
                        toCheckUpdateVersion();
                    }
                } else if (updateStateCode == 54) {
                    iv_new_version.setVisibility(View.GONE);
                    up_arrow.setVisibility(View.INVISIBLE);
                    UpdateTimeoutManager.getInstance().cancelTimeout(mContact.contactId);
                } else if (updateStateCode == 58) {
                    Logger2.debug(TAG, "device is updating");
                    TextDialog textDialog = new TextDialog(mContext);
                    textDialog.setTitle(R.string.msg_device_is_updating);
                    textDialog.setConfirmListener((v) -> {
                        textDialog.dismiss();
                    });
                    textDialog.show();
                } else {
                    if (isManualUpdate) {
                        Toaster.showShortText(getResources().getString(R.string.update_failed) + "" + updateStateCode + "");
                        isManualUpdate = false;
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_AP_IS_WIFI_SETTING")) {
                String contactId = intent.getStringExtra("contactId");
                // Option 1 opens ApToSettingWifiActivity as request 1, passing the contact and
                // isSetting; any other option switches the device to AP mode at once.
                // onActivityResult handles the activity's answer.
                int result = intent.getIntExtra("option", -1);
                int isSetting = intent.getIntExtra("isSetting", -1);
                isToSettingWifi = false;
                if (mContact.getRealContactID().equals(contactId) || "1".equals(contactId)) {
                    if (result == 1) {
                        Intent intent1 = new Intent(mContext, ApToSettingWifiActivity.class);
                        intent1.putExtra("contact", mContact);
                        intent1.putExtra("isSetting", isSetting);
                        startActivityForResult(intent1, 1);
                    } else {
                        DeviceCommander.getInstance()
                                .setApMode(mContact.getRealContactID(), mContact.contactPassword, 1, mContact.getDeviceIp());
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_GET_AP_IS_WIFI_SETTING")) {
                String contactId = intent.getStringExtra("contactId");
                // Each 9998 acknowledgement for this device resends the AP Wi-Fi question.
                int result = intent.getIntExtra("result", -1);
                if (mContact.getRealContactID().equals(contactId) && result == 9998) {
                    DeviceCommander.getInstance()
                            .getApIsWifiSetting(mContact.getRealContactID(), mContact.contactPassword, mContact.getDeviceIp());
                }
            } else if (intent.getAction().equals("com.prinodex.RADAR_SET_WIFI_SUCCESS")) {
                getActivity().finish();
            } else if (intent.getAction().equals("com.prinodex.RET_AP_MODESURPPORT")) {
                // Uses the same mapping as initUI: 0 hides the AP row, and 2 shows it with the
                // change-to-LAN text. The value always becomes the tag, and the reply is also
                // accepted without an id match while ApModeState.isApMode is set.
                int result = intent.getIntExtra("result", 0);
                String contactId = intent.getStringExtra("");
                if (contactId != null && mContact != null) {
                    if (contactId.equals(mContact.getRealContactID()) || ApModeState.isApMode) {
                        if (result == 0) {
                            ap_statechange.setVisibility(View.GONE);
                        } else if (result == 2) {
                            ap_statechange.setVisibility(View.VISIBLE);
                            tvAPmodeChange.setText(R.string.chang_to_lan);
                        }
                        ap_statechange.setTag(result);
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_AP_MODE")) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Records the device as AP-marked before closing the host. It looks the record up
                // by the signed-in user id and contact name. When none is found, or nobody is
                // signed in, it saves a new record with mark 1 (user id left empty in the second
                // case); otherwise it sets mark 1 on the found one.
                ApDevice apDevice = null;
                String userId = "";
                AccountSPApi accountSP = ServiceLocator.getInstance().getService(AccountSPApi.class);
                if (accountSP != null && !TextUtils.isEmpty(accountSP.getUserId())) {
                    userId = accountSP.getUserId();
                    apDevice = ApDeviceDao.findDevice(mContext, userId, mContact.contactName);
                }
                if (apDevice == null) {
                    apDevice = new ApDevice(userId, mContact.contactId, mContact.contactName, 1);
                    ApDeviceDao.saveDevice(mContext, apDevice);
                } else {
                    apDevice.setApMark(1);
                    ApDeviceDao.modifyDevice(mContext, apDevice);
                }
                ((MainControlActivity) mContext).finish();

            } else if (intent.getAction().equals("com.prinodex.ACK_RET_DO_DEVICE_UPDATE")) {
                int state = intent.getIntExtra("result", -1);
                // 9999 shows the password error dialog, creating it once and never showing it
                // twice. 9998 resends doDeviceUpdate.
                if (state == 9999) {
                    if (passwordErrorDialog == null) {
                        passwordErrorDialog = new PasswordErrorDialog(mContext);
                    }
                    if (!passwordErrorDialog.isShowing()) {
                        passwordErrorDialog.show();
                    }
                } else if (state == 9998) {
                    Logger2.error(TAG, "");
                    DeviceCommander
                            .getInstance()
                            .doDeviceUpdate(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
                }
            } else if (intent.getAction().equals("com.prinodex.RET_DO_DEVICE_UPDATE")) {
                // State 1 moves a showing update dialog to state 1. State 65 posts updateRunnable,
                // sets dialog state 5 for this device, resets the shared contact's Update to -1
                // and cancels the timeout. Any other non-zero state shows the error text, sets
                // dialog state 4 and cancels the timeout. State 0 changes nothing.
                int state = intent.getIntExtra("result", -1);
                int updateState = intent.getIntExtra("value", -1);
                String contactId = intent.getStringExtra("contactId");
                Logger2.error(TAG, state + "\u5f53\u524d\u5347\u7ea7\u72b6\u6001 :" + updateState);
                if (state == 1) {
                    if (deviceUpdateDialog != null && deviceUpdateDialog.isDialogShowing()) {
                        deviceUpdateDialog.setDialogState(1);
                    }
                } else if (state == 65) {
                    myHandler.post(updateRunnable);
                    if (!TextUtils.isEmpty(contactId) && contactId.equals(mContact.contactId)) {
                        if (deviceUpdateDialog != null) {
                            deviceUpdateDialog.setDialogState(5);
                        }
                    }
                    Contact contact = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contactId);
                    if (contact != null) {
                        contact.Update = -1;
                    }
                    UpdateTimeoutManager.getInstance().cancelTimeout(mContact.contactId);
                } else if (state != 0) {
                    Toaster.showShortText(ErrorCodeUtils.getErrorText(R.string.update_failed, state));
                    if (deviceUpdateDialog != null) {
                        deviceUpdateDialog.setDialogState(4);
                    }
                    UpdateTimeoutManager.getInstance().cancelTimeout(mContact.contactId);
                }
            } else if (intent.getAction().equals("")) {
                String contactId = intent.getStringExtra("deviceId");
                if (contactId.equals(mContact.getRealContactID())) {
                    rtspState = intent.getIntExtra("result", -1);
                    Logger2.debug(TAG, "" + rtspState + ", addType:" + mContact.getAddType());
                    if ((rtspState == 0 || rtspState == 1 || rtspState == 2 || rtspState == 3)
                            && connectType == 0) {
                        if (mContact.getAddType() == 1) {
                            rtsp_set.setVisibility(View.VISIBLE);
                        } else if (mContact.getAddType() == 0) {
                            security_control.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_WHITELIGHT_STATE")) {
            } else if (intent.getAction().equals("com.prinodex.RET_WHITELIGHT_SCHEDULETIMESETTING")) {
                // The schedule bytes are stored before the id check, so whitelightdata can come
                // from another device's reply; the row itself only shows for this device.
                whitelightdata = intent.getByteArrayExtra("data");
                String contactId = intent.getStringExtra("deviceId");
                if (mContact.getRealContactID().equals(contactId)) {
                    whitelight_control.setVisibility(View.VISIBLE);
                }
            } else if (intent.getAction().equals("")) {
                int result = intent.getIntExtra("result", -1);
                Logger2.debug(TAG, "ACK_RET_GET_NPC_SETTINGS result:" + result);
                if (result != 9997) {
                    hideControlView();
                }
            } else if (intent.getAction().equals("com.prinodex.refresh.contants")) {
                // Replaces mContact with the contact in the broadcast and refreshes the shown id
                // with the same mode 1 rule as initComponent; a null extra is ignored.
                Contact contact = (Contact) intent.getSerializableExtra("contact");
                if (contact != null) {
                    mContact = contact;
                    tx_contact_id.setText(mContext.getString(R.string.id) + mContact.contactId);
                    if (mContact != null && mContact.mode == 1) {
                        tx_contact_id.setText(mContext.getString(R.string.id) + ApUtils2.wifiNameSubToContactID(mContact.contactName));
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_DEVICE_INFO")) {
                // Acts only after toCloudService has asked for the version. The flag is cleared
                // first, so a later device-info reply does not open the storage web view again.
                if (isToGetVersion) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    isToGetVersion = false;
                    String curVersion = intent.getStringExtra("cur_version");
                    String contactId = intent.getStringExtra("contactId");
                    Logger2.info(TAG, "\u6210\u529f\u83b7\u53d6\u5230\u56fa\u4ef6\u7248\u672c\u4fe1\u606f\u4e86\uff1acontactid = " + contactId + "\tcur_version = " + curVersion);
                    VasGetInfoUtils.updateDeviceVersion(ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contactId), curVersion);
                    CloudServiceUtils.openVasWebView(contactId, "\u8bbe\u5907\u5217\u8868\u9875_\u8bbe\u7f6e_\u6211\u7684\u4e91\u5b58\u50a8");
                }
            } else if (intent.getAction().equals("")) {
                if (intent.getIntExtra("result", -1) == 0) {
                    PrefsHelper.putString("", mContact.getRealContactID(), "1");
                    Intent intent1 = new Intent(mContext, ModifyRTSPPasswordActivity.class);
                    intent1.putExtra("contact", mContact);
                    intent1.putExtra("", rtspState);
                    startActivityForResult(intent1, 2);
                } else {
                    Toaster.showShortText(getResources().getString(R.string.rtsp_request_failed));
                }
            } else if (intent.getAction().equals("com.prinodex.RET_GET_SUPPORT_VISITOR_UNLOCK")) {
                String contactId = intent.getStringExtra("deviceId");
                // The unlock row is offered only for addType 1 devices on connectType 0. The reply
                // value becomes currentPermission, with 1 shown as mode 1 and 0 as mode 2.
                int state = intent.getIntExtra("result", -1);
                if (mContact.getAddType() == 1) {
                    if (connectType == 0 && contactId.equals(mContact.getRealContactID())) {
                        unlock_permission.setVisibility(View.VISIBLE);
                        currentPermission = state;
                        if (state == 1)
                            sv_unlock.setModeStatde(1);
                        else if (state == 0)
                            sv_unlock.setModeStatde(2);
                    }
                }
            } else if (intent.getAction().equals("com.prinodex.ACK_RET_SET_VISITOR_UNLOCK")) {
                String contactId = intent.getStringExtra("deviceId");
                // Each 9998 acknowledgement resends the current currentPermission value, which the
                // confirm button has already flipped.
                int state = intent.getIntExtra("result", -1);
                if (contactId.equals(mContact.getRealContactID()) && state == 9998) {
                    DeviceCommander.getInstance()
                            .setVisitorUnlock(mContact.getRealContactID(), mContact.getPassword(), currentPermission, mContact.getDeviceIp());
                }
            } else if (intent.getAction().equals("com.prinodex.RET_SET_VISITOR_UNLOCK")) {
                String contactId = intent.getStringExtra("deviceId");
                // Result 0 shows currentPermission on the switch. A failure toasts and flips
                // currentPermission back, since the confirm button had already flipped it before
                // sending.
                int state = intent.getIntExtra("result", -1);
                if (contactId.equals(mContact.getRealContactID())) {
                    if (state == 0)
                    {
                        if (currentPermission == 1)
                            sv_unlock.setModeStatde(1);
                        else if (currentPermission == 0)
                            sv_unlock.setModeStatde(2);
                    } else {
                        Toaster.showShortResAlt(R.string.Set_fail);
                        if (currentPermission == 1) {
                            currentPermission = 0;
                            sv_unlock.setModeStatde(2);
                        } else if (currentPermission == 0) {
                            currentPermission = 1;
                            sv_unlock.setModeStatde(1);
                        }
                    }
                }
            } else if (intent.getAction().equals("update_device_time_out")) {
                // On an update timeout for this device, both the fragment's contact and the shared
                // list's copy get Update -1. A showing update dialog moves to state 4 with the
                // update-failed message shown for 2000.
                String contactId = intent.getStringExtra("deviceId");
                if (TextUtils.isEmpty(contactId)) {
                    return;
                }
                Contact contact = mContact;
                if (contact == null) {
                    return;
                }
                if (!contactId.equals(contact.contactId)) {
                    return;
                }
                Contact iFListContact = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(contactId);
                if (iFListContact != null) {
                    iFListContact.Update = -1;
                }
                mContact.Update = -1;
                DeviceUpdateDialog updateDialog = deviceUpdateDialog;

                if (updateDialog != null) {
                    if (updateDialog.isDialogShowing()) {
                        deviceUpdateDialog.setDialogState(4);
                        Toaster.showMessage(getString(R.string.update_failed), 2000);
                    }
                }
            }

        }
    };

    /**
     * Set by toCheckUpdateVersion when it sends a fresh check. The next RET_CHECK_DEVICE_UPDATE
     * with a code outside 1, 54, 58 and 72 shows the failure toast and clears it.
     */
    boolean isManualUpdate = false;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment. It carries the object-tracking retry, the update-success runnable, the
     * one-second re-check after a cancel and the 20-second cloud timeout.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != OBJECT_TRACTING_MSG) {
                return;
            }
            checkObjectTrack();
        }

    };

    /**
     * Set by toCloudService before it asks for device info, so that only the reply to that request
     * opens the storage web view.
     */
    private boolean isToGetVersion = false;

    /**
     * Sends ACTION_UPDATE_SUCCESS limited to this app's package. It is posted when
     * RET_DO_DEVICE_UPDATE reports 65 and removed in onDestroyView.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.ACTION_UPDATE_SUCCESS");
            intent.setPackage(mContext.getPackageName());
            AppBuildInfo.application.sendBroadcast(intent);
        }
    };

    /**
     * Maps byte 14 of the guard reply to the body-detect row. 0 hides it, 1 or 3 shows mode 2, 7
     * shows mode 1, and any other value leaves the row as it was. saveSettingStatus writes mode 1
     * back as 7 and mode 2 as 3, so a device value of 7 survives a round trip.
     */
    private void detectHumanBody(byte humanShape) {
        if (humanShape == 0) {
            rl_body_detect.setVisibility(View.GONE);
        } else if (humanShape == 1 || humanShape == 3) {
            rl_body_detect.setVisibility(View.VISIBLE);
            sw_body_detect.setModeStatde(2);
        } else if (humanShape == 7) {
            rl_body_detect.setVisibility(View.VISIBLE);
            sw_body_detect.setModeStatde(1);
        }
    }

    /**
     * Looks through the parsed entries for enabled ones (getScheduleEN 1), taking the start time
     * from mode 1 and the end time from mode 2. When both are found the label shows the range:
     * 22:00 to 06:30 shows as 22:00-06:30. A non-empty list without a full range resets the four
     * fields, shows the unset text and sends closeTimerGuard. An empty list only resets the fields
     * and shows the text.
     */
    private void getAtHomeAndOutTimer() {
        if (arrays.size() > 0) {
            for (int i = 0; i < arrays.size(); i++) {
                if (arrays.get(i).getScheduleEN() == 1) {
                    Logger2.info(TAG, "getScheduleEN");
                    if (arrays.get(i).getGuardPlanMode() == 1) {
                        currentSHour = arrays.get(i).getHour();
                        currentSMinute = arrays.get(i).getMin();
                        Logger2.info(TAG, "getScheduleEN" + currentSHour + ", " + currentSMinute);
                    } else if (arrays.get(i).getGuardPlanMode() == 2) {
                        currentEHour = arrays.get(i).getHour();
                        currentEMinute = arrays.get(i).getMin();
                        Logger2.info(TAG, "getScheduleEN" + currentEHour + ", " + currentEMinute);
                    }
                }
            }
            // Only the hours are tested for -1, because each hour is always written together with
            // its minute.
            if (currentEHour != -1 && currentSHour != -1) {
                tx_mode.setText(setCurrentTime(currentSHour, currentSMinute, currentEHour, currentEMinute));
                return;
            }
            currentSHour = -1;
            currentSMinute = -1;
            currentEHour = -1;
            currentEMinute = -1;
            tx_mode.setText(getResources().getString(R.string.unformat));
            closeTimerGuard();
            return;
        }
        currentSHour = -1;
        currentSMinute = -1;
        currentEHour = -1;
        currentEMinute = -1;
        tx_mode.setText(getResources().getString(R.string.unformat));
    }

    /**
     * Byte 2 of the plan reply decides the handling, and replies shorter than 5 bytes are ignored.
     * Each entry with a non-zero mode byte is added; saveTimerGuardSetting writes the same layout,
     * with 1 at offset +4, the hour at +5 and the minute at +6. For a 49-byte reply the loop
     * visits offsets 7, 14, 21, 28, 35 and 42.
     */
    private void parseDate(byte[] data) {
        Logger2.info(TAG, Arrays.toString(data));
        if (data != null && data.length >= 5) {
            byte result = data[2];
            // Schedule entries are 7 bytes each, starting at offset 7
            int index = 7;
            // Result 0 replaces the whole list with the non-empty entries of this reply.
            if (result == 0) {
                arrays.clear();
                for (; index < data.length; index += 7) {
                    Logger2.info(TAG, "array.size" + index);
                    byte mode = data[index];
                    if (mode != 0 && data.length >= index + 6) {
                        info = new GuardPlanScheduleInfo(data[index + 5], data[index + 6], data[index + 4], mode);
                        arrays.add(info);
                    }
                }
                getAtHomeAndOutTimer();
                return;
            }
            // Result 1 appends to the list without clearing it and stops at the first entry whose
            // mode byte is 0.
            if (result == 1) {
                for (; index < data.length; index += 7) {
                    byte mode = data[index];
                    if (mode != 0 && data.length >= index + 6) {
                        info = new GuardPlanScheduleInfo(data[index + 5], data[index + 6], data[index + 4], mode);
                        arrays.add(info);
                    }
                    if (data[index] == 0) {
                        break;
                    }
                }
                getAtHomeAndOutTimer();
                return;
            }
            // The byte is masked to 0 to 255 before comparing, so a signed -2 matches 254. The
            // current entries are shown again along with a failure toast.
            if ((result & 0xFF) == 254) {
                getAtHomeAndOutTimer();
                Toaster.showShortText(getResources().getString(R.string.Set_fail));
            }
        }
    }

    /**
     * Applies a guard-value reply to the switches. Byte 2 is the result. Result 1 is parsed only
     * when byte 3 is 1 and there are at least 14 bytes; otherwise the method returns before the
     * firstReset step. -126 shows a failure toast, and any other value skips straight to the
     * firstReset step.
     */
    private synchronized void parseGuardData(byte[] data) {
        Logger2.info(TAG, Arrays.toString(data));
        if (data == null || data.length < 5) {
            return;
        }
        byte result = data[2];
        if (result != 0) {
            if (result == 1) {
                if (data[3] != 1 || data.length < 14) {
                    return;
                }
                for (int i = 7; i < data.length; i++) {
                    // Byte 8 is the sensitivity. Values 0 to 2 set the slider to 0 (high), 3 or 4
                    // to 50 (medium) and 5 or 6 to 100 (low), while 7 hides the sensitivity row. A
                    // device byte of 4 therefore shows medium and is sent back as 3 by
                    // saveSettingStatus.
                    if (i == 8) {
                        byte sensitivity = data[i];
                        if (sensitivity == 7) {
                            ll_detection_sensitivity.setVisibility(View.GONE);
                        } else if (sensitivity >= 0 && sensitivity < 3) {
                            seebar_alarm.setProgress(0);
                            tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_high_hint));
                            tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_high));
                        } else if (sensitivity >= 3 && sensitivity < 5) {
                            seebar_alarm.setProgress(50);
                            tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_medium_hint));
                            tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_medium));
                        } else if (sensitivity >= 5 && sensitivity < 7) {
                            seebar_alarm.setProgress(100);
                            tx_sensitivity_hint.setText(getResources().getString(R.string.sensitivity_low_hint));
                            tx_detection_sensitivity.setText(getResources().getString(R.string.sensitivity_low));
                        }
                    } else {
                        byte value = data[i];
                        // 0 marks a feature the device does not have, so its row is hidden. Byte
                        // 14 has no case here; it is handled through detectHumanBody when byte 7
                        // is 1.
                        if (value == 0) {
                            switch (i) {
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
                                default:
                                    break;
                            }
                        } else if (value == 1) {
                            switch (i) {
                                // Motion detection on: the sensitivity row returns unless byte 8
                                // is 7, and the old object-tracking row returns only when byte 9
                                // is non-zero and split tracking is not in use. Body detection
                                // follows byte 14 when the reply has 15 bytes.
                                case 7:
                                    sw_motion_detection.setModeStatde(1);
                                    if (data[8] != 7) {
                                        ll_detection_sensitivity.setVisibility(View.VISIBLE);
                                    }
                                    if (data[9] != 0 && !newFireWare) {
                                        rl_object_track.setVisibility(View.VISIBLE);
                                    }
                                    if (data.length >= 15) {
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
                                default:
                                    break;
                            }
                        } else if (value == 2) {
                            switch (i) {
                                case 7:
                                    // Motion detection off hides the rows that depend on it:
                                    // sensitivity, the old object-tracking row and body detection.
                                    sw_motion_detection.setModeStatde(2);
                                    ll_detection_sensitivity.setVisibility(View.GONE);
                                    rl_object_track.setVisibility(View.GONE);
                                    rl_body_detect.setVisibility(View.GONE);
                                    if (data.length >= 15) {
                                        if (data[14] == 7) {
                                            sw_body_detect.setModeStatde(1);
                                            break;
                                        }
                                        sw_body_detect.setModeStatde(1);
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
                                default:
                                    break;
                            }
                        }
                    }
                }
            } else if (result == -126) {
                Toaster.showShortText(getResources().getString(R.string.Set_fail));
            }
        }
        // On the first reply after onResume, it writes selector 2 with the current object-tracking
        // mode and this reply's sensitivity byte. It then queries selector 1 again, which puts the
        // switches back to mode 0 until the next reply is parsed.
        if (firstReset) {
            Logger2.info(TAG, "closeAllPlanModeAtHome");
            closeAllPlanModeAtHome((byte) sw_object_track.getModeStatde(), data[8]);
            getAllPlanModeOut();
            firstReset = false;
        }
    }

    /**
     * Status 1 shows mode 1 and 0 shows mode 2. Any other value, such as -1, shows mode 0, in
     * which the cloud click is ignored.
     */
    private void updateUploadCloudPlayBackStatus(int status) {
        Log.e(TAG, "updateUploadCloudPlayBackStatus" + status);
        if (status == 0) {
            sw_cloud_defence.setModeStatde(2);
        } else if (status == 1) {
            sw_cloud_defence.setModeStatde(1);
        } else {
            sw_cloud_defence.setModeStatde(0);
        }
    }

    /**
     * Fetches release notes for version over HTTP. Only on error code 0 with a non-empty list does
     * it cache the first entry's version and notes in DeviceSpCache; errors and other codes are
     * dropped. showUpdateDialog reads the notes back through VersionUtils.getCachedVersion.
     */
    private void getDeviceVersionUpdateInfo(String version) {
        HttpApi2.getInstance().getDeviceVersionUpdateInfo2(version, new HttpListener<DeviceVersionUpdateInfoResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg, Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceVersionUpdateInfoResult result) {
                        String error_code = result.getError_code();
                        switch (error_code) {
                            case "0":
                                List<DeviceVersionUpdateInfoResult.VersionInfoBean> versionInfo = result.getVersionInfo();
                                if (versionInfo.size() > 0) {
                                    DeviceVersionUpdateInfoResult.VersionInfoBean versionInfoBean = versionInfo.get(0);
                                    String upVersion = versionInfoBean.getVersion();
                                    String upgradeInfo = versionInfoBean.getUpgradeInfo();
                                    DeviceSpCache.getInstance().setVersionUpdateInfo(upVersion, upgradeInfo);
                                }
                                break;
                        }
                    }

                });
    }


    /**
     * Produces JPEG bytes for the mini-program thumbnail. It decodes the file at half width and
     * height (inSampleSize 2) and falls back to default_head when decoding returns null. It then
     * lowers the quality by ten percent, truncated to an int, until the bytes fit within 131072.
     * The qualities tried run 100, 90, 81, 72, 64, 57 and onward.
     */
    private byte[] getThumb(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        byte[] bytes = outputStream.toByteArray();
        Log.d(TAG, "bytes before:" + bytes.length);
        while (bytes.length > 1024 * 128) {
            quality = (int) (quality * 0.9);
            outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            bytes = outputStream.toByteArray();
        }
        Log.d(TAG, "bytes after:" + bytes.length);

        return bytes;
    }

    /**
     * Shares a text message naming the device to a chat session, using the contact id when the
     * name is empty. The transaction is the current time in milliseconds, so each request gets its
     * own tag.
     */
    private void sendData2Wechat() {

        WXTextObject textObject = new WXTextObject();
        textObject.text = StringFormatter.format(getResources().getString(R.string.wechat_share_message), TextUtils
                .isEmpty(mContact.contactName) ? mContact.contactId : mContact.contactName);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = "Morning";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares a release-type mini-program card for this device. The path carries the contact id as
     * a query value, the title and description use the same formatted text, and the thumbnail
     * comes from getThumb on the head screenshot path.
     */
    private void sendData2WechatMini() {

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "";

        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = "";
        miniProgram.path = " pages/index/index?deviceId=" + mContact.contactId;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = StringFormatter.format(getResources().getString(R.string.wechat_mini_program_share_message), "" + mContact.contactName + "");
        msg.description = StringFormatter
                .format(getResources().getString(R.string.wechat_mini_program_share_message), "" + mContact.contactName + "");
        msg.thumbData = getThumb(ScreenshotUtils.getUserTempHeadPath(mContact.contactId));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Formats the range as HH:MM-HH:MM by prefixing a 0 to any one-digit value; 7, 5, 22, 30 gives
     * 07:05-22:30.
     */
    private String setCurrentTime(int currentShour, int currentSminute, int currentEhour, int currentEminute) {
        StringBuffer bizDate = new StringBuffer();
        if (String.valueOf(currentShour).length() == 1) {
            bizDate.append("0").append(currentShour).append(":");
        } else {
            bizDate.append(currentShour).append(":");
        }
        if (String.valueOf(currentSminute).length() == 1) {
            bizDate.append("0").append(currentSminute).append("-");
        } else {
            bizDate.append(currentSminute).append("-");
        }
        if (String.valueOf(currentEhour).length() == 1) {
            bizDate.append("0").append(currentEhour).append(":");
        } else {
            bizDate.append(currentEhour).append(":");
        }
        if (String.valueOf(currentEminute).length() == 1) {
            bizDate.append("0").append(currentEminute);
        } else {
            bizDate.append(currentEminute);
        }
        return bizDate.toString();
    }

    /**
     * Chooses between two update paths. When backStageApi.supportGUpdateVCloudVersion accepts the
     * current and target versions on a non-4G device, that API shows its own update dialog and a
     * timeout is scheduled. In that path a pending update instead shows the in-progress notice.
     * Otherwise the local DeviceUpdateDialog gets the target version, release notes and listener.
     * It opens in download form while an update is pending, or in its normal form for results 1
     * and 72.
     */
    private void showUpdateDialog() {

        if (mContact == null) {
            Logger2.error("MainControlFrag", "showUpdateDialog contact is null");
            return;
        }

        IMessageCenterBackStageApi backStageApi = ServiceLocator.getInstance().getService(IMessageCenterBackStageApi.class);
        Contact contact = this.mContact;
        if (backStageApi != null && backStageApi.supportGUpdateVCloudVersion(contact.cur_version, contact.up_version) && !contact.isSupport4G()) {
            IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
            if (devListApi != null) {
                devListApi.refreshContactUpVersion(contact);
            }
            Logger2.info("MainControlFrag", "showUpdateDialog contact support g update v cloud");
            if (getActivity() != null) {
                if (UpdateTimeoutManager.getInstance().isPending(contact.contactId)) {
                    Logger2.info("MainControlFrag", "device is updating now");
                    TextDialog textDialog = new TextDialog(mContext);
                    textDialog.setTitle(R.string.msg_device_is_updating);
                    textDialog.setConfirmListener((v) -> {
                        textDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    textDialog.show();
                } else {
                    Logger2.info("MainControlFrag", "device not update");
                    backStageApi.showUpdateDeviceDialog(contact.contactId, getActivity());
                    UpdateTimeoutManager.getInstance().scheduleTimeout(contact.contactId);
                }
            }

            return;
        }


        if (deviceUpdateDialog == null) {
            deviceUpdateDialog = new DeviceUpdateDialog(mContext, mContact.contactId);
        }
        if (UpdateTimeoutManager.getInstance().isPending(mContact.contactId)) {
            deviceUpdateDialog.setCanceledOnTouchOutside(false);
        }
        Contact contactConfig = this.mContact;
        if (contactConfig == null) {
            Log.e("", "check_device_update contact is null");
            return;
        }
        deviceUpdateDialog.setCurrentVersion(contactConfig.up_version);
        // Result 72 opens the dialog with previous state 2; result 1 keeps the dialog's own
        // starting state.
        if (updateResult == 72) {
            deviceUpdateDialog.setPreviousState(2);
        }
        String releaseNotes = DeviceSpCache.getInstance()
                .getVersionUpdateInfo(VersionUtils.getCachedVersion(mContact.up_version));
        deviceUpdateDialog.setTitleText("" + mContact.contactName + "(" + mContact.contactId + "");
        deviceUpdateDialog.setReleaseNotes(releaseNotes);
        deviceUpdateDialog.setListener(new DeviceUpdateDialog.UpdateDialogListener() {
            @Override
            public void onTipsShown(DeviceUpdateDialog updateDialog) {

            }

            @Override
            public void onUpdateClick(DeviceUpdateDialog updateDialog) {
            }

            @Override
            public void onTipsConfirm(DeviceUpdateDialog updateDialog) {
                Intent intent = new Intent();
                intent.setAction("com.prinodex.REPLACE_BACK_MAINACTIVITY");
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onDownloadClick(DeviceUpdateDialog updateDialog) {
                Logger2.info("MainControlFrag", "onUpdateNow doDeviceUpdate ");
                MainControlFrag.this.doDeviceUpdate(mContact);
            }

            // Cancelling sends cancelDeviceUpdate and drops the dialog, so the next
            // showUpdateDialog builds a fresh one. It also re-checks the device one second later
            // to refresh updateResult.
            @Override
            public void onUpdateCancel(DeviceUpdateDialog updateDialog) {
                DeviceCommander.getInstance()
                        .cancelDeviceUpdate(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
                deviceUpdateDialog = null;
                if (myHandler == null) {
                    return;
                }
                myHandler.postDelayed(() -> {
                    DeviceCommander.getInstance()
                            .checkDeviceUpdate(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
                }, 1000L);

            }
        });
        if (UpdateTimeoutManager.getInstance().isPending(mContact.contactId)) {
            deviceUpdateDialog.showDownloadDialog();
        } else {
            if (updateResult == 1) {
                deviceUpdateDialog.showDialog();
            } else if (updateResult == 72) {
                deviceUpdateDialog.showDialog();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads contact, connectType and type from the arguments before any init step, since every
     * step dereferences mContact. initComponent creates the views that the other steps change, and
     * regFilter registers br before initData sends its queries. isAutoCheckUpdate is read last,
     * after the update check has been sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mActivity = (MainControlActivity) getActivity();
        mContact = (Contact) getArguments().getSerializable("contact");
        connectType = getArguments().getInt("connectType");
        type = getArguments().getInt("type");

        View view = inflater.inflate(R.layout.control_main, container, false);
        initComponent(view);
        initUI();
        regFilter();
        initData();
        isAutoCheckUpdate = getArguments().getBoolean("isAutoCheckUpdate");
        return view;
    }

    /**
     * Removes the queued update-success runnable and the object-tracking retry, so myHandler no
     * longer calls into the destroyed views. It also closes a showing password dialog. The
     * receiver was handed to RegisterReceiverUtils with the lifecycle, so here only the flag is
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegFilter) {
            isRegFilter = false;
        }
        if (myHandler != null) {
            myHandler.removeCallbacks(updateRunnable);
            myHandler.removeMessages(OBJECT_TRACTING_MSG);
        }

        if (passwordErrorDialog != null && passwordErrorDialog.isShowing()) {
            passwordErrorDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        coinAnimationIv.clearAnimation();
    }

    /**
     * Each resume restarts the coin loop, arms firstReset for the next guard reply and requests
     * the NPC settings again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (upAnim != null)
            this.coinAnimationIv.startAnimation(upAnim);
        firstReset = true;

        if (mContact != null) {
            Logger2.debug(TAG, "onResume getNpcSettings");
            DeviceCommander.getInstance().getNpcSettings(mContact.getRealContactID(), mContact.getPassword(), mContact.getDeviceIp());
        }

        // The deadline string is parsed as a number and compared with System.currentTimeMillis, so
        // it is read as epoch milliseconds. A deadline one hour ahead sets isOpenStorageService; a
        // past one leaves it as it was. The label then shows the open-service text or the plain
        // VAS text.
        if (VasGetInfoUtils.isCloudPlaybackSupported()) {
            String deadLine = mContact.getStorageDeadline();
            Logger2.debug(TAG, "supportVas deadLine:" + deadLine);
            if (!TextUtils.isEmpty(deadLine)) {
                try {
                    NumberParser parser = NumberParser.INSTANCE;
                    if (parser.parseLongSafe(deadLine) - System.currentTimeMillis() > 0L
                            && (parser.parseLongSafe(deadLine) - System.currentTimeMillis() > 0L || mContact.isVasReNew)) {
                        isOpenStorageService = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Logger2.debug(TAG, "supportVas isOpenStorageService:" + isOpenStorageService);

            if (tx_vas != null) {
                if (isOpenStorageService) {
                    tx_vas.setText(R.string.open_storage_service);
                } else {
                    tx_vas.setText(R.string.vas_control);
                }
            }


        }
    }

    /**
     * Request 1 comes from ApToSettingWifiActivity. Result 1 switches the device to AP mode, 0
     * only closes the loading dialog, and -1 also finishes the host. Request 2 comes from
     * ModifyRTSPPasswordActivity, whose result code becomes the new rtspState.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                DeviceCommander.getInstance()
                        .setApMode(mContact.getRealContactID(), mContact.contactPassword, 1, mContact.getDeviceIp());
            } else if (resultCode == 0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else if (resultCode == -1) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ((MainControlActivity) mContext).finish();
            }
        } else if (requestCode == 2) {
            rtspState = resultCode;
        }

    }

    /**
     * One handler serves every row. Guard switches toggle between modes 1 and 2 and call
     * saveSettingStatus, and navigation rows broadcast REPLACE actions to the host activity. The
     * rest open activities or dialogs, and every click ends with the tracking call.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are ignored while the switch is in mode 0, which marks a request still waiting.
        // Turning on sets status 1, then sends directly when consent has been stored before, or
        // asks through the consent dialog otherwise. Turning off sets status 0 and asks for
        // confirmation. In both cases the switch shows mode 0 until the reply or a dialog button
        // sets it.
        if (id == R.id.cloud_defence_rl) {
            Logger2.error(TAG, "\u70b9\u51fb\u4e86\u4e91\u5b88\u62a4");
            if (sw_cloud_defence.getModeStatde() != 0) {
                if (uploadCloudPlaybackStatus == 0) {
                    EventTracker.trackEvent("switch_to_on_cloud", "SWITCH_TO_ON_CLOUD");
                    uploadCloudPlaybackStatus = 1;
                    Logger2.info(TAG, "");
                    sw_cloud_defence.setModeStatde(0);
                    if (DeviceSpCache.getInstance().isUploadCloudDefenceEnabled()) {
                        if (mContact.gSupportSaasCloud) {
                            httpUpdateUploadCloud(true);
                        } else {
                            DeviceCommander
                                    .getInstance()
                                    .setUploadCloudPlayback(mContact.getRealContactID(), mContact.contactPassword, uploadCloudPlaybackStatus, mContact.getDeviceIp());
                            DeviceCommander.getInstance()
                                    .setCloudStorageType(mContact.getRealContactID(), mContact.contactPassword, 1, mContact.getDeviceIp());
                        }

                    } else {
                        showOpenCloudDefence();
                    }
                } else if (uploadCloudPlaybackStatus == 1) {
                    EventTracker.trackEvent("switch_to_off_cloud", "SWITCH_TO_OFF_CLOUD");
                    Logger2.info(TAG, "");
                    uploadCloudPlaybackStatus = 0;
                    sw_cloud_defence.setModeStatde(0);
                    showCloseCloudDefence();
                }
            }
        } else if (id == R.id.rl_object_track) {
            if (sw_object_track.getModeStatde() == 1) {
                sw_object_track.setModeStatde(2);
            } else if (sw_object_track.getModeStatde() == 2) {
                sw_object_track.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_object_track2) {
            // Sends the opposite of objectTrackingState and leaves the switch alone;
            // RET_SET_OBJECT_TRACKING updates both on success.
            if (mContact != null) {
                if (objectTrackingState == 0) {
                    DeviceCommander.getInstance().setObjectTracking(mContact.getRealContactID(), mContact.getPassword(), 1, mContact.getDeviceIp());
                } else {
                    DeviceCommander.getInstance().setObjectTracking(mContact.getRealContactID(), mContact.getPassword(), 0, mContact.getDeviceIp());
                }
            }
        } else if (id == R.id.rl_out_sensor) {
            if (sw_out_sensor.getModeStatde() == 1) {
                sw_out_sensor.setModeStatde(2);
            } else if (sw_out_sensor.getModeStatde() == 2) {
                sw_out_sensor.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_wired_alarm_output) {
            if (sw_wired_alarm_output.getModeStatde() == 1) {
                sw_wired_alarm_output.setModeStatde(2);
            } else if (sw_wired_alarm_output.getModeStatde() == 2) {
                sw_wired_alarm_output.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_wired_alarm_input) {
            if (sw_wired_alarm_input.getModeStatde() == 1) {
                sw_wired_alarm_input.setModeStatde(2);
            } else if (sw_wired_alarm_input.getModeStatde() == 2) {
                sw_wired_alarm_input.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_human_infrared) {
            if (sw_human_infrared.getModeStatde() == 1) {
                sw_human_infrared.setModeStatde(2);
            } else if (sw_human_infrared.getModeStatde() == 2) {
                sw_human_infrared.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_body_detect) {
            if (sw_body_detect.getModeStatde() == 1) {
                sw_body_detect.setModeStatde(2);
            } else if (sw_body_detect.getModeStatde() == 2) {
                sw_body_detect.setModeStatde(1);
            }
            saveSettingStatus();
        } else if (id == R.id.rl_motion_detection) {
            // Turning the switch on reads guardSettingData bytes 8, 9 and 14 to decide which
            // dependent rows return, using the same rules as parseGuardData. Byte 14 is checked
            // only when the data has exactly 15 bytes.
            Logger2.info(TAG, "motion detection");
            if (sw_motion_detection.getModeStatde() == 1) {
                sw_motion_detection.setModeStatde(2);
                ll_detection_sensitivity.setVisibility(View.GONE);
                rl_object_track.setVisibility(View.GONE);
                rl_body_detect.setVisibility(View.GONE);

            } else if (sw_motion_detection.getModeStatde() == 2) {
                sw_motion_detection.setModeStatde(1);
                if (guardSettingData[8] != 7) {
                    ll_detection_sensitivity.setVisibility(View.VISIBLE);
                }

                if (guardSettingData[9] != 0 && !newFireWare) {
                    rl_object_track.setVisibility(View.VISIBLE);
                }
                if (guardSettingData.length == 15) {
                    if (guardSettingData[14] != 0) {
                        rl_body_detect.setVisibility(View.VISIBLE);
                    }
                }
            }
            saveSettingStatus();
        } else if (id == R.id.remote_control) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_REMOTE_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);
        } else if (id == R.id.time_contrl) {
            EventTracker.trackEvent("time_control", "Time setting");
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_SETTING_TIME");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.alarm_control) {

            // The alarm screen opens only when sceneMode is 0; otherwise the click does nothing.
            if (mContact.sceneMode == 0) {
                EventTracker.trackEvent("alarm_control", "Alarm settings");
                Intent intent = new Intent();
                intent.setAction("com.prinodex.REPLACE_ALARM_CONTROL");
                intent.putExtra("isEnforce", true);
                mContext.sendBroadcast(intent);
            }

        } else if (id == R.id.guard_set_control) {
            // Expanding out_ll also queries the selector-1 guard values, so the switches inside it
            // show mode 0 until the reply is parsed. Collapsing only hides it.
            if (out_ll.getVisibility() == View.VISIBLE) {
                out_ll.setVisibility(View.GONE);
                alarm_way_iv.setImageResource(R.drawable.shrink_arrow);
            } else {
                out_ll.setVisibility(View.VISIBLE);
                alarm_way_iv.setImageResource(R.drawable.expand_arrow);
                getAllPlanModeOut();
            }
        } else if (id == R.id.record_control) {

            EventTracker.trackEvent("record_control", "Recording settings");
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_RECORD_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.video_control) {

            EventTracker.trackEvent("video_control", "Media settings");
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_VIDEO_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.security_control) {

            EventTracker.trackEvent("security_control", "Security settings");
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_SECURITY_CONTROL");
            intent.putExtra("isEnforce", true);
            // Requests the NPC settings before the host swaps in the security screen.
            DeviceCommander.getInstance()
                    .getNpcSettings(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
            mContext.sendBroadcast(intent);

        }  else if (id == R.id.net_control) {

            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_NET_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.chekc_device_update) {
            Logger2.info(TAG, "");
            toCheckUpdateVersion();

        } else if (id == R.id.language_control) {

            // The loading dialog created here is the one RET_GET_LANGUEGE checks before forwarding
            // the language list.
            DeviceCommander
                    .getInstance()
                    .getDeviceLanguage(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
            dialog = new LoadingDialog(mContext);
            dialog.show();

        } else if (id == R.id.modify_wifipwd_control) {

            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_MODIFY_WIFI_PWD_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.scene_mode_control) {

            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_MODE_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.defence_control) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_DEFENCE_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);
        } else if (id == R.id.ftp_control) {

            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_FTP_CONTROL");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.ehome_control) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.EHOME_FRAG");
            mContext.sendBroadcast(intent);

        } else if (id == R.id.pirlight_control) {
            Intent intent = new Intent();
            intent.setAction("com.prinodex.PIRLIGHT_FRAG");
            mContext.sendBroadcast(intent);

        } else if (id == R.id.device_info) {

            Intent intent = new Intent();
            intent.setAction("com.prinodex.REPLACE_DEVICE_INFO");
            intent.putExtra("isEnforce", true);
            mContext.sendBroadcast(intent);

        } else if (id == R.id.ap_statechange) {
            // Reads the AP value that initUI or the AP support reply stored as the row's tag. Only
            // value 2 gets the title and, on confirm, asks the device whether Wi-Fi is set, which
            // leads to RET_GET_AP_IS_WIFI_SETTING.
            final int tag = (Integer) v.getTag();
            CommDialog apDialog = new CommDialog(mContext);
            if (tag == 2) {
                apDialog.setTitle(getString(R.string.chang_to_lan));
            }
            apDialog.setMessage(getString(R.string.ap_change_tip));
            apDialog.setLeftButtonText(getString(R.string.cancel));
            apDialog.setRightButtonText(getString(R.string.ok));

            apDialog.show();
            apDialog.setOnDialogClickListener(new CommDialog.OnClickListener() {
                @Override
                public void onLeftClick() {
                    apDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    if (tag == 2) {
                        isToSettingWifi = true;

                        DeviceCommander
                                .getInstance()
                                .getApIsWifiSetting(mContact.getRealContactID(), mContact.contactPassword, mContact.getDeviceIp());
                    }
                    apDialog.dismiss();
                }
            });
        } else if (id == R.id.unbind) {
            mActivity.showUnbindDialog();
        } else if (id == R.id.whitelight_control) {
            Intent intent = new Intent();
            intent.putExtra("mContact", mContact);
            intent.putExtra("data", whitelightdata);
            intent.setClass(mContext, WhiteLightModeActivity.class);
            getActivity().startActivity(intent);
        } else if (id == R.id.garage_light) {

            Intent intent = new Intent();
            intent.setClass(mContext, GarageLightSetActivity.class);
            intent.putExtra("contact", mContact);
            startActivity(intent);

        } else if (id == R.id.openWechat) {
            Map map = new HashMap();
            map.put("deviceid", mContact.contactId);
            SA.trackWithProperties("WechatMiniProgram_ShareButtonClick", map);
            sendData2WechatMini();
        } else if (id == R.id.vas_control) {
            toCloudService(mContact);
        } else if (id == R.id.ai_lab_rl) {
            IDebugApi debugApi = ServiceLocator.getInstance().getService(IDebugApi.class);
            if (debugApi != null) {
                toAIClab(debugApi.getWebServerUrl().getAiCapacityUrl(AiCapacityId.NONE), mContact);
            }
        } else if (id == R.id.push_set_control) {
            Intent intent = new Intent();
            // Prefers the shared list's copy of the contact, falling back to mContact when the
            // list does not have it.
            Contact contact = ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().findContact(mContact.contactId);
            if (contact != null)
                intent.putExtra("mContact", contact);
            else
                intent.putExtra("mContact", mContact);
            intent.putExtra("type", type);
            intent.putExtra("connectType", connectType);
            intent.setClass(mContext, PushSetActivity.class);
            getActivity().startActivity(intent);

        } else if (id == R.id.guard_plan_control) {

            showTimerGuardDialog(currentSHour, currentSMinute, currentEHour, currentEMinute);
        } else if (id == R.id.rtsp_set) {
            // Acts only once the contact config exists and rtspState is known. Value 3 without the
            // stored modified flag asks first through showRTSPDialog. Otherwise values 0 to 3 open
            // ModifyRTSPPasswordActivity as request 2.
            if (ServiceLocator.getInstance().getService(IFListApi.class).getFListInstance().getContactConfig(mContact.getRealContactID()) != null) {
                boolean isModify = "1".equals(PrefsHelper.getString("", mContact.contactId));
                if (rtspState != -1) {
                    if (rtspState == 3 && !isModify) {
                        showRTSPDialog();
                    } else if (rtspState == 0 || rtspState == 1 || rtspState == 2 || rtspState == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("contact", mContact);
                        intent.putExtra("", rtspState);
                        intent.setClass(mContext, ModifyRTSPPasswordActivity.class);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        } else if (id == R.id.unlock_permission) {
            // Ignored while the unlock switch is in mode 0, which marks a request still waiting.
            if (sv_unlock.getModeStatde() != 0) {
                showUnlockPermission();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirm dialog for turning the upload off; uploadCloudPlaybackStatus is already 0 and the
     * switch shows mode 0. Cancel flips the status back to 1 and shows it. Close sends the value
     * over HTTP for SaaS devices, or as a device command otherwise, and the reply restores the
     * switch.
     */
    private void showCloseCloudDefence() {
        CommonDialog commonDialog = new CommonDialog.Builder(mActivity).setCompactTitle(true).setMessage(getString(R.string.cloud_defence_close_desc)).setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.close)).create();
        commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_warning));
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                commonDialog.dismiss();

                if (uploadCloudPlaybackStatus == 0) {
                    uploadCloudPlaybackStatus = 1;
                } else {
                    uploadCloudPlaybackStatus = 0;
                }
                updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
            }

            @Override
            public void onRightBtnClick() {
                commonDialog.dismiss();
                EventTracker.trackEvent("ensure_off_cloud", "ENSURE_OFF_CLOUD");

                if (mContact.gSupportSaasCloud) {
                    httpUpdateUploadCloud(false);
                } else {
                    DeviceCommander.getInstance().setUploadCloudPlayback(mContact.getRealContactID(), mContact.contactPassword, uploadCloudPlaybackStatus, mContact.getDeviceIp());
                }

            }
        });
        commonDialog.show();
    }

    /**
     * Consent dialog before turning the upload on, which back and outside touches cannot close.
     * Confirm stores the consent flag and sends the request the same way as the direct path in
     * onClick. Cancel flips the status back. The policy link sets onPrivateClick so that a status
     * reply arriving meanwhile does not overwrite the pending value.
     */
    private void showOpenCloudDefence() {
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext);
        privacyPolicyDialog.setCancelable(false);
        privacyPolicyDialog.setCanceledOnTouchOutside(false);
        privacyPolicyDialog.setListener(new PrivacyPolicyDialog.PolicyListener() {
            @Override
            public void onConfirmClick(boolean hasAgreed) {
                onPrivateClick = false;
                EventTracker.trackEvent("ensure_on_cloud", "ENSURE_ON_CLOUD");
                DeviceSpCache.getInstance().setUploadCloudDefenceEnabled(hasAgreed);

                if (mContact.gSupportSaasCloud) {
                    httpUpdateUploadCloud(true);
                } else {
                    DeviceCommander
                            .getInstance()
                            .setUploadCloudPlayback(mContact.getRealContactID(), mContact.contactPassword, uploadCloudPlaybackStatus, mContact.getDeviceIp());
                    DeviceCommander.getInstance()
                            .setCloudStorageType(mContact.getRealContactID(), mContact.contactPassword, 1, mContact.getDeviceIp());
                }
            }

            @Override
            public void onPolicyClick() {
                onPrivateClick = true;
                PrivatePolicyApi privatePolicyApi = ServiceLocator.getInstance().getService(PrivatePolicyApi.class);
                if (privatePolicyApi != null) {
                    privatePolicyApi.gotoPrivacyPolicyPage();
                }
            }

            @Override
            public void onCancelClick() {
                onPrivateClick = false;
                EventTracker.trackEvent("cancel_on_cloud", "CANCEL_ON_CLOUD");

                if (uploadCloudPlaybackStatus == 0) {
                    uploadCloudPlaybackStatus = 1;
                } else {
                    uploadCloudPlaybackStatus = 0;
                }
                updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
            }
        });
        privacyPolicyDialog.show();
    }

    /**
     * Changes the upload setting over HTTP, where true is sent as 0 and false as 1. The account
     * manager defaults to AccountMgrInstance.YOSEE.get() and is replaced by the AccountMgrApi
     * service's manager when that service exists. Success stores the value on mContact and on the
     * device list's copy, then posts GDeviceUploadEvent. Failure shows the value from before the
     * click: a failed request to turn on shows status 0.
     */
    private void httpUpdateUploadCloud(boolean status) {
        int uploadCloudStatus = status ? 0 : 1;
        AccountMgrApi accountMgrApi = ServiceLocator.getInstance().getService(AccountMgrApi.class);
        AccountMgr accountMgr = AccountMgrInstance.YOSEE.get();
        if (accountMgrApi != null) {
            accountMgr = accountMgrApi.getAccountMgr();
        }

        if (mContact != null) {
            accountMgr.getHttpService().changeDevConfig(
                    NumberParser.INSTANCE.parseLongSafe(mContact.contactId),
                    uploadCloudStatus,
                    0,
                    new SubscriberListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(@NonNull JsonObject data) {
                            int uploadCloudPlaybackStatus = uploadCloudStatus == 0 ? 1 : 0;
                            mContact.uploadCLoudStatus = uploadCloudStatus;
                            updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);

                            IDevListApi devListApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                            if (devListApi != null) {
                                Contact contact = devListApi.obtainDevInfoWithDevId(mContact.contactId);
                                if (contact != null) {
                                    contact.uploadCLoudStatus = uploadCloudStatus;
                                    devListApi.refreshContactProperty(contact.getRealContactID(), KEY_UPLOAD_CLOUD_STATUS, uploadCloudStatus, null);
                                }
                            }

                            LiveEventBus
                                    .get(GDeviceUploadEvent.class)
                                    .post(new GDeviceUploadEvent(mContact.contactId, uploadCloudStatus));
                        }

                        @Override
                        public void onFail(@NonNull Throwable error) {
                            int uploadCloudPlaybackStatus = uploadCloudStatus == 0 ? 0 : 1;
                            updateUploadCloudPlayBackStatus(uploadCloudPlaybackStatus);
                        }
                    });
        }

    }

    /**
     * The dialog is created once, with the times passed on its first use; later calls reuse it.
     * Its cancel button sends closeTimerGuard, which clears the plan on the device, not just the
     * dialog.
     */
    private void showTimerGuardDialog(int currentSHour, int currentSMinute, int currentEHour, int currentEMinute) {
        Logger2.info(TAG, "sHour:" + currentSHour + "," + currentSMinute + "," + currentEHour + "," + currentEMinute);
        if (guardDialog == null) {
            guardDialog = new TimeRangeDialog(getActivity(), currentSHour, currentSMinute, currentEHour, currentEMinute);
            guardDialog.setListener(new TimeRangeDialog.TimeRangeListener() {
                @Override
                public void onConfirm(int startHour, int startMinute, int endHour, int endMinute) {
                    saveTimerGuardSetting(startHour, startMinute, endHour, endMinute);
                }

                @Override
                public void onCancel() {
                    closeTimerGuard();
                }
            });
        }
        if (!guardDialog.isShowing()) {
            guardDialog.show();
        }
    }

    /**
     * 0x31 is 49 bytes, the same length saveTimerGuardSetting sends, with every entry left zero so
     * no schedule remains. The label switches to the unset text without waiting for a reply.
     */
    private void closeTimerGuard() {
        byte[] cmds = new byte[0x31];
        cmds[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
        cmds[1] = GuardCmd.REQ_SET_GUARD_PLAN;

        DeviceCommander.getInstance().setGuardPlan(mContact.getRealContactID(), mContact.getPassword(), cmds, mContact.getDeviceIp());
        tx_mode.setText(getResources().getString(R.string.unformat));
    }

    /**
     * Asks before requesting the RTSP setting; only the confirm button sends requestRtspSetting.
     */
    private void showRTSPDialog() {

        if (rtspDialog != null && rtspDialog.isShowing()) {
            return;
        }

        CommonDialog commonDialog = new CommonDialog.Builder(mContext).setMessage(getString(R.string.rtsp_init_set)).setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.ok)).create();
        commonDialog.setLeftButtonTextColor(getResources().getColor(R.color.dialog_secondary));
        commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_primary));
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                commonDialog.dismiss();
                DeviceCommander.getInstance().requestRtspSetting(mContact.getRealContactID(), mContact.getPassword(), mContact.getDeviceIp());
            }
        });
        commonDialog.show();
    }

    /**
     * The title and message depend on currentPermission: 0 offers to enable and any other value
     * offers to close. Confirm flips currentPermission, sends it and puts the switch in mode 0
     * until RET_SET_VISITOR_UNLOCK arrives. A dialog already showing blocks a second one.
     */
    private void showUnlockPermission() {
        if (commonDialog != null && commonDialog.isShowing()) {
            return;
        }
        String msg;
        String str;
        if (currentPermission == 0) {
            msg = getResources().getString(R.string.enable_unlock_permission_tip) + "\n\n";
            str = getResources().getString(R.string.enable_unlock_permission_tip_message);
        } else {
            msg = getResources().getString(R.string.close_unlock_permission_tip) + "\n\n";
            str = getResources().getString(R.string.close_unlock_permission_tip_message);
        }

        commonDialog = new CommonDialog.Builder(mContext).setTitle(msg).setMessage(str).setLeftButtonText(getResources().getString(R.string.unlock_cancel)).setRightButtonText(getResources()
                .getString(R.string.ok)).create();
        commonDialog.setLeftButtonTextColor(getResources().getColor(R.color.dialog_primary));
        commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_secondary));
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                commonDialog.dismiss();
                if (currentPermission == 1) {
                    currentPermission = 0;
                    DeviceCommander.getInstance()
                            .setVisitorUnlock(mContact.getRealContactID(), mContact.getPassword(), 0, mContact.getDeviceIp());
                    sv_unlock.setModeStatde(0);
                } else if (currentPermission == 0) {
                    currentPermission = 1;
                    DeviceCommander.getInstance()
                            .setVisitorUnlock(mContact.getRealContactID(), mContact.getPassword(), 1, mContact.getDeviceIp());
                    sv_unlock.setModeStatde(0);
                }
            }
        });
        commonDialog.show();
    }

    /**
     * Confirming shows a loading dialog with a 10000 ms limit and then sends rebootDevice. If the
     * limit passes first, the callback shows the timeout toast and reports status 0 through
     * matRebootStatus. A successful acknowledgement is handled in br.
     */
    private void showTipDialog() {
        CommonDialog commonDialog = new CommonDialog.Builder(mContext).setCompactTitle(true).setMessage(getString(R.string.reset_device_tip)).setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.reset)).create();
        commonDialog.setRightButtonTextColor(getResources().getColor(R.color.dialog_warning));
        commonDialog.show();
        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
                commonDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                showLoadingDialog(10000L, () -> {
                    Toaster.showShortResAlt(R.string.request_timeout);
                    matRebootStatus(mContact.contactId, mContact.cur_version, "0", "");
                });
                DeviceCommander.getInstance().rebootDevice(mContact.getRealContactID(), mContact.getPassword(), mContact.getDeviceIp());
            }
        });
    }

    /**
     * Hides time, media, recording, white-light, garage-light, value-added and share rows and the
     * whole content_ll; updateControlView calls it for devices that cannot be used.
     */
    private void hideControlView() {
        Logger2.debug(TAG, "hideControlView");
        time_contrl.setVisibility(View.GONE);
        video_control.setVisibility(View.GONE);
        record_control.setVisibility(View.GONE);
        whitelight_control.setVisibility(View.GONE);
        garage_light.setVisibility(View.GONE);
        ll_vas.setVisibility(View.GONE);
        content_ll.setVisibility(View.GONE);
        openWechat.setVisibility(View.GONE);

    }

    /**
     * Example: a range of 22:00 to 06:30 puts 22 and 0 in bytes 12 and 13 and 6 and 30 in bytes 19
     * and 20. The loading dialog it opens is closed by RET_GUARD_PLAN or the plan acknowledgement.
     */
    private void saveTimerGuardSetting(int currentSHour, int currentSMinute, int currentEHour, int currentEminute) {
        if (null == mContact) {
            return;
        }
        // Guard plan command: start entry at bytes 7..13, end entry at bytes 14..20
        byte[] cmds = new byte[49];
        cmds[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
        cmds[1] = GuardCmd.REQ_SET_GUARD_PLAN;
        cmds[7] = 0x01;
        cmds[11] = 0x01;
        cmds[12] = (byte) currentSHour;
        cmds[13] = (byte) currentSMinute;
        cmds[14] = 0x02;
        cmds[18] = 0x01;
        cmds[19] = (byte) currentEHour;
        cmds[20] = (byte) currentEminute;


        DeviceCommander.getInstance().setGuardPlan(mContact.getRealContactID(), mContact.getPassword(), cmds, mContact.getDeviceIp());
        showLoadingDialog();

    }

    /**
     * Rebuilds the selector-1 guard command from the switches. Each feature byte stays 0 when
     * guardSettingData reported 0, and otherwise takes the switch mode. If no guard reply has
     * arrived, guardSettingData is null, the exception is caught and nothing is sent.
     */
    private void saveSettingStatus() {

        try {

            byte[] cmds = new byte[15];
            byte defenceLevel;
            cmds[0] = (byte) CmdHeader.SERVER_SETTING_REQ;
            cmds[1] = GuardCmd.REQ_SET_GUARD_VALUE;
            cmds[3] = 0x01;

            if (guardSettingData[7] == 0x00) {
                cmds[7] = 0x00;
            } else {
                cmds[7] = (byte) sw_motion_detection.getModeStatde();
            }

            // A sensitivity byte of 7 is sent back unchanged. Otherwise slider 0 becomes 0, 50
            // becomes 3 and 100 becomes 6, and any other position falls back to 0.
            if (guardSettingData[8] == 0x07) {
                cmds[8] = 0x07;
            } else {
                if (seebar_alarm.getProgress() == 0) {
                    defenceLevel = 0x00;
                } else if (seebar_alarm.getProgress() == 50) {
                    defenceLevel = 0x03;
                } else if (seebar_alarm.getProgress() == 100) {
                    defenceLevel = 0x06;
                } else {
                    defenceLevel = 0x00;
                }
                cmds[8] = defenceLevel;
            }

            if (guardSettingData[9] == 0x00) {
                cmds[9] = 0x00;
            } else {
                cmds[9] = (byte) sw_object_track.getModeStatde();
            }

            if (guardSettingData[10] == 0x00) {
                cmds[10] = 0x00;
            } else {
                cmds[10] = (byte) sw_human_infrared.getModeStatde();
            }

            if (guardSettingData[11] == 0x00) {
                cmds[11] = 0x00;
            } else {
                cmds[11] = (byte) sw_wired_alarm_input.getModeStatde();
            }

            if (guardSettingData[12] == 0x00) {
                cmds[12] = 0x00;
            } else {
                cmds[12] = (byte) sw_wired_alarm_output.getModeStatde();
            }
            if (guardSettingData[13] == 0x00) {
                cmds[13] = 0x00;
            } else {
                cmds[13] = (byte) sw_out_sensor.getModeStatde();
            }

            // Byte 14 is written only when the device sent 15 bytes and it was not 0. Body mode 1
            // becomes 7 and mode 2 becomes 3, matching detectHumanBody, while mode 0 leaves the
            // byte at 0.
            if (guardSettingData.length >= 15) {
                if (guardSettingData[14] == 0x00) {
                    cmds[14] = 0x00;
                } else {
                    int mode = sw_body_detect.getModeStatde();
                    if (mode == 0x01) {
                        cmds[14] = (byte) 0x07;
                    } else if (mode == 0x02) {
                        cmds[14] = (byte) 0x03;
                    }

                }
            }
            Logger2.info(TAG, "temp[14] =" + (int) cmds[14]);
            DeviceCommander
                    .getInstance()
                    .setGuardSetting(mContact.getRealContactID(), mContact.getPassword(), cmds, mContact.getDeviceIp());
            showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the AI page in a web activity for this contact and passes its move-detect support
     * value as text; a null contact or missing web API does nothing.
     */
    private void toAIClab(String url, Contact contact) {
        EventTracker.trackEvent("click_ai_service", "click ai service");
        if (contact != null) {
            Log.d("MainContorlFrag", "enter AI detactStatus = " + contact.getSupportMoveDetect());
            IWebViewApi api = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (api != null && mContext != null) {
                api.startWebActivity(mContext, url, contact.contactId, null, null, null, null, null, "" + contact.getSupportMoveDetect(), false, "", null);
            }
        }
    }

    /**
     * Contacts with vasAccessWay open the storage web view at once. Other contacts open it as well
     * when their version is known. When cur_version is empty, "0" or "1", it first asks the device
     * for info and opens the page from the RET_GET_DEVICE_INFO branch. A timeout toast follows 20
     * seconds later.
     */
    private void toCloudService(Contact contact) {
        EventTracker.trackEvent("click_cloud_service", "click cloud service");
        String cur_version = contact.cur_version;
        Logger2.debug(TAG, "cur_version=" + cur_version);
        if (contact.vasAccessWay) {
            IWebViewApi api = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (api != null) {
                String verticalName = "\u8bbe\u5907\u5217\u8868\u9875_\u8bbe\u7f6e_\u6211\u7684\u4e91\u5b58\u50a8";
                api.openVasMainWebView(AppBuildInfo.application, contact.contactId, verticalName, null, null);
            }
        } else {
            Logger2.debug(TAG, "Not Support GwToast cloud storage");
            if (TextUtils.isEmpty(cur_version) || "0".equals(cur_version) || "1".equals(cur_version)) {
                Logger2.info("MainControlFrag", "\u5f00\u59cb\u53bb\u641c\u7d22\u4e86");
                isToGetVersion = true;
                DeviceCommander.getInstance().getDeviceInfo(contact.contactId, contact.contactPassword, contact.getDeviceIp());
                myHandler.postDelayed(new Runnable() {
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
                                        Toaster.showShortResAlt(R.string.request_timeout);
                                    }
                                }
                            });
                        }

                    }
                }, 20000L);
            } else {
                IWebViewApi api = ServiceLocator.getInstance().getService(IWebViewApi.class);
                if (api != null) {
                    String verticalName = "\u8bbe\u5907\u5217\u8868\u9875_\u8bbe\u7f6e_\u6211\u7684\u4e91\u5b58\u50a8";
                    api.openVasMainWebView(AppBuildInfo.application, contact.contactId, verticalName, null, null);
                }
                Logger2.debug(TAG, "Go to G cloud storage");
            }
        }
    }

    /**
     * A pending update always opens showUpdateDialog. Results -1 and 58 send a fresh check marked
     * as manual, and 54 shows the already-latest message. For 1 and 72 the marker is shown first,
     * and any other result keeps whatever the marker showed before. The marker's visibility then
     * decides between the already-latest message and showUpdateDialog.
     */
    private void toCheckUpdateVersion() {

        Logger2.info(TAG, "isUpdating:" + UpdateTimeoutManager.getInstance().isPending(mContact.contactId));
        if (UpdateTimeoutManager.getInstance().isPending(mContact.contactId)) {
            showUpdateDialog();
            return;
        }
        Logger2.info(TAG, "updateResult:" + updateResult);
        if (updateResult == -1 || updateResult == 58) {
            Logger2.info(TAG, "");
            DeviceCommander.getInstance()
                    .checkDeviceUpdate(mContact.contactId, mContact.contactPassword, mContact.getDeviceIp());
            isManualUpdate = true;
            return;
        }
        if (updateResult == 54) {
            Logger2.info(TAG, "");
            iv_new_version.setVisibility(View.GONE);
            up_arrow.setVisibility(View.INVISIBLE);
            Toaster.showShortMessage(getResources().getString(R.string.about_lastest));
            return;
        }
        if (updateResult == 1 || updateResult == 72) {
            iv_new_version.setVisibility(View.VISIBLE);
            up_arrow.setVisibility(View.VISIBLE);
        }

        if (iv_new_version.getVisibility() == View.GONE) {
            Logger2.info(TAG, "");
            Toaster.showShortMessage(getResources().getString(R.string.about_lastest));
        } else {
            showUpdateDialog();
        }

    }

    /**
     * Sends the update command with the passed contact's id and password but mContact's device IP;
     * a null contact only logs.
     */
    private void doDeviceUpdate(Contact contact) {
        if (contact != null) {
            Logger2.info(TAG, "doDeviceUpdate ");
            DeviceCommander.getInstance().doDeviceUpdate(contact.contactId, contact.contactPassword, mContact.getDeviceIp());
        } else {
            Logger2.error(TAG, "doDeviceUpdate contact is null");
        }
    }

    /**
     * Reuses one LoadingDialog and shows it only when it is not already showing; with no context
     * it does nothing.
     */
    public void showLoadingDialog() {
        if (mContext != null) {
            if (dialog == null) {
                dialog = new LoadingDialog(mContext);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Puts the device id, firmware version, success flag and failure reason into a map and passes
     * it to SA.trackWithProperties under DevReboot_ButtonClick.
     */
    private void matRebootStatus(String contactId, String firmwareVersionNumber, String status, String failedReason) {
        Map calldevicerestartbtn = new HashMap();
        calldevicerestartbtn.put("deviceid", contactId);
        calldevicerestartbtn.put("firm_version", firmwareVersionNumber);
        calldevicerestartbtn.put("is_success", status);
        calldevicerestartbtn.put("fail_reason", failedReason);
        SA.trackWithProperties("DevReboot_ButtonClick", calldevicerestartbtn);
    }

}
