/*
 * Hosts the settings screens for one device, described by a Contact passed in the launch intent.
 * The static starters write the Contact and a set of boolean flags as extras. getIntentInfo reads
 * them back into fields, and initRootFragment then opens exactly one screen, chosen by fixed
 * priority. While open, the activity runs a presenter heartbeat for devices that report
 * supportFuncBit20. It closes on an unbind broadcast or an unbound event for the same device. On
 * resume it refreshes device data when the web view service asks for it.
 */
package com.landalia.device_setting.tdevice;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.landalia.api_dev_list.api.IDevListApi;
import com.landalia.api_webview.IWebViewApi;
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi;
import com.landalia.compo_impl_confignet.entity.FourGOperatorEntity;
import com.landalia.contact.Contact;
import com.landalia.device_setting.tdevice.call_setting.CallSettingFragment;
import com.landalia.device_setting.tdevice.deviceinfo.DeviceInfoFragment;
import com.landalia.device_setting.tdevice.eventRecordSetting.EventRecordSettingFragment;
import com.landalia.device_setting.tdevice.moresetting.MoreSettingFragment;
import com.landalia.device_setting.tdevice.network.FourGNetworkOperatorFragment;
import com.landalia.device_setting.tdevice.night_vision.NightVisionModeFragment;
import com.landalia.device_setting.tdevice.pir.PirSensitivityFragment;
import com.landalia.device_setting.tdevice.record.RecordSettingFragment;
import com.landalia.device_setting.tdevice.record.renew.NewRecordSettingActivity;
import com.landalia.device_setting.tdevice.smart_voice.VoiceMgr;
import com.landalia.device_setting.tdevice.smart_voice.voice_list.SmartVoiceFragment;
import com.landalia.device_setting.tdevice.smartalert.SmartAlertFragment;
import com.landalia.device_setting.tdevice.workmode.WorkModeFragment;
import com.landalia.device_setting.tdevice.workmode_new.AutoWorkModeFragment;
import com.landalia.impl_backstage_task.t_message.ExitConfirmDialog;
import com.landalia.lib_base_architecture.trash.base.IotBaseActivity;
import com.landalia.lib_utils.receiver.RegisterReceiverUtils;
import com.landalia.widget_common.immersive._ActivityKt;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prinodex.impl_main.R;

import activitytracker.ActivityTracker;
import app.componentlocator.ServiceLocator;
import app.devicecache.DeviceInfoUtils;
import app.devicecache.DeviceModelReader;
import data.loader.DataLoader;
import app.event.model.DeviceNameChangedEvent;
import org.greenrobot.eventbus.Subscribe;
import kotlin.Unit;
import logging.Logger2;
import app.events.UnboundEventListener;

public class IotVideoControlActivity extends IotBaseActivity<LowPowerHeartbeatPresenter> implements UnboundEventListener {

    /**
     * Device read from the "put_contact" extra. When it is null, initRootFragment finishes the
     * activity, and the lifecycle methods skip their device-specific work.
     */
    private   Contact               contact;
    /**
     * Both views are looked up in onCreate and are hidden in landscape by onConfigurationChanged.
     */
    private   View                  viewStatusbar;
    private   View                  vNavigator;
    /**
     * Each flag mirrors one boolean extra and defaults to false. When several are true, only the
     * first one matched in initRootFragment's if-else chain takes effect.
     */
    private   boolean               gotoAlert           = false;
    private   boolean               gotoRecord          = false;
    private   boolean               gotoDevInfo         = false;
    private   boolean               goToWorkMode        = false;
    private   boolean               goToPirMode         = false;
    private   boolean               openFrame           = false;
    private   boolean               goToSwitchNet       = false;
    private   boolean               goToAutoWorkMode    = false;
    private   boolean               goToSmartVoice      = false;
    private   boolean               goToSwitchNetReady  = false;
    private   boolean               goToAutoNightModel  = false;
    private   boolean               goToMoreSetting     = false;
    private   boolean               goToSetupGesture    = false;
    /**
     * Set from "iot_ap_connect". It keeps the add-type-2 device info shortcut from firing, and it
     * makes the record flag open RecordSettingFragment here instead of NewRecordSettingActivity.
     */
    private   boolean               isApSetting;
    /**
     * Present only when startActivity received a FourGOperatorBean, so it can be null when handed
     * to FourGNetworkOperatorFragment.
     */
    private   FourGOperatorEntity.FourGOperatorBean     fourGOperatorBean;


    private static final String TAG = "IotVideoControlActivity";

    /**
     * Extra keys shared by the writers (startActivity, startEventRecordSettingActivity) and the
     * readers (getIntentInfo, initRootFragment), so each string must stay identical on both sides.
     * The smart alert, contact, AP and operator extras use inline literals instead.
     */
    public final static String KEY_GO_TO_RECORD = "msg_go_to_record";
    private static final String KEY_GO_TO_DEV_INFO = "key_go_to_dev_info";
    private static final String KEY_GO_TO_WORK_MODE = "key_go_to_work_mode";
    public static final String KEY_GO_TO_PIR_MODE = "key_go_to_pir_mode";
    public static final String KEY_GO_TO_OPEN_FRAME = "key_go_to_open_frame";
    private static final String KEY_GO_TO_SWITCH_NET = "key_go_to_switch_net";
    private static final String KEY_GO_TO_SMART_VOICE =  "key_go_to_smart_voice";
    private static final String KEY_GO_TO_AUTO_WORK_MODE = "key_go_to_auto_work_mode";
    private static final String KEY_GO_TO_SWITCH_NET_READY = "key_go_to_switch_net_ready";
    private static final String KEY_GO_TO_AUTO_NIGHT_MODEL = "key_go_to_auto_night_model";
    /**
     * Never copied into a field. Only startEventRecordSettingActivity sets it, and
     * initRootFragment reads it straight from the intent as its highest-priority case.
     */
    private static final String KEY_GO_TO_EVENT_RECORD_SETTING = "key_go_to_event_record_setting";
    private static final String KEY_GO_TO_MORE_SETTING = "key_go_to_more_setting";
    private static final String  KEY_GO_TO_SETUP_GESTURE = "key_go_to_setup_gesture";

    /**
     * Needs getIntentInfo to have filled the fields first, because a null contact ends the
     * activity here. Example: if gotoAlert and gotoRecord are both true, only SmartAlertFragment
     * opens, since its branch is tested earlier.
     */
    private void initRootFragment() {
        if (contact == null) {
            Logger2.error(TAG, "contact is null, please check");
            finish();
            return;
        }

        // 根据启动参数选择对应的 Fragment
        if (getIntent().getBooleanExtra(KEY_GO_TO_EVENT_RECORD_SETTING, false)) {
            startFragment(EventRecordSettingFragment.newInstance(contact), R.id.container);
        }else if (gotoAlert) {
            startFragment(SmartAlertFragment.newInstance(contact, openFrame, null), R.id.container);
        } else if (goToSetupGesture) {
            startFragment(CallSettingFragment.newInstance(contact.contactId), R.id.container);
        } else if ((!isApSetting && 2 == contact.getAddType()) || gotoDevInfo) {
            startFragment(DeviceInfoFragment.newInstance(contact, isApSetting, null), R.id.container);
        } else if (gotoRecord) {
            if (isApSetting) {
                startFragment(RecordSettingFragment.newInstance(contact, true), R.id.container);
            } else {
                // This branch starts a separate activity and places no fragment in this activity's
                // container.
                NewRecordSettingActivity.startActivity(this, contact);
            }
        } else if (goToWorkMode) {
            startFragment(WorkModeFragment.newInstance(contact.contactId, null), R.id.container);
        } else if (goToPirMode) {
            startFragment(PirSensitivityFragment.newInstance(contact, () -> {}), R.id.container);
        } else if (goToSwitchNet) {
            startFragment(FourGNetworkOperatorFragment.Companion.newInstance(contact.contactId, fourGOperatorBean), R.id.container);
        } else if (goToAutoWorkMode) {
            startFragment(AutoWorkModeFragment.newInstance(contact, () -> null), R.id.container);
        } else if (goToSmartVoice) {
            startFragment(SmartVoiceFragment.newInstance(contact.contactId), R.id.container);
        } else if (goToAutoNightModel) {
            startFragment(NightVisionModeFragment.newInstance(contact.contactId, null), R.id.container);
        } else if (goToSwitchNetReady) {
            ConfigDeviceApi configDeviceApi = ServiceLocator.getInstance().getService(ConfigDeviceApi.class);
            // If the lookup returns null, this branch opens nothing at all.
            if (configDeviceApi != null) {
                configDeviceApi.wifi4GDevStart4GDetectActivity(contact.contactId, null, false);
            }
        } else if (goToMoreSetting) {
            startFragment(MoreSettingFragment.Companion.newInstance(contact, false, null), R.id.container);
        } else {
            // Reached when no flag matched, including every case where all flags are false.
            startFragment(SettingMainFragment.newInstance(contact, isApSetting), R.id.container);
        }
    }

    /**
     * Writes every flag, false ones included, so the receiving side never depends on a stale
     * value. operatorInfo is typed Object and is dropped unless it is a FourGOperatorBean. With a
     * non-null launcher, the result goes back to the launcher's owner rather than being a plain
     * start.
     */
    public static void startActivity(Context context, Contact contact, boolean go2SmartAlert, boolean iotApConnect, boolean gotoRecord, boolean gotoDevInfo, boolean goToWorkMode, boolean goToPirMode, boolean openFrame, boolean goToSwitchNet, boolean goToAutoWorkMode, Object operatorInfo, boolean goToSmartVoice, boolean goToAutoNightModel, boolean goToSwitchNetReady, boolean goToMoreSetting, boolean goToSetupGesture, ActivityResultLauncher<Intent> requestResult) {
        Intent intent = new Intent(context, IotVideoControlActivity.class);
        intent.putExtra("put_contact", contact);
        intent.putExtra("go_2_smart_alert", go2SmartAlert);
        intent.putExtra("iot_ap_connect", iotApConnect);
        intent.putExtra(KEY_GO_TO_RECORD, gotoRecord);
        intent.putExtra(KEY_GO_TO_DEV_INFO, gotoDevInfo);
        intent.putExtra(KEY_GO_TO_WORK_MODE, goToWorkMode);
        intent.putExtra(KEY_GO_TO_PIR_MODE, goToPirMode);
        intent.putExtra(KEY_GO_TO_OPEN_FRAME, openFrame);
        intent.putExtra(KEY_GO_TO_SWITCH_NET, goToSwitchNet);
        intent.putExtra(KEY_GO_TO_AUTO_WORK_MODE, goToAutoWorkMode);
        intent.putExtra(KEY_GO_TO_SMART_VOICE, goToSmartVoice);
        intent.putExtra(KEY_GO_TO_AUTO_NIGHT_MODEL, goToAutoNightModel);
        intent.putExtra(KEY_GO_TO_SWITCH_NET_READY, goToSwitchNetReady);
        intent.putExtra(KEY_GO_TO_MORE_SETTING, goToMoreSetting);
        intent.putExtra(KEY_GO_TO_SETUP_GESTURE, goToSetupGesture);
        if (operatorInfo instanceof FourGOperatorEntity.FourGOperatorBean) {
            intent.putExtra("fourg_operator_info", (FourGOperatorEntity.FourGOperatorBean) operatorInfo);
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Here an
        // Application context always gets it, and any other non-Activity context gets it when no
        // launcher is given, as in startEventRecordSettingActivity.
        if (context instanceof Application || (!(context instanceof Activity) && requestResult == null)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestResult != null) {
            requestResult.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Sets only the contact and the event-record flag, so in getIntentInfo every other flag reads
     * as false.
     */
    public static void startEventRecordSettingActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, IotVideoControlActivity.class);
        intent.putExtra("put_contact", contact);
        intent.putExtra(KEY_GO_TO_EVENT_RECORD_SETTING, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getActivityCode() {
        return 167;
    }

    @Override
    public void getIntentInfo() {
        // Values read here drive both initRootFragment and the receiver's id matching.
        if (getIntent() != null) {
            gotoAlert = getIntent().getBooleanExtra("go_2_smart_alert", false);
            contact = (Contact) getIntent().getSerializableExtra("put_contact");
            fourGOperatorBean = (FourGOperatorEntity.FourGOperatorBean) getIntent().getSerializableExtra("fourg_operator_info");
            isApSetting = getIntent().getBooleanExtra("iot_ap_connect", false);
            gotoRecord = getIntent().getBooleanExtra(KEY_GO_TO_RECORD, false);
            gotoDevInfo = getIntent().getBooleanExtra(KEY_GO_TO_DEV_INFO, false);
            goToWorkMode = getIntent().getBooleanExtra(KEY_GO_TO_WORK_MODE, false);
            goToPirMode = getIntent().getBooleanExtra(KEY_GO_TO_PIR_MODE, false);
            openFrame = getIntent().getBooleanExtra(KEY_GO_TO_OPEN_FRAME, false);
            goToSwitchNet = getIntent().getBooleanExtra(KEY_GO_TO_SWITCH_NET, false);
            goToAutoWorkMode = getIntent().getBooleanExtra(KEY_GO_TO_AUTO_WORK_MODE, false);
            goToSmartVoice = getIntent().getBooleanExtra(KEY_GO_TO_SMART_VOICE, false);
            goToSwitchNetReady = getIntent().getBooleanExtra(KEY_GO_TO_SWITCH_NET_READY, false);
            goToAutoNightModel = getIntent().getBooleanExtra(KEY_GO_TO_AUTO_NIGHT_MODEL, false);
            goToMoreSetting = getIntent().getBooleanExtra(KEY_GO_TO_MORE_SETTING, false);
            goToSetupGesture = getIntent().getBooleanExtra(KEY_GO_TO_SETUP_GESTURE, false);
            // Both ids stored here are later compared against the "iot_device_tid" extra in the
            // unbind receiver.
            if (contact != null) {
                Logger2.debug(TAG, "tencentId:" + contact.tencentId);
                setMDeviceId(contact.contactId);
                setTencentId(contact.tencentId);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iot_video_control;
    }

    @Override
    public boolean isSetStatusColor() {
        return false;
    }

    @Override
    public void initData() {
        // The heartbeat starts only when the device reports supportFuncBit20. onDestroy calls
        // stopHeartbeat whether or not it was started.
        if (contact != null) {
            DeviceModelReader.getInstance().setVersionInfo(contact.contactId);
            if (DeviceInfoUtils.getInstance().supportFuncBit20(contact.contactId)) {
                presenter.startHeartbeat(contact.contactId);
            }
        }
    }

    @Override
    public void initView() {
        initRootFragment();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, both views are removed from layout and false is passed for both
        // immersive-bar arguments. Portrait reverses all three. This relies on onCreate having
        // already found both views.
        boolean isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
        if (isLandscape) {
            viewStatusbar.setVisibility(View.GONE);
            vNavigator.setVisibility(View.GONE);
        } else {
            viewStatusbar.setVisibility(View.VISIBLE);
            vNavigator.setVisibility(View.VISIBLE);
        }
        _ActivityKt.setImmersiveBars(getWindow(), !isLandscape, !isLandscape);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compares the pid stored by onSaveInstanceState with the current one. A different value
        // means the saved state was written by another process, and -1 means no pid was stored.
        if (savedInstanceState != null) {
            int savedPid = savedInstanceState.getInt(KEY_SAVED_PROCESS_ID, -1);
            Logger2.info(TAG, "onCreate savedPid=" + savedPid + ", currentPid=" + android.os.Process.myPid());
        }
        viewStatusbar = findViewById(R.id.iot_view_statusbar);
        vNavigator = findViewById(R.id.bottom_navigator);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("iot_device_unbind_owner");
        // The receiver is tied to this activity's lifecycle, so onDestroy has no matching
        // unregister call.
        RegisterReceiverUtils.INSTANCE.autoRegisterDestroyBroadcastReceiver(this, receiver, intentFilter, true, getLifecycle());
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the presenter and the cached voice list for this device
        // are released while the activity fields are still set.
        presenter.stopHeartbeat();
        if (contact != null && contact.contactId != null) {
            VoiceMgr.INSTANCE.removeVoiceList(contact.contactId);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onDeviceNameEvent(DeviceNameChangedEvent event) {
        if (event == null || event.name == null) {
            return;
        }
        if (contact == null) {
            return;
        }
        String deviceName = event.name;
        contact.contactName = deviceName;
    }

    @Override
    public void onReceiveUnboundEvent(@NonNull String masterNickname, @NonNull String deviceId) {
        Logger2.info(TAG, "onReceiveUnboundEvent(..), masterNickname = " + masterNickname + ", deviceId = " + deviceId);

        // True when the tracked current activity is any IotVideoControlActivity instance, not
        // necessarily this one.
        boolean isMainActivity = ActivityTracker.getCurrentActivity() instanceof IotVideoControlActivity;

        // Events for other devices are ignored. For this device, a background instance finishes at
        // once, while a foreground one asks the user through the exit dialog instead of closing.
        if (deviceId.equals(contact.contactId)) {
            if (!isMainActivity) {
                finish();
                return;
            }

            // 当前界面在前台
            ExitConfirmDialog.INSTANCE.showExitConfirm(this);
        }
    }

    /**
     * 设备被解绑时通知访客删除并关闭页面
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // A match on either the device id or the tencent id set in getIntentInfo counts. On a
            // match, "visitor_has_delete" is rebroadcast with the same tid before finishing, and a
            // missing tid is ignored.
            if ("iot_device_unbind_owner".equals(intent.getAction())) {
                String tid = intent.getStringExtra("iot_device_tid");
                if (tid != null && (tid.equals(getMDeviceId()) || tid.equals(getTencentId()))) {
                    Intent i = new Intent("visitor_has_delete");
                    i.putExtra("visitor_has_delete", tid);
                    sendBroadcast(i);
                    finish();
                }
            }
        }
    };

    @Override
    public LowPowerHeartbeatPresenter getPresenter() {
        // Supplies the presenter with a view callback that overrides nothing.
        return new LowPowerHeartbeatPresenter(new LowPowerHeartbeatPresenter.HeartbeatView() {

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the check for whether a device-info refresh is needed.
        if (contact != null) {
            DeviceModelReader.getInstance().setCloudStorage(contact.contactId);
        }

        IWebViewApi service = ServiceLocator.getInstance().getService(IWebViewApi.class);

        if (service == null || !service.getNeedUpdateDeviceInfo()) {
            // 不需要更新, 直接返回
            return;
        }

        IDevListApi devListService = ServiceLocator.getInstance().getService(IDevListApi.class);

        if (devListService != null) {
            // Refreshes the current device only when its id is non-empty. The whole device list is
            // reloaded either way whenever the list service exists.
            if (!TextUtils.isEmpty(contact.contactId)) {
                devListService.updateCurDevInfo(contact.contactId, () -> Unit.INSTANCE);
            }
            DataLoader vm = devListService.getDevListVM();
            if (vm != null) {
                vm.loadAllDev(null, null, null);
            }
        }


        // Reached only when the refresh flag was set. It is cleared even if the list service was
        // missing, so the refresh is not retried on the next resume.
        service.setNeedUpdateDeviceInfo(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the check in onCreate, which logs this pid against the new process id.
        outState.putInt(KEY_SAVED_PROCESS_ID, android.os.Process.myPid());
    }

    private static final String KEY_SAVED_PROCESS_ID = "saved_process_id";
}
