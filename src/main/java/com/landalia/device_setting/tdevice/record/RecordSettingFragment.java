/*
 * Shows and edits a device's recording settings: recording mode, alarm clip length, schedule
 * window, all-day recording, loop overwrite, stream and TF card quality, audio recording and card
 * formatting. getArgumentsInfo loads the contact and the cached ProReadOnly, ProWritable and
 * ProConst from DeviceInfoUtils. initView binds the views and seeds the pending fields, and
 * initDifferentUi chooses between the settings scroll view and the no-card panel from the card
 * status and the VAS state. Each user change shows the loading dialog and calls a presenter
 * setter. The RecordSettingView callbacks then either copy the pending value into the cached
 * writable and save it with refreshInfo, or roll the pending value back and show a toast.
 * Formatting is guarded by a 40 s timeout on weakHandler, and the isFormating flag blocks
 * card-refresh redraws until a TfFormatEvent, a failing onPowerSet or the timeout ends it.
 */
package com.landalia.device_setting.tdevice.record;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_dev_list.api.IDevPayServerApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.contact.Contact;
import com.landalia.device_setting.SwitchButton;
import com.landalia.impl_monitor.utils.DeviceUtils;
import com.landalia.lib_base_architecture.trash.base.IotBaseFragment;
import com.landalia.lib_json_kit.GsonUtils;
import com.landalia.lib_skin.DynamicSkinHelper;
import com.prinodex.impl_main.R;
import com.landalia.t_saas.bean.DevFunCode;
import com.landalia.t_saas.bean.ProConst;
import com.landalia.t_saas.bean.ProReadOnly;
import com.landalia.t_saas.bean.ProWritable;
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi;

import app.skin.ThemeColor;
import app.app.AppBuildInfo;
import app.bits.BitUtils;
import app.numparse.NumberParser;
import app.locale2.LocaleUtils;
import app.playback.IntervalPickerDialog;
import app.playback.ScheduleTimeDialog;
import app.toast.Toaster;
import app.timer.WeakMessageHandler;
import app.ui.picker.WheelPickerDialog;
import app.datetime2.DateUtils;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import ui.loading.LoadingDialog;
import errors.ErrorStringUtils;
import logging.Logger2;
import event.TfFormatEvent;
import event.TfRefreshEvent;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageCallback2 so that weakHandler can deliver the format timeout message to
 * handleMsg.
 */
public class RecordSettingFragment extends IotBaseFragment<RecordSettingPresenter> implements WeakMessageHandler.MessageCallback2 {
    private static final String TAG = "RecordSettingFragment";
    //录像模式
    private int recordMode = 0;
    /**
     * These mode values equal the strings the mode radio listeners pass to setRecordMode ("0",
     * "1", "2") and the values stored in writable.recordParam.param.mode.
     */
    private static final int MANUAL_RECORD = 0;
    private static final int SCHEDULE_RECORD = 1;
    private static final int ALARM_RECORD = 2;
    /**
     * Read-only device properties from the DeviceInfoUtils cache; refreshTF replaces this when a
     * successful card refresh arrives.
     */
    private ProReadOnly readOnly;
    private ProReadOnly.TFCardInfo.CardInfo tfCardInfo;
    /**
     * Cached writable device properties. The success callbacks update this object and write it
     * back through refreshInfo, so it acts as the last confirmed state.
     */
    private ProWritable writable;
    /**
     * 1 means all-day recording is on; the code compares it with parseIntSafe("1"). It is updated
     * only after onAllDaySet succeeds.
     */
    private int allDayOpen;
    private ProConst proConst;
    private ImageView ivBack, ivAllday;
    private TextView tvTitle, tvRecordTime, tvAllday, tvTFCard, tvNoSDCardTips, btnByVas;
    private ProgressBar pbTFCard;
    private LinearLayout llSDProgress, rlRecordAudio;
    private ConstraintLayout rlNoSD, clMemory;
    private LinearLayout llSDCard, llRecordQuality, llTFRecordQuality, tvVasTips;
    private RadioButton rbManualRecord, rbScheduleRecord, rbAlarmRecord, rbQuality, rbSmooth;
    private RadioButton rbFHD, rbHD, rbLD;
    private RadioGroup rgVideo, rgTFVideo;
    //SD卡格式化按钮
    private LinearLayout llAlarmRecord, llScheduleRecord, rlFormatTFCard;
    private AppCompatTextView tvErrorFormat;
    private SwitchButton svLoopRecord, svRecordAudio;
    private IntervalPickerDialog recordTimeDialog;
    private ScheduleTimeDialog scheduleDialog;
    private ConstraintLayout clCardError;
    /**
     * Pending schedule plan that onPlanSet copies into the writable on success.
     */
    private ProWritable.Plan plan;
    private TextView tvScheduleRecord;
    private ScrollView scrollView;
    private LinearLayout llContent;
    /**
     * Passed to nearly every presenter setter. When true, the no-card layout hides the VAS
     * purchase entry and tips.
     */
    private boolean isApSetting;
    //报警录像时长
    private int recordTime;
    //分别对应   清晰 ---->0  流畅 ---->1
    private int videoRes = 0;
    /**
     * Device contact read from the arguments; its contactId keys every cache lookup and presenter
     * call.
     */
    private Contact contact;
    /**
     * Starts as "VAS server is ACTIVATED". For traffic devices getArgumentsInfo narrows it to the
     * SUPPORT_DEFINITION function bit. It controls the stream quality row and its listener.
     */
    private boolean isHaveVas = false;
    //避免格式化中途回来刷新 本地数据
    private boolean isFormating = false;

    //开始时间小时
    private int startHour;
    //开始分钟
    private int startMin;
    //结束时间小时
    private int endHour;
    //结束分钟
    private int endMin;
    private LoadingDialog formattingDialog;

    /**
     * What code 0 carries on weakHandler; the only value handleMsg acts on.
     */
    private static final int MSG_FORMAT_SD_TIME_OUT = 0;
    /**
     * 40 * 1000 = 40000 ms that a format may take before it is reported as failed.
     */
    private static final long TIME_OUT_FORMAT = 40 * 1000;
    /**
     * Created in onCreate and cleared in onDestroyView. It holds at most one pending format
     * timeout, because each send is preceded by a remove.
     */
    private WeakMessageHandler weakHandler;

    /**
     * Also removes the pending timeout, so a format already settled by an event or a callback does
     * not later produce a second "failed" toast.
     */
    private void dismissFormattingDialog() {
        if (formattingDialog != null && formattingDialog.isShowing()) {
            formattingDialog.dismiss();
        }
        weakHandler.removeMessages(MSG_FORMAT_SD_TIME_OUT);
    }


    /**
     * 小时
     */
    private List<String> hours;
    /**
     * 分
     */
    private List<String> minutes;

    /**
     * SD and HD are the values stored in videoRes. setRecordRes sends them as "1" and "0", and
     * showRecordRes treats 1 as the smooth option.
     */
    private static final int SD = 1;
    private static final int HD = 0;

    /**
     * Stores the contact and the AP flag under the keys that getArgumentsInfo reads back.
     */
    public static RecordSettingFragment newInstance(Contact contact, boolean isApSetting) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("put_contact", contact);
        bundle.putBoolean("iot_ap_connect", isApSetting);
        RecordSettingFragment recordSettingFragment = new RecordSettingFragment();
        recordSettingFragment.setArguments(bundle);
        return recordSettingFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_setting;
    }


    /**
     * Builds the presenter with callbacks for every setter result. contact.contactId is read here,
     * so contact must already be set when this runs.
     */
    @Override
    public RecordSettingPresenter getPresenter() {
        return new RecordSettingPresenter(new RecordSettingPresenter.RecordSettingView() {
            @Override
            public void onLoopSet(int code, boolean isOpen) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordParam.param.loop = NumberParser.INSTANCE.parseIntSafe(isOpen ? "1" : "0");
                    refreshInfo();
                    svLoopRecord.setOpened(isOpen);
                } else {
                    svLoopRecord.setOpened(!isOpen);
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
            }

            @Override
            public void onAlarmSet(int code) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordRes.setVal = videoRes;
                    refreshInfo();
                } else {
                    videoRes = writable.recordRes.setVal;
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
                showRecordRes();
            }

            @Override
            public void onPlanSet(int code) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordParam.param.plan = plan;
                    refreshInfo();
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
                setScheduleTxt();
            }

            @Override
            public void onModeSet(int code) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordParam.param.mode = recordMode; //修改本地缓存
                    refreshInfo();
                    // Switching to alarm mode with a stored duration of 0 chains a second request
                    // for 60 seconds; onDurSet then shows 60 / 60 = 1 minute.
                    if (recordMode == ALARM_RECORD && (writable.recordParam.param.dur == 0)) {
                        showFragmentLoadingDialog();
                        recordTime = 60;
                        presenter.setAlarmRecordDur(String.valueOf(recordTime), isApSetting);
                    }
                } else {
                    recordMode = writable.recordParam.param.mode;
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
                showRecordMode();
            }

            @Override
            public void onDurSet(int code) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordParam.param.dur = recordTime;
                    tvRecordTime.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.record_duration_minutes, requireContext(), recordTime / 60));
                    refreshInfo();
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
            }

            @Override
            public void onAllDaySet(int code, boolean isOpen) {
                dismissFragmentLoadingDialog();
                if (code == 0) {
                    writable.recordParam.param.allDayEn = NumberParser.INSTANCE.parseIntSafe(isOpen ? "1" : "0");
                    refreshInfo();
                    allDayOpen = writable.recordParam.param.allDayEn;
                    tvAllday.setText(getString(isOpen ? R.string.all_day_record_on : R.string.all_day_record_off));
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(code));
                }
            }

            @Override
            public void onStreamSet(String error, int val) {
                dismissFragmentLoadingDialog();
                if ("0".equals(error)) {
                    writable.recordParam.param.tfVideoRes = val;
                    refreshInfo();
                } else {
                    ErrorStringUtils.showErrorToast(String.valueOf(error));
                }
                initDifferentUi();
            }

            @Override
            public void onAudioSet(String error, boolean isOpen) {
                dismissFragmentLoadingDialog();
                svRecordAudio.setOpened(isOpen);
                if (!"0".equals(error)) {
                    ErrorStringUtils.showErrorToast(error);
                }
            }

            @Override
            public void onPowerSet(int code) {
                if (code != 0) {
                    isFormating = false;
                    dismissFormattingDialog();
                    if (8000 == code) {
                        Toaster.showShortResAlt(R.string.format_sd_card_error_code);
                    } else {
                        Toaster.showShortResAlt(R.string.format_sd_card_failed);
                    }
                }
            }
        }, contact.contactId);
    }

    /**
     * Writes the whole writable object back into the DeviceInfoUtils cache for this device.
     */
    private void refreshInfo() {
        DeviceInfoUtils.getInstance().updateProWritable(contact.contactId, writable);
    }

    @Override
    public void getArgumentsInfo() {
        contact = (Contact) getSerializable("put_contact");
        isApSetting = getBoolean("iot_ap_connect");

        readOnly = DeviceInfoUtils.getInstance().getReadOnly(contact.contactId);
        writable = DeviceInfoUtils.getInstance().getWritable(contact.contactId);
        proConst = DeviceInfoUtils.getInstance().getProConst(contact.contactId);

        //表明vas设备付费服务状态  是否开启
        boolean supportTraffic = false;
        IDevPayServerApi payServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
        IDevPayServerApi.ServerType vasStatus = IDevPayServerApi.ServerType.NOT_ACTIVATED;

        if (payServerApi != null) {
            vasStatus = payServerApi.devVasServerStatus(contact.contactId);
            supportTraffic = payServerApi.devSupportTraffic(contact.contactId);
        }
        isHaveVas = IDevPayServerApi.ServerType.ACTIVATED == vasStatus;

        // Pops the fragment if any of the three cached objects is missing. The later code and the
        // views dereference them without checks.
        if (readOnly == null || writable == null || proConst == null) {
            pop();
            return;
        }

        //走流量的设备 根据功能位判断是否支持录像质量设置
        if (supportTraffic && isHaveVas) {
            isHaveVas = false;
            DevFunCode devFunCode = proConst.devFunCode;
            if (devFunCode != null) {
                Integer devFunc = devFunCode.getDevFunc();
                if (devFunc != null) {
                    int devFunCodeVal = devFunc.intValue();
                    int supportNewServer = BitUtils.INSTANCE.getBit(devFunCodeVal, DevFunCode.FunCode.SUPPORT_DEFINITION.getBit());
                    isHaveVas = (supportNewServer == 1);
                }
            }
        }

        ProWritable.RecordParam.Param param = writable.recordParam.param;
        // plan starts as the same object as param.plan in the cached writable. onConfirm builds a
        // new plan, so the cached plan changes only in onPlanSet.
        plan = param.plan;
        // tfCardInfo stays null when the read-only data has no card info; initDifferentUi and
        // initListener then take their no-card paths. The refresh request asks for current card
        // data, which refreshTF re-reads after a successful TfRefreshEvent.
        if (readOnly.tfCardInfo != null) {
            tfCardInfo = readOnly.tfCardInfo.info;
            //拿到最新的TF卡信息
            DeviceInfoUtils.getInstance().refreshPropertyOfDevice(contact.contactId, "ProReadonly.tfInfo");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        llContent = (LinearLayout) $(rootView, R.id.ll_content);
        ivBack = (ImageView) $(rootView, R.id.iv_back);
        tvTitle = (TextView) $(rootView, R.id.tv_title);
        tvTitle.setText(R.string.record_setting_title);

        scrollView = (ScrollView) $(rootView, R.id.sv_view_root);
        rlNoSD = (ConstraintLayout) $(rootView, R.id.rl_no_sd);
        clMemory = (ConstraintLayout) $(rootView, R.id.rl_sd_memory);
        clCardError = (ConstraintLayout) $(rootView, R.id.rl_sd_d_error);
        llSDCard = (LinearLayout) $(rootView, R.id.ll_sd_card);
        rbManualRecord = (RadioButton) $(rootView, R.id.rb_manual_record);
        rbAlarmRecord = (RadioButton) $(rootView, R.id.rb_alarm_record);
        rbScheduleRecord = (RadioButton) $(rootView, R.id.rb_schedule_record);
        svLoopRecord = (SwitchButton) $(rootView, R.id.sv_always_record);
        llAlarmRecord = (LinearLayout) $(rootView, R.id.ll_alarm_record);
        llScheduleRecord = (LinearLayout) $(rootView, R.id.ll_schedule_record);
        tvScheduleRecord = (TextView) $(rootView, R.id.tv_schedule);
        llSDProgress = (LinearLayout) $(rootView, R.id.ll_sd_progress);
        rlFormatTFCard = (LinearLayout) $(rootView, R.id.ll_format_sd);
        tvErrorFormat = (AppCompatTextView) $(rootView, R.id.tv_error_format);
        tvRecordTime = (TextView) $(rootView, R.id.tv_record_time);
        pbTFCard = (ProgressBar) $(rootView, R.id.pb_tf_memory);
        DynamicSkinHelper.INSTANCE.tintProgressBar(pbTFCard, ThemeColor.getThemeColor());
        tvTFCard = (TextView) $(rootView, R.id.tv_tf_memory);
        rgVideo = (RadioGroup) $(rootView, R.id.rg_main_sub_guide);
        llRecordQuality = (LinearLayout) $(rootView, R.id.ll_record_quality);
        rbQuality = (RadioButton) $(rootView, R.id.rb_stream_quality);
        rbSmooth = (RadioButton) $(rootView, R.id.rb_stream_smooth);
        tvAllday = (TextView) $(rootView, R.id.tv_allday);
        ivAllday = (ImageView) $(rootView, R.id.iv_allday);
        rgTFVideo = (RadioGroup) $(rootView, R.id.rg_tf_quality);
        llTFRecordQuality = (LinearLayout) $(rootView, R.id.ll_tf_record_quality);
        rbFHD = (RadioButton) $(rootView, R.id.tf_video_quality_rb1);
        rbHD = (RadioButton) $(rootView, R.id.tf_video_quality_rb2);
        rbLD = (RadioButton) $(rootView, R.id.tf_video_quality_rb3);
        rlRecordAudio = (LinearLayout) $(rootView, R.id.rl_record_audio);
        svRecordAudio = (SwitchButton) $(rootView, R.id.sb_record_audio_on_off);
        tvScheduleRecord.setText(R.string.schedule_record_default);
        recordMode = writable.recordParam.param.mode;
        videoRes = writable.recordRes.setVal;
        allDayOpen = writable.recordParam.param.allDayEn;

        tvNoSDCardTips = (TextView) $(rootView, R.id.tv_no_sd_tip);
        btnByVas = (TextView) $(rootView, R.id.btn_by_vas);
        tvVasTips = (LinearLayout) $(rootView, R.id.rl_vas_guide);
        initDifferentUi();
        // Must run before initListener, because the listeners are attached to recordTimeDialog and
        // scheduleDialog and use the hours and minutes lists built here.
        initDialog();
        tvAllday.setText(getString(NumberParser.INSTANCE.parseIntSafe("1") == allDayOpen ? R.string.all_day_record_on : R.string.all_day_record_off));

        // Devices with function bit 20 never show the loop section; initNormalUI checks the same
        // bit before making it visible again.
        if (DeviceInfoUtils.getInstance().supportFuncBit20(contact.contactId)) {
            llSDCard.setVisibility(View.GONE);
        }

        int recordAudioEnabled = DeviceInfoUtils.getInstance().getRecordAudioEn(contact.contactId);
        // Any value other than 2 shows the switch as on; for example 0 or 1 gives on, 2 gives off.
        svRecordAudio.setOpened(2 != recordAudioEnabled);
        svRecordAudio.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton button) {
                showFragmentLoadingDialog();
                presenter.setAudioRecord(true, isApSetting);
            }

            @Override
            public void toggleToOff(SwitchButton button) {
                showFragmentLoadingDialog();
                presenter.setAudioRecord(false, isApSetting);
            }
        });

    }


    /**
     * Fills the settings panel. isHaveVas controls the stream quality row, and isSDCard controls
     * the loop, storage and TF quality sections or, for card status 3, the error panel.
     */
    private void initNormalUI(boolean isHaveVas, boolean isSDCard) {
        llContent.setBackgroundResource(R.color.normal_background);
        showRecordMode();
        if (isHaveVas) {
            IDevListApi devApi = ServiceLocator.getInstance().getService(IDevListApi.class);
            IDevPayServerApi payServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);

            boolean isWifi4g = false;
            boolean supportTraffic = false;
            if (devApi != null) {
                isWifi4g = devApi.verifyIsWifi4GDevice(contact.contactId);
            }
            if (payServerApi != null) {
                supportTraffic = payServerApi.devSupportTraffic(contact.contactId);
            }

            boolean hasRecordRes = DeviceInfoUtils.getInstance().hasRecordRes(contact.contactId);

            // Wi-Fi 4G devices without traffic support hide the quality row when the country check
            // for "cn" matches.
            if (isWifi4g && !supportTraffic) {
                hasRecordRes = hasRecordRes && !LocaleUtils.isCountryIn("cn");
            }
            llRecordQuality.setVisibility(hasRecordRes ? View.VISIBLE : View.GONE);
            showRecordRes();
        } else {
            llRecordQuality.setVisibility(View.GONE);
        }

        //显示 循环覆盖  分辨率 存储空间 等模块
        if (isSDCard) {
            //处于错误状态的TF卡显示格式化错误模块
            if (tfCardInfo.tfCardStatus == 3) {
                llSDCard.setVisibility(View.GONE);
                clMemory.setVisibility(View.GONE);
                llTFRecordQuality.setVisibility(View.GONE);
                clCardError.setVisibility(View.VISIBLE);
            } else {
                if (!DeviceInfoUtils.getInstance().supportFuncBit20(contact.contactId)) {
                    //循环覆盖
                    llSDCard.setVisibility(View.VISIBLE);
                }
                clMemory.setVisibility(View.VISIBLE);
                llTFRecordQuality.setVisibility(View.VISIBLE);

                llSDProgress.setVisibility(View.VISIBLE);
                clCardError.setVisibility(View.GONE);

                // setTFInfo reads tfCardInfo, which is non-null on this path because callers check
                // it first.
                setTFInfo();
                setLoopRecord();
            }
        } else {
            llSDCard.setVisibility(View.GONE);
            llTFRecordQuality.setVisibility(View.GONE);
            clMemory.setVisibility(View.GONE);
        }

    }

    /**
     * A true argument shows the combined no-card tip and hides the VAS purchase button and tips.
     * False shows the VAS tip and its guide. Callers pass true in the AP case and in several
     * non-AP cases.
     */
    private void initNoSDCardUI(boolean isAPSetting) {
        llContent.setBackgroundResource(R.color.no_sd_card_background);
        llTFRecordQuality.setVisibility(View.GONE);
        if (isAPSetting) {
            String sdCardTx = getString(R.string.no_sd_card_tip);
            String simTx = getString(R.string.no_sd_card_sub_tip);
            tvNoSDCardTips.setText(sdCardTx + "\n" + "(" + simTx + ")");
            btnByVas.setVisibility(View.GONE);
            tvVasTips.setVisibility(View.GONE);
        } else {
            tvNoSDCardTips.setText(R.string.no_sd_card_vas_tip);
            tvVasTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from initView, onStreamSet and refreshTF. It re-decides from current values which
     * panel is visible and which sections are shown, so it can run repeatedly.
     */
    private void initDifferentUi() {
        //设备录像分辨率，用于显示 主码流 次码流 加载
        int res = DeviceInfoUtils.getInstance().getTfVideoRes(contact.contactId);
        Logger2.info(TAG, "res:" + res);

        //分辨率大于-1则一定支持TF卡录像质量调节，反之不支持
        //TF卡录像质量调节
        llTFRecordQuality.setVisibility(res > -1 ? View.VISIBLE : View.GONE);
        // The low-quality option appears only when the device reports at least
        // VIDEO_RESOLUTION_COUNT_3 video channels.
        rbLD.setVisibility(DeviceInfoUtils.getInstance().getVideoChannelSize(contact.contactId) >= ProReadOnly.DevInfo.VIDEO_RESOLUTION_COUNT_3 ? View.VISIBLE : View.GONE);
        // A res of -1 leaves all three TF quality options unchecked.
        rbFHD.setChecked(res == 0);
        rbHD.setChecked(res == 1);
        rbLD.setChecked(res == 2);

        //1.经典版：判断TF卡是否存在，不存在无任何功能；2.vas版：判断开通与否  开通则显示下列功能，否则进入有sd卡逻辑判断
        if (contact.isSupportVas) {
            Logger2.info(TAG, "initView: " + (tfCardInfo == null) + ",isHaveVas:" + isHaveVas);
            // Statuses 1 and 3 count as a card present. In the VAS branch the stream quality row
            // is offered only when not in AP mode and isHaveVas holds.
            if (tfCardInfo != null && (tfCardInfo.tfCardStatus == 1 || tfCardInfo.tfCardStatus == 3)) {
                //是否有SD卡true or false
                setViewVisibility(true);
                initNormalUI(!isApSetting && isHaveVas, true);
                //支持录音录像对讲  显示开关
                rlRecordAudio.setVisibility((DeviceInfoUtils.getInstance().supportFuncBit18(contact.contactId)) ? View.VISIBLE : View.GONE);
                // Returns early, so the audio row is set here rather than at the end of the
                // method.
                return;
            } else {
                if (isApSetting) {
                    setViewVisibility(false);
                    btnByVas.setVisibility(View.GONE);
                    initNoSDCardUI(true);
                    return;
                }
                IDevListApi devApi = ServiceLocator.getInstance().getService(IDevListApi.class);
                IDevPayServerApi payServerApi = ServiceLocator.getInstance().getService(IDevPayServerApi.class);
                boolean isWifi4g = false;
                boolean supportTraffic = false;
                if (devApi != null) {
                    isWifi4g = devApi.verifyIsWifi4GDevice(contact.contactId);

                }
                if (payServerApi != null) {
                    supportTraffic = payServerApi.devSupportTraffic(contact.contactId);
                }
                boolean hasRecordRes = DeviceInfoUtils.getInstance().hasRecordRes(contact.contactId);
                if (isWifi4g && !supportTraffic) {
                    hasRecordRes = hasRecordRes && !LocaleUtils.isCountryIn("cn");
                }
                // With VAS active but no card, the settings panel still shows when the device has
                // recording resolutions, without the card sections; otherwise the no-card panel is
                // shown.
                if (isHaveVas) {
                    if (hasRecordRes) {
                        setViewVisibility(true);
                        initNormalUI(isHaveVas, false);
                    } else {
                        setViewVisibility(false);
                        initNoSDCardUI(true);
                    }
                } else {
                    setViewVisibility(false);
                    initNoSDCardUI(DeviceUtils.INSTANCE.supportsTraffic(contact));
                }
            }
        } else {
            if (tfCardInfo != null && (tfCardInfo.tfCardStatus == 1 || tfCardInfo.tfCardStatus == 3)) {
                //是否开了VAS；  是否有SD卡true or false
                setViewVisibility(true);
                initNormalUI(isHaveVas, true);
            } else {
                setViewVisibility(false);
                //SIM卡引导
                initNoSDCardUI(true);
            }
        }
        // Reached by every branch that does not return early; the audio switch row depends only on
        // function bit 18.
        rlRecordAudio.setVisibility((DeviceInfoUtils.getInstance().supportFuncBit18(contact.contactId)) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleMsg(Message msg) {
        int msgId = msg.what;
        Logger2.info(TAG, "handleMsg msgId:" + msgId);
        if (msgId == MSG_FORMAT_SD_TIME_OUT) {
            isFormating = false;
            dismissFormattingDialog();
            Toaster.showShortResAlt(R.string.format_sd_card_failed);
        }
    }

    /**
     * Redraws from the cached plan and also resets startHour, startMin, endHour and endMin, which
     * preselect the schedule dialog. Equal start and end show the same-time text; for example 8:05
     * to 18:30 shows "08:05-18:30".
     */
    private void setScheduleTxt() {
        ProWritable.RecordParam.Param param = writable.recordParam.param;
        ProWritable.Plan plan = param.plan;
        startHour = plan.start.hour;
        startMin = plan.start.minute;
        endHour = plan.end.hour;
        endMin = plan.end.minute;

        String con;
        if (startHour == endHour && startMin == endMin) {
            con = getString(R.string.schedule_same_time);
        } else {
            con = DateUtils.padTwoDigits(startHour) + ":" + DateUtils.padTwoDigits(startMin) + "-" + DateUtils.padTwoDigits(endHour) + ":" + DateUtils.padTwoDigits(endMin);
        }
        tvScheduleRecord.setText(con);
    }

    /**
     * Preselects the current state from allDayOpen. Confirming sends the request; the stored state
     * changes only in onAllDaySet.
     */
    private void showOpenAllDayDialog() {
        WheelPickerDialog dialog = new WheelPickerDialog(_mActivity);
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.all_day_record_on));
        data.add(getString(R.string.all_day_record_off));

        dialog.setTitle(getString(R.string.all_day_record_title));
        dialog.setData(data);
        dialog.setCyclic(false);
        // The index is found by matching the label text, so it is 0 for on and 1 for off.
        int index = data.indexOf(getString(allDayOpen == NumberParser.INSTANCE.parseIntSafe("1") ? R.string.all_day_record_on : R.string.all_day_record_off));
        dialog.setCurrentIndex(index);
        dialog.setOnConfirmListener((data1, position) -> {
            Logger2.info(TAG, "data:" + data1 + ",position:" + position);
            String content = data.get(position);
            boolean isOpen = getString(R.string.all_day_record_on).equals(content);
            showFragmentLoadingDialog();
            presenter.setAllDayRecord(isOpen, isApSetting);
        });
        dialog.show();
    }

    /**
     * Only a loop value of exactly 1 shows the switch as on.
     */
    private void setLoopRecord() {
        if (writable != null) {
            ProWritable.RecordParam.Param param = writable.recordParam.param;
            if (param != null) {
                int loop = param.loop;
                svLoopRecord.setOpened(loop == 1);
            }
        }
    }


    /**
     * Uses the absolute total so the progress bar still works when totalSpace is negative. For
     * example, total -2000 and remain 500 show used 1500 of 2000, which is "75%". Total 32000 and
     * remain 8000 show "24000MB/32000MB".
     */
    private void setTFInfo() {
        double totalSpace = Math.abs(tfCardInfo.totalSpace);
        // The bar's max and progress are the int-truncated total and used space.
        pbTFCard.setMax((int) totalSpace);
        pbTFCard.setProgress((int) (totalSpace - tfCardInfo.remainSpace));

        //总空间为负时只显示已用百分比
        if (tfCardInfo.totalSpace < 0) {
            String memory = (int) ((totalSpace - tfCardInfo.remainSpace) / totalSpace * 100) + "%";
            tvTFCard.setText(getString(R.string.tf_card_space_format, memory));
        } else {
            int recoverSDSpace = (int) (totalSpace - tfCardInfo.remainSpace);
            String con = getString(R.string.tf_card_space_format
                    , recoverSDSpace + "MB" + "/" + (int) tfCardInfo.totalSpace + "MB");
            tvTFCard.setText(con);
        }
    }

    /**
     * 录像模式
     */
    private void showRecordMode() {
        // Draws only from recordMode. The all-day row is visible only in manual mode, and each
        // mode's detail row only in that mode.
        rbManualRecord.setChecked(recordMode == MANUAL_RECORD);
        tvAllday.setVisibility(recordMode == MANUAL_RECORD ? View.VISIBLE : View.GONE);
        ivAllday.setVisibility(recordMode == MANUAL_RECORD ? View.VISIBLE : View.GONE);

        rbAlarmRecord.setChecked(recordMode == ALARM_RECORD);
        rbScheduleRecord.setChecked(recordMode == SCHEDULE_RECORD);
        llAlarmRecord.setVisibility(recordMode == ALARM_RECORD ? View.VISIBLE : View.GONE);
        llScheduleRecord.setVisibility(recordMode == SCHEDULE_RECORD ? View.VISIBLE : View.GONE);
        switch (recordMode) {
            //定时
            case SCHEDULE_RECORD:
                setScheduleTxt();
                break;
            //事件
            case ALARM_RECORD:
                // dur is stored in seconds and shown in whole minutes, so 90 shows as 1.
                tvRecordTime.setText(ServiceLocator.getInstance().getService(IComposeIcuFormatApi.class).formatIcuText(R.string.record_duration_minutes, requireContext(), writable.recordParam.param.dur / 60));
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the settings scroll view and the no-card panel is visible at a time.
     */
    private void setViewVisibility(boolean haveSD) {
        scrollView.setVisibility(haveSD ? View.VISIBLE : View.GONE);
        rlNoSD.setVisibility(haveSD ? View.GONE : View.VISIBLE);
    }

    /**
     * videoRes 为1时选中流畅，否则选中清晰
     */
    private void showRecordRes() {
        if (videoRes == 1) {
            rbSmooth.setChecked(true);
        } else {
            rbQuality.setChecked(true);
        }
    }

    /**
     * 当前录像格式
     */
    private void setRecordRes(int id) {
        showFragmentLoadingDialog();
        if (id == R.id.rb_stream_quality) { //清晰
            videoRes = HD;
            presenter.setAlarmRecord("0");
        } else if (id == R.id.rb_stream_smooth) {//流畅
            videoRes = SD;
            presenter.setAlarmRecord("1");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(v -> {
            // Pops if there is a back stack entry; otherwise this fragment is the only one left,
            // so the activity is closed.
            if (_mActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                pop();
            } else {
                _mActivity.finish();
            }
        });
        tvAllday.setOnClickListener(v -> showOpenAllDayDialog());

        if (tfCardInfo != null && (tfCardInfo.tfCardStatus == 3
                || tfCardInfo.tfCardStatus == 1)) {
            rlFormatTFCard.setOnClickListener(v -> showErrorFormatDialog());
            // Each mode listener unchecks the other two buttons itself and reacts only to becoming
            // checked, so unchecking does not send a request.
            rbManualRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    recordMode = MANUAL_RECORD;
                    showFragmentLoadingDialog();
                    rbAlarmRecord.setChecked(false);
                    rbScheduleRecord.setChecked(false);
                    presenter.setRecordMode("0", isApSetting);
                }
            });
            rbAlarmRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    recordMode = ALARM_RECORD;
                    showFragmentLoadingDialog();
                    rbScheduleRecord.setChecked(false);
                    rbManualRecord.setChecked(false);
                    presenter.setRecordMode("2", isApSetting);
                }
            });
            rbScheduleRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    recordMode = SCHEDULE_RECORD;
                    showFragmentLoadingDialog();
                    rbAlarmRecord.setChecked(false);
                    rbManualRecord.setChecked(false);
                    presenter.setRecordMode("1", isApSetting);
                }
            });
            llAlarmRecord.setOnClickListener(v -> recordTimeDialog.show());
            llScheduleRecord.setOnClickListener(v -> {
                // Converts the current times to the two-digit strings used in the picker lists;
                // for example hour 7 becomes "07" at index 7.
                scheduleDialog.setScheduleTime(hours.indexOf(getRealTimeStr(startHour)), minutes.indexOf(getRealTimeStr(startMin)),
                        hours.indexOf(getRealTimeStr(endHour)), minutes.indexOf(getRealTimeStr(endMin)));
                scheduleDialog.show();
            });
        }

        tvErrorFormat.setOnClickListener(view -> showErrorFormatDialog());

        // The stream quality group gets a listener only when isHaveVas holds; otherwise it stays
        // passive.
        if (isHaveVas) {
            //录像质量
            rgVideo.setOnCheckedChangeListener((group, checkedId) -> setRecordRes(checkedId));
        }

        //TF卡录像质量 最终结果通过tfVideoRes 返回
        rgTFVideo.setOnCheckedChangeListener((group, checkedId) -> {
            //判断view是否被点击过
            if (!getView().findViewById(checkedId).isPressed()) {
                Logger2.info(TAG, "radioBtn is not pressed");
                return;
            }
            showFragmentLoadingDialog();
            rgTFVideo.check(checkedId);
            if (checkedId == R.id.tf_video_quality_rb1) {
                presenter.setRecordStream(0, isApSetting);
            } else if (checkedId == R.id.tf_video_quality_rb2) {
                presenter.setRecordStream(1, isApSetting);
            } else if (checkedId == R.id.tf_video_quality_rb3) {
                presenter.setRecordStream(2, isApSetting);
            }
        });

        //循环覆盖开关
        svLoopRecord.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton button) {
                showFragmentLoadingDialog();
                presenter.setRecordLoop(true, isApSetting);
            }

            @Override
            public void toggleToOff(SwitchButton button) {
                showFragmentLoadingDialog();
                presenter.setRecordLoop(false, isApSetting);
            }
        });

        // The picked string is sent as is and also parsed into recordTime, which onDurSet treats
        // as seconds.
        recordTimeDialog.setListener(time -> {
            recordTime = NumberParser.INSTANCE.parseIntSafe(time);
            showFragmentLoadingDialog();
            presenter.setAlarmRecordDur(time, isApSetting);
        });


        scheduleDialog.setOnScheduleConfirmListener(new ScheduleTimeDialog.OnScheduleConfirmListener() {
            @Override
            public void onConfirm(String startHourStr, String startMinStr, String endHourStr, String endMinStr, String repeat) {
                startHour = NumberParser.INSTANCE.parseIntSafe(startHourStr);
                startMin = NumberParser.INSTANCE.parseIntSafe(startMinStr);
                endHour = NumberParser.INSTANCE.parseIntSafe(endHourStr);
                endMin = NumberParser.INSTANCE.parseIntSafe(endMinStr);
                ProWritable.Plan.Time startTime = new ProWritable.Plan.Time();
                startTime.hour = startHour;
                startTime.minute = startMin;
                ProWritable.Plan.Time endTime = new ProWritable.Plan.Time();
                endTime.hour = endHour;
                endTime.minute = endMin;
                plan = new ProWritable.Plan();
                plan.setStart(startTime);
                plan.setEnd(endTime);
                plan.setWeekdayEn(127);
                showFragmentLoadingDialog();
                presenter.setScheduleRecord(GsonUtils.toJson(plan), isApSetting);
            }
        });


        // Opens the VAS page through the web view service if it is registered; otherwise the tap
        // does nothing.
        btnByVas.setOnClickListener(v -> {
            IWebViewApi iWebViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
            if (iWebViewApi != null) {
                iWebViewApi.openVasMainWebView(AppBuildInfo.application, contact.contactId, "设备列表页_设置录像_去开通", null, null);
            }
        });

    }

    /**
     * Produces the same zero-padded form as the hours and minutes lists, so indexOf finds the
     * entry. Values outside 0 to 23 or 0 to 59 give -1.
     */
    private String getRealTimeStr(int time) {
        return time < 10 ? "0" + time : String.valueOf(time);
    }


    /**
     * 初始化dialog
     */
    private void initDialog() {
        recordTimeDialog = new IntervalPickerDialog(_mActivity);

        //定位到已选的记录时长
        if (writable != null) {
            ProWritable.RecordParam.Param param = writable.recordParam.param;
            if (param != null) {
                int dur = param.dur;
                if (dur >= 60) {
                    recordTimeDialog.selectIndex((dur / 60) - 1);
                }
            }
        }

        scheduleDialog = new ScheduleTimeDialog(_mActivity, 0);
        hours = new ArrayList<>();
        minutes = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            String hourStr;
            if (i < 10) {
                hourStr = "0" + i;
            } else {
                hourStr = i + "";
            }
            hours.add(hourStr);
        }

        for (int i = 0; i < 60; i++) {
            String minStr;
            if (i < 10) {
                minStr = "0" + i;
            } else {
                minStr = i + "";
            }
            minutes.add(minStr);
        }
        // The same hour and minute lists serve as the start and end columns.
        scheduleDialog.setPickerData(hours, minutes, hours, minutes);
    }


    /**
     * 格式化SD卡确认弹窗
     */
    private void showErrorFormatDialog() {
        final CommonDialog dialog = new CommonDialog.Builder(_mActivity)
                .setCompactTitle(true)
                .setMessage(getString(R.string.format_sd_card_confirm))
                .setRightButtonText(getString(R.string.format_sd_card))
                .setLeftButtonText(getString(R.string.format_sd_card_cancel))
                .create();

        dialog.setRightButtonTextColor(getResources().getColor(R.color.format_confirm_text));
        dialog.show();
        dialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                showFormattingDialog();
                presenter.setPowerRecord("1", isApSetting);
                isFormating = true;
                weakHandler.removeMessages(MSG_FORMAT_SD_TIME_OUT);
                weakHandler.sendEmptyMessageDelayed(MSG_FORMAT_SD_TIME_OUT, TIME_OUT_FORMAT);
            }
        });

    }

    /**
     * Reuses one LoadingDialog instance and shows it only if it is not already showing.
     */
    private void showFormattingDialog() {
        if (formattingDialog == null) {
            formattingDialog = new LoadingDialog(_mActivity);
        }
        formattingDialog.setMessageVisible(true);
        formattingDialog.setMessage(getString(R.string.format_sd_card) + "...");
        formattingDialog.setMessageTextSize(15.0F);
        if (!formattingDialog.isShowing()) {
            formattingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakHandler = new WeakMessageHandler(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        weakHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void formatTF(TfFormatEvent event) {
        Logger2.info(TAG, "formatTF receive:" + (event != null ? event.status : "event is null"));
        if (event != null) {
            if (event.status == 0 || -1 == event.status) {
                isFormating = false;
                weakHandler.removeMessages(MSG_FORMAT_SD_TIME_OUT);
            }
            if (event.status == 0) {
                dismissFormattingDialog();
                llSDProgress.setVisibility(View.VISIBLE);
                tfCardInfo.remainSpace = Math.abs(tfCardInfo.totalSpace);
                setTFInfo();
                Toaster.showShortResAlt(R.string.format_sd_card_success);
            } else if (-1 == event.status) {
                dismissFormattingDialog();
                Toaster.showShortResAlt(R.string.format_sd_card_failed);
            }
        }
    }


    @Subscribe
    public void refreshTF(TfRefreshEvent event) {
        Logger2.info(TAG, "refreshTF receive, isFormating:" + isFormating);
        if (isFormating) {
            return;
        }
        if (event != null && event.isSuccess) {
            readOnly = DeviceInfoUtils.getInstance().getReadOnly(contact.contactId);
            Logger2.info(TAG, "refreshTF readOnly:" + (readOnly != null && readOnly.tfCardInfo != null ? readOnly.tfCardInfo.info.tfCardStatus : "is null"));
            if (readOnly != null && readOnly.tfCardInfo != null){
                tfCardInfo = readOnly.tfCardInfo.info;
            }
            initDifferentUi();
        }
    }
}
